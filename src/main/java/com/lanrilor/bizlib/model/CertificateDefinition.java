/*
 * Carries a certificate's raw bytes with the password that unlocks them. The constructor stores
 * both references as given, without copying or checking them.
 */
package com.lanrilor.bizlib.model;

public class CertificateDefinition {

    private byte[] mCertificateData;
    private String mPassword;

    public CertificateDefinition(byte[] certificateData, String password) {
        mCertificateData = certificateData;
        mPassword = password;
    }

    public byte[] getCertificateData() {
        return mCertificateData;
    }

    public String getPassword() {
        return mPassword;
    }
}
