/*
 * Delegates host name checks to the platform's default HttpsURLConnection verifier, so
 * installCertificate matches the host against the session's server certificate the same way
 * standard HTTPS connections do.
 */
package com.galdevik.mc.boton.libreria.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
	
	/* Hostname verifier. Checks the hostname against the server certificate
	 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String, javax.net.ssl.SSLSession)
	 */
	@Override
	public boolean verify(String hostname, SSLSession sslSession) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
	}
	
}
