/*
 * Serves the payment endpoints over HTTP on the loopback address, using a JSON data file read once
 * at start, and keeps tokens, pending transactions and card balances in memory only. start
 * registers a closer in the system properties, so a repeat call, even from another class loader,
 * returns early. stop closes every such closer, clears server and wakes main. handle routes each
 * path by regex and method. security maps a fresh token to a merchant, and authorize checks that
 * token on every other call. createTransaction stores the card under a one-use token, which
 * authorization removes, checks in a fixed order and debits.
 */
package standin.visa;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Visa payment gateway (the VisaNet e-commerce API) that the VisaNet SDK
 * (lib.visanet.com.pe.visanetlib) talks to. Plain HTTP on 127.0.0.1 (default port 18081); the
 * SDK's "endPointURL" / setting visanet.endpoint.url points at http://127.0.0.1:18081/.
 *
 * Paths (base "/"; {m} = merchant id; every call but the first needs header
 * "Authorization: <token from the first call>", a token issued for merchant {m}):
 *   GET  api.security/v1/security                          Basic user:password -> token (text/plain)
 *   POST api.ecommerce/v2/ecommerce/token/session/{m}      -> {"sessionKey","expirationTime"}
 *   GET  api.ecommerce/v2/configuration/merchant/{m}       -> the merchant's "configuration"
 *   GET  api.ecommerce/v2/ecommerce/bin/{m}/{bin}          -> {"hasInstallments","installments"}; 404 unknown BIN
 *   POST api.ecommerce/v2/ecommerce/transaction/{m}        -> {"tokenId"} (keeps the card per transaction token)
 *   POST api.authorization/v3/authorization/mobile/{m}     -> 200 + dataMap ACTION_CODE "000", or 400 + data
 *   POST api.dcc/v1/conversion/{m}                         -> always 404: no currency conversion (DCC off)
 *   GET  api.ecommerce/v2/ecommerce/token/list/{m}/{user}  -> {"responseCode":0,"cards":[...]}; 404 unknown user
 *   POST api.vault/v1/remove/{m}                           body {"vault","block","attribute"} -> removes a saved card
 *
 * Data: stubs/visa-gateway.json (read at start, relative to the working directory; limits are
 * debited in memory only). What it holds:
 *   Merchant 522591303, user "visa.pex@example.com", password "Pex.Visa2026" (currency PEN,
 *   tokenization on, installments off).
 *   Cards (the SDK checks Luhn and a future MM/YY; the gateway checks the card it is sent):
 *     4111 1111 1111 1111  cvv 123  12/30  available 5000.00  approves (ACTION_CODE 000) up to its available limit
 *     4012 8888 8888 1881  cvv 456  10/29  available   10.00  denies any amount above 10.00: 682 (over limit)
 *     4242 4242 4242 4242  cvv 789  01/24                      denies: 118 (expired), whatever date is typed
 *     4000 0000 0000 0002  (BIN known, card not on file)       denies: 180 (unknown card)
 *     a card on file with another cvv -> 104; with another expiry than on file -> 118.
 *   Saved cards of user token 5f1e2d3c-4b5a-4978-8a6b-1c2d3e4f5a6b (merchant 522591303):
 *     c6b1e0a2-7d34-4f6e-9a1b-3e5f7a9c0d11 "Mi Visa"      = 4111 1111 1111 1111 (cvv asked)
 *     d82f4b19-0c5e-4a7d-b3e6-5f9a1c2e4b70 "Visa trabajo" = 4012 8888 8888 1881 (cvv asked)
 *   Codes are those the app's VisaCodAccionError knows; ACTION_DESCRIPTION tells the reason.
 *
 * start(port) is idempotent in a JVM, also across class loaders (Robolectric loads this class
 * again in its sandbox): a running gateway is kept in the system properties under
 * "standin.visa.VisaGateway.<port>" and reused. Run by itself:
 *   mvn -B -q compile exec:java -Dexec.mainClass=standin.visa.VisaGateway [-Dexec.args=PORT]
 */
public class VisaGateway {

    public static final int DEFAULT_PORT = 18081;
    static final String DATA_FILE = "stubs/visa-gateway.json";
    private static final String REGISTRY_KEY = "standin.visa.VisaGateway.";

    private static final Pattern SESSION = Pattern.compile("/api\\.ecommerce/v2/ecommerce/token/session/([^/]+)");
    private static final Pattern CONFIGURATION = Pattern.compile("/api\\.ecommerce/v2/configuration/merchant/([^/]+)");
    private static final Pattern BIN = Pattern.compile("/api\\.ecommerce/v2/ecommerce/bin/([^/]+)/([^/]+)");
    private static final Pattern TRANSACTION = Pattern.compile("/api\\.ecommerce/v2/ecommerce/transaction/([^/]+)");
    private static final Pattern AUTHORIZATION = Pattern.compile("/api\\.authorization/v3/authorization/mobile/([^/]+)");
    private static final Pattern CONVERSION = Pattern.compile("/api\\.dcc/v1/conversion/([^/]+)");
    private static final Pattern TOKEN_LIST = Pattern.compile("/api\\.ecommerce/v2/ecommerce/token/list/([^/]+)/([^/]+)");
    private static final Pattern REMOVE = Pattern.compile("/api\\.vault/v1/remove/([^/]+)");

    /** The data file's form. */
    static class Data {
        List<Merchant> merchants = new ArrayList<>();
        List<Bin> bins = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
    }

    static class Merchant {
        String merchantId;
        String user;
        String password;
        JsonObject configuration;
        Map<String, List<SavedCard>> savedCards = new LinkedHashMap<>();
    }

    static class Bin {
        String bin;
        String brand;
        List<Integer> installments = new ArrayList<>();
    }

    static class Card {
        String number;
        String cvv;
        String expiry; // MM/YY
        double limit;
        double available;
    }

    static class SavedCard {
        String tokenId;
        String alias;
        String cardNumber;
        boolean requestCVV2;
    }

    /** What "create transaction" keeps under its token until the authorization. */
    static class Transaction {
        Merchant merchant;
        String cardNumber;   // null: saved card token not found
        String cvv;
        boolean checkCvv;
        int expirationMonth; // 0: not sent (saved card)
        int expirationYear;
        String vaultBlock;
    }

    private static HttpServer server;

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, Merchant> tokens = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis());
    private final Random random = new Random();

    VisaGateway(Data data) {
        this.data = data;
    }

    /** Starts the gateway on 127.0.0.1:port, or keeps the one already running there in this JVM. */
    public static synchronized void start(int port) throws IOException {
        String key = REGISTRY_KEY + port;
        if (System.getProperties().get(key) != null) {
            return;
        }
        Data data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        final VisaGateway gateway = new VisaGateway(data);
        final HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            if (System.getProperties().get(key) != null) {
                return;
            }
            throw new BindException("Visa gateway: port " + port + " is in use by another process");
        }
        final ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "visa-gateway");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.createContext("/", gateway::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        server = httpServer;
        System.getProperties().put(key, (Closeable) () -> {
            httpServer.stop(0);
            executor.shutdownNow();
        });
    }

    /** Stops the gateway(s) started in this JVM. */
    public static synchronized void stop() {
        for (Object key : new ArrayList<>(System.getProperties().keySet())) {
            if (key instanceof String && ((String) key).startsWith(REGISTRY_KEY)) {
                Object stopper = System.getProperties().remove(key);
                if (stopper instanceof Closeable) {
                    try {
                        ((Closeable) stopper).close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        server = null;
        VisaGateway.class.notifyAll();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Visa gateway stand-in on http://127.0.0.1:" + port + "/ (port " + port + ")");
        synchronized (VisaGateway.class) {
            while (server != null) {
                VisaGateway.class.wait();
            }
        }
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Matcher m;
            if (path.equals("/api.security/v1/security")) {
                if (expect(exchange, method, "GET")) security(exchange);
            } else if ((m = SESSION.matcher(path)).matches()) {
                if (expect(exchange, method, "POST")) session(exchange, m.group(1));
            } else if ((m = CONFIGURATION.matcher(path)).matches()) {
                if (expect(exchange, method, "GET")) configuration(exchange, m.group(1));
            } else if ((m = BIN.matcher(path)).matches()) {
                if (expect(exchange, method, "GET")) queryBin(exchange, m.group(1), m.group(2));
            } else if ((m = TRANSACTION.matcher(path)).matches()) {
                if (expect(exchange, method, "POST")) createTransaction(exchange, m.group(1));
            } else if ((m = AUTHORIZATION.matcher(path)).matches()) {
                if (expect(exchange, method, "POST")) authorization(exchange, m.group(1));
            } else if ((m = CONVERSION.matcher(path)).matches()) {
                if (expect(exchange, method, "POST")) conversion(exchange, m.group(1));
            } else if ((m = TOKEN_LIST.matcher(path)).matches()) {
                if (expect(exchange, method, "GET")) tokenList(exchange, m.group(1), m.group(2));
            } else if ((m = REMOVE.matcher(path)).matches()) {
                if (expect(exchange, method, "POST")) remove(exchange, m.group(1));
            } else {
                error(exchange, 404, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "Bad request: " + e);
        } finally {
            exchange.close();
        }
    }

    private boolean expect(HttpExchange exchange, String method, String expected) throws IOException {
        if (method.equals(expected)) return true;
        error(exchange, 405, "Method not allowed: " + method);
        return false;
    }

    /** §3.1: Basic auth with the merchant's user and password; answers a new access token. */
    private synchronized void security(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            String userPass;
            try {
                userPass = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                userPass = "";
            }
            int colon = userPass.indexOf(':');
            if (colon > 0) {
                String user = userPass.substring(0, colon);
                String password = userPass.substring(colon + 1);
                for (Merchant merchant : data.merchants) {
                    if (merchant.user.equals(user) && merchant.password.equals(password)) {
                        String token = "vgw." + UUID.randomUUID().toString().replace("-", "")
                                + UUID.randomUUID().toString().replace("-", "");
                        tokens.put(token, merchant);
                        send(exchange, 200, "text/plain; charset=utf-8", token);
                        return;
                    }
                }
            }
        }
        error(exchange, 401, "Unauthorized access");
    }

    /** The merchant of the path, if the Authorization header carries a token issued for it. */
    private synchronized Merchant authorize(HttpExchange exchange, String merchantId) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Merchant merchant = token == null ? null : tokens.get(token.trim());
        if (merchant == null || !merchant.merchantId.equals(merchantId)) {
            error(exchange, 401, "Unauthorized access");
            return null;
        }
        return merchant;
    }

    /** §3.2 */
    private void session(HttpExchange exchange, String merchantId) throws IOException {
        if (authorize(exchange, merchantId) == null) return;
        JsonObject body = readJson(exchange);
        if (!body.has("amount") || body.get("amount").getAsDouble() <= 0) {
            error(exchange, 400, "Invalid amount");
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("sessionKey", UUID.randomUUID().toString().replace("-", ""));
        response.addProperty("expirationTime", System.currentTimeMillis() + 15 * 60 * 1000L);
        sendJson(exchange, 200, response);
    }

    /** §3.3 */
    private void configuration(HttpExchange exchange, String merchantId) throws IOException {
        Merchant merchant = authorize(exchange, merchantId);
        if (merchant == null) return;
        sendJson(exchange, 200, merchant.configuration);
    }

    /** §3.4 */
    private void queryBin(HttpExchange exchange, String merchantId, String bin) throws IOException {
        if (authorize(exchange, merchantId) == null) return;
        Bin found = findBin(bin);
        if (found == null) {
            error(exchange, 404, "BIN not found: " + bin);
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("hasInstallments", !found.installments.isEmpty());
        response.add("installments", gson.toJsonTree(found.installments));
        sendJson(exchange, 200, response);
    }

    /** §3.5: keeps the card (or the saved card's) under a new transaction token. */
    private void createTransaction(HttpExchange exchange, String merchantId) throws IOException {
        Merchant merchant = authorize(exchange, merchantId);
        if (merchant == null) return;
        JsonObject body = readJson(exchange);
        JsonObject card = body.has("card") ? body.getAsJsonObject("card") : null;
        JsonObject order = body.has("order") ? body.getAsJsonObject("order") : null;
        if (card == null || order == null) {
            error(exchange, 400, "card and order are required");
            return;
        }
        Transaction transaction = new Transaction();
        transaction.merchant = merchant;
        transaction.cvv = string(card, "cvv2");
        String cardTokenId = string(card, "tokenId");
        if (!cardTokenId.isEmpty()) {
            JsonObject alias = body.has("alias") ? body.getAsJsonObject("alias") : new JsonObject();
            String userToken = string(alias, "userToken");
            SavedCard saved = findSaved(merchant, userToken, cardTokenId);
            if (saved != null) {
                transaction.cardNumber = saved.cardNumber;
                transaction.checkCvv = saved.requestCVV2;
            }
            transaction.vaultBlock = userToken;
        } else {
            String number = string(card, "cardNumber");
            if (number.isEmpty()) {
                error(exchange, 400, "cardNumber is required");
                return;
            }
            transaction.cardNumber = number;
            transaction.checkCvv = true;
            transaction.expirationMonth = card.has("expirationMonth") ? card.get("expirationMonth").getAsInt() : 0;
            transaction.expirationYear = card.has("expirationYear") ? card.get("expirationYear").getAsInt() : 0;
            transaction.vaultBlock = "";
        }
        String tokenId = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
        synchronized (this) {
            transactions.put(tokenId, transaction);
        }
        JsonObject response = new JsonObject();
        response.addProperty("tokenId", tokenId);
        sendJson(exchange, 200, response);
    }

    /** §3.6: approves or denies the transaction token's card for the order's amount. */
    private void authorization(HttpExchange exchange, String merchantId) throws IOException {
        Merchant merchant = authorize(exchange, merchantId);
        if (merchant == null) return;
        JsonObject body = readJson(exchange);
        JsonObject order = body.has("order") ? body.getAsJsonObject("order") : null;
        if (order == null) {
            error(exchange, 400, "order is required");
            return;
        }
        String tokenId = string(order, "tokenId");
        String purchaseNumber = string(order, "purchaseNumber");
        String currency = string(order, "currency");
        double amount = order.has("amount") ? order.get("amount").getAsDouble() : 0;

        synchronized (this) {
            Transaction transaction = transactions.remove(tokenId);
            if (transaction == null || transaction.merchant != merchant) {
                error(exchange, 400, "Transaction token not valid or already used: " + tokenId);
                return;
            }
            Card card = findCard(transaction.cardNumber);
            String masked = mask(transaction.cardNumber);
            String denial = null;
            String description = null;
            if (card == null) {
                denial = "180";
                description = "Tarjeta no valida";
            } else if (expired(card.expiry)) {
                denial = "118";
                description = "Tarjeta vencida";
            } else if (transaction.expirationMonth != 0 && !card.expiry.equals(
                    String.format(Locale.ROOT, "%02d/%02d", transaction.expirationMonth, transaction.expirationYear % 100))) {
                denial = "118";
                description = "Fecha de vencimiento errada";
            } else if (transaction.checkCvv && !card.cvv.equals(transaction.cvv)) {
                denial = "104";
                description = "Codigo de seguridad invalido";
            } else if (amount <= 0) {
                denial = "682";
                description = "Monto invalido";
            } else if (amount > card.available + 0.0001) {
                denial = "682";
                description = "Fondos insuficientes";
            }

            String idUnico = String.format(Locale.ROOT, "%015d", sequence.incrementAndGet());
            String transactionDate = new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date());
            String amountText = String.format(Locale.ROOT, "%.2f", amount);
            Bin bin = transaction.cardNumber == null || transaction.cardNumber.length() < 6
                    ? null : findBin(transaction.cardNumber.substring(0, 6));
            String brand = bin == null ? "" : bin.brand;

            if (denial != null) {
                JsonObject dataObject = new JsonObject();
                dataObject.addProperty("ACTION_CODE", denial);
                dataObject.addProperty("ACTION_DESCRIPTION", description);
                dataObject.addProperty("ID_UNICO", idUnico);
                dataObject.addProperty("AUTHORIZATION_CODE", "");
                dataObject.addProperty("AMOUNT", amountText);
                dataObject.addProperty("CARD", masked);
                dataObject.addProperty("TRANSACTION_DATE", transactionDate);
                dataObject.addProperty("CURRENCY", currencyNumber(currency));
                dataObject.addProperty("BRAND", brand);
                dataObject.addProperty("STATUS", "Not Authorized");
                JsonObject response = new JsonObject();
                response.addProperty("errorCode", 400);
                response.addProperty("errorMessage", "NOT AUTHORIZED");
                response.add("data", dataObject);
                sendJson(exchange, 400, response);
                return;
            }

            card.available = Math.round((card.available - amount) * 100) / 100.0;
            String authorizationCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            String traceNumber = String.format(Locale.ROOT, "%06d", sequence.get() % 1000000);
            String transactionId = String.format(Locale.ROOT, "%018d", sequence.get());

            JsonObject header = new JsonObject();
            header.addProperty("ecoreTransactionUUID", UUID.randomUUID().toString());
            header.addProperty("ecoreTransactionDate", System.currentTimeMillis());
            header.addProperty("millis", 0);

            JsonObject fulfillment = new JsonObject();
            fulfillment.addProperty("channel", string(body, "channel"));
            fulfillment.addProperty("merchantId", merchant.merchantId);
            fulfillment.addProperty("terminalId", string(body, "terminalId"));
            fulfillment.addProperty("captureType", string(body, "captureType"));
            fulfillment.addProperty("countable", body.has("countable") && body.get("countable").getAsBoolean());
            fulfillment.addProperty("signature", UUID.randomUUID().toString());

            JsonObject orderOut = new JsonObject();
            orderOut.addProperty("tokenId", tokenId);
            orderOut.addProperty("purchaseNumber", purchaseNumber);
            orderOut.addProperty("amount", amount);
            orderOut.addProperty("currency", currency);
            orderOut.addProperty("authorizedAmount", amount);
            orderOut.addProperty("authorizationCode", authorizationCode);
            orderOut.addProperty("actionCode", "000");
            orderOut.addProperty("traceNumber", traceNumber);
            orderOut.addProperty("transactionDate", transactionDate);
            orderOut.addProperty("transactionId", transactionId);

            JsonObject dataMap = new JsonObject();
            dataMap.addProperty("ACTION_CODE", "000");
            dataMap.addProperty("ACTION_DESCRIPTION", "Aprobado y completado con exito");
            dataMap.addProperty("ID_UNICO", idUnico);
            dataMap.addProperty("AUTHORIZATION_CODE", authorizationCode);
            dataMap.addProperty("AMOUNT", amountText);
            dataMap.addProperty("CARD", masked);
            dataMap.addProperty("VAULT_BLOCK", transaction.vaultBlock);
            dataMap.addProperty("TRANSACTION_DATE", transactionDate);
            dataMap.addProperty("CURRENCY", currencyNumber(currency));
            dataMap.addProperty("BRAND", brand);
            dataMap.addProperty("STATUS", "Authorized");
            dataMap.addProperty("TRACE_NUMBER", traceNumber);

            JsonObject response = new JsonObject();
            response.add("header", header);
            response.add("fulfillment", fulfillment);
            response.add("order", orderOut);
            response.add("dataMap", dataMap);
            sendJson(exchange, 200, response);
        }
    }

    /** §3.7: this gateway offers no currency conversion, so the SDK goes on without it. */
    private void conversion(HttpExchange exchange, String merchantId) throws IOException {
        if (authorize(exchange, merchantId) == null) return;
        readJson(exchange);
        error(exchange, 404, "Currency conversion not available");
    }

    /** §3.8 */
    private synchronized void tokenList(HttpExchange exchange, String merchantId, String userToken) throws IOException {
        Merchant merchant = authorize(exchange, merchantId);
        if (merchant == null) return;
        List<SavedCard> saved = merchant.savedCards.get(userToken);
        if (saved == null) {
            error(exchange, 404, "User token not found: " + userToken);
            return;
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        for (SavedCard card : saved) {
            Bin bin = findBin(card.cardNumber.substring(0, 6));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("tokenId", card.tokenId);
            out.put("alias", card.alias);
            out.put("brand", bin == null ? "" : bin.brand);
            out.put("bin", Integer.parseInt(card.cardNumber.substring(0, 6)));
            out.put("cardNumber", mask(card.cardNumber));
            out.put("requestCVV2", card.requestCVV2);
            out.put("hasInstallments", bin != null && !bin.installments.isEmpty());
            cards.add(out);
        }
        JsonObject response = new JsonObject();
        response.addProperty("responseCode", 0);
        response.add("cards", gson.toJsonTree(cards));
        sendJson(exchange, 200, response);
    }

    /** §3.9 */
    private synchronized void remove(HttpExchange exchange, String merchantId) throws IOException {
        Merchant merchant = authorize(exchange, merchantId);
        if (merchant == null) return;
        JsonObject body = readJson(exchange);
        String vault = string(body, "vault");
        String block = string(body, "block");
        String attribute = string(body, "attribute");
        List<SavedCard> saved = merchant.merchantId.equals(vault) ? merchant.savedCards.get(block) : null;
        SavedCard card = saved == null ? null : findSaved(merchant, block, attribute);
        if (card == null) {
            error(exchange, 404, "Card token not found: " + attribute);
            return;
        }
        saved.remove(card);
        JsonObject response = new JsonObject();
        response.addProperty("responseCode", 0);
        response.addProperty("message", "Tarjeta eliminada");
        response.addProperty("attribute", attribute);
        sendJson(exchange, 200, response);
    }

    // ---------------------------------------------------------------------------------------

    private Bin findBin(String bin) {
        for (Bin b : data.bins) {
            if (b.bin.equals(bin)) return b;
        }
        return null;
    }

    private Card findCard(String number) {
        if (number == null) return null;
        for (Card c : data.cards) {
            if (c.number.equals(number)) return c;
        }
        return null;
    }

    private SavedCard findSaved(Merchant merchant, String userToken, String tokenId) {
        List<SavedCard> saved = merchant.savedCards.get(userToken);
        if (saved == null) return null;
        for (SavedCard card : saved) {
            if (card.tokenId.equals(tokenId)) return card;
        }
        return null;
    }

    /** A card expires at the end of its MM/YY month. */
    private static boolean expired(String expiry) {
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3, 5));
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        return year < nowYear || (year == nowYear && month < nowMonth);
    }

    private static String mask(String number) {
        if (number == null || number.length() < 10) return number == null ? "" : number;
        return number.substring(0, 6) + "******" + number.substring(number.length() - 4);
    }

    private static String currencyNumber(String currency) {
        if ("PEN".equals(currency)) return "0604";
        if ("USD".equals(currency)) return "0840";
        return currency;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", status);
        body.addProperty("errorMessage", message);
        sendJson(exchange, status, body);
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
