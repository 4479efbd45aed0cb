/*
 * Static helpers that send HTTP or HTTPS requests and collect the response text into a ByteBuffer.
 * Each method opens its own connection, writes a request body where there is one, checks the
 * status code and reads the reply line by line. No method shares state with another. callGET keeps
 * line breaks, while the POST variants and callService join the lines with no separator. Failures
 * are printed and give null, except in callService, which rethrows them to its caller.
 */
package com.galdevik.mc.boton.manejadores;

import com.galdevik.mc.boton.baseclass.Constantes;
import com.galdevik.mc.boton.libreria.Archivo;
import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ServicioHttp implements Constantes {

    public static ByteBuffer callGET(String urlCliente) {
        // When Soporte.isNullOrE reports the address as missing, null is returned before any
        // connection is opened.
        if (Soporte.isNullOrE(urlCliente))
            return null;

        URL url;
        HttpURLConnection con;
        ByteBuffer retorno = null;

        try {
            url = new URL(urlCliente);

            Soporte.dump("HTTP GET : " + urlCliente);

            // The https branch only changes the cast, because url.openConnection already picks the
            // connection class from the scheme. A scheme other than http or https fails the cast
            // and ends in the catch with null.
            if (url.getProtocol().toLowerCase().equals("https"))
                con = (HttpsURLConnection) url.openConnection();
            else
                con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("GET");
            con.setRequestProperty("User-Agent", "User-Agent");

            int responseCode = con.getResponseCode();
            // A status other than 200 is only logged, and the body is still read. For error
            // statuses getInputStream throws, so the catch runs and null is returned, since
            // retorno is assigned only after the stream opens.
            if (responseCode != 200) {
                Soporte.dump("Response Code : " + responseCode);
            }

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), Charset.forName("UTF-8")));

            String inputLine;
            // Each line is written followed by Archivo.RETORNO, so a body with lines a and b
            // becomes a, RETORNO, b, RETORNO. The trailing separator is added even when the body
            // had none.
            retorno = new ByteBuffer();
            while ((inputLine = in.readLine()) != null) {
                retorno.write(inputLine);
                retorno.write(Archivo.RETORNO);
            }
            in.close();

        } catch (Exception e) {
            // Any failure, such as a malformed URL or a read error, is printed and swallowed.
            // retorno is then null, or a partly filled buffer if reading broke midway.
            System.err.println("Error callGET " + urlCliente + "  - " + e.getMessage());
        }
        return retorno;
    }

    public static ByteBuffer callPOST(String urlCliente, String cadena) {
        // Same missing-address check as callGET: null is returned without connecting.
        if (Soporte.isNullOrE(urlCliente))
            return null;

        URL url;
        HttpURLConnection con;

        ByteBuffer retorno = null;

        try {
            url = new URL(urlCliente);

            Soporte.dump("HTTP POST : " + urlCliente);

            if (url.getProtocol().toLowerCase().equals("https")) {
                con = (HttpsURLConnection) url.openConnection();
            } else
                con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", "User-Agent");
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

            con.setDoOutput(true);
            // writeBytes sends only the low eight bits of each char, so cadena must already be
            // single-byte text. No Content-Type is set by this method.
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(cadena);
            wr.flush();
            wr.close();

            int responseCode = con.getResponseCode();
            // Only a 200 reply is read. Any other status just logs the code and leaves retorno
            // null.
            if (responseCode == 200) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;

                retorno = new ByteBuffer();
                // Lines are concatenated with no separator, so lines a and b come back as ab.
                while ((inputLine = in.readLine()) != null) {
                    retorno.write(inputLine);
                }
                in.close();
            } else
                Soporte.dump("Response Code : " + responseCode);

        } catch (Exception e) {
            System.err.println("Error callGET " + urlCliente + "  - " + e.getMessage());
        }
        return retorno;
    }


    /**
     * Only https addresses work here, because the cast to HttpsURLConnection fails for plain http;
     * the failure is caught and yields null. A null map also ends in the catch, and so does an
     * empty one, since substring(1) needs the leading ampersand.
     */
    public static ByteBuffer callPOST(String urlCliente, Map<String, String> parameters) {

        URL url;
        HttpsURLConnection con;

        ByteBuffer retorno = null;

        String urlParameters = "";
        DataOutputStream wr;

        try {

            // Create the SSL connection
            url = new URL(urlCliente);
            con = (HttpsURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Set the parameters
            for (String key : parameters.keySet()) {
                // Keys and values are URL-encoded as UTF-8; the order follows the map's
                // iteration order.
                urlParameters += "&" + URLEncoder.encode(key, "UTF-8") + "="
                        + URLEncoder.encode(parameters.get(key), "UTF-8");
            }
            // Drops the leading ampersand. For keys a=1 and b="x y" the body becomes a=1&b=x+y.
            urlParameters = urlParameters.substring(1);

            wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            int responseCode = con.getResponseCode();
            // Any status other than 200 is only logged with the address, and null is returned.
            if (responseCode == 200) {
                retorno = new ByteBuffer();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    retorno.write(inputLine);
                }

            } else
                Soporte.dump("HTTPs request failed on: " + urlCliente + " With error code: " + responseCode);
        } catch (Exception e) {
            System.err.println("Error callGET " + urlCliente + "  - " + e.getMessage());
        }
        return retorno;
    }

/**
 * Wraps contenido in a fixed SOAP envelope, posts it over https and returns the reply. Unlike the
 * other methods, every failure, including a non-200 status, reaches the caller as an Exception.
 */
public static ByteBuffer callService(String urlCliente, String metodo, String contenido, boolean b) throws Exception {
        URL url;
        HttpsURLConnection con;

        ByteBuffer retorno;

        DataOutputStream wr;

        try {
            String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"   xmlns:ns1=\"http://tempuri.org/\"> " +
                    "<SOAP-ENV:Body>   <ns1:#METODO>     <ns1:xml>#CONTENIDO</ns1:xml>   </ns1:#METODO> </SOAP-ENV:Body></SOAP-ENV:Envelope>";
            // replace swaps every occurrence, so both the opening and the closing element names
            // become metodo. contenido goes in unescaped, so it must already be valid as element
            // content.
            s = s.replace("#METODO", metodo);
            s = s.replace("#CONTENIDO", contenido);
            // Content-Length is taken from the UTF-8 bytes, not the char count. For example, a ñ
            // in contenido adds two bytes but only one char.
            byte[] buffer = s.getBytes("UTF-8");

            Soporte.dump(s);
            // Progress text is handed to the object returned by Memoria.getOperacion(), once
            // before the call and again after the status arrives.
            Memoria.getOperacion().sendBackPaymentHandler("Call service " + urlCliente + " Metodo:" + metodo);

            // Create the SSL connection
            url = new URL(urlCliente);
            con = (HttpsURLConnection) url.openConnection();

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            // A read that waits longer than 30 seconds throws and ends in the catch, which
            // rethrows.
            con.setReadTimeout(30000);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("Content-Length", "" + buffer.length);
            // The SOAPAction header is the fixed service prefix followed by metodo, matching the
            // element name in the envelope.
            con.setRequestProperty("SOAPAction", "http://tempuri.org/IService/" + metodo);
            wr = new DataOutputStream(con.getOutputStream());
            wr.write(buffer);
            wr.flush();
            wr.close();

            int responseCode = con.getResponseCode();
            Memoria.getOperacion().sendBackPaymentHandler("HTTP response code:" + responseCode);

            // A non-200 status throws here, and the catch below prints it and throws again.
            if (responseCode == 200) {
                retorno = new ByteBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    retorno.write(inputLine);
                }

            } else throw new Exception("HTTP codigo retorno: " + responseCode);


        } catch (Exception e) {
            System.err.println("Error callGET " + urlCliente + "  - " + e.getMessage());
            // The new Exception carries only the message, so callers see the status code in the
            // text but lose the original exception type and stack.
            throw new Exception(e.getMessage());
        }
        return retorno;
    }


    /**
     * Loads one X.509 certificate from load-der.crt in the working directory and makes a single
     * TLS request to a fixed test address that trusts only that certificate. It dumps the reply
     * lines and returns null in every case.
     */
    public static ByteBuffer callPOST() {
        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            InputStream caInput = new BufferedInputStream(new FileInputStream("load-der.crt"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty in-memory store, so the certificate can be
            // added under the alias ca.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered. The trust managers
            // come from the store that holds the one loaded certificate.
            context.init(null, tmf.getTrustManagers(), null);

            URL url = new URL("https://certs.cac.washington.edu/CAtest/");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            // The custom socket factory applies to this connection alone; the other methods in the
            // class keep the default trust settings.
            urlConnection.setSSLSocketFactory(context.getSocketFactory());
            for (String s : Archivo.TXT2vector(urlConnection.getInputStream()))
                Soporte.dump(s);


        } catch (Exception e) {
            System.err.println("Error callGET   - " + e.getMessage());
        }
        return null;
    }
}
