/*
 * Tests AWCertLoader.init and getClientCaAuthKeyStore under Robolectric, with each init given an
 * SDKManager built over its own certificate list.
 */
package com.lanrilor.sdk.webkit;

import static org.junit.Assert.*;

import com.lanrilor.bizlib.model.CertificateDefinition;
import com.lanrilor.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyStore;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AWCertLoaderTest {

    private static CertificateDefinition cert(String alias) throws Exception {
        // Loads the test resource "/<alias>.p12" and pairs it with the fixed password "secret". A
        // missing resource makes getResourceAsStream return null, so the test fails with a
        // NullPointerException.
        return new CertificateDefinition(AWCertLoaderTest.class.getResourceAsStream("/" + alias + ".p12").readAllBytes(), "secret");
    }

    @Test(expected = IllegalArgumentException.class)
    public void initRefusesNullManager() {
        AWCertLoader.init(null);
    }

    @Test
    public void keyStoreComesFromFirstCertificate() throws Exception {
        AWCertLoader loader = AWCertLoader.init(new SDKManager(List.of(cert("a"), cert("b"))));
        // With two certificates supplied, the key store is expected to hold only the alias of the
        // first one, "a".
        KeyStore keyStore = loader.getClientCaAuthKeyStore(true);
        assertTrue(keyStore.containsAlias("a"));
        AWCertLoader.init(new SDKManager(List.of(cert("b"))));
        // The same loader reference is used after re-init. Passing false must return the
        // previously built instance unchanged, and passing true must rebuild from the new list.
        assertSame(keyStore, loader.getClientCaAuthKeyStore(false));
        assertTrue(loader.getClientCaAuthKeyStore(true).containsAlias("b"));
        // Bytes that cannot be read as a certificate must give a null key store rather than an
        // exception.
        AWCertLoader.init(new SDKManager(List.of(new CertificateDefinition(new byte[3], "secret"))));
        assertNull(loader.getClientCaAuthKeyStore(true));
        // An empty certificate list must also give null.
        AWCertLoader.init(new SDKManager(List.of()));
        assertNull(loader.getClientCaAuthKeyStore(true));
    }
}
