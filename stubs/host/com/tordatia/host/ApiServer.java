// Stands in for the program's API server (CommonService, AppsService) on 127.0.0.1 for host runs and tests.
package com.tordatia.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves the paths CommonService and AppsService declare:
 * POST common/feedback {mEmail, mMessage}: kept (see feedback()), 200 {}; an empty message is 400.
 * POST common/stat (JSON string of the AppBackupWriter XML): the XML is kept (see statistics()), 200 {}.
 * POST common/promo {mCode}: no promo code is valid, 404 "Not Found".
 * POST common/license {mSerial}: always refused, 403 "Forbidden".
 * GET common/update: mOptions (a JSON number is stored as int, the rest as text) opt_server_new_version_code
 * = system property api.latest_version_code, else Config's version code field if it has one, else 0 (no
 * update), as a number; opt_server_new_version_name likewise (api.latest_version_name, default "build CODE").
 * With system property api.remote_msg_id set, also the server message RemoteMessages reads, due from now on
 * (UTC) without end: opt_remote_msg_id, opt_remote_msg_start_time, opt_remote_msg_end_time "-" and
 * opt_remote_msg_data_ID {title, text = api.remote_msg_text (default "A message from the server"), an OK button}.
 * GET release-notes (Config.releaseNotesPage; a WebView loads it, so no token is asked): a plain HTML page
 * naming the version the update check offers.
 * POST apps/groups, apps/groups-simple (JSON string of the AppBackupWriter XML): each package element is grouped
 * by the KEYWORDS table below, matched against "name label custom_label" in lower case; the first matching
 * row is mGroup0, the next other matching row mGroup1. No match: packages "android", "com.android.*" and
 * "com.google.android.*" go to System, the rest to Tools. Group ids and name ids are the program's own
 * (R.array.group_ids 10..33, R.array.group_name_ids); mGroups lists the groups used.
 * The refusal texts are the HTTP reason phrases (ApiFactory.errorMessage shows raw().message()); the JDK
 * server cannot set custom ones. Requests without the X-Client-Token header get 401.
 * State lives in System properties so that copies of this class in other class loaders (the Robolectric
 * sandbox) share one server, one feedback list and one statistics list.
 */
public final class ApiServer {
    static final String[] NAMES = {"games", "communication", "social", "internet", "multimedia", "music",
            "photography", "video", "tools", "productivity", "office", "business", "finance", "shopping", "travel",
            "maps", "news", "books", "education", "health", "lifestyle", "entertainment", "personalization", "system"};
    static final String[] KEYWORDS = {
            "game puzzle chess casino arcade racing solitaire",
            "sms mms messag dialer contacts mail telegram whatsapp skype viber chat",
            "facebook twitter instagram social reddit tiktok snapchat",
            "browser chrome firefox opera web",
            "media player",
            "music audio radio spotify mp3 sound",
            "camera photo gallery picture",
            "video youtube movie netflix",
            "tool calculator clock alarm flashlight files",
            "calendar note todo task keep drive",
            "office docs excel pdf sheet slides",
            "business slack teams zoom",
            "bank paypal wallet financ money crypto",
            "shop store amazon ebay market",
            "travel booking hotel flight trip taxi",
            "maps navig gps waze",
            "news rss feed magazine",
            "books reader kindle dictionary wiki",
            "learn educat school language duolingo",
            "health fitness medic workout sleep diet",
            "weather recipe food lifestyle dating",
            "entertain comic meme cinema",
            "launcher theme wallpaper icon widget keyboard",
            "settings system"};
    static final String KEY_URL = "api.server.url", KEY_FEEDBACK = "api.server.feedback", KEY_STATS = "api.server.stats";

    /** Starts the server once (per JVM), sets api.base_url to it and returns that URL. */
    public static synchronized String start() {
        synchronized (System.class) {
            String url = System.getProperty(KEY_URL);
            if (url == null) {
                try {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                    server.createContext("/", ApiServer::handle);
                    server.start();
                    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                } catch (IOException e) {
                    throw new IllegalStateException("API server stand-in did not start", e);
                }
                System.getProperties().put(KEY_FEEDBACK, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
                System.getProperties().put(KEY_STATS, Collections.synchronizedList(new ArrayList<String>()));
                System.setProperty(KEY_URL, url);
            }
            System.setProperty("api.base_url", url);
            return url;
        }
    }

    /** The feedback received so far, each with the keys mEmail and mMessage. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> feedback() {
        Object list = System.getProperties().get(KEY_FEEDBACK);
        return list == null ? Collections.<Map<String, String>>emptyList() : (List<Map<String, String>>) list;
    }

    /** The statistics received so far: each the apps XML the program sent. */
    @SuppressWarnings("unchecked")
    public static List<String> statistics() {
        Object list = System.getProperties().get(KEY_STATS);
        return list == null ? Collections.<String>emptyList() : (List<String>) list;
    }

    static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/release-notes")) {
            String code = System.getProperty("api.latest_version_code", configVersionCode());
            byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Release notes</title></head><body>"
                    + "<h1>Release notes</h1><p>" + System.getProperty("api.latest_version_name", "build " + code)
                    + ": the newest version the update check offers.</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestHeaders().getFirst("X-Client-Token") == null) {
                send(exchange, 401, "{}");
            } else if (path.equals("/common/feedback") && post) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("mEmail", text(json, "mEmail"));
                entry.put("mMessage", text(json, "mMessage"));
                if (entry.get("mMessage") == null || entry.get("mMessage").trim().isEmpty()) {
                    send(exchange, 400, "{}");
                } else {
                    feedback().add(entry);
                    send(exchange, 200, "{}");
                }
            } else if (path.equals("/common/stat") && post) {
                statistics().add(JsonParser.parseString(body).getAsString());
                send(exchange, 200, "{}");
            } else if (path.equals("/common/promo") && post) {
                send(exchange, 404, "{\"message\":\"Promo code is not valid\"}");
            } else if (path.equals("/common/license") && post) {
                send(exchange, 403, "{\"message\":\"No licence for this serial\"}");
            } else if (path.equals("/common/update") && "GET".equals(exchange.getRequestMethod())) {
                Map<String, Object> options = new TreeMap<>();
                String code = System.getProperty("api.latest_version_code", configVersionCode());
                options.put("opt_server_new_version_code", Integer.valueOf(code));
                options.put("opt_server_new_version_name", System.getProperty("api.latest_version_name", "build " + code));
                String id = System.getProperty("api.remote_msg_id");
                if (id != null) {
                    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
                    options.put("opt_remote_msg_id", id);
                    options.put("opt_remote_msg_start_time", String.format(Locale.ROOT, "0-%d-%d-%d-%d-%d", now.getYear(),
                            now.getMonthValue(), now.getDayOfMonth(), now.getHour(), now.getMinute()));
                    options.put("opt_remote_msg_end_time", "-");
                    Map<String, Object> message = new LinkedHashMap<>();
                    message.put("title", "Message");
                    message.put("text", System.getProperty("api.remote_msg_text", "A message from the server"));
                    message.put("button1", Map.of("mId", "ok", "action", "close"));
                    options.put("opt_remote_msg_data_" + id, new Gson().toJson(message));
                }
                send(exchange, 200, new Gson().toJson(Collections.singletonMap("mOptions", options)));
            } else if ((path.equals("/apps/groups") || path.equals("/apps/groups-simple")) && post) {
                JsonElement json = JsonParser.parseString(body);
                send(exchange, 200, group(json.isJsonPrimitive() ? json.getAsString() : body));
            } else {
                send(exchange, 404, "{}");
            }
        } catch (Exception e) {
            send(exchange, 400, "{}");
        }
    }

    /** Groups the package elements of the posted apps XML; answers an AppsGroupingResponse. */
    static String group(String xml) throws Exception {
        NodeList packages = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("package");
        List<Map<String, Object>> apps = new ArrayList<>();
        Map<Integer, Map<String, Object>> groups = new TreeMap<>();
        for (int i = 0; i < packages.getLength(); i++) {
            Element pkg = (Element) packages.item(i);
            String name = pkg.getAttribute("name");
            if (name.isEmpty()) continue;
            String text = (name + " " + pkg.getAttribute("label") + " " + pkg.getAttribute("custom_label")).toLowerCase(Locale.ROOT);
            List<Integer> rows = new ArrayList<>();
            for (int row = 0; row < KEYWORDS.length && rows.size() < 2; row++) {
                for (String keyword : KEYWORDS[row].split(" ")) {
                    if (text.contains(keyword)) {
                        rows.add(row);
                        break;
                    }
                }
            }
            if (rows.isEmpty()) {
                boolean system = name.equals("android") || name.startsWith("com.android.") || name.startsWith("com.google.android.");
                rows.add(system ? NAMES.length - 1 : 8);
            }
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("mPackageName", name);
            for (int g = 0; g < rows.size(); g++) {
                int row = rows.get(g);
                app.put("mGroup" + g, 10 + row);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("mId", 10 + row);
                group.put("mNameId", "_group_" + NAMES[row] + "_");
                group.put("mName", Character.toUpperCase(NAMES[row].charAt(0)) + NAMES[row].substring(1));
                groups.put(10 + row, group);
            }
            apps.add(app);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("mApps", apps);
        response.put("mGroups", new ArrayList<>(groups.values()));
        return new Gson().toJson(response);
    }

    /** The program's own version code from Config if it declares one, else "0" (never an update). */
    static String configVersionCode() {
        for (String field : new String[]{"mVersionCode", "VERSION_CODE"}) {
            try {
                return String.valueOf(Class.forName("com.tordatia.common.Config").getField(field).get(null));
            } catch (Exception | LinkageError ignored) {
            }
        }
        return "0";
    }

    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
