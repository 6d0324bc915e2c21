/*
 * Builds an X509 trust manager that accepts a certificate chain when either a locally persisted
 * key store or the platform default trust store trusts it. The constructor first obtains the
 * default manager, then builds the nested local manager, and finally merges the issuer lists of
 * both. The local manager either loads the store file written on an earlier run or creates that
 * file from a certificate file. Each check asks the local manager first. Only when it throws
 * CertificateException is the default manager asked, and that manager's exception then reaches the
 * caller.
 */
package com.lge.gba.http;

import com.lge.gba.util.GbaLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class custTrustManager implements X509TrustManager 
{
    private static final String TAG = "GBA";
    /**
     * Backed by the locally stored certificate and always consulted first.
     */
    private X509TrustManager localTrustManager;
    /**
     * Platform default manager; it decides only after the local one has rejected the chain.
     */
    private X509TrustManager defaultTrustManager;
    /**
     * Union of both managers' issuers, fixed once at construction.
     */
    private X509Certificate[] acceptedIssuers;

    /**
     * Wraps the X509TrustManager produced from the local store, so the outer class can treat it
     * like any other manager and delegate to it.
     */
    static class LocalStoreX509TrustManager implements X509TrustManager
    {    
        private X509TrustManager trustManager;
        /**
         * Set only by loadLocalTrustStore or createLocalTrustStore, and only after they succeed;
         * it stays null when neither does.
         */
        private KeyStore local_ks;

        LocalStoreX509TrustManager(KeyStore localTrustStore)
        {
            try
            {
                //Check if the Local Trust Manager already exist
                // if not create a Local Trust Manager
                GbaLog.i(TAG, "creating local Trust Stoere with KDDI cert");
                // When the store file is missing, it is built from the certificate file. Any
                // failure there is only logged, so construction continues either way.
                if(!isExist())
                {  
                    try
                    {
                        if(!createLocalTrustStore())
                        {
                            GbaLog.i(TAG, "Creating Local Trust Manager failed");
                        }
                    }
                    catch(Exception e)
                    {
                        GbaLog.i(TAG, "Exception");
                    }
                }
                else
                {
                    GbaLog.i(TAG, "Local Trust Manager Exist");
                    loadLocalTrustStore();
                }

                // The factory is initialised with local_ks. If no store could be loaded or
                // created, local_ks is still null, and a null KeyStore makes the factory fall back
                // to the platform default trust anchors.
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
               
               //init with the GBA specific keystore instead of null
                tmf.init(local_ks);
                // Only an X509 manager can serve the delegating methods below; without one,
                // construction fails with IllegalStateException.
                trustManager = findX509TrustManager(tmf);
                if (trustManager == null)
                {
                throw new IllegalStateException("Couldn't find X509TrustManager");
                }
                GbaLog.i(TAG, "Created Trust Stoere with KDDI cert");
            }
            catch (GeneralSecurityException e)
            {
                GbaLog.i(TAG, "Exception creating  Trust Stoere with KDDI cert");
                // Provider failures are rethrown unchecked, so the outer constructor sees a
                // RuntimeException rather than a GeneralSecurityException.
                throw new RuntimeException(e);
            }
        }

        // Loads the trust store that was written on an earlier run.
        private void loadLocalTrustStore()
        {
            InputStream in = null;
            try
            {
                // Uses the platform default KeyStore type, which must match the type
                // createLocalTrustStore used when it wrote the file.
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                in = new FileInputStream("/data/data/com.lge.gba.android/gbaTrustStore.bks");
                ks.load(in, "password".toCharArray());
                // Assigned only after a successful load; on any failure local_ks keeps its
                // previous value and the error is only logged.
                local_ks = ks;
            }
            catch (Exception e)
            {
                GbaLog.i(TAG, "Loading Local Trust Store failed");
            }
            finally
            {
                // Closed in finally so the file handle is released whether loading succeeded or
                // not.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        GbaLog.i(TAG, "Closing Local Trust Store failed");
                    }
                }
            }
        }
    
        /**
         * Reports only whether the store file is present; it does not check that the file holds a
         * readable key store.
         */
        public boolean isExist()
        {
            String filePath = "/data/data/com.lge.gba.android/gbaTrustStore.bks";
            File file = new File(filePath);
            if(!file.exists())
            {
                GbaLog.i(TAG, "Gba Trust store dose not exist");
                return false;
            }
            return true;
        }
        
        /**
         * Returns false only when the certificate file is missing. When the store file already
         * exists, nothing is written and true is returned. Checked exceptions from file and key
         * store work propagate to the caller, which logs them.
         */
        public boolean createLocalTrustStore() throws KeyStoreException, 
        IOException, CertificateException, NoSuchAlgorithmException {
            
        String filePath = "/data/data/com.lge.gba.android/gbaTrustStore.bks";
        String passPhrase = "password";
        String alias = "bsf_kddi_gba_cert";
        File file = new File(filePath);
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        if(!file.exists()) 
        {
            String certPath = "/data/data/com.lge.gba.android/server.crt";
            File certFile = new File(certPath);
            if(!certFile.exists())
            {
                GbaLog.i(TAG, "Unable to Locate Certificate)");
                return false;
            }
            InputStream in = new FileInputStream(certPath);
            // The certificate bytes are read into a buffer sized by available() and parsed as a
            // single X.509 certificate.
            byte[] value = new byte[in.available()];
            in.read(value);
            ByteArrayInputStream bais = new ByteArrayInputStream(value);
            CertificateFactory certFact = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate)certFact.generateCertificate(bais);
            in.close();
            bais.close();
            // The empty file is created only once the certificate has parsed; the streams below
            // then overwrite its content.
            file.createNewFile();
            GbaLog.d(TAG, "Create GBA KeyStore " + file + "...");
            OutputStream out = null;
            try 
            {
                //trying to intialize the trust store certs
                    out = new FileOutputStream(file);
                    // A KeyStore must be loaded before it can be stored or changed; load(null,
                    // null) initialises it as empty.
                    ks.load(null, null);

                    // The empty store is written and then read back, so the entry added below goes
                    // into a store loaded from the file itself.
                    ks.store(out, passPhrase.toCharArray());
                    out.close();

                    InputStream keyIn =  new FileInputStream(file);
                    ks.load(keyIn, passPhrase.toCharArray());

                    // Stores the certificate as a trusted entry under the fixed alias; the second
                    // store call writes the store with that entry back to the same file.
                    ks.setCertificateEntry(alias, cert);
                    out = new FileOutputStream(file);
                    ks.store(out, passPhrase.toCharArray());
                    // On this path local_ks is set only after the file has been written, so the
                    // constructor builds its manager from the stored content.
                    local_ks = ks;
                   return true;
            }  
            catch (FileNotFoundException fnfe) 
            {
               GbaLog.i(TAG, "OutStream File not found");
            }
            finally 
            {
                // Closed in finally so the output file handle is released even when storing
                // throws. A store that was not written whole is removed, so that the next run
                // builds it again instead of failing to load it.
                if (out != null) {
                out.close();
                }
                if (local_ks == null) {
                    file.delete();
                }
            }
           }
           else
           {
               GbaLog.i(TAG, "GBA Trust Store already exist)");
           }
    return true;
        }

        /**
         * The nested methods delegate unchanged to the manager built from local_ks.
         */
        public void checkClientTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
            trustManager.checkClientTrusted(chain, authType);
        }
    
        public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {
            trustManager.checkServerTrusted(chain, authType);
        }
    
        public X509Certificate[] getAcceptedIssuers() {
            return trustManager.getAcceptedIssuers();
        }
    }

    /**
     * Returns the first X509TrustManager among the factory's managers, or null when there is none;
     * both constructors treat null as fatal.
     */
    static X509TrustManager findX509TrustManager(TrustManagerFactory tmf) 
    {
        TrustManager tms[] = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) 
        {
            if (tms[i] instanceof X509TrustManager) 
            {
                return (X509TrustManager) tms[i];
            }
        }

        return null;
    }

    /**
     * The order matters: the default manager must exist before the issuer merge, and the local
     * manager is built second because its creation may touch the file system.
     */
    public custTrustManager(KeyStore localKeyStore) 
    {
        try 
        {
            GbaLog.i(TAG, "CustTrustManager(keystore)");
        // Create default X509TrustManager.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the KeyStore overload of init; a null KeyStore makes the factory
            // use the platform default trust anchors.
            tmf.init((KeyStore)null);
            defaultTrustManager = findX509TrustManager(tmf);
            if (defaultTrustManager == null)
            {
                throw new IllegalStateException("Couldn't find X509TrustManager");
            }
            GbaLog.i(TAG, "found default Trust store)");

            localTrustManager = new LocalStoreX509TrustManager(localKeyStore);

            // Issuers are concatenated with the default ones first; a certificate known to both
            // managers appears twice.
            final List<X509Certificate> allIssuers = new ArrayList<X509Certificate>();
            for (X509Certificate cert : defaultTrustManager.getAcceptedIssuers()) 
            {
                allIssuers.add(cert);
            }

            for (X509Certificate cert : localTrustManager.getAcceptedIssuers()) 
            {
                allIssuers.add(cert);
            }
        
            acceptedIssuers = allIssuers.toArray(new X509Certificate[allIssuers.size()]);
        } 
        catch (GeneralSecurityException e) 
        {
            throw new RuntimeException(e);
        }
    }

/**
 * Only a CertificateException from the local manager triggers the fallback. Any exception from the
 * default manager, or any other exception from the local one, propagates to the caller.
 */
public void checkClientTrusted(X509Certificate[] chain, String authType)
                                   throws CertificateException 
 {
     try 
     {
         GbaLog.i(TAG, "checkServerTrusted() with default trust manager...");
         localTrustManager.checkClientTrusted(chain, authType);
     } catch (CertificateException e) 
     {
         // not trusted by the local store, the default store decides
         defaultTrustManager.checkClientTrusted(chain, authType);
     }
  }

/**
 * Same two-step order as checkClientTrusted: the local store first, then the platform default,
 * whose rejection is final.
 */
public void checkServerTrusted(X509Certificate[] chain, String authType)
                                   throws CertificateException 
  {
     try 
     {
         GbaLog.i(TAG, "checkServerTrusted() with default trust manager...");
         localTrustManager.checkServerTrusted(chain, authType);
     } 
     catch (CertificateException e) 
     {
         // not trusted by the local store, the default store decides
         defaultTrustManager.checkServerTrusted(chain, authType);
     }
  }

 /**
  * Returns the array built in the constructor rather than querying the managers again, so later
  * changes to either store are not reflected.
  */
 public X509Certificate[] getAcceptedIssuers() 
 { 
     return acceptedIssuers;
 }
}
