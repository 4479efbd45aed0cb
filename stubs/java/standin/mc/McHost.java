/*
 * Stand-in for the MasterCard payment host that the payment library com.galdevik.mc.boton calls:
 * its SOAP 1.1 service (contract http://tempuri.org/IService, PRE_URL + "/Service.svc", where
 * PRE_URL is the setting mc.service.url or mc.service.test.url), over TLS on loopback.
 *
 * It answers Autentica_Purchase, Autoriza_Purchase, Registra_Card and Elimina_Token_Card from its
 * data file stubs/mc-host.json: merchants with their API login and key, the brand's BIN ranges,
 * the document types, cards (number, expiry MMYY, CVC, available limit) and buyers' saved cards.
 * Card fields arrive 3DES-encrypted (DESede/CBC/PKCS5Padding, key = first 24 bytes of the API key,
 * IV B36B6BFB6231084E, Base64). A payment is approved (response_code 00 with a reference number and
 * an authorization code) when the card is known, in range, not expired, its CVC matches and its
 * limit covers the amount; the limit then goes down. Saved cards are kept per buyer token.
 * The TLS key is stubs/mc-host.p12; clients trust it through stubs/mc-truststore.p12
 * (javax.net.ssl.trustStore). Start it alone with main (port 18443).
 */
package standin.mc;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public final class McHost {

    public static final int PORT = 18443;
    static final String DATA = "stubs/mc-host.json";
    static final String KEYSTORE = "stubs/mc-host.p12";
    static final String PASSWORD = "standin";
    /** System property holding the running server of a port, shared by every class loader. */
    private static final String RUNNING = "standin.mc.host.";
    private static final String PROBE = "/standin-mc";

    private McHost() {
    }

    /**
     * Serves on 127.0.0.1:port and returns the port. Once per JVM: a port already served by this
     * host (from any class loader, or another process) is reused.
     */
    public static synchronized int start(int port) throws Exception {
        // A second start on a port already recorded returns at once, so repeated calls share one
        // server with its in-memory limits and saved cards instead of binding the port again.
        if (System.getProperties().get(RUNNING + port) != null)
            return port;
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            // A busy port is reused only if the GET probe gets back this host's marker body; any
            // other listener on it makes the BindException propagate.
            if (isOurs(port))
                return port;
            throw e;
        }
        SSLContext tls = sslContext();
        warmUp(tls);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // The data file is read once per server start, and spent limits and saved or deleted cards
        // then live only in Servicio's maps, so they are lost when the server stops, unlike a real
        // payment host, which keeps its accounts.
        server.createContext("/", new Servicio(load()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mc-host");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.getProperties().put(RUNNING + port, server);
        return port;
    }

    /** Stops every host this JVM started. */
    public static synchronized void stop() {
        // The keys are copied first because entries are removed inside the loop; each recorded
        // server is stopped without waiting for open exchanges.
        for (Object key : new ArrayList<>(System.getProperties().keySet())) {
            if (key instanceof String && ((String) key).startsWith(RUNNING)) {
                Object server = System.getProperties().remove(key);
                if (server instanceof HttpsServer)
                    ((HttpsServer) server).stop(0);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println("MasterCard payment host stand-in on https://127.0.0.1:" + start(PORT));
    }

    private static boolean isOurs(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + port + PROBE).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200 && "standin.mc".equals(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds one TLS engine with the JDK's own providers in front, which sets up the JDK's TLS
     * tables once per JVM. Robolectric puts Conscrypt first in every test, and the JDK cannot set
     * them up through Conscrypt's EC parameters.
     */
    private static void warmUp(SSLContext tls) {
        Provider conscrypt = Security.getProvider("Conscrypt");
        // The value at is Conscrypt's 1-based position, so it goes back where it was; when
        // Conscrypt is absent, indexOf gives -1, at becomes 0 and the provider list is left
        // untouched.
        int at = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null)
            Security.removeProvider(conscrypt.getName());
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null)
                Security.insertProviderAt(conscrypt, at);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        // SunJSSE is named so that the key manager and the context come from the JDK even while
        // Conscrypt is first in the provider list.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static Datos load() throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Datos.class);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; )
            out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---- data file (stubs/mc-host.json) ----

    static final class Datos {
        List<Comercio> merchants;
        List<Marca> brands;
        List<Documento> document_types;
        List<Tarjeta> cards;
        List<Comprador> buyers;
    }

    static final class Comercio {
        String merchant_code, api_login, api_key;
        int card_on_file, flag_cvc, app_timeout;
        BigDecimal amount_limit_cvc;
    }

    static final class Marca {
        String brand_type;
        int cvc, lon_cvc, validar_tarjeta_monto;
        List<String[]> bins;
    }

    static final class Documento {
        String code;
        int len;
    }

    static final class Tarjeta {
        String number, exp, cvc;
        BigDecimal limit;
    }

    static final class Comprador {
        String token, merchant_code;
        List<Guardada> cards;
    }

    static final class Guardada {
        String token, number, alias, email;
        int validated = 1;
    }

    // ---- the service ----

    static final class Servicio implements HttpHandler {
        private final Datos d;
        private final Map<String, Tarjeta> tarjetas = new HashMap<>();
        private final Map<String, Comprador> compradores = new HashMap<>();
        /** merchant|order of each authenticated purchase: its amount, and whether it was paid. */
        private final Map<String, BigDecimal> sesiones = new HashMap<>();
        private final Map<String, Boolean> pagadas = new HashMap<>();
        /**
         * Reference numbers start at 10001 and rise by one for each approval, so they are unique
         * within one server run but repeat after a restart.
         */
        private final AtomicLong referencias = new AtomicLong(10000);
        private final SecureRandom random = new SecureRandom();

        Servicio(Datos d) {
            this.d = d;
            for (Tarjeta t : d.cards)
                tarjetas.put(t.number, t);
            for (Comprador c : d.buyers)
                compradores.put(c.token, c);
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            try {
                // The probe is not part of the SOAP service; it lets isOurs recognise this host on
                // a busy port.
                if ("GET".equals(ex.getRequestMethod()) && PROBE.equals(path)) {
                    send(ex, 200, "text/plain", "standin.mc");
                    return;
                }
                if (!"POST".equals(ex.getRequestMethod()) || !path.endsWith("/Service.svc")) {
                    send(ex, 404, "text/plain", "not found");
                    return;
                }
                // The operation is the last path segment of the SOAPAction, so a header ending in
                // /Autoriza_Purchase gives Autoriza_Purchase; a missing header becomes the text
                // null, which reaches the default case and a fault.
                String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
                String op = action.substring(action.lastIndexOf('/') + 1);
                Map<String, String> req = request(readAll(ex.getRequestBody()), op);
                String payload;
                // One lock covers every operation because they read and change the shared maps and
                // card limits; parsing the request stays outside it.
                synchronized (this) {
                    switch (op) {
                        case "Autentica_Purchase": payload = autentica(req); break;
                        case "Autoriza_Purchase": payload = autoriza(req, false); break;
                        case "Registra_Card": payload = autoriza(req, true); break;
                        case "Elimina_Token_Card": payload = elimina(req); break;
                        default: throw new IllegalArgumentException("unknown SOAPAction " + action);
                    }
                }
                send(ex, 200, "text/xml; charset=utf-8",
                        "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + op
                                + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(payload)
                                + "</" + op + "Result></" + op + "Response></s:Body></s:Envelope>");
            } catch (Exception e) {
                send(ex, 500, "text/xml; charset=utf-8",
                        "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                                + "<faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                                + "</faultstring></s:Fault></s:Body></s:Envelope>");
            }
        }

        /** The fields of the operation's inner XML, the CDATA text of ns1:xml. */
        private static Map<String, String> request(byte[] body, String op) throws Exception {
            Document soap = parse(body);
            Node xml = soap.getElementsByTagNameNS("http://tempuri.org/", "xml").item(0);
            if (xml == null)
                throw new IllegalArgumentException("no xml element");
            Document inner = parse(xml.getTextContent().trim().getBytes(StandardCharsets.UTF_8));
            if (!op.equals(inner.getDocumentElement().getNodeName()))
                throw new IllegalArgumentException("body " + inner.getDocumentElement().getNodeName() + " for " + op);
            Map<String, String> campos = new HashMap<>();
            for (Node n = inner.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
                if (n.getNodeType() == Node.ELEMENT_NODE)
                    campos.put(n.getNodeName(), n.getTextContent());
            return campos;
        }

        private static Document parse(byte[] xml) throws Exception {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        }

        private Comercio comercio(Map<String, String> req) {
            for (Comercio m : d.merchants)
                if (m.merchant_code.equals(req.get("merchant_code")) && m.api_login.equals(req.get("api_login"))
                        && m.api_key.equals(req.get("api_key")))
                    return m;
            return null;
        }

        /** The buyer of a non-empty token, or null; a token unknown to this merchant is expired. */
        private Comprador comprador(Comercio m, String token, StringBuilder r) {
            if (vacio(token))
                return null;
            Comprador c = compradores.get(token);
            if (c == null || !c.merchant_code.equals(m.merchant_code))
                rechazo(r, "TK", "TOKEN DE COMPRADOR VENCIDO");
            return c;
        }

        private String autentica(Map<String, String> req) {
            StringBuilder r = new StringBuilder();
            Comercio m = comercio(req);
            BigDecimal monto = monto(req.get("transaction_amount"));
            if (m == null)
                return rechazo(r, "03", "COMERCIO O CREDENCIALES INVALIDOS");
            if (monto == null || monto.signum() <= 0 || vacio(req.get("transaction_order_number")))
                return rechazo(r, "13", "MONTO O PEDIDO INVALIDO");
            Comprador c = comprador(m, req.get("buyer_token_id"), r);
            if (r.length() > 0)
                return r.toString();
            sesiones.put(m.merchant_code + "|" + req.get("transaction_order_number"), monto);

            linea(r, "response_code", "00");
            linea(r, "response_message", "AUTENTICACION CONFORME");
            linea(r, "merchant_flag_CardOnFile", "" + m.card_on_file);
            linea(r, "MERCHANT_FLAG_CVC", "" + m.flag_cvc);
            linea(r, "merchant_amount_limit_cvc", m.amount_limit_cvc.toPlainString());
            linea(r, "MERCHANT_FLAG_CUOTAS", "0");
            linea(r, "MERCHANT_BRAND_IMAGE", "0");
            linea(r, "app_timeout", "" + m.app_timeout);
            for (Marca b : d.brands) {
                r.append("<brand>\r\n");
                linea(r, "brand_type", b.brand_type);
                linea(r, "brand_cvc", "" + b.cvc);
                linea(r, "brand_lon_cvc", "" + b.lon_cvc);
                linea(r, "brand_validar_tarjeta_monto", "" + b.validar_tarjeta_monto);
                for (String[] rango : b.bins) {
                    linea(r, "bin_ini", rango[0]);
                    linea(r, "bin_fin", rango[1]);
                }
                r.append("</brand>\r\n");
            }
            if (c != null && m.card_on_file == 1) {
                for (Guardada g : c.cards) {
                    linea(r, "car_token_id", g.token);
                    linea(r, "card_brand", marca(g.number).brand_type);
                    linea(r, "card_mask", mascara(g.number));
                    linea(r, "card_alias", g.alias);
                    linea(r, "card_mail", g.email);
                    linea(r, "card_validation", "" + g.validated);
                }
            }
            for (Documento doc : d.document_types) {
                linea(r, "document_type", doc.code);
                linea(r, "document_lon", "" + doc.len);
            }
            return r.toString();
        }

        /** Autoriza_Purchase (a payment) or, with registro, Registra_Card (save a card). */
        private String autoriza(Map<String, String> req, boolean registro) {
            StringBuilder r = new StringBuilder();
            Comercio m = comercio(req);
            if (m == null)
                return rechazo(r, "03", "COMERCIO O CREDENCIALES INVALIDOS");
            String sesion = m.merchant_code + "|" + req.get("transaction_order_number");
            BigDecimal monto = monto(req.get("transaction_amount"));
            if (!registro) {
                if (!sesiones.containsKey(sesion))
                    return rechazo(r, "12", "TRANSACCION NO AUTENTICADA");
                if (pagadas.containsKey(sesion))
                    return rechazo(r, "94", "PEDIDO YA PAGADO");
                if (monto == null || monto.compareTo(sesiones.get(sesion)) != 0)
                    return rechazo(r, "13", "MONTO INVALIDO");
            } else if (m.card_on_file != 1) {
                return rechazo(r, "57", "REGISTRO DE TARJETAS NO PERMITIDO");
            }
            Comprador c = comprador(m, req.get("buyer_token_id"), r);
            if (r.length() > 0)
                return r.toString();

            String cardToken = req.get("card_token_id");
            Guardada guardada = null;
            String pan, exp;
            if (!vacio(cardToken)) {
                for (Guardada g : c == null ? new ArrayList<Guardada>() : c.cards)
                    if (g.token.equals(cardToken))
                        guardada = g;
                if (guardada == null)
                    return rechazo(r, "14", "TARJETA NO REGISTRADA");
                pan = guardada.number;
                exp = tarjetas.containsKey(pan) ? tarjetas.get(pan).exp : null;
            } else {
                pan = descifra(m, req.get("payer_card_number"));
                exp = descifra(m, req.get("payer_card_date_exp"));
            }
            String cvc = descifra(m, req.get("payer_card_cvc"));
            Tarjeta t = pan == null ? null : tarjetas.get(pan);
            Marca b = pan == null ? null : marca(pan);
            if (b == null || !b.brand_type.equals(req.get("payer_card_brand")))
                return rechazo(r, "57", "TARJETA NO PERMITIDA");
            if (t == null)
                return rechazo(r, "14", "TARJETA INVALIDA");
            if (!t.exp.equals(exp) || vencida(t.exp))
                return rechazo(r, "54", "TARJETA VENCIDA O FECHA INVALIDA");
            boolean pideCvc = registro ? b.cvc == 1
                    : guardada == null || guardada.validated != 1 || (m.flag_cvc == 1 && monto.compareTo(m.amount_limit_cvc) > 0);
            if (pideCvc && !t.cvc.equals(cvc))
                return rechazo(r, "82", "CVC INVALIDO");
            if (!registro && monto.compareTo(t.limit) > 0)
                return rechazo(r, "51", "FONDOS INSUFICIENTES");

            if (!registro) {
                // Only payments spend the limit: a limit of 500.00 less a payment of 120.00 leaves
                // 380.00 for that card until the server restarts.
                t.limit = t.limit.subtract(monto);
                pagadas.put(sesion, true);
            }
            if ((registro || "1".equals(req.get("payer_card_save"))) && guardada == null && m.card_on_file == 1)
                c = guarda(m, c, pan, req.get("payer_card_alias"), req.get("payer_card_email"));

            linea(r, "response_code", "00");
            linea(r, "response_message", registro ? "TARJETA REGISTRADA" : "APROBADO");
            linea(r, "transaction_reference_number", "" + referencias.incrementAndGet());
            // The authorization code is six random digits padded with zeros, so a draw of 42
            // becomes 000042; no card network issues it.
            if (!registro)
                linea(r, "transaction_authorization_code", String.format("%06d", random.nextInt(1000000)));
            linea(r, "transaction_id", UUID.randomUUID().toString());
            linea(r, "transaction_card", mascara(pan));
            linea(r, "transaction_country", "PE");
            Date ahora = new Date();
            linea(r, "transaction_authorization_date", new SimpleDateFormat("yyyyMMdd").format(ahora));
            linea(r, "transaction_authorization_time", new SimpleDateFormat("HHmmss").format(ahora));
            if (c != null)
                linea(r, "buyer_token_id", c.token);
            return r.toString();
        }

        private Comprador guarda(Comercio m, Comprador c, String pan, String alias, String email) {
            if (c == null) {
                c = new Comprador();
                c.token = "MCB" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
                c.merchant_code = m.merchant_code;
                c.cards = new ArrayList<>();
                compradores.put(c.token, c);
            }
            Guardada g = new Guardada();
            g.token = "MCT" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
            g.number = pan;
            g.alias = vacio(alias) ? "MasterCard" : alias;
            g.email = email == null ? "" : email;
            c.cards.add(g);
            return c;
        }

        private String elimina(Map<String, String> req) {
            StringBuilder r = new StringBuilder();
            Comercio m = comercio(req);
            if (m == null)
                return rechazo(r, "03", "COMERCIO O CREDENCIALES INVALIDOS");
            Comprador c = comprador(m, req.get("buyer_token_id"), r);
            if (r.length() > 0)
                return r.toString();
            Guardada borrar = null;
            for (Guardada g : c == null ? new ArrayList<Guardada>() : c.cards)
                if (g.token.equals(req.get("card_token_id")))
                    borrar = g;
            if (borrar == null)
                return rechazo(r, "14", "TARJETA NO REGISTRADA");
            c.cards.remove(borrar);
            linea(r, "response_code", "00");
            linea(r, "response_message", "TARJETA ELIMINADA");
            return r.toString();
        }

        private Marca marca(String pan) {
            if (pan.length() < 6 || !pan.matches("\\d+"))
                return null;
            int bin = Integer.parseInt(pan.substring(0, 6));
            for (Marca b : d.brands)
                for (String[] rango : b.bins)
                    if (bin >= Integer.parseInt(rango[0]) && bin <= Integer.parseInt(rango[1]))
                        return b;
            return null;
        }

        /** The library's card encryption undone: 3DES with the merchant's API key; null if it fails. */
        private static String descifra(Comercio m, String base64) {
            try {
                byte[] key = m.api_key.getBytes(StandardCharsets.UTF_8);
                Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)),
                        new IvParameterSpec(new byte[]{(byte) 0xB3, 0x6B, 0x6B, (byte) 0xFB, 0x62, 0x31, 0x08, 0x4E}));
                return new String(c.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }

        /** Valid through the end of its month MMYY. */
        private static boolean vencida(String mmyy) {
            Calendar hoy = Calendar.getInstance();
            int mes = Integer.parseInt(mmyy.substring(0, 2)), anio = 2000 + Integer.parseInt(mmyy.substring(2, 4));
            return anio * 12 + mes < hoy.get(Calendar.YEAR) * 12 + hoy.get(Calendar.MONTH) + 1;
        }

        private static String mascara(String pan) {
            return pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
        }

        private static BigDecimal monto(String s) {
            try {
                return new BigDecimal(s.trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static boolean vacio(String s) {
            return s == null || s.trim().isEmpty();
        }

        private static String rechazo(StringBuilder r, String code, String message) {
            r.setLength(0);
            linea(r, "response_code", code);
            linea(r, "response_message", message);
            return r.toString();
        }

        /** One element per line: the library reads each tag with a one-line pattern. */
        private static void linea(StringBuilder r, String tag, String value) {
            r.append('<').append(tag).append('>')
                    .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                    .append("</").append(tag).append(">\r\n");
        }

        /** Text as the envelope carries it; line breaks as character references, as WCF writes them. */
        private static String escape(String s) {
            StringBuilder b = new StringBuilder();
            for (char ch : s.toCharArray()) {
                switch (ch) {
                    case '&': b.append("&amp;"); break;
                    case '<': b.append("&lt;"); break;
                    case '>': b.append("&gt;"); break;
                    case '\r': b.append("&#xD;"); break;
                    case '\n': b.append("&#xA;"); break;
                    default: b.append(ch < 128 ? String.valueOf(ch) : "&#" + (int) ch + ";");
                }
            }
            return b.toString();
        }

        private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
    }
}
