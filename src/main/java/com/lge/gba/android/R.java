package com.lge.gba.android;

public final class R {
    public static final class attr {
    }

    public static final class string {
        public static int app_name = 0x00020000;
    }

    public static void onResourcesLoaded(int package_id) {
        string.app_name = (string.app_name & 0x00ffffff) | (package_id << 24);
    }
}
