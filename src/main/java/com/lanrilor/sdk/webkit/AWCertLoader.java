/*
 * Builds a PKCS12 KeyStore for client certificate authentication from certificates that an SDK
 * manager delivers asynchronously. init must run first to store the manager and create the single
 * shared instance. getClientCaAuthKeyStore requests the certificate list, then blocks on a
 * one-count latch until onCertificateListReceived releases it or 30 seconds pass. It loads the
 * first certificate into a statically cached keystore, reused until a refresh is requested or a
 * load fails.
 */
package com.lanrilor.sdk.webkit;

import android.util.Log;

import com.lanrilor.bizlib.model.CertificateDefinition;
import com.lanrilor.sdk.ICertificateReceiverCallback;
import com.lanrilor.sdk.SDKManager;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to return client certificate to be used for ssl authentication
 */
public class AWCertLoader implements ICertificateReceiverCallback {

    private static AWCertLoader instance = null;
    private static SDKManager mSdkManager;
    private List<CertificateDefinition> mCertList;
    private static KeyStore mKeyStore = null;
    private volatile CountDownLatch mLatch;

    private AWCertLoader(){
    }

    public static synchronized AWCertLoader init(SDKManager sdkManager) throws IllegalStateException
    {
        // The manager is replaced on every call, even when the instance already exists, so a later
        // init changes where later requests go.
        mSdkManager = sdkManager;
        if (mSdkManager == null) {
            throw new IllegalArgumentException("SdkManager not initialised");
        }

        if(instance == null)
        {
            instance = new AWCertLoader();
            return instance;
        }
        return instance;
    }

    @Override
    public void onCertificateListReceived(List<CertificateDefinition> cdl) {
        mCertList = cdl;
        Log.i("LanriLorSDK", "CertAuth: Receiving Certificate Call Back");
        // Copying the volatile field to a local keeps the null check and countDown on the same
        // latch while the waiting thread may clear the field.
        CountDownLatch latch = mLatch;
        if(latch != null)
            latch.countDown();
    }

    public synchronized KeyStore getClientCaAuthKeyStore(boolean refreshKeystore) {
        try {
            if(mKeyStore == null || refreshKeystore) {
                mLatch = new CountDownLatch(1);
                mSdkManager.requestCertificates(this);
                Log.i("LanriLorSDK", "CertAuth: Requesting Key");
                // A timeout is not detected; the code continues with whatever list the field then
                // holds.
                mLatch.await(30000, TimeUnit.MILLISECONDS);
                mLatch = null;
                if(mCertList == null || mCertList.isEmpty())
                    return null;
                Log.i("LanriLorSDK", "CertAuth: Cetificate list Received " + mCertList.size());
                // Only the first certificate is used; a failed load caches null, so the next call
                // requests again.
                mKeyStore = getKeyStoreFromCertificate(mCertList.get(0));
            }
            else {
                Log.i("LanriLorSDK", "CertAuth: Returning Cached Key");
            }
            return mKeyStore;
        } catch (Exception ce) {
            Log.e("LanriLorSDK", "CertAuth: ", ce);
            return null;
        }
    }

    private static synchronized KeyStore getKeyStoreFromCertificate(CertificateDefinition cd) {
        KeyStore result = null;
        try {
            // load the keystore with the p12 certificate
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The password unlocks the PKCS12 data; any failure is logged and yields null.
            keyStore.load(new ByteArrayInputStream(cd.getCertificateData()), cd.getPassword().toCharArray());
            result = keyStore;
        } catch (Exception e) {
            Log.e("LanriLorSDK", "CertAuth:", e);
        }

        return result;
    }
}
