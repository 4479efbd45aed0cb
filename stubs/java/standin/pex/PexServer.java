/*
 * Answers the app's HTTP calls from a JSON data file that is read into one shared State object
 * when the server starts and whenever reset() runs. Each request goes through handle, which takes
 * the last two path segments, locks that State, and hands GET requests to get() and POST requests
 * to post(), whose handlers read and change the JSON tree in place. Handlers return either a map,
 * which Gson turns into a 200 reply, or a Reply that carries its own status; a RuntimeException
 * becomes a 500 envelope. A recharge needs the session that Pasarela/getSystemSession created
 * earlier, and it credits the plate only once, because it then marks that session PAGADO. The
 * static start, reset and query methods pass their calls by reflection to the copy of this class
 * held by the system class loader, so every caller reaches the same server and State.
 */
package standin.pex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torbelor.vprpex.data.utils.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the PEX server: everything the app calls on RestClient's URL_PEX (appti/VS4/),
 * URL_PEX21 (Portal21/) and URL_PEX_COMUNICADO (pex21/track/comunicado.html). Plain HTTP on
 * 127.0.0.1, JSON through Gson, the envelope {Code, PexCode, Message, Result} with the codes of
 * ErrorCodeEnum, and the encrypted fields under EncryptUtils' cipher, key and IV.
 *
 * Works from stubs/pex-data.json (or the file named by -Dpex.data), a fresh copy in memory per
 * start. The clients there (document type: 1 RUC, 2 DNI):
 *   1001  DNI 45678912     password clave123     terms and data policy accepted  plates ABC123 (S/ 45.50, no fee), BCD234 (S/ 12.00, fee 2.50); saved Visa cards under user token 5f1e2d3c-… (the Visa gateway's data); two alerts
 *   1002  RUC 20512345678  password empresa2026  terms and data policy accepted  plate XYZ789 (S/ 150.00); saved MasterCard buyer token MCB000000000001 (the MasterCard host's data)
 *   1003  DNI 40123456     password nuevo456     terms NOT accepted              plate JKL456 (S/ 0.00)
 * Plans: 20, 50, 100 (Amount "20.00" ... , Code "20" ...). The fee of a plate is taken from the
 * amount credited. Gateway credentials: VS merchant 522591303, MC merchant 4011783 (see the file).
 *
 * Routing is by the last two path segments ("Security/Login", "Clientes/realizarRecargaMovil"), so
 * any base path works; GET of a name listed under "images" serves a generated PNG, and of a name
 * under "documents" a one-page PDF, under any path.
 *
 * From a test: PexServer.start(18080) (idempotent per JVM: the server runs in the copy of this
 * class that the system class loader holds, so Robolectric's sandboxes share it); reset() reloads
 * the data file; balanceOf(plate), passwordOf(document), fcmTokenOf(document), logOf(action)
 * read the state.
 * By itself: main (port 18080 or args[0]).
 */
public class PexServer {

    public static final int DEFAULT_PORT = 18080;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<Integer, PexServer> RUNNING = new HashMap<>();
    private static PexServer current;

    private final int port;
    private HttpServer http;
    private ExecutorService pool;
    private volatile State state;

    private PexServer(int port) {
        this.port = port;
    }

    // ---------------------------------------------------------------- start, stop, state

    /** Starts the server on 127.0.0.1:port, or returns the one already running there in this JVM. */
    public static synchronized PexServer start(int port) throws IOException {
        Class<?> home = homeClass();
        if (home != PexServer.class) {
            callHome(home, "start", new Class<?>[]{int.class}, port);
            return new PexServer(port);
        }
        PexServer server = RUNNING.get(port);
        if (server == null) {
            server = new PexServer(port);
            server.state = State.load();
            server.open();
            RUNNING.put(port, server);
        }
        current = server;
        return server;
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        Class<?> home = homeClass();
        if (home != PexServer.class) {
            callHome(home, "stopPort", new Class<?>[]{int.class}, port);
        } else {
            stopPort(port);
        }
    }

    public static synchronized void stopPort(int port) {
        if (homeClass() != PexServer.class) {
            callHome(homeClass(), "stopPort", new Class<?>[]{int.class}, port);
            return;
        }
        PexServer server = RUNNING.remove(port);
        if (server != null) {
            server.http.stop(0);
            server.pool.shutdownNow();
            if (current == server) current = null;
        }
    }

    /** Reloads the data file into the running server (balances, passwords, flags, alerts, logs). */
    public static synchronized void reset() throws IOException {
        if (homeClass() != PexServer.class) {
            callHome(homeClass(), "reset", new Class<?>[0]);
            return;
        }
        running().state = State.load();
    }

    /** The stored balance of a plate, as the server shows it ("45.50"), or null for an unknown plate. */
    public static synchronized String balanceOf(String plate) {
        if (homeClass() != PexServer.class) {
            return (String) callHome(homeClass(), "balanceOf", new Class<?>[]{String.class}, plate);
        }
        State s = running().state;
        synchronized (s) {
            JsonObject v = s.vehicle(plate);
            return v == null ? null : money(v.get("balance").getAsDouble());
        }
    }

    /** The stored password of a client (after a recovery, the provisional one), or null. */
    public static synchronized String passwordOf(String document) {
        if (homeClass() != PexServer.class) {
            return (String) callHome(homeClass(), "passwordOf", new Class<?>[]{String.class}, document);
        }
        State s = running().state;
        synchronized (s) {
            JsonObject c = s.clientByUser(document);
            return c == null ? null : c.get("password").getAsString();
        }
    }

    /** The FCM token registered for a client's device (by document or e-mail), or null. */
    public static synchronized String fcmTokenOf(String document) {
        if (homeClass() != PexServer.class) {
            return (String) callHome(homeClass(), "fcmTokenOf", new Class<?>[]{String.class}, document);
        }
        State s = running().state;
        synchronized (s) {
            JsonObject c = s.clientByUser(document);
            return c == null ? null : s.fcm.get(c.get("id").getAsString());
        }
    }

    /** The bodies received on one log call ("GrabarLogTransaccion", "GrabarLogRptaMP", "logFileRecargaMovil", "UpdateTransaction"). */
    public static synchronized List<String> logOf(String action) {
        if (homeClass() != PexServer.class) {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) callHome(homeClass(), "logOf", new Class<?>[]{String.class}, action);
            return list;
        }
        State s = running().state;
        synchronized (s) {
            List<String> out = new ArrayList<>();
            for (String[] entry : s.logs) {
                if (entry[0].equalsIgnoreCase(action)) out.add(entry[1]);
            }
            return out;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("PEX stand-in server on http://127.0.0.1:" + port + "/");
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    private static PexServer running() {
        if (current == null) throw new IllegalStateException("PexServer is not running");
        return current;
    }

    /** The copy of this class that the system class loader holds (Robolectric reloads classes per sandbox). */
    private static Class<?> homeClass() {
        try {
            return Class.forName(PexServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return PexServer.class;
        }
    }

    private static Object callHome(Class<?> home, String name, Class<?>[] types, Object... args) {
        try {
            Method m = home.getMethod(name, types);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void open() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "pex-standin-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceAll("/+$", "").split("/");
            String last = seg.length > 0 ? seg[seg.length - 1] : "";
            String area = seg.length > 1 ? seg[seg.length - 2] : "";
            String body = readBody(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            State s = state;
            if ("GET".equalsIgnoreCase(ex.getRequestMethod())) {
                synchronized (s) {
                    get(ex, s, area, last);
                }
                return;
            }
            JsonObject req = parse(body);
            Object answer;
            synchronized (s) {
                answer = post(s, area + "/" + last, req, body, base);
            }
            if (answer instanceof Reply) {
                Reply r = (Reply) answer;
                send(ex, r.status, "application/json; charset=utf-8", r.body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(envelope("500", "0000008", "Error interno: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, State s, String area, String name) throws IOException {
        if ("track".equalsIgnoreCase(area) && "comunicado.html".equalsIgnoreCase(name)) {
            JsonObject n = s.data.getAsJsonObject("notice");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data_ini", n.get("dataIni").getAsString());
            out.put("data_fin", n.get("dataFin").getAsString());
            out.put("image", n.get("image").getAsString());
            out.put("app_active", n.get("appActive").getAsBoolean());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } else if (s.data.getAsJsonObject("images").has(name)) {
            send(ex, 200, "image/png", png(s.data.getAsJsonObject("images").get(name).getAsString()));
        } else if (s.data.getAsJsonObject("documents").has(name)) {
            send(ex, 200, "application/pdf", pdf(s.data.getAsJsonObject("documents").get(name).getAsString()));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("No encontrado: " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A reply with its own HTTP status and body (the flat Volley answers and their errors). */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    // ---------------------------------------------------------------- the calls

    private Object post(State s, String action, JsonObject req, String raw, String base) {
        switch (action.toLowerCase(Locale.ROOT)) {
            // Security
            case "security/login": return login(s, req, base);
            case "security/logout": return logout(s, req);
            case "security/recoverypassword": return recoveryPassword(s, req);
            case "security/changepassword": return changePassword(s, req);
            case "security/fcm": return registerFcm(s, req);
            case "security/getterminosdatosbydocumento": return termsByDocument(s, req);
            case "security/updterminos": return updateTerms(s, req);
            // Home
            case "home/getbalance": return balance(s, req);
            case "home/getconsumes": return consumes(s, req);
            case "home/getoffers": return offers(s, base);
            case "home/gethowtobuy": return howToBuy(s);
            case "home/getfrequentquestions": return faq(s);
            case "home/getpointsofusepex": return pointsOfUse(s);
            case "home/gettasasderecargas": return fee(s, req);
            // Vehicles, alerts
            case "vehicles/consulta": return vehicles(s, req);
            case "alert/getalerts": return alerts(s, req);
            case "alert/operatealerts": return operateAlerts(s, req);
            case "alert/addalert": return addOrRemoveAlert(s, req, true);
            case "alert/removealert": return addOrRemoveAlert(s, req, false);
            // Pasarela
            case "pasarela/getrechargeplanbyplaca": return plans(s, req);
            case "pasarela/getdataapi": return gatewayData(s, req);
            case "pasarela/getsystemsession": return rechargeSession(s, req);
            case "pasarela/generateoperationnumber": return operationNumber(s);
            case "pasarela/pasarelarecharge": return recharge(s, req, false);
            case "pasarela/updatetransaction": return updateTransaction(s, req, raw);
            case "pasarela/expiredmtoken": return expiredToken(s, req);
            // Portal21 (Clientes)
            case "clientes/realizarrecargamovil": return recharge(s, req, true);
            case "clientes/grabarlogtransaccion": return logTransaction(s, req, raw);
            case "clientes/grabarlogrptamp":
            case "clientes/logfilerecargamovil":
                s.logs.add(new String[]{action.substring(action.indexOf('/') + 1), raw});
                return flat("error", false);
            default:
                return new Reply(404, GSON.toJson(envelope("500", "0000008", "Servicio no encontrado: " + action, null)));
        }
    }

    private Object login(State s, JsonObject req, String base) {
        String user = dec(str(req, "Username"));
        String password = dec(str(req, "Password"));
        if (user == null || password == null) return badRequest();
        JsonObject c = s.clientByUser(user);
        if (c == null) return envelope("200", "0000006", "El usuario " + user + " no se encuentra registrado.", null);
        if (!c.get("password").getAsString().equals(password)) {
            return envelope("200", "0000008", "La contraseña ingresada es incorrecta.", null);
        }
        boolean firstLogin = c.get("firstLogin").getAsBoolean();
        c.addProperty("firstLogin", false);
        s.devices.put(c.get("document").getAsString(), dec(str(req, "DeviceCode")));
        JsonObject flags = c.getAsJsonObject("flags");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ClientExists", enc("1"));
        r.put("FirstLogin", enc(firstLogin ? "1" : "0"));
        r.put("DocumentType", enc(c.get("documentType").getAsString()));
        r.put("ClientID", enc(c.get("id").getAsString()));
        r.put("FullName", enc(c.get("fullName").getAsString()));
        r.put("hasCheckTermsLeyDatos", flags.get("terms").getAsBoolean() && flags.get("dataPolicy").getAsBoolean());
        r.put("URLPDFTerminosCondiciones", base + "Portal21/doc/TerminosCondicionesdeuso.pdf");
        r.put("URLPDFLeyDatos", base + "Portal21/doc/PoliticadePrivacidadDatos.pdf");
        return ok("Bienvenido(a) " + c.get("fullName").getAsString(), r);
    }

    private Object logout(State s, JsonObject req) {
        String user = dec(str(req, "Username"));
        if (user == null) return badRequest();
        JsonObject c = s.clientByUser(user);
        if (c == null) return envelope("200", "0000006", "El usuario " + user + " no se encuentra registrado.", null);
        s.devices.remove(c.get("document").getAsString());
        s.fcm.remove(c.get("id").getAsString());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ClientExists", enc("1"));
        r.put("FirstLogin", enc("0"));
        r.put("DocumentType", enc(c.get("documentType").getAsString()));
        r.put("ClientID", enc(c.get("id").getAsString()));
        return ok("Sesión cerrada.", r);
    }

    private Object recoveryPassword(State s, JsonObject req) {
        String user = dec(str(req, "Username"));
        if (user == null) return badRequest();
        JsonObject c = s.clientByUser(user);
        if (c == null) return envelope("200", "0000006", "El usuario " + user + " no se encuentra registrado.", null);
        String provisional = String.format(Locale.ROOT, "%06d", s.random.nextInt(1000000));
        c.addProperty("password", provisional);
        s.logs.add(new String[]{"RecoveryPassword", c.get("email").getAsString() + ": " + provisional});
        return ok("Se envió una contraseña provisional a su correo " + c.get("email").getAsString() + ".", null);
    }

    private Object changePassword(State s, JsonObject req) {
        String user = dec(str(req, "Username"));
        String password = dec(str(req, "Password"));
        String newPassword = dec(str(req, "NewPassword"));
        if (user == null || password == null || newPassword == null) return badRequest();
        JsonObject c = s.clientByUser(user);
        if (c == null) return envelope("200", "0000006", "El usuario " + user + " no se encuentra registrado.", null);
        if (!c.get("password").getAsString().equals(password)) {
            return envelope("200", "0000008", "La contraseña actual es incorrecta.", null);
        }
        if (newPassword.trim().isEmpty()) return envelope("200", "0000008", "La nueva contraseña no es válida.", null);
        c.addProperty("password", newPassword);
        return ok("Su contraseña se cambió correctamente.", null);
    }

    private Object registerFcm(State s, JsonObject req) {
        String clientId = dec(str(req, "UserId"));
        if (clientId == null || s.clientById(clientId) == null) {
            return envelope("200", "0000008", "Cliente no encontrado.", null);
        }
        s.fcm.put(clientId, dec(str(req, "TokenId")));
        return ok("Dispositivo registrado.", null);
    }

    private Object termsByDocument(State s, JsonObject req) {
        JsonObject c = s.clientByDocument(str(req, "nrodocumento"));
        if (c == null) return new Reply(200, "null");
        JsonObject flags = c.getAsJsonObject("flags");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("flagterminos", flags.get("terms").getAsBoolean());
        r.put("flagpoliticas", flags.get("dataPolicy").getAsBoolean());
        r.put("flagpublicidad", flags.get("advertising").getAsBoolean());
        r.put("idcliente", c.get("id").getAsInt());
        return r;
    }

    private Object updateTerms(State s, JsonObject req) {
        JsonObject c = s.clientById(str(req, "idcliente"));
        if (c == null) return flat("status", false);
        JsonObject flags = c.getAsJsonObject("flags");
        if (req.has("flagterminos")) flags.addProperty("terms", req.get("flagterminos").getAsBoolean());
        if (req.has("flagleydatos")) flags.addProperty("dataPolicy", req.get("flagleydatos").getAsBoolean());
        if (req.has("flagpublicidad")) flags.addProperty("advertising", req.get("flagpublicidad").getAsBoolean());
        return flat("status", true);
    }

    private Object balance(State s, JsonObject req) {
        JsonObject c = s.clientById(dec(str(req, "Username")));
        if (c == null) return envelope("200", "0000008", "Cliente no encontrado.", null);
        List<Object> balances = new ArrayList<>();
        List<Object> consumes = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("CustomerID", c.get("id").getAsString());
            b.put("Plate", enc(v.get("plate").getAsString()));
            b.put("PEXNumber", enc(v.get("pexNumber").getAsString()));
            b.put("Amount", enc(money(v.get("balance").getAsDouble())));
            balances.add(b);
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("Plate", enc(v.get("plate").getAsString()));
            k.put("DetailConsume", consumeList(v));
            consumes.add(k);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("VehiclesBalance", balances);
        r.put("VehiclesConsume", consumes);
        return ok("", r);
    }

    private Object consumes(State s, JsonObject req) {
        JsonObject c = s.clientById(dec(str(req, "Username")));
        String plate = dec(str(req, "Plate"));
        JsonObject v = s.vehicle(plate);
        if (c == null || v == null || s.ownerOf(plate) != c) {
            return envelope("200", "0000008", "La placa no pertenece al cliente.", null);
        }
        return ok("", consumeList(v));
    }

    private static List<Object> consumeList(JsonObject v) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("consumptions")) {
            JsonObject d = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Description", enc(d.get("description").getAsString()));
            m.put("Amount", enc(d.get("amount").getAsString()));
            m.put("PayDate", enc(d.get("payDate").getAsString()));
            m.put("PayType", enc(d.get("payType").getAsString()));
            m.put("NumPlaza", enc(d.get("plaza").getAsString()));
            m.put("NumPista", enc(d.get("lane").getAsString()));
            m.put("FechaHoraPasajeStr", enc(d.get("dateTime").getAsString()));
            m.put("FechaHoraPasaje", enc(d.get("dateTime").getAsString()));
            m.put("Correlativo", enc(d.get("correlativo").getAsString()));
            m.put("IdTRN", enc(d.get("idTrn").getAsString()));
            out.add(m);
        }
        return out;
    }

    private Object offers(State s, String base) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Title", enc(o.get("title").getAsString()));
            m.put("Description", enc(o.get("description").getAsString()));
            m.put("ImageUrl", enc(base + "images/" + o.get("image").getAsString()));
            m.put("Type", enc(o.get("type").getAsString()));
            out.add(m);
        }
        return ok("", out);
    }

    private Object howToBuy(State s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("howToBuy")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Category", enc(o.get("category").getAsString()));
            m.put("Value", enc(o.get("value").getAsString()));
            out.add(m);
        }
        return ok("", out);
    }

    private Object faq(State s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("faq")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Question", enc(o.get("question").getAsString()));
            m.put("Answer", enc(o.get("answer").getAsString()));
            out.add(m);
        }
        return ok("", out);
    }

    private Object pointsOfUse(State s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("pointsOfUse")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Description", enc(o.get("description").getAsString()));
            m.put("Latitude", enc(o.get("latitude").getAsString()));
            m.put("Longitude", enc(o.get("longitude").getAsString()));
            m.put("Type", enc(o.get("type").getAsString()));
            out.add(m);
        }
        return ok("", out);
    }

    /** V2: {"idplan": amount to pay, "placaenv": plate} gives the plate's fee and what is credited. */
    private Object fee(State s, JsonObject req) {
        JsonObject v = s.vehicle(str(req, "placaenv"));
        JsonObject plan = s.planByAmount(str(req, "idplan"));
        if (v == null || plan == null) {
            return new Reply(404, GSON.toJson(flat("Message", v == null ? "Placa no registrada." : "Plan de recarga no encontrado.")));
        }
        double fee = v.get("fee").getAsDouble();
        double credited = Double.parseDouble(plan.get("code").getAsString()) - fee;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tasaRecarga", fee == 0 ? "0" : money(fee));
        r.put("totalRecarga", money(credited));
        return r;
    }

    private Object vehicles(State s, JsonObject req) {
        JsonObject c = s.clientById(dec(str(req, "Username")));
        List<Object> out = new ArrayList<>();
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Plate", enc(v.get("plate").getAsString()));
                m.put("PEXNumber", enc(v.get("pexNumber").getAsString()));
                out.add(m);
            }
        }
        return ok("", out);
    }

    private Object alerts(State s, JsonObject req) {
        JsonObject c = s.clientById(dec(str(req, "Code")));
        if (c == null) return envelope("200", "0000008", "Cliente no encontrado.", null);
        JsonArray stored = c.getAsJsonArray("alerts");
        return envelope("200", stored.size() == 0 ? "00000002" : "00000000", "", alertsResult(stored));
    }

    private Object operateAlerts(State s, JsonObject req) {
        JsonObject c = s.clientById(dec(str(req, "Code")));
        if (c == null) return envelope("200", "0000008", "Cliente no encontrado.", null);
        String email = dec(str(req, "Email"));
        JsonArray sent = req.has("Alerts") && req.get("Alerts").isJsonArray() ? req.getAsJsonArray("Alerts") : new JsonArray();
        JsonArray stored = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject a = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("alert", orEmpty(dec(str(a, "Alert"))));
            m.addProperty("alertString", orEmpty(dec(str(a, "AlertString"))));
            String alertEmail = orEmpty(dec(str(a, "Email")));
            m.addProperty("email", email != null && !email.isEmpty() ? email : alertEmail);
            m.addProperty("midiaId", orEmpty(dec(str(a, "MidiaID"))));
            m.addProperty("amount", orEmpty(dec(str(a, "Amount"))));
            m.addProperty("plate", orEmpty(dec(str(a, "Plate"))));
            m.addProperty("hasAlert", a.has("HasAlert") && a.get("HasAlert").getAsBoolean());
            stored.add(m);
        }
        c.add("alerts", stored);
        return ok("Alertas actualizadas.", alertsResult(stored));
    }

    private Object addOrRemoveAlert(State s, JsonObject req, boolean add) {
        JsonObject c = s.clientById(dec(str(req, "Code")));
        String plate = dec(str(req, "Plate"));
        if (c == null || plate == null || s.ownerOf(plate) != c) {
            return envelope("200", "0000008", "La placa no pertenece al cliente.", null);
        }
        JsonArray stored = c.getAsJsonArray("alerts");
        for (JsonElement e : stored) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("plate").getAsString().equalsIgnoreCase(plate)) {
                a.addProperty("hasAlert", add);
                if (add) {
                    a.addProperty("amount", orEmpty(dec(str(req, "Amount"))));
                    a.addProperty("email", orEmpty(dec(str(req, "Email"))));
                }
            }
        }
        return ok("", alertsResult(stored));
    }

    private static Map<String, Object> alertsResult(JsonArray stored) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : stored) {
            JsonObject a = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Alert", encOrBlank(a.get("alert").getAsString()));
            m.put("AlertString", encOrBlank(a.get("alertString").getAsString()));
            m.put("Email", encOrBlank(a.get("email").getAsString()));
            m.put("MidiaID", encOrBlank(a.get("midiaId").getAsString()));
            m.put("Amount", encOrBlank(a.get("amount").getAsString()));
            m.put("Plate", encOrBlank(a.get("plate").getAsString()));
            m.put("HasAlert", a.get("hasAlert").getAsBoolean());
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Alerts", list);
        return r;
    }

    /** V1: {"placa": plate} gives the plans, plain. */
    private Object plans(State s, JsonObject req) {
        String plate = str(req, "placa");
        if (plate == null) return envelope("500", "0000008", "Debe indicar la placa.", new ArrayList<>());
        if (s.vehicle(plate) == null) {
            return envelope("506", "0000008", "La placa " + plate + " no está registrada en PEX.", new ArrayList<>());
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Code", p.get("code").getAsString());
            m.put("Amount", p.get("amount").getAsString());
            m.put("Description", p.get("description").getAsString());
            out.add(m);
        }
        return ok("", out);
    }

    /** V5: {"PK_API_MP": "VS"|"MC"} gives the gateway's merchant and credentials. */
    private Object gatewayData(State s, JsonObject req) {
        String brand = str(req, "PK_API_MP");
        JsonObject gateways = s.data.getAsJsonObject("gateways");
        if (brand == null || !gateways.has(brand)) {
            return envelope("500", "0000008", "Medio de pago no disponible.", null);
        }
        JsonObject g = gateways.getAsJsonObject(brand);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Codigo", enc(g.get("codigo").getAsString()));
        r.put("API1", enc(g.get("api1").getAsString()));
        r.put("API2", enc(g.get("api2").getAsString()));
        r.put("API3", enc(g.get("api3").getAsString()));
        r.put("PK_API_MP", brand);
        return ok("", r);
    }

    private Object rechargeSession(State s, JsonObject req) {
        String plate = dec(str(req, "Plate"));
        String docType = dec(str(req, "DocumentType"));
        String document = dec(str(req, "DocumentNumber"));
        String total = dec(str(req, "Total"));
        String method = dec(str(req, "PaymentMethod"));
        if (plate == null || document == null || total == null || method == null) return badRequest();
        JsonObject c = s.clientByDocument(document);
        if (c == null || (docType != null && !docType.equals(c.get("documentType").getAsString()))) {
            return envelope("505", "0000008", "El documento " + document + " no está registrado en PEX.", null);
        }
        JsonObject owner = s.ownerOf(plate);
        if (owner == null) {
            return envelope("506", "0000008", "La placa " + plate + " no está registrada en PEX.", null);
        }
        if (owner != c) {
            return envelope("506", "0000008", "La placa " + plate + " no pertenece al cliente con documento " + document + ".", null);
        }
        if (s.planByAmount(total) == null) return envelope("500", "0000008", "Plan de recarga no encontrado.", null);
        String operation = String.valueOf(s.nextOperation++);
        String session = "SES" + operation + String.format(Locale.ROOT, "%04d", s.random.nextInt(10000));
        JsonObject rec = new JsonObject();
        rec.addProperty("operation", operation);
        rec.addProperty("session", session);
        rec.addProperty("client", c.get("id").getAsString());
        rec.addProperty("plate", s.vehicle(plate).get("plate").getAsString());
        rec.addProperty("document", document);
        rec.addProperty("total", total);
        rec.addProperty("method", method);
        rec.addProperty("status", "PENDIENTE");
        s.sessions.put(session, rec);

        JsonArray tokens = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("cards")) {
            JsonObject t = new JsonObject();
            t.addProperty("nrtoken", enc(e.getAsJsonObject().get("nrtoken").getAsString()));
            t.addProperty("brand", enc(e.getAsJsonObject().get("brand").getAsString()));
            tokens.add(t);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UnexosSession", enc(session));
        r.put("OperationNumber", enc(operation));
        r.put("BusinessName", enc(s.data.getAsJsonObject("company").get("businessName").getAsString()));
        r.put("ClientCode", enc(c.get("id").getAsString()));
        r.put("token", tokens.size() == 0 ? "" : GSON.toJson(tokens));
        return ok("", r);
    }

    private Object operationNumber(State s) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OperationNumber", enc(String.valueOf(s.nextOperation++)));
        return ok("", r);
    }

    /**
     * V8 (Clientes/realizarRecargaMovil) and Pasarela/PasarelaRecharge: credits the plate of the
     * session by the amount recharged less the plate's fee, once per session.
     */
    private Object recharge(State s, JsonObject req, boolean movil) {
        String session = dec(str(req, "UnexusSession"));
        JsonObject detail = req.has("Detail") && req.get("Detail").isJsonArray() && req.getAsJsonArray("Detail").size() > 0
                ? req.getAsJsonArray("Detail").get(0).getAsJsonObject() : null;
        JsonObject rec = session == null ? null : s.sessions.get(session);
        if (rec == null || detail == null) return rechargeError(movil, "Sesión de recarga no encontrada.");
        String plate = dec(str(detail, "Plate"));
        String recharged = dec(str(detail, "AmountRecharge"));
        if (plate == null || !plate.equalsIgnoreCase(rec.get("plate").getAsString()) || recharged == null) {
            return rechargeError(movil, "Los datos de la recarga no corresponden a la sesión.");
        }
        if (!"PAGADO".equals(rec.get("status").getAsString())) {
            JsonObject v = s.vehicle(plate);
            double fee = v.get("fee").getAsDouble();
            double amount = Double.parseDouble(recharged.replace(",", "."));
            double credited = amount - fee;
            v.addProperty("balance", Double.parseDouble(money(v.get("balance").getAsDouble() + credited)));
            JsonObject d = new JsonObject();
            d.addProperty("monto_recarga", money(amount));
            d.addProperty("tipo_tasa", fee == 0 ? 0 : 1);
            d.addProperty("monto_tasa", fee);
            d.addProperty("monto_recargado", credited);
            JsonArray list = new JsonArray();
            list.add(d);
            JsonObject data = new JsonObject();
            data.add("detalle", list);
            rec.addProperty("status", "PAGADO");
            rec.addProperty("transaction", orEmpty(dec(str(req, "TransactionCode"))));
            rec.addProperty("result", orEmpty(dec(str(req, "result"))));
            rec.addProperty("detail", GSON.toJson(data));
            String token = dec(str(req, "idtoken"));
            if (token != null && !token.isEmpty()) saveCard(s, rec.get("client").getAsString(), token, rec.get("method").getAsString());
        }
        String message = "Recarga realizada con éxito.";
        Map<String, Object> r = new LinkedHashMap<>();
        if (movil) {
            r.put("Data", enc(rec.get("detail").getAsString()));
        } else {
            r.put("Message", message);
        }
        return ok(message, r);
    }

    private static Object rechargeError(boolean movil, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (movil) r.put("Data", "");
        return envelope("200", "0000008", message, movil ? r : null);
    }

    private static void saveCard(State s, String clientId, String token, String method) {
        JsonObject c = s.clientById(clientId);
        String brand = "2".equals(method) ? "MC" : "VS";
        for (JsonElement e : c.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("nrtoken").getAsString().equals(token)) return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("nrtoken", token);
        card.addProperty("brand", brand);
        c.getAsJsonArray("cards").add(card);
    }

    private Object updateTransaction(State s, JsonObject req, String raw) {
        String operation = dec(str(req, "OperationNumber"));
        String session = dec(str(req, "SessionChannel"));
        JsonObject rec = session == null ? null : s.sessions.get(session);
        if (rec == null || !rec.get("operation").getAsString().equals(operation)) {
            return envelope("200", "0000008", "Operación no encontrada.", null);
        }
        if (!"PAGADO".equals(rec.get("status").getAsString())) {
            rec.addProperty("status", "RECHAZADO");
            rec.addProperty("result", orEmpty(dec(str(req, "result"))));
        }
        s.logs.add(new String[]{"UpdateTransaction", raw});
        return ok("Transacción actualizada.", null);
    }

    private Object expiredToken(State s, JsonObject req) {
        String token = dec(str(req, "Token"));
        if (token != null) {
            for (JsonElement ce : s.data.getAsJsonArray("clients")) {
                JsonArray cards = ce.getAsJsonObject().getAsJsonArray("cards");
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).getAsJsonObject().get("nrtoken").getAsString().equals(token)) {
                        cards.remove(i);
                        return ok("Tarjeta eliminada.", null);
                    }
                }
            }
        }
        return envelope("200", "0000008", "Tarjeta no encontrada.", null);
    }

    /** V6: the log of the transaction about to be paid; {"error": false} once its session is known. */
    private Object logTransaction(State s, JsonObject req, String raw) {
        s.logs.add(new String[]{"GrabarLogTransaccion", raw});
        JsonObject rec = s.sessions.get(str(req, "sesion_unexos"));
        boolean known = rec != null && rec.get("operation").getAsString().equals(str(req, "numero_operacion"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error", !known);
        if (!known) r.put("message", "Sesión de recarga no encontrada.");
        return r;
    }

    // ---------------------------------------------------------------- envelope, JSON helpers

    private static Map<String, Object> envelope(String code, String pexCode, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("PexCode", pexCode);
        m.put("Message", message);
        m.put("Result", result);
        return m;
    }

    private static Map<String, Object> ok(String message, Object result) {
        return envelope("200", "00000000", message, result);
    }

    private static Map<String, Object> badRequest() {
        return envelope("500", "0000008", "Parámetros incompletos.", null);
    }

    private static Map<String, Object> flat(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e instanceof JsonNull) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- cipher (EncryptUtils' scheme)

    /** As EncryptUtils.encrypt: Base64 (android DEFAULT: lines of 76, each ending in "\n"). */
    static String enc(String plain) {
        if (plain == null) return null;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            String b64 = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(out);
            return b64 + "\n";
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As EncryptUtils.decrypt; line breaks and spaces are dropped first. Null if it isn't our cipher text. */
    static String dec(String text) {
        if (text == null) return null;
        try {
            byte[] raw = Base64.getDecoder().decode(text.replaceAll("\\s", ""));
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return null;
        }
    }

    private static String encOrBlank(String plain) {
        return plain.isEmpty() ? "" : enc(plain);
    }

    private static Cipher cipher(int mode) throws java.security.GeneralSecurityException {
        Cipher c = Cipher.getInstance(EncryptUtils.TRANSFORMATION);
        c.init(mode, new SecretKeySpec(EncryptUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(EncryptUtils.IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    // ---------------------------------------------------------------- served files

    /** A 16x16 PNG of one colour ("#RRGGBB"). */
    static byte[] png(String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[1024];
        int n = deflater.deflate(buf);
        deflater.end();
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 40 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- state

    /** The data file in memory, with what the calls add: sessions, devices, FCM tokens, logs. */
    private static final class State {
        final JsonObject data;
        final Map<String, JsonObject> sessions = new HashMap<>();
        final Map<String, String> devices = new HashMap<>();
        final Map<String, String> fcm = new HashMap<>();
        final List<String[]> logs = new ArrayList<>();
        final SecureRandom random = new SecureRandom();
        long nextOperation;

        private State(JsonObject data) {
            this.data = data;
            this.nextOperation = data.getAsJsonObject("company").get("firstOperationNumber").getAsLong();
        }

        static State load() throws IOException {
            File file = new File(System.getProperty("pex.data", "stubs/pex-data.json"));
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new State(JsonParser.parseString(text).getAsJsonObject());
        }

        JsonObject clientByDocument(String document) {
            if (document == null) return null;
            for (JsonElement e : data.getAsJsonArray("clients")) {
                if (e.getAsJsonObject().get("document").getAsString().equals(document.trim())) return e.getAsJsonObject();
            }
            return null;
        }

        /** By document number or e-mail: the user id the login and recovery screens take. */
        JsonObject clientByUser(String user) {
            JsonObject c = clientByDocument(user);
            if (c != null || user == null) return c;
            for (JsonElement e : data.getAsJsonArray("clients")) {
                if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(user.trim())) return e.getAsJsonObject();
            }
            return null;
        }

        JsonObject clientById(String id) {
            if (id == null) return null;
            for (JsonElement e : data.getAsJsonArray("clients")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
            }
            return null;
        }

        JsonObject ownerOf(String plate) {
            if (plate == null) return null;
            for (JsonElement ce : data.getAsJsonArray("clients")) {
                for (JsonElement ve : ce.getAsJsonObject().getAsJsonArray("vehicles")) {
                    if (ve.getAsJsonObject().get("plate").getAsString().equalsIgnoreCase(plate.trim())) return ce.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject vehicle(String plate) {
            JsonObject c = ownerOf(plate);
            if (c == null) return null;
            for (JsonElement ve : c.getAsJsonArray("vehicles")) {
                if (ve.getAsJsonObject().get("plate").getAsString().equalsIgnoreCase(plate.trim())) return ve.getAsJsonObject();
            }
            return null;
        }

        /** The plan whose amount to pay is this number ("50", "50.0", "50.00"). */
        JsonObject planByAmount(String amount) {
            if (amount == null) return null;
            double wanted;
            try {
                wanted = Double.parseDouble(amount.replace(",", ".").replace("S/.", "").trim());
            } catch (NumberFormatException e) {
                return null;
            }
            for (JsonElement e : data.getAsJsonArray("plans")) {
                if (Math.abs(Double.parseDouble(e.getAsJsonObject().get("amount").getAsString()) - wanted) < 0.005) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }
}
