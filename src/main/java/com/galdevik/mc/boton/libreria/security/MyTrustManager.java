/*
 * Passes every trust decision unchanged to the wrapped manager. Its only addition is the
 * package-visible chain field, which code in the same package can read after a handshake.
 */
package com.galdevik.mc.boton.libreria.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that keeps the chain the server presented (in chain) and then lets the given
 * trust manager decide, so that after a failed handshake Certificado can read the chain.
 */
public class MyTrustManager implements X509TrustManager {

    private final X509TrustManager tm;
    /**
     * Null until the first server check, then replaced at every handshake, so it always holds the
     * most recent chain.
     */
    X509Certificate[] chain;

    public MyTrustManager(X509TrustManager tm) {
        this.tm = tm;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        tm.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The chain is stored before delegating, so it is kept even when the delegate throws
        // CertificateException and the handshake fails.
        this.chain = chain;
        tm.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return tm.getAcceptedIssuers();
    }
}
