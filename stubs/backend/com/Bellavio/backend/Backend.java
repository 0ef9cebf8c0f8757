// Stand-in for Bellavio's PHP backend (not part of the app): an HTTP server on 127.0.0.1 with the contract of
// the app's /backend/api/*.php endpoints, keeping its state in memory. start() also points every http and https
// URL of a non-local host at it, so the app's fixed host names reach this machine.
package com.Bellavio.backend;

import com.android.vending.billing.PlayBilling;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public static final String CREDIT_COST = "5";
    static final String[] CATEGORIES = {"Condominium", "Apartment", "Terrace house", "Semi-detached house", "Bungalow", "Shop lot", "Office", "Land"};
    static final double MATCH_RADIUS = 10000;
    static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    static Backend instance;
    static URL loopback;

    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    final List<Map<String, String>> likesComments = new ArrayList<>();
    final Map<String, Map<String, Object>> wanted = new LinkedHashMap<>();
    final Map<String, Map<String, String>> matches = new LinkedHashMap<>();
    final Map<String, String> lastUpdate = new HashMap<>();
    final Map<String, Map<String, String>> relations = new HashMap<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> notifications = new ArrayList<>();
    final List<Map<String, String>> purchases = new ArrayList<>();
    final List<Map<String, String>> transactions = new ArrayList<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    // While set, every request is answered 503, as a server that is down.
    public volatile boolean unavailable;
    final File files;
    int nextId = 1;
    final Random random = new Random();

    Backend() throws IOException {
        files = Files.createTempDirectory("bellavio-backend").toFile();
    }

    // Starts the server once per JVM and routes the app's host names to it; each call begins on empty state.
    public static synchronized Backend start() throws IOException {
        if (instance == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> instance.handle(exchange));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            loopback = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            try {
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        String host = u.getHost();
                        if (host.equals("127.0.0.1") || host.equals("localhost")) {
                            return new URL(loopback, "//" + host + ":" + u.getPort() + u.getFile()).openConnection();
                        }
                        return new URL(loopback, u.getFile()).openConnection();
                    }
                } : null);
            } catch (Error alreadySet) {
                // a factory of an earlier class loader in this JVM already routes to the loopback URL it was given
            }
        }
        instance = new Backend();
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    // ---------------------------------------------------------------- transport

    void handle(HttpExchange exchange) throws IOException {
        if (unavailable) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        byte[] reply;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.contains("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim(), params, uploads);
            } else if (contentType.contains("x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/backend/api/") || path.startsWith("/backend/realstate_agent/api/")) {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
                synchronized (this) {
                    requests.add(name + " " + new JSONObject(params));
                    reply = endpoint(name, params, uploads).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals("/backend/privacy_policy.html")) {
                type = "text/html";
                reply = "<html><head><title>Privacy policy</title></head><body><img src=\"bellavio_logo.png\" alt=\"Bellavio\"><h1>Privacy policy</h1><p>Bellavio keeps your profile, listings and posts to show them to other users, and never sells them.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/backend/") && new File(files, path.substring(9)).isFile()) {
                type = "application/octet-stream";
                reply = Files.readAllBytes(new File(files, path.substring(9)).toPath());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            reply = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> uploads) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headersStart = start + marker.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headersStart);
            int next = indexOf(body, marker, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher field = PART_NAME.matcher(headers);
            String name = field.find() ? field.group(1) : "";
            if (headers.contains("filename=")) {
                uploads.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    JSONObject endpoint(String name, Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Method method;
        try {
            method = Backend.class.getDeclaredMethod(name, Map.class, Map.class);
        } catch (NoSuchMethodException e) {
            return fail("Unknown endpoint " + name);
        }
        return (JSONObject) method.invoke(this, p, uploads);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("result", 1).put("msg", msg);
    }

    static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("result", 0).put("msg", msg).put("Message", msg);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static String arg(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double number(Object value) {
        String digits = String.valueOf(value).replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? Double.NaN : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // metres between two points, or -1 when either is unknown
    static double distance(String lat1, String long1, String lat2, String long2) {
        try {
            double a1 = Double.parseDouble(lat1), o1 = Double.parseDouble(long1), a2 = Double.parseDouble(lat2), o2 = Double.parseDouble(long2);
            if (a1 == 0 && o1 == 0 || a2 == 0 && o2 == 0) return -1;
            double dLat = Math.toRadians(a2 - a1), dLong = Math.toRadians(o2 - o1);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(dLong / 2) * Math.sin(dLong / 2);
            return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    String store(String folder, String id, byte[] content) throws IOException {
        String relative = "uploads/" + folder + "/" + id + ".jpg";
        File file = new File(files, relative);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return relative;
    }

    JSONArray storeImages(String folder, String id, Map<String, byte[]> uploads) throws IOException {
        JSONArray images = new JSONArray();
        for (int i = 0; i < 9; i++) {
            byte[] content = uploads.get(i == 0 ? "image" : "image" + i);
            if (content != null) images.put(store(folder, id + "_" + i, content));
        }
        return images;
    }

    Map<String, String> user(String id) {
        return users.get(id);
    }

    String field(String id, String key) {
        Map<String, String> u = users.get(id);
        return u == null || u.get(key) == null ? "" : u.get(key);
    }

    Map<String, String> relation(String from, String to) {
        return relations.computeIfAbsent(from + ">" + to, k -> new HashMap<>());
    }

    String flag(String from, String to, String key) {
        return relation(from, to).getOrDefault(key, "0");
    }

    boolean blocked(String from, String to) {
        Map<String, String> r = relation(from, to);
        return "1".equals(r.get("not_see_his_wall")) || "1".equals(r.get("not_see_my_wall")) || "1".equals(r.get("not_contact_me"));
    }

    void notify(String to, String from, String type, String id, String msg) {
        if (to.equals(from) || !users.containsKey(to)) return;
        Map<String, String> n = new HashMap<>();
        n.put("notification_id", newId());
        n.put("user_id", to);
        n.put("id", id);
        n.put("notification_msg", msg);
        n.put("notification_date", now());
        n.put("status", "0");
        n.put("notification_type", type);
        notifications.add(0, n);
    }

    JSONObject profile(Map<String, String> u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"id", "name", "nickname", "mobileno", "email", "latitude", "longitude", "profilepic", "privacy",
                "homepage", "loginstatus", "isverified", "registration_type", "location", "seriousness", "country", "budget", "price_wanted",
                "company_name", "name_card", "key_hand", "tagline", "govt_issue", "wallet_money", "tenant_type", "vendor_type"}) {
            o.put(key, u.getOrDefault(key, ""));
        }
        return o;
    }

    // ---------------------------------------------------------------- users

    JSONObject registration(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String id = arg(p, "id");
        Map<String, String> u;
        if (!id.isEmpty()) {
            u = user(id);
            if (u == null) return fail("User not found");
        } else {
            String mobile = arg(p, "mobileno").replace(" ", "");
            if (mobile.length() < 8 || arg(p, "password").isEmpty()) return fail("Mobile number and password are required");
            for (Map<String, String> other : users.values()) {
                if (other.get("mobileno").equals(mobile)) return fail("Mobile number already registered");
            }
            u = new HashMap<>();
            id = newId();
            u.put("id", id);
            u.put("wallet_money", "0");
            u.put("country", "Malaysia");
            u.put("seriousness", "0");
            u.put("isverified", "0");
            u.put("loginstatus", "0");
            u.put("verify_code", String.valueOf(1000 + random.nextInt(9000)));
            users.put(id, u);
        }
        for (String key : new String[]{"nickname", "name", "mobileno", "email", "password", "registration_type", "company_name", "govt_issue",
                "homepage", "location", "country", "budget", "tenant_type", "vendor_type", "price_wanted", "key_hand", "tagline"}) {
            if (!arg(p, key).isEmpty()) u.put(key, key.equals("mobileno") ? arg(p, key).replace(" ", "") : arg(p, key));
        }
        if (uploads.containsKey("name_card")) u.put("name_card", store("namecard", id, uploads.get("name_card")));
        if (uploads.containsKey("profilepic")) u.put("profilepic", store("profile", id, uploads.get("profilepic")));
        return ok("Registered").put("id", id);
    }

    // the code the backend sent by SMS for a sign-up
    public String verificationCode(String id) {
        return field(id, "verify_code");
    }

    JSONObject verify_code(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "id"));
        if (u == null) return fail("User not found");
        if (!u.get("verify_code").equals(arg(p, "code"))) return fail("Invalid verification code");
        u.put("isverified", "1");
        return ok("Mobile number verified");
    }

    JSONObject login(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String mobile = arg(p, "mobileno").replace(" ", "");
        for (Map<String, String> u : users.values()) {
            if (u.get("mobileno").equals(mobile) && u.get("password").equals(arg(p, "password"))) {
                if (!u.get("isverified").equals("1")) return fail("Please verify your mobile number first");
                u.put("loginstatus", "1");
                u.put("pushnotif_id", arg(p, "pushnotif_id"));
                if (!arg(p, "current_lat").isEmpty() && !arg(p, "current_lat").equals("jjjw")) {
                    u.put("latitude", arg(p, "current_lat"));
                    u.put("longitude", arg(p, "current_long"));
                }
                return ok("Login successful").put("creditcosttopurchase", CREDIT_COST).put("details", new JSONArray().put(profile(u)));
            }
        }
        return fail("Invalid mobile number or password");
    }

    JSONObject logout(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "user_id"));
        if (u == null) return fail("User not found");
        u.put("loginstatus", "0");
        u.put("pushnotif_id", "");
        return ok("Logged out");
    }

    JSONObject online_offline(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "id"));
        if (u == null) return fail("User not found");
        u.put("loginstatus", arg(p, "status"));
        return ok("Status updated");
    }

    JSONObject update_lat_long(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "user_id"));
        if (u != null && !arg(p, "latitude").isEmpty()) {
            u.put("latitude", arg(p, "latitude"));
            u.put("longitude", arg(p, "longitude"));
        }
        return ok("Location updated");
    }

    JSONObject password_verify(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String mobile = arg(p, "mobileno").replace(" ", "");
        if (arg(p, "new_password").isEmpty()) return fail("Password must not be empty");
        for (Map<String, String> u : users.values()) {
            if (u.get("mobileno").equals(mobile)) {
                u.put("password", arg(p, "new_password"));
                return ok("Password updated");
            }
        }
        return fail("Mobile number not registered");
    }

    JSONObject view_user(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "id"));
        if (u == null) return fail("User not found");
        String me = arg(p, "my_id");
        JSONObject o = profile(u).put("gov_issue", field(u.get("id"), "govt_issue")).put("registrationtype", u.get("registration_type"))
                .put("followed_status", flag(me, u.get("id"), "followed")).put("muted_status", flag(me, u.get("id"), "muted"))
                .put("block_status", blocked(me, u.get("id")) ? "1" : "0");
        if (o.getString("name").isEmpty()) o.put("name", o.getString("nickname"));
        return new JSONObject().put("result", 1).put("msg", o);
    }

    JSONObject edit_profile(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "id"));
        if (u == null) return fail("User not found");
        for (String key : new String[]{"name", "nickname", "mobileno", "email", "profilepic", "privacy", "registration_type", "location",
                "seriousness", "country", "tenant_type", "vendor_type", "budget", "price_wanted", "company_name", "name_card", "tagline",
                "key_hand", "govt_issue", "homepage"}) {
            if (!arg(p, key).isEmpty()) u.put(key, arg(p, key));
        }
        JSONObject o = profile(u).put("block_status", "0").put("result", 1).put("msg", "Profile updated");
        return ok("Profile updated").put("id", o);
    }

    // ---------------------------------------------------------------- wall

    JSONObject post(Map<String, Object> post, String viewer) throws JSONException {
        String author = (String) post.get("agent_id");
        int like = 0, comment = 0;
        boolean liked = false;
        for (Map<String, String> lc : likesComments) {
            if (!lc.get("post_id").equals(post.get("post_id"))) continue;
            if (lc.get("like_comment_type").equals("0")) {
                like++;
                liked |= lc.get("user_id").equals(viewer);
            } else {
                comment++;
            }
        }
        return new JSONObject().put("post_id", post.get("post_id")).put("post_text", post.get("post_text")).put("image", "")
                .put("agent_id", author).put("agent_name", field(author, "nickname")).put("agent_photo", field(author, "profilepic"))
                .put("online_status", field(author, "loginstatus")).put("time", post.get("time"))
                .put("liked_or_not", liked ? "1" : "0").put("like", String.valueOf(like)).put("comment", String.valueOf(comment))
                .put("multiple_images", post.get("multiple_images")).put("registration_type", field(author, "registration_type"));
    }

    JSONObject posts(String author, String viewer, String postId) throws JSONException {
        JSONArray list = new JSONArray();
        List<Map<String, Object>> all = new ArrayList<>(posts.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> post = all.get(i);
            if (author != null && !post.get("agent_id").equals(author)) continue;
            if (postId != null && !post.get("post_id").equals(postId)) continue;
            if (author == null && postId == null && blocked((String) post.get("agent_id"), viewer)) continue;
            list.put(post(post, viewer));
        }
        if (list.length() == 0) return fail("No posts found");
        return ok("Posts").put("Message", list);
    }

    JSONObject view_post(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return posts(null, arg(p, "user_id"), p.containsKey("post_id") ? arg(p, "post_id") : null);
    }

    JSONObject view_agent_wall(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return posts(arg(p, "agent_id"), arg(p, "agent_id"), null);
    }

    JSONObject add_post(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String author = arg(p, "agent_id");
        if (user(author) == null) return fail("User not found");
        String id = newId();
        JSONArray images = storeImages("post", id, uploads);
        if (!arg(p, "shared_images").isEmpty()) {
            JSONArray shared = new JSONArray(arg(p, "shared_images"));
            for (int i = 0; i < shared.length(); i++) images.put(shared.getString(i));
        }
        if (arg(p, "post_text").isEmpty() && images.length() == 0) return fail("Nothing to post");
        Map<String, Object> post = new HashMap<>();
        post.put("post_id", id);
        post.put("agent_id", author);
        post.put("post_text", arg(p, "post_text"));
        post.put("time", now());
        post.put("multiple_images", images);
        posts.put(id, post);
        return ok("Posted").put("post_id", id);
    }

    JSONObject delete_post(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, Object> post = posts.get(arg(p, "post_id"));
        if (post == null || !post.get("agent_id").equals(arg(p, "agent_id"))) return fail("You can only delete your own posts");
        posts.remove(arg(p, "post_id"));
        likesComments.removeIf(lc -> lc.get("post_id").equals(arg(p, "post_id")));
        return ok("Post deleted");
    }

    JSONObject like_comment(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, Object> post = posts.get(arg(p, "post_id"));
        String me = arg(p, "user_id");
        if (post == null || user(me) == null) return fail("Post not found");
        String owner = (String) post.get("agent_id");
        if (arg(p, "like_comment_type").equals("0")) {
            if (likesComments.removeIf(lc -> lc.get("post_id").equals(post.get("post_id")) && lc.get("user_id").equals(me)
                    && lc.get("like_comment_type").equals("0"))) {
                return ok("Unliked");
            }
        } else if (!arg(p, "like_comment_type").equals("1") || arg(p, "comment_text").isEmpty()) {
            return fail("Please add comment text");
        }
        Map<String, String> lc = new HashMap<>();
        lc.put("like_comment_id", newId());
        lc.put("user_id", me);
        lc.put("post_id", arg(p, "post_id"));
        lc.put("like_comment_type", arg(p, "like_comment_type"));
        lc.put("comment_text", arg(p, "comment_text"));
        lc.put("date", now());
        likesComments.add(lc);
        boolean like = lc.get("like_comment_type").equals("0");
        notify(owner, me, like ? "like" : "comment", arg(p, "post_id"), field(me, "nickname") + (like ? " liked your post" : " commented on your post"));
        return ok(like ? "Liked" : "Commented");
    }

    JSONObject view_like_comment(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> lc : likesComments) {
            if (lc.get("post_id").equals(arg(p, "post_id")) && lc.get("like_comment_type").equals(arg(p, "like_comment_type"))) {
                list.put(new JSONObject(lc).put("user_name", field(lc.get("user_id"), "nickname")).put("profile_pic", field(lc.get("user_id"), "profilepic")));
            }
        }
        return ok("List").put("Message", list);
    }

    JSONObject view_coverphoto(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return ok("Cover").put("Message", new JSONObject().put("id", arg(p, "user_id")).put("cover_photo", field(arg(p, "user_id"), "cover_photo")));
    }

    JSONObject add_coverphoto(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "id"));
        if (u == null || !uploads.containsKey("cover_photo")) return fail("No cover photo");
        u.put("cover_photo", store("cover", u.get("id") + "_" + newId(), uploads.get("cover_photo")));
        return ok("Cover updated").put("cover_photo", u.get("cover_photo"));
    }

    // ---------------------------------------------------------------- wanted lists

    JSONObject add_wanted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String owner = arg(p, "agent_id");
        if (user(owner) == null) return fail("User not found");
        if (arg(p, "header").isEmpty()) return fail("Please enter Header text");
        if (field(owner, "registration_type").equals("4") && liveNotes(owner).size() >= 3) return fail("Normal user can only submit 3 listings Max");
        String id = newId();
        Map<String, Object> w = new HashMap<>();
        w.put("wanted_id", id);
        w.put("agent_id", owner);
        w.put("wanted_date", now());
        w.put("edit_type", "0");
        fillWanted(w, p);
        w.put("multiple_images", storeImages("wanted", id, uploads));
        wanted.put(id, w);
        return ok("Wanted list added").put("wanted_id", id);
    }

    void fillWanted(Map<String, Object> w, Map<String, String> p) {
        for (String key : new String[]{"note_id", "text", "header", "price", "commission", "builtupparea", "location", "latitude", "longitude",
                "category_type", "user_type"}) {
            if (p.containsKey(key)) w.put(key, arg(p, key));
        }
    }

    JSONObject edit_wanted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, Object> w = wanted.get(arg(p, "wanted_id"));
        if (w == null || "2".equals(w.get("edit_type"))) return fail("Wanted list not found");
        fillWanted(w, p);
        w.put("edit_type", "1");
        if (!uploads.isEmpty()) w.put("multiple_images", storeImages("wanted", w.get("wanted_id") + "_" + newId(), uploads));
        return ok("Wanted list updated");
    }

    JSONObject delete_wanted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, Object> w = wanted.get(arg(p, "wanted_id"));
        if (w == null || "2".equals(w.get("edit_type"))) return fail("Wanted list not found");
        w.put("edit_type", "2");
        return ok("Wanted list deleted");
    }

    List<Map<String, Object>> liveNotes(String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : wanted.values()) {
            if (!"2".equals(w.get("edit_type")) && (owner == null || w.get("agent_id").equals(owner))) list.add(w);
        }
        return list;
    }

    JSONObject wantedJson(Map<String, Object> w) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"wanted_id", "note_id", "agent_id", "edit_type", "text", "header", "wanted_date", "price", "commission",
                "builtupparea", "location", "latitude", "longitude", "category_type"}) {
            o.put(key, w.containsKey(key) ? w.get(key) : "");
        }
        int category = (int) number(w.get("category_type"));
        return o.put("category_name", category >= 1 && category <= CATEGORIES.length ? CATEGORIES[category - 1] : "")
                .put("edit_status", w.get("edit_type")).put("multiple_images", w.get("multiple_images"));
    }

    JSONObject view_wanted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONArray list = new JSONArray();
        List<Map<String, Object>> notes = liveNotes(arg(p, "agent_id"));
        for (int i = notes.size() - 1; i >= 0; i--) {
            if (!p.containsKey("note_id") || notes.get(i).get("note_id").equals(arg(p, "note_id"))) list.put(wantedJson(notes.get(i)));
        }
        if (list.length() == 0) return fail("No wanted lists found");
        return ok("Wanted lists").put("Message", list);
    }

    JSONObject wanted_detail(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, Object> w = wanted.get(arg(p, "wanted_id"));
        if (w == null) return fail("Wanted list not found");
        return ok("Wanted list").put("Message", wantedJson(w).put("mobileno", field((String) w.get("agent_id"), "mobileno")));
    }

    static boolean inRange(Object value, String min, String max) {
        double v = number(value);
        return (min.isEmpty() || !Double.isNaN(number(min)) && v >= number(min)) && (max.isEmpty() || !Double.isNaN(number(max)) && v <= number(max));
    }

    JSONObject search_wanted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String me = arg(p, "own_id");
        JSONArray list = new JSONArray();
        List<Map<String, Object>> notes = liveNotes(null);
        for (int i = notes.size() - 1; i >= 0; i--) {
            Map<String, Object> w = notes.get(i);
            if (w.get("agent_id").equals(me) || blocked((String) w.get("agent_id"), me)) continue;
            if (p.containsKey("note_id") && !w.get("note_id").equals(arg(p, "note_id"))) continue;
            if (!String.valueOf(w.get("header")).toLowerCase().contains(arg(p, "header").toLowerCase())) continue;
            if (!arg(p, "category_type").isEmpty() && !arg(p, "category_type").equals(w.get("category_type"))) continue;
            if (!inRange(w.get("price"), arg(p, "min_price"), arg(p, "max_price"))) continue;
            if (!inRange(w.get("builtupparea"), arg(p, "min_builtuparea"), arg(p, "max_builtupparea"))) continue;
            if (!inRange(w.get("commission"), arg(p, "min_commission"), arg(p, "max_commission"))) continue;
            double d = distance(arg(p, "latitude"), arg(p, "longitude"), String.valueOf(w.get("latitude")), String.valueOf(w.get("longitude")));
            if (!arg(p, "radius").isEmpty() && d > number(arg(p, "radius"))) continue;
            String owner = (String) w.get("agent_id");
            list.put(wantedJson(w).put("name", field(owner, "nickname")).put("agent_photo", field(owner, "profilepic")).put("distance", (int) Math.max(d, 0)));
        }
        String country = me.isEmpty() || field(me, "country").isEmpty() ? "Malaysia" : field(me, "country");
        if (list.length() == 0) return fail("No listings found").put("Location", country);
        return ok("Listings").put("Location", country).put("Message", list);
    }

    static boolean opposite(Object a, Object b) {
        // SELL (0) meets BUY (2), LET (1) meets RENT (3)
        return Math.abs(number(a) - number(b)) == 2;
    }

    JSONObject matchesOf(String owner) throws JSONException {
        for (Map<String, Object> mine : liveNotes(owner)) {
            for (Map<String, Object> theirs : liveNotes(null)) {
                if (theirs.get("agent_id").equals(owner) || !opposite(mine.get("note_id"), theirs.get("note_id"))
                        || !String.valueOf(mine.get("category_type")).equals(theirs.get("category_type"))) continue;
                double d = distance(String.valueOf(mine.get("latitude")), String.valueOf(mine.get("longitude")),
                        String.valueOf(theirs.get("latitude")), String.valueOf(theirs.get("longitude")));
                if (d > MATCH_RADIUS) continue;
                String key = owner + ":" + mine.get("wanted_id") + ":" + theirs.get("wanted_id");
                if (!matches.containsKey(key)) {
                    Map<String, String> m = new HashMap<>();
                    m.put("autowanted_id", newId());
                    m.put("owner", owner);
                    m.put("my_wanted_id", (String) mine.get("wanted_id"));
                    m.put("wanted_id", (String) theirs.get("wanted_id"));
                    m.put("dismissed", "0");
                    matches.put(key, m);
                }
            }
        }
        lastUpdate.put(owner, now());
        JSONArray list = new JSONArray();
        for (Map<String, String> m : matches.values()) {
            if (!m.get("owner").equals(owner) || m.get("dismissed").equals("1")) continue;
            Map<String, Object> mine = wanted.get(m.get("my_wanted_id")), theirs = wanted.get(m.get("wanted_id"));
            String other = (String) theirs.get("agent_id");
            JSONObject o = new JSONObject().put("autowanted_id", m.get("autowanted_id")).put("my_wanted_id", mine.get("wanted_id"))
                    .put("my_note_id", mine.get("note_id")).put("my_header", mine.get("header")).put("my_location", mine.get("location"))
                    .put("my_category_type", mine.get("category_type")).put("my_wanted_date", mine.get("wanted_date"))
                    .put("my_note_status", mine.get("edit_type"));
            JSONObject t = wantedJson(theirs);
            for (String key : new String[]{"wanted_id", "note_id", "agent_id", "edit_type", "text", "header", "price", "commission",
                    "builtupparea", "location", "category_type", "wanted_date"}) {
                o.put(key, t.get(key));
            }
            JSONArray images = (JSONArray) theirs.get("multiple_images");
            for (int i = 0; i < 9; i++) o.put(i == 0 ? "image" : "image" + i, images.optString(i));
            list.put(o.put("nickname", field(other, "nickname")).put("profilepic", field(other, "profilepic")).put("note_status", theirs.get("edit_type")));
        }
        return ok("Matches").put("last_update", lastUpdate.get(owner)).put("Message", list);
    }

    JSONObject autosearch_wanted_new(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        if (user(arg(p, "agent_id")) == null) return fail("User not found");
        return matchesOf(arg(p, "agent_id"));
    }

    JSONObject delete_autosearching(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        for (Map<String, String> m : matches.values()) {
            if (m.get("autowanted_id").equals(arg(p, "autowanted_id"))) {
                m.put("dismissed", "1");
                return ok("Match removed");
            }
        }
        return fail("Match not found");
    }

    JSONObject delete_unwantedlist(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        matchesOf(arg(p, "agent_id"));
        for (Map<String, String> m : matches.values()) {
            if (m.get("owner").equals(arg(p, "agent_id"))) m.put("dismissed", "1");
        }
        return ok("clear all").put("last_update", lastUpdate.get(arg(p, "agent_id"))).put("Message", new JSONArray());
    }

    // ---------------------------------------------------------------- agents, vendors, tenants

    List<Map<String, String>> byDistance(String type, String lat, String lng, String me) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> u : users.values()) {
            if (type.equals(u.get("registration_type")) && !u.get("id").equals(me) && !blocked(u.get("id"), me)) list.add(u);
        }
        list.sort(Comparator.comparingDouble(u -> {
            double d = distance(lat, lng, u.getOrDefault("latitude", ""), u.getOrDefault("longitude", ""));
            return d < 0 ? Double.MAX_VALUE : d;
        }));
        return list;
    }

    static String metres(double d) {
        return d < 0 ? "" : String.valueOf(Math.round(d));
    }

    JSONObject agent_list(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String me = arg(p, "user_id");
        JSONArray list = new JSONArray();
        for (Map<String, String> u : byDistance("3", arg(p, "current_lat"), arg(p, "current_long"), me)) {
            String id = u.get("id");
            list.put(new JSONObject().put("id", id).put("profilepic", field(id, "profilepic")).put("tagline", field(id, "tagline"))
                    .put("name", field(id, "nickname")).put("distance", metres(distance(arg(p, "current_lat"), arg(p, "current_long"), field(id, "latitude"), field(id, "longitude"))))
                    .put("name_card", field(id, "name_card")).put("mobileno", field(id, "mobileno")).put("email", field(id, "email"))
                    .put("govt_issue", field(id, "govt_issue")).put("company_name", field(id, "company_name")).put("key_hand", field(id, "key_hand"))
                    .put("country", field(id, "country")).put("homepage", field(id, "homepage"))
                    .put("followed_status", Integer.parseInt(flag(me, id, "followed"))).put("block_status", blocked(me, id) ? 1 : 0)
                    .put("muted_status", Integer.parseInt(flag(me, id, "muted"))));
        }
        if (list.length() == 0) return fail("No agents found");
        return ok("Agents").put("Message", list);
    }

    JSONObject search_agent(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String me = arg(p, "user_id");
        JSONArray list = new JSONArray();
        for (Map<String, String> u : byDistance("3", arg(p, "latitude"), arg(p, "longitude"), me)) {
            String id = u.get("id");
            if (!field(id, "nickname").toLowerCase().contains(arg(p, "nickname").toLowerCase())
                    || !field(id, "mobileno").contains(arg(p, "mobileno").replace(" ", ""))
                    || !field(id, "govt_issue").toLowerCase().contains(arg(p, "govt_issue").toLowerCase())) continue;
            list.put(new JSONObject().put("id", id).put("nickname", field(id, "nickname")).put("keys", field(id, "key_hand"))
                    .put("tagline", field(id, "tagline")).put("distance", metres(distance(arg(p, "latitude"), arg(p, "longitude"), field(id, "latitude"), field(id, "longitude"))))
                    .put("profilepic", field(id, "profilepic")).put("mobileno", field(id, "mobileno")).put("email", field(id, "email"))
                    .put("company_name", field(id, "company_name")).put("govt_issue", field(id, "govt_issue")).put("name_card", field(id, "name_card"))
                    .put("loginstatus", field(id, "loginstatus")).put("country", field(id, "country")).put("home_page", field(id, "homepage")));
        }
        if (list.length() == 0) return fail("No agents found");
        return ok("Agents").put("details", list);
    }

    boolean purchased(String agent, String contact) {
        for (Map<String, String> purchase : purchases) {
            if (purchase.get("agent_id").equals(agent) && purchase.get("tenant_id").equals(contact)) return true;
        }
        return false;
    }

    JSONObject search_vender(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String me = arg(p, "agent_id");
        JSONArray list = new JSONArray();
        for (Map<String, String> u : byDistance(arg(p, "registration_type"), field(me, "latitude"), field(me, "longitude"), me)) {
            String id = u.get("id");
            boolean bought = purchased(me, id);
            list.put(new JSONObject().put("id", id).put("nickname", field(id, "nickname")).put("profilepic", field(id, "profilepic"))
                    .put("seriousness", field(id, "seriousness")).put("location", field(id, "location")).put("budget", field(id, "budget"))
                    .put("tenant_type", field(id, "tenant_type")).put("vendor_type", field(id, "vendor_type")).put("loginstatus", field(id, "loginstatus"))
                    .put("distance", metres(distance(field(me, "latitude"), field(me, "longitude"), field(id, "latitude"), field(id, "longitude"))))
                    .put("mobileno", bought ? field(id, "mobileno") : "").put("email", bought ? field(id, "email") : "").put("purchased", bought ? "1" : "0"));
        }
        if (list.length() == 0) return fail("No users found");
        return ok("Users").put("details", list);
    }

    // ---------------------------------------------------------------- notifications

    JSONObject view_notification(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> n : notifications) {
            if (n.get("user_id").equals(arg(p, "user_id"))) {
                list.put(new JSONObject(n));
                n.put("status", "1");
            }
        }
        return ok("Notifications").put("Message", list);
    }

    JSONObject count_notification(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        int unread = 0;
        for (Map<String, String> n : notifications) {
            if (n.get("user_id").equals(arg(p, "user_id")) && n.get("status").equals("0")) unread++;
        }
        return new JSONObject().put("result", unread).put("total", String.valueOf(unread)).put("msg", unread + " unread");
    }

    // ---------------------------------------------------------------- credits

    void transaction(String user, String other, String creditPay) {
        Map<String, String> t = new HashMap<>();
        t.put("transaction_id", newId());
        t.put("transaction_userid", other);
        t.put("transaction_login_userid", user);
        t.put("transaction_type", creditPay == null ? "1" : "");
        t.put("transaction_paytype", creditPay == null ? "credit" : "");
        t.put(creditPay == null ? "transaction_time" : "credit_time", now());
        if (creditPay != null) t.put("credit_pay", creditPay);
        transactions.add(0, t);
    }

    JSONObject add_purchased(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> agent = user(arg(p, "agent_id")), contact = user(arg(p, "tenant_id"));
        if (agent == null || contact == null) return fail("User not found");
        if (purchased(arg(p, "agent_id"), arg(p, "tenant_id"))) return fail("Contact already purchased");
        int wallet = Integer.parseInt(agent.get("wallet_money")), cost = Integer.parseInt(CREDIT_COST);
        if (wallet < cost) return fail("Insufficient credits");
        agent.put("wallet_money", String.valueOf(wallet - cost));
        Map<String, String> purchase = new HashMap<>();
        purchase.put("agent_id", arg(p, "agent_id"));
        purchase.put("tenant_id", arg(p, "tenant_id"));
        purchase.put("purchased_date", now());
        purchases.add(0, purchase);
        transaction(arg(p, "agent_id"), arg(p, "tenant_id"), null);
        return ok("Purchased").put("credits_available", agent.get("wallet_money"));
    }

    JSONObject add_credits(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        Map<String, String> u = user(arg(p, "user_id"));
        if (u == null) return fail("User not found");
        for (String[] pack : PlayBilling.PACKS) {
            if (pack[0].equals(arg(p, "product_id"))) {
                if (!PlayBilling.consume(arg(p, "purchase_token"), pack[0])) return fail("Purchase not verified");
                String credits = pack[1].substring(8, 10);
                u.put("wallet_money", String.valueOf(Integer.parseInt(u.get("wallet_money")) + Integer.parseInt(credits)));
                transaction(u.get("id"), "", credits);
                return ok("Credits added").put("credits_available", u.get("wallet_money"));
            }
        }
        return fail("Unknown product");
    }

    JSONObject view_transaction(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> t : transactions) {
            if (t.get("transaction_login_userid").equals(arg(p, "id"))) list.put(new JSONObject(t));
        }
        if (list.length() == 0) return fail("No transactions found");
        return ok("Transactions").put("Message", list);
    }

    JSONObject view_purchased(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, String> purchase : purchases) {
            if (!purchase.get("agent_id").equals(arg(p, "agent_id"))) continue;
            String id = purchase.get("tenant_id");
            list.put(new JSONObject().put("name", field(id, "nickname")).put("purchased_date", purchase.get("purchased_date"))
                    .put("price_wanted", field(id, "price_wanted")).put("contact_method", "1").put("seriousness", field(id, "seriousness"))
                    .put("budget", field(id, "budget")).put("location", field(id, "location")).put("vendor_type", field(id, "vendor_type"))
                    .put("tenant_type", field(id, "tenant_type")).put("registration_type", field(id, "registration_type")).put("mobileno", field(id, "mobileno")));
        }
        if (list.length() == 0) return fail("No contacts purchased yet");
        return ok("Purchased contacts").put("Message", list);
    }

    // ---------------------------------------------------------------- block, report, follow, mute

    JSONObject setBlock(Map<String, String> p) throws JSONException {
        if (user(arg(p, "user_id")) == null || user(arg(p, "agent_id")) == null) return fail("User not found");
        Map<String, String> r = relation(arg(p, "user_id"), arg(p, "agent_id"));
        for (String key : new String[]{"not_see_his_wall", "not_see_my_wall", "not_contact_me"}) r.put(key, arg(p, key).equals("1") ? "1" : "0");
        return ok(blocked(arg(p, "user_id"), arg(p, "agent_id")) ? "Blocked" : "Unblocked");
    }

    JSONObject add_block(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return setBlock(p);
    }

    JSONObject edit_block(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return setBlock(p);
    }

    JSONObject add_report(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        if (user(arg(p, "user_id")) == null || user(arg(p, "other_person_id")) == null) return fail("User not found");
        reports.add(new HashMap<>(p));
        return ok("Reported");
    }

    JSONObject toggle(Map<String, String> p, String key) {
        if (user(arg(p, "user_id")) == null || user(arg(p, "agent_id")) == null) return fail("User not found");
        Map<String, String> r = relation(arg(p, "user_id"), arg(p, "agent_id"));
        r.put(key, r.getOrDefault(key, "0").equals("1") ? "0" : "1");
        return null;
    }

    JSONObject add_followed(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONObject failed = toggle(p, "followed");
        if (failed != null) return failed;
        if (flag(arg(p, "user_id"), arg(p, "agent_id"), "followed").equals("1")) {
            notify(arg(p, "agent_id"), arg(p, "user_id"), "followed", arg(p, "user_id"), field(arg(p, "user_id"), "nickname") + " followed you");
            return ok("Agent Is Followed");
        }
        return ok("Agent Is Unfollowed");
    }

    JSONObject add_muted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        JSONObject failed = toggle(p, "muted");
        if (failed != null) return failed;
        return ok(flag(arg(p, "user_id"), arg(p, "agent_id"), "muted").equals("1") ? "Agent Is Muted" : "Agent Is Unmuted");
    }

    JSONObject contacts(Map<String, String> p, String key) throws JSONException {
        String me = arg(p, "user_id");
        JSONArray list = new JSONArray();
        for (Map<String, String> u : users.values()) {
            String id = u.get("id");
            if (!flag(me, id, key).equals("1")) continue;
            list.put(new JSONObject().put("agent_id", id).put("profile_picture", field(id, "profilepic")).put("name", field(id, "nickname"))
                    .put("distance", metres(distance(field(me, "latitude"), field(me, "longitude"), field(id, "latitude"), field(id, "longitude"))))
                    .put("online_status", field(id, "loginstatus")).put("keys_in_hand", field(id, "key_hand")).put("tagline", field(id, "tagline"))
                    .put("name_card", field(id, "name_card")).put("email", field(id, "email")).put("mobileno", field(id, "mobileno"))
                    .put("company_name", field(id, "company_name")).put("country", field(id, "country")).put("govt_issue", field(id, "govt_issue"))
                    .put("home_page", field(id, "homepage")).put("followed_status", Integer.parseInt(flag(me, id, "followed")))
                    .put("block_status", blocked(me, id) ? 1 : 0).put("muted_status", Integer.parseInt(flag(me, id, "muted"))));
        }
        if (list.length() == 0) return fail(key.equals("followed") ? "You follow no agents yet" : "You muted no agents");
        return ok("Contacts").put("Message", list);
    }

    JSONObject view_followed(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return contacts(p, "followed");
    }

    JSONObject view_muted(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        return contacts(p, "muted");
    }

    // ---------------------------------------------------------------- pages, FAQ, feedback

    JSONObject view_faq(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        String[][] faq = {
                {"How do I find an agent near me?", "Open Find Bellavio on the home screen: the agents nearest to you come first."},
                {"How do I follow an agent?", "Open the agent's profile and tap Follow. Followed agents are listed in Contacts."},
                {"What is a wanted note?", "A note of what you want to SELL, LET, BUY or RENT. The app matches it with other users' notes."},
                {"How do credits work?", "Agents spend credits to buy the contact of a vendor or tenant. Top up credits from My credits."},
                {"Can I block a user?", "Yes: open the user's profile, tap Block and choose what to block."},
                {"How do I change my user type?", "Open your details and tap Change user type."}};
        JSONArray list = new JSONArray();
        for (int i = 0; i < faq.length; i++) {
            list.put(new JSONObject().put("faq_id", String.valueOf(i + 1)).put("faq_ques", faq[i][0]).put("faq_ans", faq[i][1]));
        }
        return ok("FAQ").put("Message", list);
    }

    JSONObject view_pages(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        if (p.containsKey("page_id")) {
            return ok("Page").put("Message", new JSONObject().put("page_id", arg(p, "page_id")).put("page_content",
                    "Terms and privacy policy: listings and posts must be true and your own. Bellavio keeps your profile to show it to other users."));
        }
        return ok("Page").put("Message", new JSONArray().put(new JSONObject().put("page_id", "1").put("page_content",
                "Disclaimer: Bellavio only connects users. Check every listing and agent yourself before you deal.")));
    }

    JSONObject add_feedback(Map<String, String> p, Map<String, byte[]> uploads) throws Exception {
        if (user(arg(p, "user_id")) == null) return fail("Please login");
        if (arg(p, "feedback").isEmpty()) return fail("Please enter feedback text");
        feedback.add(new HashMap<>(p));
        return ok("Thank you for your feedback");
    }
}
