/*
 * Gets the whole certificate list in one call when it is delivered.
 */
package com.lanrilor.sdk;

import com.lanrilor.bizlib.model.CertificateDefinition;

import java.util.List;

public interface ICertificateReceiverCallback {
    void onCertificateListReceived(List<CertificateDefinition> cdl);
}
