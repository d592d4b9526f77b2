/*
 * StandInServer: a stand-in for the three backends the SDK talks to, for tests and the host example.
 *
 *   - the login API (phone/password accounts, SMS codes, password reset, WeChat/QQ unionid binding),
 *   - the pay API (goods catalogue and order creation for Alipay / WeChat Pay),
 *   - UnionPay's test transaction-number service (GET /sim/getacptn).
 *
 * It runs in-process on 127.0.0.1 with a free port and keeps everything in memory: accounts, SMS
 * codes, tokens, reset tickets, goods and orders. There are no canned replies; every answer is
 * computed from the request and that state. Login API requests must carry the client's
 * Carry-Over / Authentication headers, and passwords travel inside RSA signatures made with the
 * public key the server generates at start.
 *
 * Replies are always HTTP 200 with the envelope
 *   {"code": "10000"|"40004", "message": "Success"|"Business Failed",
 *    "sub_code": "...", "sub_message": "...", "data": ...}
 * except /sim/getacptn, which answers with plain text.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests flow from handle to route to one Endpoint lambda, which reads and changes the in-memory
 * maps under this object's monitor. A Fail thrown anywhere on that path turns into a failure
 * envelope. The test hooks take the same monitor, so a test reads state between requests, not
 * during one.
 */
public final class StandInServer {

    /**
     * These two strings are both the accepted "type" values and the account-field names that hold
     * a bound unionId, so account.get(WECHAT) is that account's WeChat unionId.
     */
    private static final String WECHAT = "wechat";
    private static final String QQ = "qq";
    /**
     * Put into every WeChat Pay parameter set that createOrder signs.
     */
    private static final String WX_APP_ID = "wxstandin0000001";
    private static final String WX_PARTNER_ID = "1900000001";

    private final HttpServer http;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    /**
     * One counter feeds both order numbers and UnionPay transaction numbers, so each call to
     * either also advances the other's sequence.
     */
    private final AtomicLong sequence = new AtomicLong();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // All state below is guarded by "this".
    private final Map<String, Map<String, String>> accounts = new HashMap<>(); // phone -> fields
    /**
     * Holds only the latest code per phone. sendCode overwrites it, and the endpoints that accept
     * a code remove it on success, so each code works once.
     */
    private final Map<String, String> codes = new HashMap<>();   // phone -> current SMS code
    /**
     * Tokens are never removed, so one phone can hold many valid tokens at once.
     */
    private final Map<String, String> tokens = new HashMap<>();  // token -> phone
    /**
     * A ticket is removed only by a successful forgetConfirm.
     */
    private final Map<String, String> tickets = new HashMap<>(); // fps ticket -> phone
    /**
     * The order of this list decides which item createOrder finds first when a goodsUbId repeats.
     */
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    /**
     * Both route tables are filled once by addRoutes in the constructor, before the server starts,
     * and are only read after that.
     */
    private final Map<String, Endpoint> loginApi = new HashMap<>();
    private final Map<String, Endpoint> payApi = new HashMap<>();

    /** A business failure; becomes a "40004" envelope with the given sub_code and message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String subCode;

        Fail(String subCode, String subMessage) {
            // Suppression and stack traces are switched off because a Fail only carries a reply
            // back to handle; getMessage then supplies the sub_message.
            super(subMessage, null, false, false);
            this.subCode = subCode;
        }
    }

    /**
     * Routes and seed goods are set up before the HttpServer exists, and the server is only
     * started by start(), so no request can reach an empty route table.
     */
    private StandInServer() throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With PKCS#1 padding, a 2048-bit key lets one signature block hold at most 245 bytes of
        // "phone&timestamp&nonce&password".
        generator.initialize(2048, random);
        keys = generator.generateKeyPair();
        // Seed catalogue: agent 891 has goodsUbId "1" to "4" and agent 892 has "5". For example,
        // goodsUbId "1" costs a price of 6 per unit.
        addGoods(891, 6, "1", 6, "60 U币", "UB0060");
        addGoods(891, 30, "2", 28, "300 U币", "UB0300");
        addGoods(891, 68, "3", 64, "680 U币", "UB0680");
        addGoods(891, 128, "4", 118, "1280 U币", "UB1280");
        addGoods(892, 12, "5", 12, "120 U币", "UB0120");
        addRoutes();
        // Port 0 lets the system pick a free port, which baseUrl later reads. The "/" context
        // sends every path to handle.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with a free port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException | GeneralSecurityException e) {
            // Key-generation and bind failures become unchecked, so callers need no
            // checked-exception handling.
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        // Reads the port actually bound, not the 0 passed at creation.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        http.stop(0);
    }

    // ------------------------------------------------------------------ test hooks

    /** The phone's current (unused) SMS code, or null when none was sent or it has been used. */
    public synchronized String lastCode(String phone) {
        // Null after a successful register, forgetNext, platformBind or platformRegister, which
        // remove the code; a failed attempt leaves it in place.
        return codes.get(phone);
    }

    /** A copy of the stored account fields (password, nickname, wechat, qq, ...), or null. */
    public synchronized Map<String, String> account(String phone) {
        Map<String, String> account = accounts.get(phone);
        // A copy, so a test that edits the result leaves the stored account untouched.
        return account == null ? null : new HashMap<>(account);
    }

    public synchronized void clearGoods() {
        goods.clear();
    }

    /**
     * agentId is boxed as Long and price as Integer. goodsList compares agentId through
     * String.valueOf and createOrder casts price to Integer, so these types must stay as they are.
     */
    public synchronized void addGoods(long agentId, int marketPrice, String goodsUbId, int price, String name, String sn) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("agentId", agentId);
        item.put("marketPrice", marketPrice);
        item.put("goodsUbId", goodsUbId);
        item.put("price", price);
        item.put("name", name);
        item.put("sn", sn);
        goods.add(item);
    }

    /** Copies of the recorded orders: "path", "orderNo" and the request body fields. */
    public synchronized List<Map<String, String>> orders() {
        List<Map<String, String>> copy = new ArrayList<>();
        orders.forEach(order -> copy.add(new LinkedHashMap<>(order)));
        return copy;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Answered before routing: any method is accepted, with no header check, no body
            // parsing and no envelope.
            if ("/sim/getacptn".equals(path)) {
                send(exchange, "text/plain; charset=UTF-8", newTransactionNumber());
                return;
            }
            Map<String, Object> reply;
            try {
                // The result of route becomes data. A Fail from routing, header checks, body
                // parsing or the endpoint instead gives the 40004 envelope with data null.
                reply = envelope("10000", "Success", "", "", route(exchange, path));
            } catch (Fail fail) {
                reply = envelope("40004", "Business Failed", fail.subCode, fail.getMessage(), null);
            }
            send(exchange, "application/json; charset=UTF-8", gson.toJson(reply));
        } finally {
            // Any other exception passes out of handle after the exchange is closed, with no
            // envelope written.
            exchange.close();
        }
    }

    private static Map<String, Object> envelope(String code, String message, String subCode, String subMessage,
                                                Object data) {
        // Insertion order fixes the key order of every envelope.
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("sub_code", subCode);
        reply.put("sub_message", subMessage);
        reply.put("data", data);
        return reply;
    }

    private static void send(HttpExchange exchange, String contentType, String text) throws IOException {
        // The length is counted in UTF-8 bytes. Each Chinese character in a sub_message takes
        // three bytes, so a character count would cut the reply short.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            // The body is trimmed, so a body of only whitespace counts as empty.
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        JsonElement element;
        try {
            // An empty body becomes an empty object, so endpoints see missing fields as null. A
            // body of "[1]" or "42" parses but is not an object, so it fails with
            // request.parameter-error, as does unparseable text.
            element = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } catch (JsonParseException e) {
            element = null;
        }
        failIf(element == null || !(element.isJsonNull() || element.isJsonObject()),
                "request.parameter-error", "请求参数格式错误");
        return element.isJsonNull() ? new JsonObject() : element.getAsJsonObject();
    }

    /** One endpoint: computes the reply data from the exchange (for headers) and the JSON body. */
    private interface Endpoint {
        Object call(HttpExchange exchange, JsonObject body);
    }

    private void addRoutes() {
        // Pay API routes skip the Carry-Over/Authentication check that route applies to login API
        // routes.
        payApi.put("/goods/v1/ub/goodsList", (ex, b) -> goodsList(b));
        // The three order routes differ only in which body field names the goods. Each value is
        // matched against the goods' goodsUbId.
        payApi.put("/order/v1/ub/createOrder", (ex, b) -> createOrder("/order/v1/ub/createOrder", b, "goodsUbId"));
        payApi.put("/order/v1/news/createOrder", (ex, b) -> createOrder("/order/v1/news/createOrder", b, "goodsNewsId"));
        payApi.put("/order/v1/game/createOrderGame", (ex, b) -> createOrder("/order/v1/game/createOrderGame", b, "goodsId"));
        // getEncoded gives the X.509 form of the RSA public key, which is sent Base64 encoded.
        loginApi.put("/user/v1/publicKey",
                (ex, b) -> one("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        loginApi.put("/user/v1/phone/isExist", (ex, b) -> flag(accounts.containsKey(phone(b))));
        loginApi.put("/user/v1/notExist/sendCode", (ex, b) -> sendCode(b, false));
        loginApi.put("/user/v1/exist/sendCode", (ex, b) -> sendCode(b, true));
        loginApi.put("/user/v2/register", (ex, b) -> register(b));
        loginApi.put("/user/v1/login", (ex, b) -> login(b));
        loginApi.put("/user/v1/forget/next", (ex, b) -> forgetNext(b));
        loginApi.put("/user/v1/forget/confirm", (ex, b) -> forgetConfirm(b));
        loginApi.put("/wechat/v1/login", (ex, b) -> platformLogin(WECHAT, b));
        loginApi.put("/qqchat/v1/login", (ex, b) -> platformLogin(QQ, b));
        loginApi.put("/wechat/v1/bind", (ex, b) -> platformBind(WECHAT, b));
        loginApi.put("/qqchat/v1/bind", (ex, b) -> platformBind(QQ, b));
        loginApi.put("/wechat/v2/register", (ex, b) -> platformRegister(WECHAT, b));
        loginApi.put("/qqchat/v2/register", (ex, b) -> platformRegister(QQ, b));
        // These four routes need a valid token header; tokenPhone fails before the endpoint's work
        // runs.
        loginApi.put("/user/v1/bindUnionid", (ex, b) -> bindUnionid(tokenPhone(ex), b));
        loginApi.put("/user/v1/removeUnionid", (ex, b) -> removeUnionid(tokenPhone(ex), b));
        loginApi.put("/user/v1/bindingInfo", (ex, b) -> bindingInfo(tokenPhone(ex)));
        loginApi.put("/user/v1/modify/password", (ex, b) -> modifyPassword(tokenPhone(ex), b));
    }

    private Object route(HttpExchange exchange, String path) throws IOException {
        // Checks run in this order: unknown path, then method, then headers, then body. For
        // example, a GET to an unknown path reports path-not-found, not method-error.
        Endpoint endpoint = payApi.containsKey(path) ? payApi.get(path) : loginApi.get(path);
        failIf(endpoint == null, "request.path-not-found", "接口不存在");
        failIf(!"POST".equalsIgnoreCase(exchange.getRequestMethod()), "request.method-error", "请使用 POST 请求");
        if (loginApi.containsKey(path)) {
            checkHeaders(exchange, path);
        }
        // The body is read outside the lock, so only the endpoint call itself is serialised.
        JsonObject body = readBody(exchange);
        synchronized (this) {
            // Every endpoint touches the shared maps only inside this block, which the test hooks
            // also lock on.
            return endpoint.call(exchange, body);
        }
    }

    /** Carry-Over = date(17 digits) + "-" + deviceId; Authentication = md5(path + date + deviceId). */
    private static void checkHeaders(HttpExchange exchange, String path) {
        // Example: for path "/user/v1/login" and Carry-Over "12345678901234567-dev-1", the split
        // at the first dash gives date "12345678901234567" and deviceId "dev-1". Authentication
        // must then equal lowercase md5("/user/v1/login12345678901234567dev-1").
        String carryOver = exchange.getRequestHeaders().getFirst("Carry-Over");
        String authentication = exchange.getRequestHeaders().getFirst("Authentication");
        int dash = carryOver == null ? -1 : carryOver.indexOf('-');
        // A missing Carry-Over, or one without a dash, fails here before substring is reached.
        failIf(dash < 0 || authentication == null, "auth.header-error", "请求头校验失败");
        String date = carryOver.substring(0, dash);
        String deviceId = carryOver.substring(dash + 1);
        // Only the digit count of the date is checked, not its value.
        failIf(!date.matches("\\d{17}") || deviceId.isEmpty() || !md5(path + date + deviceId).equals(authentication),
                "auth.header-error", "请求头校验失败");
    }

    private String tokenPhone(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        // Tokens never expire; a token whose account no longer exists fails through the
        // containsKey check.
        String phone = token == null ? null : tokens.get(token);
        failIf(phone == null || !accounts.containsKey(phone), "user.token-error", "登录已失效，请重新登录");
        return phone;
    }

    // ------------------------------------------------------------------ login API

    private Object sendCode(JsonObject body, boolean mustExist) {
        // phone() checks the format before existence is checked.
        String phone = phone(body);
        failIf(mustExist && !accounts.containsKey(phone), "user.phoneNumber-not-exist", "手机号未注册");
        failIf(!mustExist && accounts.containsKey(phone), "user.phoneNumber-exist", "手机号已注册");
        // Always six digits: nextInt giving 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[StandInServer] SMS code for " + phone + ": " + code);
        return flag(true);
    }

    private Object register(JsonObject body) {
        String phone = phone(body);
        // The code is removed only after the account exists, so a bad signature leaves the SMS
        // code usable for another try.
        failIf(accounts.containsKey(phone), "user.phoneNumber-exist", "手机号已注册");
        checkCode(phone, body, "user.union-register-error");
        // The signature must carry this same phone; parts[3] is the password.
        String password = signature(str(body, "signature"), phone, body)[3];
        createAccount(phone, password, body, "refereePhone", "shareSource", "registerWay", "platform");
        codes.remove(phone);
        return flag(true);
    }

    private Object login(JsonObject body) {
        // Not passed through phone(). A missing phoneNumber is null, so signature skips its phone
        // check and the lookup below fails with login-error.
        String phone = str(body, "phoneNumber");
        String password = signature(str(body, "signature"), phone, body)[3];
        Map<String, String> account = accounts.get(phone);
        // A wrong password and an unknown phone give the same sub_code.
        failIf(account == null || !account.get("password").equals(password), "user.login-error", "账号或密码错误");
        // Each successful login adds a new token, and earlier ones stay valid.
        return newToken(phone);
    }

    private Object forgetNext(JsonObject body) {
        String phone = phone(body);
        failIf(!accounts.containsKey(phone), "user.phoneNumber-not-exist", "手机号未注册");
        // The SMS code is spent here; the returned fps ticket carries the proof into
        // forgetConfirm.
        checkCode(phone, body, "user.verify-code-error");
        codes.remove(phone);
        // 16 random bytes give a 32-character hex ticket.
        String fps = randomHex(16);
        tickets.put(fps, phone);
        return one("fps", fps);
    }

    private Object forgetConfirm(JsonObject body) {
        String fps = str(body, "fps");
        String phone = fps == null ? null : tickets.get(fps);
        failIf(phone == null, "user.forget-password-error", "重置凭证无效或已使用");
        // The signature is decrypted without a phone check, then its phone part is compared with
        // the ticket's phone.
        String[] parts = signature(str(body, "signature"), null, body);
        failIf(!phone.equals(parts[0]), "user.forget-password-error", "重置凭证与手机号不符");
        // The ticket is removed only after the password is stored, so any failure above leaves it
        // usable.
        accounts.get(phone).put("password", parts[3]);
        tickets.remove(fps);
        return flag(true);
    }

    private Object platformLogin(String type, JsonObject body) {
        String unionId = str(body, "unionId");
        String phone = unionId == null ? null : ownerOf(type, unionId);
        failIf(phone == null, "user.not-bind", "该账号尚未绑定手机号");
        return newToken(phone);
    }

    private Object platformBind(String type, JsonObject body) {
        // Read with str, not phone(), so there is no format check; only an existing account
        // passes.
        String phone = str(body, "phoneNumber");
        failIf(!accounts.containsKey(phone), "user.phoneNumber-not-exist", "手机号未注册");
        checkCode(phone, body, "user.verify-code-error");
        // Binding the same unionId to the same phone again succeeds. It replaces the account's
        // earlier unionId for this platform.
        bindTo(phone, type, required(body, "unionId"));
        codes.remove(phone);
        return newToken(phone);
    }

    private Object platformRegister(String type, JsonObject body) {
        String phone = phone(body);
        failIf(accounts.containsKey(phone), "user.phoneNumber-exist", "手机号已注册");
        // Checks run in this order: phone format, phone free, code, unionId present, unionId
        // unowned, signature. Only then is the account made and the code spent.
        checkCode(phone, body, "user.verify-code-error");
        String unionId = required(body, "unionId");
        failIf(ownerOf(type, unionId) != null, "union.auth-already-bind", "该授权账号已绑定其他手机号");
        String password = signature(str(body, "signature"), phone, body)[3];
        Map<String, String> account = createAccount(phone, password, body,
                "nickname", "refereePhone", "shareSource", "registerWay", "platform", "source");
        // Stored under the field named by type, which is where ownerOf and bindingInfo look.
        account.put(type, unionId);
        codes.remove(phone);
        return newToken(phone);
    }

    private Object bindUnionid(String phone, JsonObject body) {
        // This endpoint reads the body fields "type" and "unionid".
        bindTo(phone, unionType(body), required(body, "unionid"));
        return flag(true);
    }

    private Object removeUnionid(String phone, JsonObject body) {
        // Removing a binding that is not there still answers flag true.
        accounts.get(phone).remove(unionType(body));
        return flag(true);
    }

    private Object bindingInfo(String phone) {
        // The data is {"wechat": true|false, "qq": true|false}, in that order.
        Map<String, Object> data = one(WECHAT, accounts.get(phone).containsKey(WECHAT));
        data.put(QQ, accounts.get(phone).containsKey(QQ));
        return data;
    }

    private Object modifyPassword(String phone, JsonObject body) {
        // Both signatures are checked against the same body timestamp and nonce. Both must decrypt
        // before the old password is compared.
        String oldPassword = signature(str(body, "oldPwd"), phone, body)[3];
        String newPassword = signature(str(body, "newPwd"), phone, body)[3];
        Map<String, String> account = accounts.get(phone);
        failIf(!account.get("password").equals(oldPassword), "user.password-error", "原密码错误");
        account.put("password", newPassword);
        return flag(true);
    }

    // ------------------------------------------------------------------ login helpers

    /** The body's phoneNumber, which must be exactly 11 digits. */
    private static String phone(JsonObject body) {
        String phone = str(body, "phoneNumber");
        // JSON numbers pass too, because str turns 13512345678 into "13512345678".
        // "+8613512345678" or a 10-digit value fails.
        failIf(phone == null || !phone.matches("\\d{11}"), "user.phoneNumber-parameter-error", "手机号格式错误");
        return phone;
    }

    private void checkCode(String phone, JsonObject body, String subCode) {
        String expected = codes.get(phone);
        // The code is only compared here, and each caller removes it after its own later checks
        // pass. A numeric verifyCode loses leading zeros: 4217 gives "4217", which does not match
        // "004217".
        failIf(expected == null || !expected.equals(str(body, "verifyCode")), subCode, "验证码错误");
    }

    /**
     * Decrypts an RSA signature "phone&timestamp&nonce&password" and checks it against the body's
     * timestamp and nonce and, when phone is not null, that phone. Returns the four parts.
     */
    private String[] signature(String signature, String phone, JsonObject body) {
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            // The MIME decoder accepts line breaks in the Base64 text. A null signature throws
            // NullPointerException, which is caught as signature-error, like a bad key or bad
            // padding.
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(signature)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            throw new Fail("user.signature-error", "签名校验失败");
        }
        // The limit of 4 keeps any further '&' in the password: "13512345678&t&n&a&b" gives the
        // password "a&b".
        String[] parts = plain.split("&", 4);
        // A missing body timestamp or nonce makes str return null, so equals fails with
        // signature-error.
        failIf(parts.length != 4 || (phone != null && !phone.equals(parts[0]))
                || !parts[1].equals(str(body, "timestamp")) || !parts[2].equals(str(body, "nonce")),
                "user.signature-error", "签名校验失败");
        return parts;
    }

    /**
     * Only the named optional fields that are present and not null are copied. put replaces any
     * account already stored at the phone, so callers check for one first.
     */
    private Map<String, String> createAccount(String phone, String password, JsonObject body, String... fields) {
        Map<String, String> account = new HashMap<>();
        account.put("phoneNumber", phone);
        account.put("password", password);
        for (String field : fields) {
            String value = str(body, field);
            if (value != null) {
                account.put(field, value);
            }
        }
        accounts.put(phone, account);
        return account;
    }

    /** Binds the unionId on that platform to the phone's account, unless another account holds it. */
    private void bindTo(String phone, String type, String unionId) {
        String owner = ownerOf(type, unionId);
        // A unionId already held by this same phone passes.
        failIf(owner != null && !owner.equals(phone), "union.auth-already-bind", "该授权账号已绑定其他手机号");
        accounts.get(phone).put(type, unionId);
    }

    /**
     * A linear scan that returns the first matching account in HashMap order, or null.
     */
    private String ownerOf(String type, String unionId) {
        for (Map.Entry<String, Map<String, String>> entry : accounts.entrySet()) {
            if (unionId.equals(entry.getValue().get(type))) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String unionType(JsonObject body) {
        String type = str(body, "type");
        // Matching is exact, so "WeChat" or "QQ" fails.
        failIf(!WECHAT.equals(type) && !QQ.equals(type), "request.parameter-error", "type 必须是 wechat 或 qq");
        return type;
    }

    private Object newToken(String phone) {
        // 24 random bytes give a 48-character hex token.
        String token = randomHex(24);
        tokens.put(token, phone);
        return one("token", token);
    }

    // ------------------------------------------------------------------ pay API

    private Object goodsList(JsonObject body) {
        // A missing agentId matches nothing and gives an empty list. The comparison is textual, so
        // "891" and 891 in JSON both match the stored Long 891.
        String agentId = str(body, "agentId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : goods) {
            if (String.valueOf(item.get("agentId")).equals(agentId)) {
                list.add(new LinkedHashMap<>(item));
            }
        }
        return list;
    }

    private Object createOrder(String path, JsonObject body, String idField) {
        Map<String, Object> item = null;
        String goodsId = str(body, idField);
        for (Map<String, Object> candidate : goods) {
            // A null goodsId never equals a stored goodsUbId, so it ends at goods-not-exist.
            if (candidate.get("goodsUbId").equals(goodsId)) {
                item = candidate;
                break;
            }
        }
        failIf(item == null, "order.goods-not-exist", "商品不存在");
        String account = str(body, "account");
        failIf(account == null || account.isEmpty(), "order.account-empty", "账号不能为空");
        String paymentType = str(body, "paymentType");
        failIf(!"alipay".equals(paymentType) && !"wechat".equals(paymentType), "order.payment-type-error", "不支持的支付方式");
        int number;
        try {
            String text = str(body, "number");
            // An absent number means 1. The text is trimmed, so " 3 " gives 3. "abc" or "1.5"
            // becomes 0 and fails below, as do 0 and negative values.
            number = text == null ? 1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        failIf(number < 1, "order.number-error", "购买数量错误");

        // The order number is 14 timestamp digits plus the shared counter padded to six, so
        // counter 7 gives the suffix "000007". Past 999999 the suffix grows to seven digits.
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", sequence.incrementAndGet());
        Map<String, String> order = new LinkedHashMap<>();
        order.put("path", path);
        // Body fields are stored as text after "path", so a body field named path replaces it;
        // orderNo is put last and always wins.
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            order.put(field.getKey(), str(body, field.getKey()));
        }
        order.put("orderNo", orderNo);
        orders.add(order);

        // Unit price times quantity, as a long. For example, goodsUbId "1" (price 6) with number 3
        // gives 18.
        long amount = ((Integer) item.get("price")).longValue() * number;
        String payStr;
        if ("alipay".equals(paymentType)) {
            // Values are not URL-encoded, so a goods name with spaces or non-ASCII text goes in as
            // is.
            payStr = "out_trade_no=" + orderNo + "&total_amount=" + amount
                    + "&subject=" + item.get("name") + "&account=" + account;
        } else {
            // WeChat Pay app parameters; sign = MD5 of the other fields in key order, upper case.
            Map<String, String> wx = new TreeMap<>();
            // The TreeMap sorts the keys, so the signed string runs appid, noncestr, package,
            // partnerid, prepayid, timestamp.
            wx.put("appid", WX_APP_ID);
            wx.put("partnerid", WX_PARTNER_ID);
            // "wx" plus the order number, so each order gets its own prepayid.
            wx.put("prepayid", "wx" + orderNo);
            wx.put("noncestr", randomHex(16));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> field : wx.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
            // Computed before "sign" is added, so sign is not part of its own digest.
            wx.put("sign", md5(signed.toString()).toUpperCase());
            payStr = gson.toJson(wx);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pay_str", payStr);
        data.put("orderNo", orderNo);
        return data;
    }

    /** UnionPay test transaction number: timestamp plus a counter and random digits, 21 digits. */
    private String newTransactionNumber() {
        // 14 timestamp digits, the shared counter modulo 1000 padded to three (1234 gives "234"),
        // and a random 0 to 9999 padded to four.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%03d%04d", sequence.incrementAndGet() % 1000, random.nextInt(10_000));
    }

    // ------------------------------------------------------------------ small helpers

    /** A body field as a string (numbers and booleans included), or null when absent or null. */
    private static String str(JsonObject body, String name) {
        JsonElement element = body.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives come back as text, such as 6 as "6" and true as "true"; objects and arrays
        // come back as their JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static void failIf(boolean failed, String subCode, String subMessage) {
        if (failed) {
            throw new Fail(subCode, subMessage);
        }
    }

    private static String required(JsonObject body, String name) {
        String value = str(body, name);
        // An empty string counts as missing.
        failIf(value == null || value.isEmpty(), "request.parameter-error", "缺少参数 " + name);
        return value;
    }

    private static Map<String, Object> one(String key, Object value) {
        // LinkedHashMap, so later puts, such as the one in bindingInfo, keep their order in the
        // reply.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private static Map<String, Object> flag(boolean value) {
        return one("flag", value);
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        // HexFormat.of() writes lowercase, two characters per byte.
        return HexFormat.of().formatHex(buffer);
    }

    private static String md5(String text) {
        try {
            // Lowercase hex, which checkHeaders compares directly; createOrder uppercases it for
            // the WeChat sign.
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
