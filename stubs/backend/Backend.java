/*
 * Backend stand-in: a small working replacement for the app's servers, which cannot be reached, and
 * for their SMS gateway. It is for the tests and the start (AppStart), not part of the app.
 *
 * Backend.start() runs two MockWebServers on 127.0.0.1 with one Dispatcher: 18080 answers plain HTTP
 * proxy requests, 18443 answers "CONNECT host:443" and then speaks TLS with a certificate for every
 * https host the app names. Surefire's http(s).proxyHost/proxyPort point the app's made-up hosts here.
 * Routes go by path only (any host). The catalogue comes from stubs/backend.json (relative to the
 * working directory); accounts and SMS codes live in memory for the life of the JVM.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class Backend {
    /** The salt the app puts before the phone number in sendSms's token (Constant.MD5(salt + phone)). */
    private static final String TOKEN_SALT = "<TOKEN_SALT>";
    private static final String[] HTTPS_HOSTS = {"www.app-server.example", "www.merchant-api.example",
            "www.travel-portal.example", "www.scenic.example", "www.service.example"};

    // The fields each answer carries: those the app reads.
    private static final String BANNER = "banner banner_name link sort";
    private static final String HOT_HOTEL = "shop_addr shop_id shop_image shop_logo shop_name shop_price shop_state shop_type";
    private static final String HOTEL = "location_x shop_addr shop_id shop_image shop_logo shop_name shop_state shop_price";
    private static final String MEAL = "shop_name shop_price";
    private static final String HOT_GOODS = "goods_id goods_img goods_name goods_sn goods_thumb shop_price";
    private static final String FOOD = "end_time goods_id goods_img goods_name goods_thumb shop_price start_time";
    private static final String CATE = "cate_name category_id";
    private static final String GOODS = "goods_id goods_name goods_sn goods_thumb shop_price";
    private static final String DETAIL = "goods_id goods_name goods_sn goods_thumb shop_id shop_name shop_price";
    private static final String NOTICE = "add_time notice_content notice_id notice_title notice_type";
    private static final String LINE = "line_desc line_id line_img line_title";
    private static final String USER = "integral level user_id user_name user_portrait";
    private static final String MERCHANT = "phone shop_id shop_type status username";
    private static final int PAGE_SIZE = 2;

    private final JSONObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Logger serverLog = Logger.getLogger(MockWebServer.class.getName());

    private Backend() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend.json")), StandardCharsets.UTF_8));
    }

    /**
     * Starts the stand-in once per JVM. A System property guards it, because each Robolectric sandbox
     * loads this class again in its own class loader.
     */
    public static synchronized void start() {
        if (System.getProperties().putIfAbsent("backend.started", "true") != null) {
            return;
        }
        try {
            new Backend().listen();
        } catch (Exception e) {
            System.clearProperty("backend.started");
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The last SMS code sent to this phone and not yet used, or null. Readable from any class loader. */
    public static String smsCode(String phone) {
        return System.getProperty("backend.sms." + phone);
    }

    private void listen() throws IOException {
        serverLog.setLevel(Level.WARNING); // MockWebServer logs every request at INFO; the field keeps this level
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }

            @Override
            public MockResponse peek() {
                // Read by the TLS server before a CONNECT: the tunnel then turns into TLS.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().commonName(HTTPS_HOSTS[0]);
        for (String host : HTTPS_HOSTS) {
            certificate.addSubjectAlternativeName(host);
        }
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate.build()).build();
        for (int port : new int[] {18080, 18443}) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(dispatcher);
            if (port == 18443) {
                server.useHttps(tls.sslSocketFactory(), true);
            }
            server.start(InetAddress.getByName("127.0.0.1"), port);
        }
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        String[] line = request.getRequestLine().split(" ");
        if (line[0].equals("CONNECT")) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        // A proxy request names the whole URL; a tunnelled one only the path.
        String path = line[1].replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        try {
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png()));
            }
            String[] seg = path.split("/");
            JSONObject answer = null;
            if (seg.length >= 4 && seg[1].equals("Api")) {
                // ThinkPHP style: the segments after the action are name/value pairs.
                Map<String, String> arg = new HashMap<>();
                for (int i = 4; i + 1 < seg.length; i += 2) {
                    arg.put(seg[i], seg[i + 1]);
                }
                answer = answer(seg[2] + "/" + seg[3], arg, form(request.getBody().readUtf8()));
            }
            return answer == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(400);
        }
    }

    /** The JSON answer for an action, or null for an unknown action or id (404). */
    private JSONObject answer(String action, Map<String, String> arg, Map<String, String> form) throws Exception {
        String tel = form.get("telnumber");
        String password = form.get("password");
        String phone = form.get("phone");
        JSONObject user = find("users", "telnumber", tel);
        switch (action) {
        case "Index/banner":
            return list(data.getJSONArray("banners"), 0, BANNER);
        case "Index/hotHotel":
            return list(items("hotels", "hot", "true"), 0, HOT_HOTEL);
        case "Index/hotMall":
            return list(items("goods", "hot", "true"), 0, HOT_GOODS);
        case "Index/nearByFood":
            return list(data.getJSONArray("foods"), 0, FOOD);
        case "Hotel/hotelList":
            return list(data.getJSONArray("hotels"), 0, HOTEL);
        case "HotelDetail/getHotelDetail": {
            JSONObject hotel = find("hotels", "shop_id", arg.get("shop_id"));
            return hotel == null ? null : list(hotel.getJSONArray("meals"), 0, MEAL);
        }
        case "Mall/getCate":
            return list(data.getJSONArray("categories"), 0, CATE);
        case "Mall/goodsList": {
            JSONArray goods = items("goods", "category_id", arg.get("cate_id"));
            int page = Integer.parseInt(arg.get("page"));
            int from = Math.min((page - 1) * PAGE_SIZE, goods.length());
            JSONArray onPage = new JSONArray();
            for (int i = from; i < Math.min(from + PAGE_SIZE, goods.length()); i++) {
                onPage.put(goods.get(i));
            }
            return list(onPage, from, GOODS).put("pagecount", (goods.length() + PAGE_SIZE - 1) / PAGE_SIZE);
        }
        case "GoodsDetail/detail": {
            // A nearby food's detail screen uses this URL too.
            JSONObject goods = find("goods", "goods_id", arg.get("id"));
            goods = goods != null ? goods : find("foods", "goods_id", arg.get("id"));
            return goods == null ? null : new JSONObject().put("info", pick(goods, DETAIL));
        }
        case "Notice/notice":
            return list(data.getJSONArray("notices"), 0, NOTICE);
        case "Line/line":
            return list(data.getJSONArray("lines"), 0, LINE);
        case "Login/UserPostCode":
            return user != null ? result("1", "该手机号已注册") : sendCode(tel, "0");
        case "Login/Userfindpass":
            return user == null ? result("1", "该手机号未注册") : sendCode(tel, "0");
        case "Login/doreg":
            if (user != null || !useCode(tel, form.get("code"))) {
                return result("1", user != null ? "该手机号已注册" : "验证码错误");
            }
            data.getJSONArray("users").put(new JSONObject().put("telnumber", tel).put("password", password)
                    .put("user_id", String.valueOf(data.getJSONArray("users").length() + 1)).put("user_name", tel)
                    .put("integral", "0").put("level", "1").put("user_portrait", ""));
            return result("0", "注册成功");
        case "Login/login":
            return user == null ? result("1", "用户不存在") : !user.getString("password").equals(password) ? result("1", "密码错误")
                    : result("0", "登录成功").put("info", new JSONObject().put("1", pick(user, USER)));
        case "Login/findPass":
            if (user == null || !useCode(tel, form.get("code"))) {
                return result("1", user == null ? "用户不存在" : "验证码错误");
            }
            user.put("password", password);
            return result("0", "修改成功");
        case "Merchant/sendSms":
            return md5(TOKEN_SALT + phone).equals(form.get("token")) ? sendCode(phone, "1") : result("0", "token错误");
        case "Merchant/register":
            boolean taken = find("merchants", "username", form.get("username")) != null;
            if (taken || !useCode(phone, form.get("code"))) {
                return result("0", taken ? "用户名已存在" : "验证码错误");
            }
            // A new merchant has no shop yet: shop_id, shop_type and status are "0".
            data.getJSONArray("merchants").put(new JSONObject().put("username", form.get("username"))
                    .put("password", password).put("phone", phone)
                    .put("shop_id", "0").put("shop_type", "0").put("status", "0"));
            return result("1", "注册成功");
        case "Merchant/login": {
            JSONObject merchant = find("merchants", "username", form.get("username"));
            return merchant == null ? result("0", "用户不存在") : !merchant.getString("password").equals(password)
                    ? result("0", "密码错误") : result("1", "登录成功").put("info", pick(merchant, MERCHANT));
        }
        default:
            return null;
        }
    }

    /** The SMS gateway's stand-in: a fresh 6-digit code for this phone, printed and kept. */
    private JSONObject sendCode(String phone, String success) throws JSONException {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.setProperty("backend.sms." + phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return result(success, "发送成功");
    }

    /** True if this is the code sent to the phone; a matching code is used up. */
    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        System.clearProperty("backend.sms." + phone);
        return true;
    }

    private static JSONObject result(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** The entries of a catalogue list whose field has the value. */
    private JSONArray items(String name, String field, String value) throws JSONException {
        JSONArray all = data.getJSONArray(name);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(value)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    private JSONObject find(String name, String field, String value) throws JSONException {
        JSONArray found = value == null ? new JSONArray() : items(name, field, value);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    /** {"info":{"1":{…},"2":{…}}}: keys count from offset + 1. */
    private static JSONObject list(JSONArray entries, int offset, String fields) throws JSONException {
        JSONObject info = new JSONObject();
        for (int i = 0; i < entries.length(); i++) {
            info.put(String.valueOf(offset + i + 1), pick(entries.getJSONObject(i), fields));
        }
        return new JSONObject().put("info", info);
    }

    private static JSONObject pick(JSONObject entry, String fields) throws JSONException {
        JSONObject out = new JSONObject();
        for (String field : fields.split(" ")) {
            out.put(field, entry.optString(field));
        }
        return out;
    }

    /** An application/x-www-form-urlencoded body (what xUtils sends for string body parameters). */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** A 16x16 solid green PNG: placeholder art for every image path. */
    private static byte[] png() throws IOException {
        int size = 16;
        byte[] rgb = {0x4c, (byte) 0xaf, 0x50};
        byte[] pixels = new byte[size * (1 + 3 * size)];
        for (int i = 0; i < pixels.length; i++) {
            // Each row is filter type 0, then R, G, B per pixel.
            int x = i % (1 + 3 * size);
            pixels[i] = x == 0 ? 0 : rgb[(x - 1) % 3];
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
        deflater.write(pixels);
        deflater.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream png = new DataOutputStream(out);
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream png, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        png.writeInt(body.length);
        png.write(name);
        png.write(body);
        png.writeInt((int) crc.getValue());
    }
}
