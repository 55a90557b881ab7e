// Stand-in for the company's office web server (no real server can be had): the state it keeps in
// memory and the seed data it starts with - users, clients' objects, orders, work tasks with files,
// posts and shifts, console messages and the reference lists. OfficeServer reads and changes it.
// Dates are relative to the start, so "today" and "expired" stay meaningful.
package office.standin;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class OfficeData {
    static final DateTimeFormatter D = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** Work task dates, with the dash WTask parses. */
    static final DateTimeFormatter WT = DateTimeFormatter.ofPattern("dd.MM.yyyy-HH:mm");
    /** Shift dates, as CheckpointFragment cuts them. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter TM = DateTimeFormatter.ofPattern("HH:mm");

    record User(int id, String login, String pwd, String name, int post, boolean active, List<String> perms) {
    }

    /** A guarded object (a client's bind) under its contract "number/year". */
    record Bind(int id, int client, int contract, String number, String name, String shortName, String street,
                String building, int locality, String address, String center, int console, int consoleNumber,
                int manager, boolean archived, List<String> tags) {
    }

    static final class Order {
        int id, bind, type, status = 1, createUser, doer, warden, initiator;
        String initiatorOther, comment;
        LocalDateTime created;
        LocalDate due;
        final List<Map<String, Object>> reports = new ArrayList<>(), log = new ArrayList<>();
    }

    static final class WTask {
        int id, worker, initiator;
        String thema, body, report, work = "new", done;
        boolean active = true;
        LocalDateTime created, plan, fact, viewed;
        final List<Integer> files = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
    }

    static final class StoredFile {
        int id;
        String name, type, comment, url;
        byte[] bytes;
        LocalDateTime date;
        boolean active = true;

        boolean image() {
            return type.startsWith("image/") || name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)");
        }
    }

    /** A post's shift: state arrival -> watch -> completed, and back by cancel / uncomplete. */
    static final class Shift {
        int id, user, org, bind;
        boolean armed;
        Integer weapon;
        String state, comment, reasonBegin = "1", reasonEnd;
        LocalDateTime planBegin, planEnd, begin, end;
    }

    final Map<Integer, String> posts = new HashMap<>(), consoles = new HashMap<>(), regions = new LinkedHashMap<>(),
            orgs = new LinkedHashMap<>(), clients = new HashMap<>();
    /** Locality: {name, region id}; task type: {name, label}; weapon: {name, organisation id}. */
    final Map<Integer, String[]> localities = new LinkedHashMap<>(), taskTypes = new LinkedHashMap<>(),
            weapons = new LinkedHashMap<>();
    /** Client id -> its contact persons (who may start an order): id -> {full name, post}. */
    final Map<Integer, Map<Integer, String[]>> contacts = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Bind> binds = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, WTask> wtasks = new LinkedHashMap<>();
    final Map<Integer, StoredFile> files = new HashMap<>();
    final Map<Integer, Shift> shifts = new LinkedHashMap<>();
    final List<Map<String, Object>> console = new ArrayList<>();
    private int lastId = 1000;

    int newId() {
        return ++lastId;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String fmt(LocalDateTime t, DateTimeFormatter f) {
        return t == null ? null : t.format(f);
    }

    User login(String login, String pwd) {
        return users.values().stream().filter(u -> u.active && u.login.equalsIgnoreCase(login) && u.pwd.equals(pwd))
                .findFirst().orElse(null);
    }

    String userName(int id) {
        User u = users.get(id);
        return u == null ? "" : u.name;
    }

    StoredFile addFile(String name, String type, String comment, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = newId();
        f.name = name;
        f.type = type;
        f.comment = comment;
        f.bytes = bytes;
        f.date = LocalDateTime.now();
        f.url = "/media/" + f.id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        files.put(f.id, f);
        return f;
    }

    /** A work task's history record: its author and the changed fields as field, old, new triples. */
    void history(WTask t, int author, LocalDateTime at, String... changes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < changes.length; i += 3) {
            list.add(m("field", changes[i], "old_val", changes[i + 1], "new_val", changes[i + 2]));
        }
        t.history.add(m("id", newId(), "date", fmt(at, DT), "author", m("name", userName(author)), "changes", list));
    }

    /**
     * An order's log record, as TaskActivity reads log_list. Only a date move gives its old and new
     * dates: TaskActivity shows "Перенос заявки" for each record that holds them.
     */
    void log(Order o, int user, LocalDateTime at, String comment, String... oldAndNewDate) {
        Map<String, Object> record = m("id", newId(), "comment", comment, "create_date", fmt(at, D),
                "time", fmt(at, TM), "user", userName(user));
        if (oldAndNewDate.length == 2) {
            record.put("old_date", oldAndNewDate[0]);
            record.put("new_date", oldAndNewDate[1]);
        }
        o.log.add(record);
    }

    void report(Order o, int doer, int status, String comment, LocalDateTime at) {
        o.reports.add(m("id", newId(), "comment", comment, "create_date", fmt(at, D), "time", fmt(at, TM), "doer", doer,
                "doer__full_name", userName(doer), "status", status, "status__label", status == 3 ? "done" : "process",
                "status__name", status == 3 ? "Выполнена" : "Частично выполнена"));
        o.status = status;
    }

    OfficeData() {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0), day = now.toLocalDate().atTime(8, 0);
        posts.putAll(Map.of(1, "Менеджер", 2, "Инженер", 3, "Техник", 4, "Охранник"));
        user(1, "admin", "Петров Иван Сергеевич", 1, true, "task.task", "system.search", "system.sentry_user");
        user(2, "tech", "Сидоров Алексей Николаевич", 3, true, "task.task");
        user(3, "engineer", "Кузнецов Олег Викторович", 2, true, "task.task", "system.search");
        user(4, "guard1", "Васильев Пётр Ильич", 4, true);
        user(5, "guard2", "Морозов Денис Андреевич", 4, true);
        user(6, "fedorov", "Фёдоров Николай Иванович", 3, false);
        regions.put(1, "Красноярский край");
        regions.put(2, "Республика Хакасия");
        localities.put(1, new String[]{"г. Красноярск", "1"});
        localities.put(2, new String[]{"г. Дивногорск", "1"});
        localities.put(3, new String[]{"г. Сосновоборск", "1"});
        localities.put(4, new String[]{"г. Абакан", "2"});
        consoles.putAll(Map.of(1, "Пульт Центральный", 2, "Пульт Дивногорск"));
        orgs.put(1, "ЧОП «Сибирь-Охрана»");
        orgs.put(2, "ЧОП «Енисей»");
        orgs.put(3, "ЧОП «Ангара»");
        weapons.put(1, new String[]{"ИЖ-71 №1234", "1"});
        weapons.put(2, new String[]{"ИЖ-71 №5678", "1"});
        weapons.put(3, new String[]{"МР-654К №0042", "2"});
        weapons.put(4, new String[]{"ТТ №0777", "3"});
        taskTypes.put(1, new String[]{"Монтаж", "install"});
        taskTypes.put(2, new String[]{"Ремонт", "repair"});
        taskTypes.put(3, new String[]{"Обслуживание", "service"});
        clients.putAll(Map.of(1, "ООО «Покровский»", 2, "ИП Белов А. В.", 3, "МБОУ СШ № 12"));
        contacts.put(1, Map.of(101, new String[]{"Смирнова Анна Викторовна", "Директор"},
                102, new String[]{"Орлов Игорь Петрович", "Завхоз"}));
        contacts.put(2, Map.of(103, new String[]{"Белов Андрей Васильевич", "Владелец"}));
        contacts.put(3, Map.of(104, new String[]{"Ковалёва Ирина Олеговна", "Директор"}));
        bind(1, 1, "1|15/2023|ТЦ «Покровский»|Покровский|Ленина|120|1|56.0153,92.8932|1|1001|1", "Тревожная кнопка",
                "Видеонаблюдение");
        bind(2, 1, "1|15/2023|Склад «Покровский»|Склад|Северное шоссе|5|1|56.0512,92.9120|1|1002|1", "Склад");
        bind(3, 2, "2|7/2024|Магазин «Белов»|Белов|Чкалова|45|2|55.9580,92.3800|2|2001|3");
        bind(4, 3, "3|101/2022|Школа № 12|Школа|Мира|7|1|56.0100,92.8600|1|1003|1", "Детское учреждение");
        bind(5, 2, "2|7/2024|Киоск «Белов»|Киоск|Бограда|3|2|55.9600,92.3900|2|2002|3|archived");

        order(1, 1, 2, now.minusDays(3), 0, 1, 2, 3, "Не работает тревожная кнопка на кассе № 2").initiator = 101;
        Order o = order(2, 3, 3, now.minusDays(5), -1, 1, 2, 1, "Плановое обслуживание сигнализации");
        o.initiator = 103;
        report(o, 2, 2, "Заменён аккумулятор, нужна проверка датчика", now.minusDays(1));
        o = order(3, 4, 1, now.minusDays(10), -3, 3, 3, 1, "Монтаж датчиков в спортзале");
        o.initiatorOther = "Охранник школы";
        report(o, 3, 3, "Монтаж выполнен, объект сдан", now.minusDays(4));
        order(4, 2, 3, now.minusDays(1), 3, 1, 2, 3, "Проверить связь с пультом").initiator = 102;

        WTask t = wtask(1, 1, 3, now.minusDays(2), 2, "Подготовить отчёт по объектам", "Сводка за месяц, со схемой");
        t.files.add(addFile("schema.png", "image/png", "Схема объекта", png(48, 32, 0x1565C0)).id);
        t.files.add(addFile("akt.txt", "text/plain", "Акт проверки",
                "Акт проверки объекта ТЦ «Покровский»: замечаний нет.\n".getBytes(StandardCharsets.UTF_8)).id);
        t = wtask(2, 3, 1, now.minusDays(1), 1, "Проверить оборудование на складе", "Склад «Покровский», все датчики");
        t.work = "view";
        t.viewed = now.minusHours(5);
        t = wtask(3, 1, 2, now.minusDays(6), -2, "Заменить датчик движения", "Магазин «Белов», торговый зал");
        t.work = "done";
        t.report = "Датчик заменён";
        t = wtask(4, 1, 2, now.minusDays(30), -20, "Обновить паспорт объекта", "Школа № 12");
        t.work = "archive";
        t.report = "Паспорт обновлён";
        wtask(5, 1, 3, now.minusDays(4), 4, "Ошибочная задача", "Создана по ошибке").active = false;

        shift(1, 4, 1, 1, true, "arrival", day);
        shift(2, 5, 2, 4, false, "arrival", day.plusHours(12));
        Shift s = shift(3, 5, 1, 2, true, "watch", day);
        s.begin = day.plusMinutes(5);
        s.weapon = 2;
        s = shift(4, 4, 2, 3, false, "completed", day.minusHours(24));
        s.begin = s.planBegin;
        s.end = s.planEnd;
        shift(5, 4, 3, 2, true, "arrival", day);

        String[][] msgs = {{"9", "Тревога: зона 2", "1"}, {"3", "Неисправность питания 220В", "2"},
                {"8", "Пожар: шлейф 1", "4"}, {"4", "Нет связи с объектом", "3"}, {"5", "Разряд АКБ", "1"},
                {"9", "Тревожная кнопка", "3"}};
        for (int i = 0; i < msgs.length; i++) {
            LocalDateTime at = LocalDateTime.now().withNano(0).minusMinutes(7L * (msgs.length - i));
            Bind b = binds.get(Integer.parseInt(msgs[i][2]));
            console.add(m("date_text", at.format(D), "time_text", at.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                    "object", b.name, "message_text", msgs[i][1], "device_number", String.valueOf(b.consoleNumber),
                    "alert_level", msgs[i][0]));
        }
    }

    /** Seed user; the password equals the login. */
    private void user(int id, String login, String name, int post, boolean active, String... perms) {
        users.put(id, new User(id, login, login, name, post, active, List.of(perms)));
    }

    /**
     * Seed object; row: contract|number|name|short name|street|building|locality|center|console|
     * console number|manager, and |archived for an archived one.
     */
    private void bind(int id, int client, String row, String... tags) {
        String[] c = row.split("\\|");
        int loc = Integer.parseInt(c[6]);
        binds.put(id, new Bind(id, client, Integer.parseInt(c[0]), c[1], c[2], c[3], c[4], c[5], loc,
                localities.get(loc)[0] + ", ул. " + c[4] + ", д. " + c[5], c[7], Integer.parseInt(c[8]),
                Integer.parseInt(c[9]), Integer.parseInt(c[10]), c.length > 11, List.of(tags)));
    }

    private Order order(int id, int bind, int type, LocalDateTime created, int dueDays, int creator, int doer,
                        int warden, String comment) {
        Order o = new Order();
        o.id = id;
        o.bind = bind;
        o.type = type;
        o.created = created;
        o.due = LocalDate.now().plusDays(dueDays);
        o.createUser = creator;
        o.doer = doer;
        o.warden = warden;
        o.comment = comment;
        log(o, creator, created, "Заявка создана");
        orders.put(id, o);
        return o;
    }

    private WTask wtask(int id, int initiator, int worker, LocalDateTime created, int planDays, String thema,
                        String body) {
        WTask t = new WTask();
        t.id = id;
        t.initiator = initiator;
        t.worker = worker;
        t.created = created;
        t.plan = LocalDate.now().atTime(18, 0).plusDays(planDays);
        t.thema = thema;
        t.body = body;
        if (planDays < 0) {
            t.done = "solved";
            t.fact = t.plan.minusHours(2);
        }
        history(t, initiator, created, "Тема", "", thema, "Исполнитель", "", userName(worker));
        wtasks.put(id, t);
        return t;
    }

    /** Seed shift of twelve hours from the planned begin. */
    private Shift shift(int id, int user, int org, int bind, boolean armed, String state, LocalDateTime from) {
        Shift s = new Shift();
        s.id = id;
        s.user = user;
        s.org = org;
        s.bind = bind;
        s.armed = armed;
        s.state = state;
        s.planBegin = from;
        s.planEnd = from.plusHours(12);
        shifts.put(id, s);
        return s;
    }

    /** A small striped RGB PNG, written by hand (no AWT): the seeded photo of a work task. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = (x + y) / 4 % 2 == 0 ? rgb : 0xFFFFFF;
                raw.writeBytes(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
            }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
