// Stand-in for the company's office web server (no real server can be had): a small working
// replacement on the JDK's HttpServer, bound to 127.0.0.1. It hands out Django-style csrftoken and
// sessionid cookies, checks the X-CSRFToken header on POSTs and answers 403 without a session, and
// works out every call the app makes (login, FCM, objects, posts, orders, work tasks) from its input
// against OfficeData. Google's FCM can't be had either: the test push call (/fcm/dtest/) queues the push
// for the user's registered ids, and takePushes hands it to a test or the start, which pass it to
// FirebaseMS.onMessageReceived.
package office.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import office.standin.OfficeData.*;

import static office.standin.OfficeData.*;

public final class OfficeServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static final Pattern WTASK = Pattern.compile("/wtasks/api/task/(\\d+)/(?:(\\w+)/)?");
    private static final Pattern FILE = Pattern.compile("/wtasks/api/file_(add|del)/(\\d+)/(\\d+|task)/");
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)/.*");
    private static final Map<Integer, String> STATUS = Map.of(1, "Новая", 2, "Частично выполнена", 3, "Выполнена",
            4, "Отменена");
    private static final Map<String, String> WORK = new LinkedHashMap<>(), DONE = new LinkedHashMap<>();

    static {
        WORK.put("new", "Новая");
        WORK.put("view", "Просмотрена");
        WORK.put("done", "Выполнена");
        WORK.put("archive", "В архиве");
        DONE.put("solved", "Решена");
        DONE.put("cancelled", "Отменена");
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "office-standin");
        t.setDaemon(true);
        return t;
    });
    private final OfficeData data = new OfficeData();
    /** sessionid -> {user id, login time, expiry}. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    /** FCM registration id -> user id, from /fcm/jknock/ until /fcm/jlogout/. */
    private final Map<String, Integer> registrations = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();

    private OfficeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static OfficeServer start(int port) throws IOException {
        OfficeServer s = new OfficeServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's URL pref, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Takes (and removes) the pushes queued for an FCM registration id: the /fcm/dtest/ test message,
     * and the note to the worker of a new work task. Each is the data map as FCM delivers it (dtitle, dbody,
     * and task_id for a work task), for RemoteMessage.Builder.setData and FirebaseMS.onMessageReceived.
     */
    public synchronized List<Map<String, String>> takePushes(String registrationId) {
        List<Map<String, String>> list = pushes.remove(registrationId);
        return list == null ? new ArrayList<>() : list;
    }

    /** Runs until the process ends, on the port from args[0], -Doffice.port, OFFICE_PORT or 8765. */
    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("office.port", System.getenv("OFFICE_PORT"));
        OfficeServer s = start(port == null || port.isEmpty() ? 8765 : Integer.parseInt(port));
        System.out.println("Office stand-in server at " + s.url() + " (login admin, password admin)");
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    /** One request: query, form fields (urlencoded or multipart text parts), uploaded files, cookies. */
    private static final class Req {
        String method, path, csrf;
        final Map<String, String> q = new HashMap<>(), f = new HashMap<>(), cookies = new HashMap<>();
        final Map<String, StoredFile> files = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();
        User user;
    }

    private record Res(int code, String type, byte[] body) {
    }

    private void exchange(HttpExchange ex) throws IOException {
        Req r = new Req();
        Res res;
        try {
            parse(ex, r);
            synchronized (this) {
                res = handle(r);
            }
        } catch (RuntimeException e) {
            res = json(400, err("bad_request", "Неверный запрос: " + e.getMessage()));
        }
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private void parse(HttpExchange ex, Req r) throws IOException {
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.csrf = ex.getRequestHeaders().getFirst("X-CSRFToken");
        decode(ex.getRequestURI().getRawQuery(), r.q);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";")) {
            int i = c.indexOf('=');
            if (i > 0) r.cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), r.f);
        }
        synchronized (this) {
            Object[] s = sessions.get(r.cookies.get("sessionid"));
            if (s != null && LocalDateTime.now().isBefore((LocalDateTime) s[2])) {
                r.user = data.users.get((Integer) s[0]);
            }
        }
    }

    private static void decode(String s, Map<String, String> into) {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body at its boundary: parts with a filename become files, the rest form fields. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        for (int pos = indexOf(all, sep, 0), next; pos >= 0; pos = next) {
            int start = pos + sep.length, head = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            next = indexOf(all, sep, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(all, head + 4, next);
            String name = param(headers, "[; ]name"), file = param(headers, "filename");
            if (name != null && file != null) {
                StoredFile f = new StoredFile();
                f.name = file;
                f.bytes = value;
                f.type = Objects.toString(param(headers, "(?i)content-type"), "application/octet-stream");
                r.files.put(name, f);
            } else if (name != null) {
                r.f.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A header parameter (name="x") or, for Content-Type, the header's value. */
    private static String param(String headers, String key) {
        Matcher m = Pattern.compile(key + "(?:=\"([^\"]*)\"|:\\s*([^\\r\\n;]+))").matcher(headers);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2).trim();
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Res json(int code, Object o) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Res json(Object o) {
        return json(200, o);
    }

    private static Map<String, Object> ok() {
        return m("answer", "success", "error", "");
    }

    private static Map<String, Object> err(String code, String ru) {
        return m("answer", "error", "error", code, "error_ru", ru);
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String hex() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static boolean has(String text, String part) {
        return Objects.toString(text, "").toLowerCase().contains(part.toLowerCase());
    }

    // ---- routing ----

    private Res handle(Req r) {
        String p = r.path, token = r.cookies.getOrDefault("csrftoken", "");
        boolean post = r.method.equals("POST");
        if (post && (token.isEmpty() || !token.equals(r.csrf))) return json(403, err("csrf", "Ошибка CSRF-токена"));
        if (p.equals("/auth/autologin/")) {
            // GETs hand out the CSRF cookie (keeping the client's one); the POST checks the password and opens a session.
            r.setCookies.add("csrftoken=" + (token.isEmpty() ? hex() : token) + "; Path=/");
            if (!post) return json(r.user != null ? ok() : err("not_authenticated", "Требуется вход в систему"));
            User u = data.login(r.f.getOrDefault("usr", ""), r.f.getOrDefault("pwd", ""));
            if (u == null) return json(err("wrong_login", "Неправильный пароль или имя пользователя!"));
            String sid = hex();
            sessions.put(sid, new Object[]{u.id(), LocalDateTime.now(), LocalDateTime.now().plusHours(12)});
            r.setCookies.add("sessionid=" + sid + "; Path=/; HttpOnly");
            return json(ok());
        }
        if (r.user == null) return json(403, err("not_authenticated", "Требуется вход в систему"));
        Matcher mt;
        if (!post && (mt = MEDIA.matcher(p)).matches()) {
            StoredFile f = data.files.get(num(mt.group(1)));
            if (f == null || !f.active) return json(404, err("not_found", "Файл не найден"));
            return new Res(200, f.type, f.bytes);
        }
        if ((mt = WTASK.matcher(p)).matches()) return wtask(r, num(mt.group(1)), Objects.toString(mt.group(2), ""));
        if (post && (mt = FILE.matcher(p)).matches()) return file(r, mt.group(1), num(mt.group(2)), num(mt.group(3)));
        return switch (r.method + " " + p) {
            case "GET /system/sentry_user/ajax/person/" -> whoAmI(r.user);
            case "GET /fcm/jknock/" -> knock(r);
            case "GET /fcm/jlogout/" -> json(registrations.remove(r.q.getOrDefault("registration_id", "")) != null
                    ? ok() : err("not_registered", "Устройство не зарегистрировано"));
            case "GET /fcm/dtest/" -> dtest(r);
            case "GET /client/" -> search(r);
            case "GET /system/client/bind/ajax/get/" -> bindInfo(num(r.q.get("bind")));
            case "GET /system/directory/region/ajax/search/" -> list("region_list", data.regions, (id, n) ->
                    m("name", n, "id", id));
            case "GET /system/directory/locality/ajax/search/" -> list("locality_list", data.localities, (id, l) ->
                    m("id", id, "name", l[0], "region", num(l[1]), "region__name", data.regions.get(num(l[1]))));
            case "GET /dir/organization/search/" -> list("items", data.orgs, (id, n) -> m("id", id, "text", n));
            case "GET /task/ajax/get_task_type/" -> list("task_type_set", data.taskTypes, (id, t) ->
                    m("id", id, "name", t[0], "label", t[1]));
            case "GET /post/checkpoint/ajax/get/" -> checkpoints(r);
            case "GET /post/checkpoint/ajax/get_weapon_list/" -> {
                Shift s = data.shifts.get(num(r.q.get("post")));
                yield json(m("weapon_list", s == null ? List.of() : freeWeapons(s)));
            }
            case "POST /post/checkpoint/ajax/shift_begin/", "POST /post/checkpoint/ajax/shift_completed/",
                 "POST /post/checkpoint/ajax/shift_cancel/", "POST /post/checkpoint/ajax/shift_uncompleted/" ->
                    shiftMove(r, p.substring(p.indexOf("shift_") + 6, p.length() - 1));
            case "GET /inspector/vue/" -> officerEvents();
            case "GET /monitor/operator/getdata/" -> json(m("update", data.console));
            case "POST /task/ajax/search/" -> taskSearch(r);
            case "GET /task/ajax/get/" -> taskGet(num(r.q.get("task")));
            case "GET /system/sentry_user/ajax/search/" -> userSearch(r);
            case "POST /task/ajax/update/" -> taskUpdate(r);
            case "POST /task/ajax/create_report/" -> taskReport(r);
            case "POST /task/ajax/create/" -> taskCreate(r);
            case "GET /wtasks/api/vocabs/" -> json(m("answer", "success", "DONE_STATE", vocab(DONE), "WORK_STATE",
                    vocab(WORK)));
            case "GET /wtasks/api/workers_list/" -> workers(r.user);
            case "GET /wtasks/api/list/" -> wtaskList(r);
            case "POST /wtasks/api/task/new/" -> wtaskNew(r);
            case "GET /check/activity/" -> activity();
            default -> json(404, err("not_found", "Страница не найдена"));
        };
    }

    /**
     * A reference list (regions, localities, organizations, order types) under its key; the lists with an
     * "error" key get an empty one.
     */
    private static <V> Res list(String key, Map<Integer, V> items, BiFunction<Integer, V, Object> row) {
        List<Object> list = new ArrayList<>();
        items.forEach((id, v) -> list.add(row.apply(id, v)));
        return json(key.endsWith("_list") ? m("error", "", key, list) : m(key, list));
    }

    private static List<Object> vocab(Map<String, String> states) {
        List<Object> list = new ArrayList<>();
        states.forEach((id, name) -> list.add(m("id", id, "name", name)));
        return list;
    }

    // ---- session, users, FCM (who-am-I, push registration and test, user lists, activity check) ----

    private Res whoAmI(User u) {
        // A string such as ["task.task","system.search"], which RfGetWhoAmICallback splits itself.
        return json(m("permissions", GSON.toJson(u.perms()), "user", m("full__name", u.name(), "user_id", u.id(),
                "user_post", u.post(), "user_post__name", data.posts.get(u.post()), "username", u.login())));
    }

    private Res knock(Req r) {
        String id = r.q.getOrDefault("registration_id", "");
        if (id.isEmpty()) return json(err("no_registration_id", "Не указан идентификатор устройства"));
        registrations.put(id, r.user.id());
        return json(ok());
    }

    private Res dtest(Req r) {
        String text = r.q.getOrDefault("message", "");
        if (text.isEmpty()) return json(err("no_message", "Не указан текст сообщения"));
        int sent = push(r.user.id(), Map.of("dtitle", "СУР Офис", "dbody", text));
        return json(sent > 0 ? ok() : err("not_registered", "Устройство не зарегистрировано для уведомлений"));
    }

    /** Queues a push for each registration id of the user; returns how many. */
    private int push(int userId, Map<String, String> message) {
        int n = 0;
        for (Map.Entry<String, Integer> e : registrations.entrySet()) {
            if (e.getValue() == userId) {
                // Unlike FCM, which refuses a send to a token it never issued or no longer knows,
                // any non-empty string stored by /fcm/jknock/ counts as a delivered push here. The
                // message also has no time to live: it waits in pushes until takePushes removes
                // it.
                pushes.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(new HashMap<>(message));
                n++;
            }
        }
        return n;
    }

    private Res userSearch(Req r) {
        List<Object> list = new ArrayList<>();
        String post = r.q.getOrDefault("user_post", "all"), active = r.q.getOrDefault("is_active", "");
        for (User u : data.users.values()) {
            if (active.equals(u.active() ? "0" : "1") || !post.equals("all") && !post.isEmpty() && num(post) != u.post()
                    || !has(u.name(), r.q.getOrDefault("full_name", ""))
                    || !has(u.login(), r.q.getOrDefault("username", ""))) {
                continue;
            }
            String postName = data.posts.get(u.post());
            list.add(m("id", u.id(), "full_name", u.name(), "username", u.login(), "is_active", u.active() ? 1 : 0,
                    "user_id", u.id(), "user_post", u.post(), "user_post__name", postName, "post__name", postName,
                    "post_id", String.valueOf(u.post())));
        }
        User me = r.user;
        return json(m("user_list", list, "default_actor", m("fio", me.name(), "auth_name", me.login(),
                "user_id", me.id(), "post_name", data.posts.get(me.post()))));
    }

    /** Registered = signed in or with a registered device. */
    private Res workers(User me) {
        List<Object> list = new ArrayList<>();
        for (User u : data.users.values()) {
            if (u.active()) {
                boolean registered = registrations.containsValue(u.id()) || session(u.id()) != null;
                list.add(m("id", u.id(), "full_name", u.name(), "user_post", u.post(), "user_post__display",
                        data.posts.get(u.post()), "registered", registered));
            }
        }
        return json(m("answer", "success", "current_user", me.id(), "list", list));
    }

    /** The user's live session that lasts longest, or null. */
    private Object[] session(int userId) {
        return sessions.values().stream().filter(s -> (Integer) s[0] == userId
                        && LocalDateTime.now().isBefore((LocalDateTime) s[2]))
                .max(Comparator.comparing(s -> (LocalDateTime) s[2])).orElse(null);
    }

    private Res activity() {
        List<Object> list = new ArrayList<>();
        for (User u : data.users.values()) {
            Object[] s = session(u.id());
            if (s != null) {
                list.add(m("detail", List.of(m("id", u.id())), "auth", fmt((LocalDateTime) s[1], DT),
                        "expire", fmt((LocalDateTime) s[2], DT)));
            }
        }
        return json(m("answer", "success", "list", list));
    }

    // ---- objects (the object search and one bind's card) ----

    private Res search(Req r) {
        JsonObject s = JsonParser.parseString(r.q.getOrDefault("search", "{}")).getAsJsonObject();
        boolean all = "all".equals(str(s, "status__archive"));
        Map<Integer, Map<Integer, List<Object>>> tree = new LinkedHashMap<>();
        int count = 0, contracts = 0;
        for (Bind b : data.binds.values()) {
            if (b.archived() && !all || !has(b.name(), str(s, "contracts__client_bind__client_object__name"))
                    || !has(b.address(), str(s, "contracts__client_bind__client_object__address_complete"))
                    || !has("" + b.consoleNumber(), str(s, "contracts__client_bind__console_number"))) {
                continue;
            }
            Map<Integer, List<Object>> byContract = tree.computeIfAbsent(b.client(), k -> new LinkedHashMap<>());
            if (!byContract.containsKey(b.contract())) contracts++;
            byContract.computeIfAbsent(b.contract(), k -> new ArrayList<>()).add(m("id", b.id(), "name", b.name(),
                    "address", b.address(), "device", "Контакт GSM-5", "status", status(b), "url",
                    "/client/bind/" + b.id() + "/", "title", b.name() + " (пульт " + b.consoleNumber() + ")",
                    "is_active", b.archived() ? 0 : 1));
            count++;
        }
        List<Object> result = new ArrayList<>();
        tree.forEach((client, byContract) -> {
            List<Object> list = new ArrayList<>();
            byContract.forEach((id, binds) -> list.add(m("id", id, "binds", binds)));
            result.add(m("id", client, "name", data.clients.get(client), "contracts", list));
        });
        return json(m("title", "Результаты поиска", "counts", m("binds", count, "contracts", contracts,
                "clients", tree.size()), "result", result));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String status(Bind b) {
        return b.archived() ? "В архиве" : "Под охраной";
    }

    private Res bindInfo(int id) {
        Bind b = data.binds.get(id);
        if (b == null) return json(404, err("not_found", "Объект не найден"));
        String day = LocalDate.now().minusYears(1).format(D);
        User mgr = data.users.get(b.manager());
        Map<String, Object> bonus = core(3, "Подключение объекта", mgr, day);
        bonus.put("cost", "500");
        Map<String, Object> cur = m("id", b.id(), "begin_date", day, "cost_type__label", "руб./мес.", "cost_type",
                "month", "charge_month_day", 10, "cost_value", "" + (1500 + b.id() * 100), "charge_month_id", 1);
        Map<String, Object> old = new LinkedHashMap<>(cur);
        old.put("cost", cur.get("cost_value"));
        old.put("index", 0);
        List<Object> tags = new ArrayList<>();
        for (String t : b.tags()) tags.add(m("name", t, "id", tags.size() + 1));
        int active = b.archived() ? 0 : 1;
        return json(m("bind", m("connect_cost", "3000", "charge_month", 1, "charge_month__name", "текущего месяца",
                "charge_month_day", 10, "console", b.console(), "console__name", data.consoles.get(b.console()),
                "console_number", b.consoleNumber(), "code", "K-" + b.consoleNumber(), "security_squad", b.console(),
                "security_squad__name", "ГБР-" + b.console(), "time24", true, "watch", active == 1,
                "service_type", 1, "service_type__name", "Пультовая охрана", "id", b.id(), "ovd_status", "Нет",
                "is_active", active, "status", status(b),
                "subtype_list", List.of(m("name", "Охранная сигнализация", "id", 1)),
                "device_install_list", List.of(),
                "workflow_list", m("id", b.id(), "core", List.of(core(1, "Ответственный менеджер", mgr, day),
                        core(2, "Монтажник", data.users.get(2), day)), "bonus", List.of(bonus)),
                "cost_list", m("client_bind", b.id(), "current", cur, "list", List.of(old)),
                "object", m("id", b.id(), "name", b.name(), "password", "Сирень-" + b.id(), "comment",
                        "Ключи у администратора", "occupation", "Торговля", "referer_type", 1, "referer_type__name",
                        "Рекомендация", "is_active", active, "center", b.center(), "tag_list", tags,
                        "address", m("string_", b.address(), "stringErr", "", "region",
                                num(data.localities.get(b.locality())[1]), "street", b.id(), "street__name", b.street(),
                                "building", b.id(), "building__name", b.building(), "placement", "",
                                "placement_type", 1, "placement_type__name", "Помещение",
                                "placement_type__label", "room",
                                "locality", b.locality(), "map_yandex", b.center())))));
    }

    private static Map<String, Object> core(int id, String name, User u, String day) {
        return m("comment", "", "event_date", day, "event_type_name", name, "sentry_user_id", u.id(),
                "sentry_user", u.name(), "event_type", "core", "log_user_id", 1, "log_user", "Администратор",
                "name", name, "log_date", day, "event_type_id", id, "event_type_description", name, "id", id);
    }

    // ---- posts, shifts, officer events (the /post/checkpoint/ calls and /inspector/vue/) ----

    private Res checkpoints(Req r) {
        String org = r.q.getOrDefault("service_organization_id", "all");
        List<String> asked = new ArrayList<>();
        JsonParser.parseString(r.q.getOrDefault("status_list", "[\"arrival\",\"watch\",\"completed\"]"))
                .getAsJsonArray().forEach(e -> asked.add(e.getAsString()));
        Map<String, Object> res = new LinkedHashMap<>();
        for (String st : List.of("arrival", "watch", "completed")) {
            List<Object> list = new ArrayList<>();
            for (Shift s : data.shifts.values()) {
                if (s.state.equals(st) && asked.contains(st) && (org.equals("all") || num(org) == s.org)) {
                    list.add(shiftMap(s));
                }
            }
            res.put("post_" + st, list);
        }
        return json(res);
    }

    private Map<String, Object> shiftMap(Shift s) {
        Bind b = data.binds.get(s.bind);
        User u = data.users.get(s.user);
        LocalDateTime from = s.begin != null ? s.begin : s.planBegin, to = s.end != null ? s.end : s.planEnd;
        return m("post_id", "" + s.id, "user_id", "" + u.id(), "user__full_name", u.name(), "user__post",
                data.posts.get(u.post()), "object__name", b.name(), "object__short_name", b.shortName(),
                "object", "" + b.id(), "contract", "" + b.contract(), "bind", "" + b.id(), "client", "" + b.client(),
                "year", b.number().replaceAll(".*/", ""), "comment", Objects.toString(s.comment, ""),
                "service_organization", "" + s.org, "hours", hours(from, to),
                "weapon", s.armed ? (s.weapon == null ? 0 : s.weapon) : null, "begin_date", fmt(from, ISO),
                "end_date", fmt(to, ISO), "reason_begin_id", s.reasonBegin, "reason_end_id", s.reasonEnd);
    }

    private static String hours(LocalDateTime from, LocalDateTime to) {
        long min = Duration.between(from, to).toMinutes();
        return min % 60 == 0 ? String.valueOf(min / 60) : String.valueOf(Math.round(min / 6.0) / 10.0);
    }

    /** The weapons of the post's organisation that no other shift on watch holds. */
    private List<Object> freeWeapons(Shift s) {
        List<Object> list = new ArrayList<>();
        data.weapons.forEach((id, w) -> {
            if (num(w[1]) == s.org && data.shifts.values().stream()
                    .noneMatch(o -> o != s && "watch".equals(o.state) && id.equals(o.weapon))) {
                list.add(m("id", "" + id, "text", w[0]));
            }
        });
        return list;
    }

    /** The shift calls: begin (arrival -> watch), completed (watch -> completed), cancel and uncompleted go back. */
    private Res shiftMove(Req r, String action) {
        Shift s = data.shifts.get(num(r.f.get("shift")));
        if (s == null) return json(err("not_found", "Смена не найдена"));
        String need = action.equals("begin") ? "arrival" : action.equals("uncompleted") ? "completed" : "watch";
        if (!s.state.equals(need)) return json(err("wrong_state", "Смена в другом состоянии, обновите список"));
        LocalDateTime time = null;
        if (action.equals("begin") || action.equals("completed")) {
            try {
                time = LocalDateTime.parse(r.f.getOrDefault("time", "").trim(), ISO);
            } catch (RuntimeException e) {
                return json(err("bad_time", "Неверно указано время"));
            }
        }
        switch (action) {
            case "begin" -> {
                int user = num(r.f.get("sentry_user")), weapon = num(r.f.get("weapon"));
                if (user != 0 && !data.users.containsKey(user)) return json(err("bad_user", "Сотрудник не найден"));
                if (s.armed && weapon == 0) return json(err("no_weapon", "Не выбрано оружие"));
                if (s.armed && freeWeapons(s).stream().noneMatch(w -> ((Map<?, ?>) w).get("id").equals("" + weapon))) {
                    return json(err("weapon_busy", "Оружие недоступно для этого поста"));
                }
                s.user = user != 0 ? user : s.user;
                s.weapon = s.armed ? weapon : null;
                s.begin = time;
                s.comment = r.f.get("comment");
                s.reasonBegin = r.f.getOrDefault("reason_id", "1");
                s.state = "watch";
            }
            case "completed" -> {
                if (time.isBefore(s.begin)) return json(err("bad_time", "Время окончания раньше начала смены"));
                s.end = time;
                s.reasonEnd = r.f.get("reason_begin");
                if (!r.f.getOrDefault("comment", "").isEmpty()) s.comment = r.f.get("comment");
                s.state = "completed";
            }
            case "cancel" -> {
                s.begin = null;
                s.weapon = null;
                s.state = "arrival";
            }
            default -> {
                s.end = null;
                s.reasonEnd = null;
                s.state = "watch";
            }
        }
        return json(ok());
    }

    /** Officer events (/inspector/vue/): one per post, its colour (st_id) from the shift's state and the clock. */
    private Res officerEvents() {
        List<Object> list = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Shift s : data.shifts.values()) {
            Bind b = data.binds.get(s.bind);
            boolean late = now.isAfter(s.state.equals("arrival") ? s.planBegin : s.planEnd);
            int st = switch (s.state) {
                case "arrival" -> late ? 4 : 0;
                case "watch" -> late ? 6 : 5;
                default -> 1;
            };
            String state = switch (st) {
                case 4 -> "Не заступил на пост";
                case 0 -> "Ожидается заступление";
                case 6 -> "Не сдал пост вовремя";
                case 5 -> "На посту";
                default -> "Смена сдана";
            };
            LocalDateTime changed = s.end != null ? s.end : s.begin != null ? s.begin : s.planBegin;
            LocalDateTime from = s.begin != null ? s.begin : s.planBegin, to = s.end != null ? s.end : s.planEnd;
            list.add(m("id", s.id, "st_id", st, "sensor_id", b.id(), "obj_name", b.name(), "security",
                    data.userName(s.user), "state", state, "tchange", fmt(changed, TM), "tchange_date", fmt(changed, D),
                    "address", b.address(), "begin_date", fmt(from, DT), "end_date", fmt(to, DT),
                    "worktime", hours(from, to)));
        }
        return json(list);
    }

    // ---- orders (the /task/ajax/ calls: search, read, types, update, report, create) ----

    private static String statusLabel(Order o) {
        return switch (o.status) {
            case 2 -> "process";
            case 3 -> "done";
            case 4 -> "cancelled";
            default -> o.due.isBefore(LocalDate.now()) ? "expired" : o.due.equals(LocalDate.now()) ? "today" : "new";
        };
    }

    /** An order as RFTask (both orders searches): doer, warden and initiator are names here. */
    private Map<String, Object> orderMap(Order o) {
        Bind b = data.binds.get(o.bind);
        String[] init = data.contacts.get(b.client()).get(o.initiator);
        return m("id", o.id, "address", b.address(), "client", b.client(), "client__name", data.clients.get(b.client()),
                "comment", o.comment, "complete_date", o.due.format(D), "console", data.consoles.get(b.console()),
                "console_number", b.consoleNumber(), "create_date", fmt(o.created, DT),
                "create_user", data.userName(o.createUser), "create_user_id", o.createUser,
                "day", o.due.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.forLanguageTag("ru")),
                "doer", data.userName(o.doer), "doer_id", o.doer, "initiator", init != null ? init[0]
                        : Objects.toString(o.initiatorOther, ""), "initiator_id", o.initiator, "object_id", b.id(),
                "object_name", b.name(), "status_id", o.status, "status__label", statusLabel(o),
                "status__name", STATUS.get(o.status), "task_type_id", o.type,
                "task_type__name", data.taskTypes.getOrDefault(o.type, new String[]{""})[0], "viewed", "",
                "warden", data.userName(o.warden), "warden_id", o.warden,
                "subtype_list", List.of(m("id", 1, "name", "Охранная сигнализация")), "report_list", o.reports);
    }

    private Res taskSearch(Req r) {
        List<Object> list = new ArrayList<>();
        // The technicians' search sends task_status: 1 = open (new, in process), 2 = closed (done, cancelled).
        // The other orders search sends for_user / need_object: non-zero narrows to one user's (creator, doer,
        // warden) or object's orders.
        boolean technic = r.f.containsKey("task_status"), open = num(r.f.get("task_status")) != 2;
        int user = num(r.f.get("for_user")), object = num(r.f.get("need_object"));
        for (Order o : data.orders.values()) {
            if (technic ? o.status < 3 == open : (user == 0 || o.createUser == user || o.doer == user
                    || o.warden == user) && (object == 0 || o.bind == object)) {
                list.add(orderMap(o));
            }
        }
        return json(m("task_list", list));
    }

    /**
     * The order read (/task/ajax/get/), one path for TaskFragment and TaskActivity: RFTask's keys plus
     * TaskActivity's, where doer, warden and initiator are ids.
     */
    private Res taskGet(int id) {
        Order o = data.orders.get(id);
        if (o == null) return json(404, err("not_found", "Заявка не найдена"));
        Map<String, Object> t = orderMap(o), contacts = new LinkedHashMap<>();
        Bind b = data.binds.get(o.bind);
        data.contacts.get(b.client()).forEach((cid, p) ->
                contacts.put("" + cid, m("full_name", p[0], "post__name", p[1])));
        t.putAll(m("client_user_list", contacts, "log_list", o.log, "status_name", STATUS.get(o.status),
                "create_user__full_name", data.userName(o.createUser), "contract", "" + b.contract(),
                "object", "" + b.id(),
                "object__name", b.name(), "object_map_yandex", b.center(), "task_type", "" + o.type,
                "doer", o.doer == 0 ? null : "" + o.doer, "doer__full_name", data.userName(o.doer),
                "warden", o.warden == 0 ? null : "" + o.warden, "warden__full_name", data.userName(o.warden),
                "initiator", o.initiator == 0 ? null : "" + o.initiator, "initiator_other", o.initiatorOther));
        return json(m("task", t));
    }

    /** A date from "dd.MM.yyyy..." or "yyyy-MM-dd...", or null. */
    private static LocalDate date(String s) {
        s = Objects.toString(s, "").trim();
        for (String f : List.of("dd.MM.yyyy", "yyyy-MM-dd")) {
            try {
                return LocalDate.parse(s.substring(0, Math.min(10, s.length())), DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * The order update: applies the parts sent (null ones are left out), logging each change. The
     * initiator is a form field: a client contact id, or else the free text sent, empty or not.
     */
    private Res taskUpdate(Req r) {
        Map<String, String> f = r.f;
        Order o = data.orders.get(num(f.getOrDefault("id", f.get("task"))));
        if (o == null) return json(404, err("not_found", "Заявка не найдена"));
        int me = r.user.id(), type = num(f.get("task_type")), doer = num(f.get("doer")), warden = num(f.get("warden"));
        LocalDateTime now = LocalDateTime.now();
        if (data.taskTypes.containsKey(type) && type != o.type) {
            o.type = type;
            data.log(o, me, now, "Тип заявки: " + data.taskTypes.get(type)[0]);
        }
        if (data.contacts.get(data.binds.get(o.bind).client()).containsKey(num(f.get("initiator")))) {
            o.initiator = num(f.get("initiator"));
            o.initiatorOther = null;
        } else {
            o.initiator = 0;
            o.initiatorOther = f.get("initiator_other");
        }
        if (data.users.containsKey(doer) && doer != o.doer) {
            o.doer = doer;
            data.log(o, me, now, "Исполнитель: " + data.userName(doer));
        }
        if (data.users.containsKey(warden) && warden != o.warden) {
            o.warden = warden;
            data.log(o, me, now, "Ответственный: " + data.userName(warden));
        }
        if (f.get("comment") != null) o.comment = f.get("comment");
        LocalDate due = date(f.get("complete_date"));
        if (due != null && !due.equals(o.due)) {
            data.log(o, me, now, "Перенос срока", o.due.format(D), due.format(D));
            o.due = due;
        }
        return json(m("answer", "success", "task", o.id));
    }

    private Res taskReport(Req r) {
        Map<String, String> errors = new LinkedHashMap<>();
        Order o = data.orders.get(num(r.f.get("task")));
        int status = num(r.f.get("status")), doer = num(r.f.get("doer"));
        String comment = r.f.getOrDefault("comment", "").trim();
        if (o == null) errors.put("task", "Заявка не найдена");
        if (status != 2 && status != 3) errors.put("status", "Выберите статус");
        if (comment.isEmpty()) errors.put("comment", "Обязательное поле");
        if (!errors.isEmpty()) return json(m("answer", "error", "errors", errors));
        data.report(o, data.users.containsKey(doer) ? doer : r.user.id(), status, comment, LocalDateTime.now());
        data.log(o, r.user.id(), LocalDateTime.now(), "Отчёт: " + STATUS.get(status));
        return json(m("answer", "done"));
    }

    private Res taskCreate(Req r) {
        Bind b = data.binds.get(num(r.f.get("bind")));
        LocalDate due = date(r.f.get("complete_date"));
        if (b == null || due == null) {
            return json(m("answer", b == null ? "Объект не найден" : "Неверно указана дата исполнения", "file", 0));
        }
        Order o = new Order();
        o.id = data.newId();
        o.bind = b.id();
        o.type = num(r.f.get("task_type"));
        o.warden = num(r.f.get("warden"));
        o.doer = num(r.f.get("doer"));
        o.comment = r.f.getOrDefault("comment", "");
        o.created = LocalDateTime.now();
        o.due = due;
        o.createUser = r.user.id();
        data.orders.put(o.id, o);
        data.log(o, o.createUser, o.created, "Заявка создана");
        StoredFile up = r.files.get("file_0");
        String about = r.f.getOrDefault("file_description_0", "");
        int file = up == null ? 0 : data.addFile(up.name, up.type, about, up.bytes).id;
        return json(m("answer", "success", "file", file, "task", o.id));
    }

    // ---- work tasks (the /wtasks/api/ calls) ----

    /** What the user may do: the initiator edits and cancels, both report, while the task is open. */
    private static List<String> perms(WTask t, User u) {
        List<String> p = new ArrayList<>();
        boolean open = t.active && (t.work.equals("new") || t.work.equals("view"));
        if (open && t.initiator == u.id()) p.addAll(List.of("edit_task", "del_task"));
        if (open && (t.initiator == u.id() || t.worker == u.id())) p.add("create_report");
        return p;
    }

    private Map<String, Object> wtaskMap(WTask t, User u) {
        List<Object> files = new ArrayList<>();
        for (int id : t.files) {
            StoredFile f = data.files.get(id);
            if (f.active) {
                files.add(m("id", f.id, "comment", f.comment, "upload_date", fmt(f.date, DT), "is_image", f.image(),
                        "url", f.url, "file_name", f.name, "is_active", 1));
            }
        }
        return m("id", t.id, "thema", t.thema, "body", t.body, "report", t.report, "worker", t.worker,
                "worker__display", data.userName(t.worker), "initiator", t.initiator,
                "initiator__display", data.userName(t.initiator), "work_state", t.work,
                "work_state__display", WORK.get(t.work), "done_state", t.done, "done_state__display", DONE.get(t.done),
                "is_active", t.active ? 1 : 0, "create_date", fmt(t.created, WT), "plan_date", fmt(t.plan, WT),
                "fact_date", fmt(t.fact, WT), "view_date", fmt(t.viewed, WT), "perms", perms(t, u),
                "task_files", files);
    }

    /**
     * The work-task list (/wtasks/api/list/): show picks the states (curr by default), own the user's part
     * (w worker, i initiator, b both).
     */
    private Res wtaskList(Req r) {
        int me = r.user.id();
        List<Object> list = new ArrayList<>();
        for (WTask t : data.wtasks.values()) {
            boolean shown = switch (r.q.getOrDefault("show", "")) {
                case "arch" -> t.active && t.work.equals("archive");
                case "all" -> t.active && !t.work.equals("archive");
                case "done" -> t.active && t.work.equals("done");
                case "del" -> !t.active;
                default -> t.active && (t.work.equals("new") || t.work.equals("view"));
            };
            boolean mine = switch (r.q.getOrDefault("own", "")) {
                case "w" -> t.worker == me;
                case "i" -> t.initiator == me;
                case "b" -> t.worker == me || t.initiator == me;
                default -> true;
            };
            if (shown && mine && has(t.thema, r.q.getOrDefault("thema", ""))
                    && has(t.body, r.q.getOrDefault("body", "")) && has(t.report, r.q.getOrDefault("report", ""))) {
                list.add(wtaskMap(t, r.user));
            }
        }
        return json(m("answer", "success", "perms", List.of("new"), "list", list));
    }

    private static LocalDateTime planDate(String s) {
        try {
            return LocalDateTime.parse(Objects.toString(s, "").trim(), WT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The reason a new or changed work task can't be saved, or null. */
    private static Map<String, Object> invalid(User worker, String thema, LocalDateTime plan) {
        return worker == null || !worker.active() ? err("no_worker", "Не выбран исполнитель!")
                : thema == null || thema.isBlank() ? err("no_thema", "Не указана тема задачи")
                : plan == null ? err("bad_date", "Неверно указан срок") : null;
    }

    private Res wtaskNew(Req r) {
        User worker = data.users.get(num(r.f.get("worker")));
        String thema = r.f.getOrDefault("thema", "").trim();
        LocalDateTime plan = planDate(r.f.get("plan_date"));
        Map<String, Object> bad = invalid(worker, thema, plan);
        if (bad != null) return json(bad);
        WTask t = new WTask();
        t.id = data.newId();
        t.thema = thema;
        t.body = r.f.getOrDefault("body", "");
        t.worker = worker.id();
        t.initiator = r.user.id();
        t.created = LocalDateTime.now();
        t.plan = plan;
        data.wtasks.put(t.id, t);
        data.history(t, t.initiator, t.created, "Тема", "", thema, "Исполнитель", "", worker.name(), "Срок", "",
                fmt(plan, WT));
        push(worker.id(), Map.of("dtitle", "Новая задача", "dbody", thema, "task_id", "" + t.id));
        Map<String, Object> res = ok();
        res.put("id", t.id);
        return json(res);
    }

    /** Read, history, solve / cancel / archive and change of one work task, on /wtasks/api/task/{id}/... */
    private Res wtask(Req r, int id, String mode) {
        WTask t = data.wtasks.get(id);
        User me = r.user;
        LocalDateTime now = LocalDateTime.now();
        boolean post = r.method.equals("POST");
        if (t == null) return json(err("not_found", "Задача не найдена"));
        if (!post && mode.isEmpty()) {
            if (t.worker == me.id() && t.viewed == null) {
                t.viewed = now;
                if (t.work.equals("new")) {
                    data.history(t, me.id(), now, "Состояние", WORK.get("new"), WORK.get("view"));
                    t.work = "view";
                }
            }
            return json(m("answer", "success", "task", wtaskMap(t, me)));
        }
        if (!post) return mode.equals("history") ? json(m("answer", "success", "history", t.history))
                : json(404, err("not_found", "Страница не найдена"));
        List<String> perms = perms(t, me), ch = new ArrayList<>();
        String report = r.f.get("report"), oldReport = Objects.toString(t.report, "");
        switch (mode) {
            case "change" -> {
                if (!perms.contains("edit_task")) return json(err("no_perm", "Недостаточно прав"));
                User w = data.users.get(num(r.f.get("worker")));
                String thema = r.f.getOrDefault("thema", t.thema), body = r.f.getOrDefault("body", t.body);
                LocalDateTime plan = planDate(r.f.get("plan_date"));
                Map<String, Object> bad = invalid(w, thema, plan);
                if (bad != null) return json(bad);
                change(ch, "Исполнитель", data.userName(t.worker), w.name());
                change(ch, "Тема", t.thema, thema);
                change(ch, "Описание", t.body, body);
                change(ch, "Срок", fmt(t.plan, WT), fmt(plan, WT));
                if (report != null) change(ch, "Отчёт", oldReport, report);
                if (w.id() != t.worker) {
                    t.viewed = null;
                    t.work = "new";
                }
                t.worker = w.id();
                t.thema = thema;
                t.body = body;
                t.plan = plan;
                t.report = report != null ? report : t.report;
            }
            case "solve", "cancel" -> {
                if (!perms.contains(mode.equals("solve") ? "create_report" : "del_task")) {
                    return json(err("no_perm", "Недостаточно прав"));
                }
                t.done = mode.equals("solve") ? "solved" : "cancelled";
                change(ch, "Состояние", WORK.get(t.work), WORK.get("done"));
                change(ch, "Результат", "", DONE.get(t.done));
                change(ch, "Отчёт", oldReport, Objects.toString(report, ""));
                t.work = "done";
                t.report = report;
                t.fact = now;
            }
            case "archive" -> {
                if (t.initiator != me.id() || !t.work.equals("done")) return json(err("no_perm", "Недостаточно прав"));
                change(ch, "Состояние", WORK.get(t.work), WORK.get("archive"));
                t.work = "archive";
            }
            default -> {
                return json(404, err("not_found", "Неизвестное действие"));
            }
        }
        if (!ch.isEmpty()) data.history(t, me.id(), now, ch.toArray(new String[0]));
        return json(ok());
    }

    private static void change(List<String> ch, String field, String old, String now) {
        if (!Objects.equals(old, now)) ch.addAll(List.of(field, Objects.toString(old, ""), Objects.toString(now, "")));
    }

    /** Adding (the "upload" part with its "comment") and deleting a work task's file. */
    private Res file(Req r, String action, int taskId, int fileId) {
        WTask t = data.wtasks.get(taskId);
        if (t == null) return json(err("not_found", "Задача не найдена"));
        if (t.worker != r.user.id() && t.initiator != r.user.id()) return json(err("no_perm", "Недостаточно прав"));
        LocalDateTime now = LocalDateTime.now();
        if (action.equals("add")) {
            StoredFile up = r.files.get("upload");
            if (up == null || up.bytes.length == 0) return json(err("no_file", "Файл не передан"));
            StoredFile f = data.addFile(up.name, up.type, r.f.getOrDefault("comment", ""), up.bytes);
            t.files.add(f.id);
            data.history(t, r.user.id(), now, "Файл", "", f.name);
            return json(ok());
        }
        StoredFile f = data.files.get(fileId);
        if (f == null || !f.active || !t.files.contains(fileId)) return json(err("not_found", "Файл не найден"));
        f.active = false;
        data.history(t, r.user.id(), now, "Файл", f.name, "");
        return json(ok());
    }
}
