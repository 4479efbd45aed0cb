package com.galdevik.mc.boton.libreria.security;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.galdevik.mc.boton.manejadores.Memoria;
import com.galdevik.mc.boton.utilitarios.BCD;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

public class Certificado {

	protected KeyStore keyStore;
	protected TrustManagerFactory trustManager;
	protected SSLSocketFactory socketFactory;
	protected MyTrustManager trustOnFlyManager;
	
	public static KeyPair generateKeyPair(Context context, String alias) throws GeneralSecurityException {
		Calendar start = new GregorianCalendar();
		Calendar end = new GregorianCalendar();
		end.add(Calendar.YEAR, 25);
		KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
				.setAlias(alias)
				.setKeyType("RSA")
				.setKeySize(2048)
				.setSubject(new X500Principal("CN=" + alias + ", OU=ejemplo sa, O=ejemplo sa, C=PE"))
				.setSerialNumber(BigInteger.ONE)
				.setStartDate(start.getTime())
				.setEndDate(end.getTime())
				.build();
		// the key pair is generated inside the Android key store
		KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
		kpGenerator.initialize(spec);
		return kpGenerator.generateKeyPair();
	}
	
	public static boolean saveCertificado(KeyPair keyPair, String nameKey, String nameBackup) {
		boolean rpta = false;
		try {
			FileOutputStream fos = Memoria.getContext().openFileOutput(nameKey, Context.MODE_PRIVATE);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(keyPair.getPrivate().getEncoded());
			bos.flush();
			bos.close();
			fos.close();
			
			FileOutputStream fos2 = Memoria.getContext().openFileOutput(nameBackup, Context.MODE_PRIVATE);
			BufferedOutputStream bos2 = new BufferedOutputStream(fos2);
			bos2.write(keyPair.getPrivate().getEncoded());
			bos2.flush();
			bos2.close();
			fos2.close();
			
			rpta = true;
		} catch (Exception e) {
			logMessage("Certificado.saveCertificado:" + e.getMessage());
		}
		return rpta;
	}
	
	private Certificate loadCertificate(String filename) throws Exception {
	    CertificateFactory cf = CertificateFactory.getInstance("X.509");
	    Certificate ca = null;
	    InputStream caInput = new BufferedInputStream(this.getClass().getClassLoader().getResourceAsStream(filename));
	    try {
	    	ca = cf.generateCertificate(caInput);
	    	X509Certificate[] chain = {(X509Certificate) ca};  
	    	showCertificate(chain);  
	    } finally {
	        caInput.close();
	    }
	    return ca;
	}
	
	
	// display the certificate chain
	public static void showCertificate(X509Certificate[] chain) throws Exception {  
		MessageDigest shaDigest =  MessageDigest.getInstance("SHA1");  
		MessageDigest md5Digest =  MessageDigest.getInstance("md5");  

		for (int i = 0; i < chain.length; i++) {  
			X509Certificate x509 = chain[i];  
			logMessage(" " + (i + 1) + " Subject " + x509.getSubjectDN());  
			logMessage("   Issuer  " + x509.getIssuerDN());  
			shaDigest.update(x509.getEncoded());  
			logMessage("   sha1    " + BCD.byteArrayToStringHex(shaDigest.digest()));  
			md5Digest.update(x509.getEncoded());  
			logMessage("   md5     " + BCD.byteArrayToStringHex(md5Digest.digest()));  
			logMessage("");  
		}  
	}
	
	// connects to the server using SSLSocket to force SSL negotiation;
	// when the handshake fails, all the certificates of the chain are stored in the custom KeyStore()
	public static boolean installCertificate(String hostname, int port, String filename) throws Exception {
		Certificado cert = new Certificado();  

		// Load keystore
		cert.loadKeyStore();

		// Pre-load the SSLContext
		if (cert.preloadSSLContext("TLS")) {  
			SSLSocketFactory factory = cert.getSSLSocketFactory();  
			SSLSocket socket = (SSLSocket) factory.createSocket();  

			try {  
				socket.connect(new InetSocketAddress(hostname, port), 10000 /*timeoutMillis*/);  
				StoreClavesLog: ;
				logMessage("Starting SSL handshake...");  
				socket.startHandshake();  
				
				// if no any exception and error, it may connect to SSL host. 
				MyHostnameVerifier hv = new MyHostnameVerifier();
				SSLSession sl = socket.getSession();
				if(!hv.verify(hostname, sl))
					throw new SSLHandshakeException("Host " + hostname + " no ha sido encontrado. (" + sl.getPeerHost() + ")");
				
				logMessage("No hay errores, certificados son de confianza!");  
				return true;  
			} catch (IOException e) {
				if(e instanceof SSLHandshakeException)
				{
					// Will reach to here when there is a SSL Handshake exception.
					logMessage("Error de negociacion de Certificado | " + e.getMessage());
					
					// obtaining the trusted certificates from server
					if (cert.trustOnFlyManager == null) {
						logMessage("loadSocketSecure: cadena de certificados no disponible");
						return false;
					}
					X509Certificate[] chain = cert.trustOnFlyManager.chain;
					showCertificate(chain);
			
					for (int i = 0; i < chain.length; i++) {  
						X509Certificate x509 = chain[i];  
						
						//Save the full notes certificates in the custom KeyStore()
						String certificateAlias = hostname + "-" + (i + 1);
						cert.keyStore.setCertificateEntry(certificateAlias, x509);
						logMessage("Adicionando certificado to keystore using alias '" + certificateAlias + "'");
					}	                    
					// The keystore above is this call's own and is not kept, so nothing is installed
					return false;
				}
				else
					logMessage("loadSocketSecure:" + e.getMessage());
			} catch (Exception e) {
				logMessage("loadSocketSecure:" + e.getMessage());
			} finally {
				if (socket != null) {
					socket.close();
				}
			}  
			return false;// no success connect to HTTPS server.
		}  
		return true;        
	}

	// create a new KeyStore holding the bundled server certificate
	public boolean loadKeyStore() throws Exception {  	    
	    keyStore = KeyStore.getInstance(KeyStore.getDefaultType());  
		keyStore.load(null);  
		Certificate certificate = loadCertificate("images/wspunto-web_com.crt");
	    keyStore.setCertificateEntry("ws.punto-web.com", certificate);
	    return true;  
	}

  // initiate the SSLContext
  public boolean preloadSSLContext(String SSLVersion) throws Exception {  

	    // create the custom TrustManagerFactory() from the keyStore
	    if (!createAdminConfianza(keyStore))
	      return false;
	    
	    if (trustManager != null) {
		      // seed the random generator used with the on the fly trustManager
		      byte seed[] = new byte[48];  
		      SecureRandom randomNum = SecureRandom.getInstance("SHA1PRNG");  
		      randomNum.nextBytes(seed);  
		      
		      // Init the SSLContext
		      SSLContext sslContext = SSLContext.getInstance(SSLVersion);  
	    	  if(trustOnFlyManager != null) // and created on the fly trustManager
	    		  sslContext.init(new KeyManager[0], new TrustManager[] {this.trustOnFlyManager}, randomNum);
	    	  else // using default trust Certificate getTrustManagers()
		          sslContext.init(null, trustManager.getTrustManagers(),null);
		      // get the socket factory
		      socketFactory = sslContext.getSocketFactory();
	    	  return true;
	    }
	    return false;
	  }

  // create the custom TrustManagerFactory() from the given Keystore  
  private boolean createAdminConfianza(KeyStore keySt) throws Exception {  
    // Create TrustManagerFactory with the KeyStore
	trustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());  
	trustManager.init(keySt);  
    return true;  
  }

  public SSLSocketFactory getSSLSocketFactory() {  
    return socketFactory; 
  }

	private static void logMessage(String msg) {
		Soporte.dump(msg);
	}

}
