/*
 * Stand-in for the SDK manager's link to the device management agent, a host these machines lack:
 * it holds the certificates the agent would, and hands them to the callback later, on a thread of its own.
 */
package com.lanrilor.sdk;

import com.lanrilor.bizlib.model.CertificateDefinition;

import java.util.List;

public class SDKManager {

    private List<CertificateDefinition> mCertList;

    public SDKManager(List<CertificateDefinition> certList) {
        mCertList = certList;
    }

    public void requestCertificates(ICertificateReceiverCallback callback) {
        new Thread(() -> callback.onCertificateListReceived(mCertList)).start();
    }
}
