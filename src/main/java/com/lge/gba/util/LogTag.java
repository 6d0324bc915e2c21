/*
 * Builds log tags of the form "LGEGBA", then five spaces, then a class's simple name. The class
 * can come from an object's runtime class or from a Class reference. A null argument yields the
 * prefix alone.
 */
package com.lge.gba.util;

public class LogTag {
    public static final String SERVICE = "LGEGBA";
    public static final String LOGS_SERVICE_PREFIX = SERVICE + "     ";

    /**
     * getTag 
     * returns a tag for the class specified in the parameter
     * 
     * @return String
     */
    public static String getTag(Object thisInst) {

        String tag = LOGS_SERVICE_PREFIX;

        if (thisInst != null) {

            // The runtime class is used, so a subclass instance is tagged with the subclass name,
            // not the declaring class.
            Class<? extends Object> thisInstClass = thisInst.getClass();

            String fullClassName = thisInstClass.getName();

            String className = getClassName(fullClassName);

            // Example: an instance of a.b.Foo gives "LGEGBA     Foo".
            tag = tag + className;

        }
        return tag;

    }

    public static String getTag(Class<? extends Object> classRef) {

        String tag = LOGS_SERVICE_PREFIX;

        if (classRef != null) {

            String fullClassName = classRef.getName();

            String className = getClassName(fullClassName);

            tag = tag + className;

        }
        return tag;

    }
    
    /** private getClassName
     * returns the class name of the fully referenced class
     * 
     * @param fullName String
     * @return String
     */
    private static String getClassName(String fullName) {

        String className = "";

        if (fullName != null) {

            // If there is no dot, lastIndexOf gives -1 and substring(0) keeps the whole name. A
            // nested class keeps its "Outer$Inner" form.
            int lastDotIndex = fullName.lastIndexOf('.');

            className = fullName.substring(lastDotIndex + 1);

        }

        return className;

    }

}
