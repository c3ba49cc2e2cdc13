/*
 * Stand-in for the school's server, which can't be had. It is not part of the app: it serves the
 * data of stubs/server/school.json over HTTPS on 127.0.0.1 so the app's unchanged URLs reach it
 * through a hosts file (stubs/server/hosts, -Djdk.net.hosts.file) and a trusted self-signed key.
 *
 * It answers every endpoint of model/ApiInterface.java under https://school-portal.example/api/
 * and every URL written in the app code, under any host name (it routes by path only).
 *
 * Run:      java -cp <gson.jar> stubs/server/SchoolServer.java [port]
 *           (or compiled: java -cp <gson.jar>:<classes> stubs.server.SchoolServer [port])
 * In-process: SchoolServer.start(port) / SchoolServer.stop().
 * Settings (system properties): server.keystore (PKCS12 file, required), server.storepass,
 * server.data (default stubs/server/school.json), server.port (default 443; an argument wins).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SchoolServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static HttpsServer server;
    private static ExecutorService pool;
    /** school.json as loaded at start; posted leave requests and messages are added to it. */
    private static JsonObject data;
    /** Session tokens handed out by student/login, each naming its student. */
    private static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private SchoolServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 443);
        start(port);
        System.out.println("School server stand-in on https://127.0.0.1:" + port + " (data "
                + dataPath() + ")");
    }

    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(dataPath()), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        String keystore = System.getProperty("server.keystore");
        if (keystore == null) {
            throw new IllegalStateException("set -Dserver.keystore=<PKCS12 file> (and -Dserver.storepass)");
        }
        char[] pass = System.getProperty("server.storepass", "").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", SchoolServer::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            sessions.clear();
        }
    }

    private static String dataPath() {
        return System.getProperty("server.data", "stubs/server/school.json");
    }

    // ---- HTTP plumbing ----

    /** A reply: status, content type and body. */
    private record Reply(int status, String type, byte[] body) {
        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(JsonElement json) {
            return json(200, json);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, String> query = new HashMap<>();
            decode(exchange.getRequestURI().getRawQuery(), query);
            Map<String, String> params = params(exchange);
            synchronized (SchoolServer.class) {
                reply = route(exchange, exchange.getRequestURI().getPath(), params,
                        query.getOrDefault("token", ""));
            }
        } catch (RuntimeException e) {
            reply = Reply.json(500, error(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /**
     * Query parameters and, for a form post, the form fields (a form field wins: fcm/save sends the
     * device token as form "token" beside the session token in the query).
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            decode(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ---- routing ----

    /** token: the session token, always the query's "token". */
    private static Reply route(HttpExchange exchange, String path, Map<String, String> p, String token) {
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        if (path.equals("/api/student/login")) {
            return login(p);
        }
        if (path.equals("/api/app/version/student")) {
            JsonObject o = new JsonObject();
            o.add("student_recent_app_version", data.get("student_recent_app_version"));
            return Reply.ok(o);
        }
        if (path.equals("/api/notice/details")) {
            return detail(data.getAsJsonArray("notices"), exchange.getRequestURI());
        }
        if (path.equals("/api/news/details")) {
            return detail(data.getAsJsonArray("news"), exchange.getRequestURI());
        }

        JsonObject student = sessions.get(token);
        switch (path) {
            // lists: an unknown token gets an empty list
            case "/api/attendance/report":
                return Reply.ok(student == null ? new JsonArray() : attendance(student, p.get("month")));
            case "/api/notification/push_notification":
                return Reply.ok(student == null ? new JsonArray() : sorted(student.getAsJsonArray("notifications"), "created_at", true));
            case "/api/diary/date":
                return Reply.ok(student == null ? new JsonArray() : keyed(student.getAsJsonObject("diary"), p.getOrDefault("date", "").replace('/', '-')));
            case "/api/report/student/fee-statement-pdf":
                return list(student, "fee_statement");
            case "/api/teacher_student_messaging/message/all":
                return Reply.ok(student == null ? new JsonArray() : conversation(student, p.getOrDefault("with_user_id", "")));
            case "/api/teacher_student_messaging/message/recent":
                return Reply.ok(student == null ? new JsonArray() : recent(student));
            case "/api/class_wise_teacher/_list":
                return list(student, "teachers");
            case "/api/student-term-exam-routine/_list":
                return list(student, "exam_routine");
            case "/api/school_calendar/events/calendarlistjson":
                return Reply.ok(student == null ? new JsonArray() : data.getAsJsonArray("calendar_events"));
            case "/api/attendance/student_leave/_list":
                return list(student, "leave_requests");
            case "/api/lecture/_list":
                return list(student, "lectures");
            case "/api/assignment/_list":
                return list(student, "assignments");
            case "/api/gallery/_list":
                return list(student, "gallery");
            case "/api/notice/_list":
                return Reply.ok(student == null ? new JsonArray() : data.getAsJsonArray("notices"));
            case "/api/news/_list":
                return Reply.ok(student == null ? new JsonArray() : data.getAsJsonArray("news"));
            case "/api/routine/details":
                return Reply.ok(student == null ? new JsonArray() : routine(student, p.getOrDefault("day", "")));
            case "/api/subjectbyclass/_list":
                return Reply.ok(student == null ? new JsonArray() : subjects(student, exchange, token));
            case "/api/unitbysubject/_list":
                return Reply.ok(student == null ? new JsonArray() : units(student, exchange, token, p.getOrDefault("subject_id", "")));
            case "/api/questionbyunit/_list":
                return Reply.ok(student == null ? new JsonArray() : questions(student, p.getOrDefault("unit_id", "")));
            // form posts read by JSONObject.has("success"): an unknown token gets an error
            case "/api/attendance/student_leave/save":
                return Reply.ok(student == null ? error("Invalid token") : saveLeave(student, p));
            case "/api/question/answer":
                return Reply.ok(student == null ? error("Invalid token") : score(student, p.get("data")));
            default:
                break;
        }
        // objects: an unknown token gets 401
        if (student == null) {
            boolean known = path.equals("/api/student/details") || path.equals("/api/student/billing-details")
                    || path.equals("/api/report/student/term-exam-results") || path.equals("/api/fcm/save")
                    || path.equals("/api/teacher_student_messaging/save/main_message");
            return known ? Reply.json(401, error("Invalid token")) : Reply.json(404, error("Not found: " + path));
        }
        switch (path) {
            case "/api/student/details":
                return Reply.ok(student.getAsJsonObject("detail"));
            case "/api/student/billing-details":
                return Reply.ok(student.getAsJsonObject("billing_detail"));
            case "/api/report/student/term-exam-results":
                return Reply.ok(student.getAsJsonObject("exam_results"));
            case "/api/fcm/save":
                student.addProperty("fcm_token", p.getOrDefault("token", ""));
                JsonObject saved = new JsonObject();
                saved.addProperty("success", "Token saved");
                return Reply.ok(saved);
            case "/api/teacher_student_messaging/save/main_message":
                return saveMessage(student, p);
            default:
                return Reply.json(404, error("Not found: " + path));
        }
    }

    private static Reply list(JsonObject student, String key) {
        return Reply.ok(student == null ? new JsonArray() : student.getAsJsonArray(key));
    }

    // ---- endpoints ----

    private static Reply login(Map<String, String> p) {
        JsonObject school = data.getAsJsonObject("school");
        JsonObject found = null;
        if (school.get("code").getAsString().equals(p.get("code"))) {
            for (JsonElement e : data.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("username").getAsString().equals(p.get("username"))
                        && s.get("password").getAsString().equals(p.get("password"))) {
                    found = s;
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (found == null) {
            reply.addProperty("is_valid_user", 0);
            reply.addProperty("message", "Invalid username, password or school code.");
            return Reply.ok(reply);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, found);
        JsonArray detail = new JsonArray();
        detail.add(found.getAsJsonObject("detail"));
        reply.add("user_detail", detail);
        reply.addProperty("token", token);
        reply.addProperty("is_valid_user", 1);
        return Reply.ok(reply);
    }

    /** The days of one month: "yyyy-MM", or a month number 1 to 12 of any year held. */
    private static JsonArray attendance(JsonObject student, String month) {
        JsonArray rows = new JsonArray();
        if (month == null) {
            return rows;
        }
        month = month.trim();
        for (Map.Entry<String, JsonElement> e : student.getAsJsonObject("attendance").entrySet()) {
            String key = e.getKey();
            boolean match = month.matches("\\d{4}-\\d{1,2}")
                    ? key.equals(month.substring(0, 5) + pad2(month.substring(5)))
                    : month.matches("\\d{1,2}") && key.endsWith("-" + pad2(month));
            if (match) {
                rows.addAll(e.getValue().getAsJsonArray());
            }
        }
        return rows;
    }

    private static String pad2(String n) {
        return n.length() == 1 ? "0" + n : n;
    }

    private static JsonArray keyed(JsonObject byKey, String key) {
        JsonElement rows = byKey.get(key);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    private static JsonArray sorted(JsonArray rows, String key, boolean newestFirst) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        Comparator<JsonElement> byKey = Comparator.comparing(e -> e.getAsJsonObject().get(key).getAsString());
        list.sort(newestFirst ? byKey.reversed() : byKey);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** The row whose Url has this request's path and query (the link handed out in the list). */
    private static Reply detail(JsonArray rows, URI request) {
        JsonArray out = new JsonArray();
        String wanted = request.getRawPath() + "?" + request.getRawQuery();
        for (JsonElement e : rows) {
            URI url = URI.create(e.getAsJsonObject().get("Url").getAsString());
            if (wanted.equals(url.getRawPath() + "?" + url.getRawQuery())) {
                out.add(e);
            }
        }
        return Reply.ok(out);
    }

    /** One weekday's periods (1 = Sunday .. 7 = Saturday), each with the student's class. */
    private static JsonArray routine(JsonObject student, String day) {
        JsonArray out = new JsonArray();
        JsonObject detail = student.getAsJsonObject("detail");
        for (JsonElement e : keyed(student.getAsJsonObject("routine"), day)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("class_name", detail.get("class_name"));
            row.add("section_name", detail.get("section_name"));
            out.add(row);
        }
        return out;
    }

    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "https://" + (host == null ? "portal.example" : host);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static JsonArray subjects(JsonObject student, HttpExchange exchange, String token) {
        JsonArray out = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("subjects")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("units");
            row.addProperty("Unit_Url", base(exchange) + "/api/unitbysubject/_list?token=" + enc(token)
                    + "&subject_id=" + enc(row.get("Subject_Id").getAsString()));
            out.add(row);
        }
        return out;
    }

    private static JsonArray units(JsonObject student, HttpExchange exchange, String token, String subjectId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("subjects")) {
            if (!e.getAsJsonObject().get("Subject_Id").getAsString().equals(subjectId)) {
                continue;
            }
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("units")) {
                JsonObject row = u.getAsJsonObject().deepCopy();
                row.remove("questions");
                row.addProperty("Question_Url", base(exchange) + "/api/questionbyunit/_list?token=" + enc(token)
                        + "&subject_id=" + enc(subjectId) + "&unit_id=" + enc(row.get("Unit_Id").getAsString()));
                out.add(row);
            }
        }
        return out;
    }

    /** The unit's questions without their right answers. */
    private static JsonArray questions(JsonObject student, String unitId) {
        JsonArray out = new JsonArray();
        for (JsonObject unit : allUnits(student)) {
            if (unit.get("Unit_Id").getAsString().equals(unitId)) {
                for (JsonElement q : unit.getAsJsonArray("questions")) {
                    JsonObject row = q.getAsJsonObject().deepCopy();
                    row.remove("Right_Answer");
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> allUnits(JsonObject student) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement s : student.getAsJsonArray("subjects")) {
            for (JsonElement u : s.getAsJsonObject().getAsJsonArray("units")) {
                units.add(u.getAsJsonObject());
            }
        }
        return units;
    }

    /**
     * Scores form "data", a JSON array of {question_id, answer, ...}: an answer is right when it is
     * the text of the question's Right_Answer option; a missing answer or unknown question is wrong.
     */
    private static JsonObject score(JsonObject student, String answers) {
        JsonArray posted;
        try {
            posted = GSON.fromJson(answers, JsonArray.class);
        } catch (JsonParseException e) {
            posted = null;
        }
        if (posted == null) {
            return error("Invalid data");
        }
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject unit : allUnits(student)) {
            for (JsonElement q : unit.getAsJsonArray("questions")) {
                byId.put(q.getAsJsonObject().get("Question_Id").getAsString(), q.getAsJsonObject());
            }
        }
        int right = 0;
        int wrong = 0;
        for (JsonElement e : posted) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = answer.has("question_id") ? byId.get(answer.get("question_id").getAsString()) : null;
            String given = answer.has("answer") && !answer.get("answer").isJsonNull() ? answer.get("answer").getAsString() : null;
            if (question != null && given != null
                    && given.equals(question.get("Answer_" + question.get("Right_Answer").getAsString()).getAsString())) {
                right++;
            } else {
                wrong++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "Answers saved");
        reply.addProperty("right_count", right);
        reply.addProperty("wrong_count", wrong);
        return reply;
    }

    private static JsonObject saveLeave(JsonObject student, Map<String, String> p) {
        String[] fields = {"leave_title", "leave_description", "start_date", "end_date", "days"};
        String[] keys = {"Title", "Description", "Start_Date", "End_Date", "Days"};
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i++) {
            String value = p.getOrDefault(fields[i], "").trim();
            if (value.isEmpty()) {
                return error("All fields are required");
            }
            row.addProperty(keys[i], value);
        }
        row.addProperty("Status", "Pending");
        student.getAsJsonArray("leave_requests").add(row);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "Leave requested");
        return reply;
    }

    private static JsonObject teacher(JsonObject student, String id) {
        for (JsonElement e : student.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String studentId(JsonObject student) {
        return student.getAsJsonObject("detail").get("student_id").getAsString();
    }

    /** The messages between the student and one member, oldest first. */
    private static JsonArray conversation(JsonObject student, String withId) {
        String me = studentId(student);
        JsonArray out = new JsonArray();
        for (JsonElement e : sorted(student.getAsJsonArray("messages"), "date_time", false)) {
            JsonObject m = e.getAsJsonObject();
            String from = m.get("sender_id").getAsString();
            String to = m.get("receiver_id").getAsString();
            if ((from.equals(me) && to.equals(withId)) || (from.equals(withId) && to.equals(me))) {
                out.add(m);
            }
        }
        return out;
    }

    /** One row per teacher the student has messages with: the last message, newest first. */
    private static JsonArray recent(JsonObject student) {
        String me = studentId(student);
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonElement e : sorted(student.getAsJsonArray("messages"), "date_time", true)) {
            JsonObject m = e.getAsJsonObject();
            String other = m.get("sender_id").getAsString().equals(me)
                    ? m.get("receiver_id").getAsString() : m.get("sender_id").getAsString();
            last.putIfAbsent(other, m);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : last.entrySet()) {
            JsonObject t = teacher(student, e.getKey());
            if (t == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("name", t.get("name"));
            row.addProperty("user_type", "teacher");
            row.add("message", e.getValue().get("message"));
            row.add("date_time", e.getValue().get("date_time"));
            row.add("member_id", t.get("id"));
            if (t.has("phone_no")) {
                row.add("phone_no", t.get("phone_no"));
            }
            out.add(row);
        }
        return out;
    }

    private static Reply saveMessage(JsonObject student, Map<String, String> p) {
        String me = studentId(student);
        String text = p.getOrDefault("message", "").trim();
        String receiver = p.getOrDefault("receiver_id", "");
        if (text.isEmpty() || teacher(student, receiver) == null) {
            return Reply.json(400, error("A message and a teacher of the class as receiver_id are required"));
        }
        if (p.containsKey("sender_id") && !p.get("sender_id").equals(me)) {
            return Reply.json(400, error("sender_id is not the signed-in student"));
        }
        JsonArray messages = student.getAsJsonArray("messages");
        int id = 0;
        for (JsonArray all : allMessages()) {
            for (JsonElement e : all) {
                id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
            }
        }
        String name = student.getAsJsonObject("detail").get("student_name").getAsString();
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id + 1));
        m.addProperty("sender_id", me);
        m.addProperty("date_time", LocalDateTime.now().format(DATE_TIME));
        m.addProperty("receiver_id", receiver);
        m.addProperty("message", text);
        m.addProperty("user_type", "student");
        m.add("school_id", data.getAsJsonObject("school").get("school_id"));
        m.addProperty("posted_by", name);
        messages.add(m);

        JsonObject reply = new JsonObject();
        reply.addProperty("user_id", me);
        reply.addProperty("user_type", "student");
        reply.addProperty("posted_by", name);
        reply.addProperty("intended_student_id", me);
        reply.addProperty("message", text);
        return Reply.ok(reply);
    }

    private static List<JsonArray> allMessages() {
        List<JsonArray> all = new ArrayList<>();
        for (JsonElement s : data.getAsJsonArray("students")) {
            all.add(s.getAsJsonObject().getAsJsonArray("messages"));
        }
        return all;
    }

    /** Photos are PNG images drawn here, one solid colour per name; other files are short text. */
    private static Reply file(String name) {
        if (!name.endsWith(".png")) {
            return new Reply(200, "application/octet-stream",
                    ("Stand-in file " + name + " of the school server replacement.\n").getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", png.toByteArray());
    }
}
