/*
 * Checks certificates by deferring to the platform's default trust decisions. Each check first
 * rejects a null or empty chain or auth type, then asks the default X509TrustManager. That manager
 * is obtained afresh on every call from TrustManagerFactory with the system key store, and any
 * failure is rethrown as CertificateException.
 */
package com.alderel.caauth;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MytmArray implements X509TrustManager {

    MytmArray() {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If no default trust manager can be obtained, no issuers are reported instead of an
            // exception being thrown.
            return new X509Certificate[0];
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        if (chain == null || chain.length == 0) {
            throw new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            throw new CertificateException("Authentication type is invalid.");
        } else {
            // Any exception from the delegate, runtime ones and a failed lookup included, is held
            // and rethrown wrapped, so callers only ever get CertificateException.
            Exception ex = null;

            // The chain is checked by the platform's default trust manager
            try {
                defaultTrustManager().checkClientTrusted(chain, authType);
            } catch (Exception e) {
                ex = e;
            }
            if (ex != null) {
                throw new CertificateException(ex);
            }
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            throw new CertificateException("Authentication type is invalid.");
        } else {
            // Same wrapping as for client chains: the lookup and the check both sit inside the
            // try.
            Exception ex = null;

            // The chain is checked by the platform's default trust manager
            try {
                defaultTrustManager().checkServerTrusted(chain, authType);
            } catch (Exception e) {
                ex = e;
            }
            if (ex != null) {
                throw new CertificateException(ex);
            }
        }
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; if there is none, the
            // exception after the loop is thrown.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available.");
    }
}
