// Stand-in for the app's backend (the real server can't be had): its in-memory state. Users keyed by
// mobile with their coins, day counters, tasks and coin records; SMS codes; device reports; and the
// small catalogue the server owns like a real backend's DB (tasks, goods, news, sponsor pages, mall).
package standin.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Store {
    static final int RATE = 1000;                                  // coins per yuan
    static final Random RND = new Random();
    static final Map<String, User> users = new LinkedHashMap<>();  // by mobile
    static final Map<String, User> tokens = new HashMap<>();       // android_token and v4_token_tag
    static final Map<String, String[]> codes = new HashMap<>();    // mobile -> {code, issued millis}
    static final Map<String, List<Map<String, String>>> devices = new LinkedHashMap<>();
    static final List<String> withdrawals = new ArrayList<>();     // "138****0000 提现了10元", newest first
    static final List<Task> tasks = new ArrayList<>();
    static final List<Task> offers = new ArrayList<>();             // partner SDK offers (Dianru "dr", DianJoy "dow"), apart from the app's own tasks
    static final List<Map<String, Object>> goods = new ArrayList<>(), news = new ArrayList<>(),
            benefits = new ArrayList<>(), mall = new ArrayList<>(), channels = new ArrayList<>(), notices = new ArrayList<>(),
            videos = new ArrayList<>();                                 // the video SDK's short videos
    static int hideFlag, latestCode = 2, trialSpeed = 1;          // trialSpeed: trial play times are divided by it (tests)
    static String latestName = "1.1.0", force = "n";
    static List<Integer> levels = Arrays.asList(1, 10, 20, 30, 50);  // withdrawal amounts in yuan; 1 is the one quick withdrawal
    static int uidSeq = 10000;
    static final Map<String, Integer> adEvents = new HashMap<>();    // ad SDK pings: "show:adid" / "click:adid" -> count

    static final class Task {
        final int id; final String kind, name, pkg, price, type; final List<String> tags; int limit, used, secs;
        long start;

        Task(int id, String kind, String name, String pkg, String price, int limit, int secs, String type, String... tags) {
            this.id = id; this.kind = kind; this.name = name; this.pkg = pkg; this.price = price; this.limit = limit;
            this.secs = secs; this.type = type; this.tags = Arrays.asList(tags);
        }

        int coins() { return (int) Math.round(Double.parseDouble(price) * RATE); }
        int remain() { return Math.max(0, limit - used); }
    }

    static final class User {
        final String uid, mobile; final long created = System.currentTimeMillis();
        String token, v4, name, avatar, gender = "0", birthday = "0", wxName, realName, idNo, inviter, day = "", signDay = "";
        int coin, earned, signDays, timerHour = -1, popSeen, avatarSeq;
        long seen = created;
        byte[] avatarBytes;
        final Map<String, Integer> today = new HashMap<>();        // day counters, cleared when the day changes
        final Map<String, Integer> life = new HashMap<>();         // lifetime counters
        final Map<Integer, long[]> running = new LinkedHashMap<>(); // task id -> {applied at, opened at, files}
        final Map<Integer, Long> done = new LinkedHashMap<>();     // task id -> finished at
        final Set<Integer> reserved = new HashSet<>();
        final Set<String> installed = new HashSet<>(), claimed = new HashSet<>(), flags = new HashSet<>();
        final List<Map<String, Object>> log = new ArrayList<>();   // coin records, newest first
        final List<String[]> invites = new ArrayList<>();          // {mobile, name, time, reminders}

        User(String mobile) { this.mobile = mobile; uid = String.valueOf(++uidSeq); name = "用户" + mobile.substring(7); }

        int cnt(String k) { roll(); return today.getOrDefault(k, 0); }
        int inc(String k, int n) { roll(); return today.merge(k, n, Integer::sum); }
        void roll() { if (!today().equals(day)) { day = today(); today.clear(); } }
        String masked() { return mobile.substring(0, 3) + "****" + mobile.substring(7); }
    }

    static String today() { return LocalDate.now().toString(); }
    static String now() { return time(System.currentTimeMillis()); }
    static String time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
    static String yuan(long coins) { return String.format("%.2f", coins / (double) RATE); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Adds (or, negative, takes) coins and writes the coin record; type 1 = earned, 2 = spent. */
    static void add(User u, int coins, String memo, String kind) {
        u.coin += coins;
        if (coins > 0) { u.earned += coins; u.inc("coin", coins); }
        u.log.add(0, map("memo", memo, "coin", coins, "created_at", now(), "type", coins >= 0 ? 1 : 2, "kind", kind));
    }

    static Task task(int id) {
        for (Task t : tasks) if (t.id == id) return t;
        throw new Server.Fail(31, "任务不存在");
    }

    static Map<String, Object> find(List<Map<String, Object>> list, Object id) {
        for (Map<String, Object> m : list) if (String.valueOf(m.get("id")).equals(String.valueOf(id))) return m;
        throw new Server.Fail(404, "内容不存在");
    }

    static {
        tasks.add(new Task(101, "cpa", "天气通", "com.example.weather", "1.50", 50, 3, "1", "搜索下载", "试玩3分钟"));
        tasks.add(new Task(102, "cpa", "记账本", "com.example.ledger", "2.00", 30, 5, "0", "搜索下载", "注册"));
        tasks.add(new Task(103, "cpa", "扫描王", "com.example.scanner", "1.20", 20, 3, "1", "搜索下载"));
        tasks.add(new Task(201, "quick", "阅读器", "com.example.reader", "0.80", 100, 60, "2", "快速任务"));  // quick type: the old list's detail screen (2 two tabs, 3 one page)
        tasks.add(new Task(202, "quick", "计步器", "com.example.steps", "0.60", 100, 30, "3", "快速任务", "新人"));
        tasks.add(new Task(301, "remain", "相册管家", "com.example.album", "0.50", 80, 0, "0", "留存奖励"));
        tasks.add(new Task(302, "remain", "清理大师", "com.example.cleaner", "0.40", 80, 0, "0", "留存奖励"));
        offers.add(new Task(601, "dr", "小说阅读", "com.example.novel", "1.00", 30, 120, "0", "注册"));
        offers.add(new Task(602, "dr", "记单词", "com.example.words", "0.80", 30, 60, "0"));
        offers.add(new Task(701, "dow", "美食菜谱", "com.example.recipe", "1.20", 30, 60, "0", "注册"));
        offers.add(new Task(702, "dow", "健身计划", "com.example.fitness", "0.90", 30, 60, "0"));
        Task pre = new Task(401, "pre", "短视频", "com.example.clips", "3.00", 50, 5, "0", "预告");
        pre.start = LocalDate.now().plusDays(1).atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        tasks.add(pre);
        tasks.add(new Task(501, "gaoe", "开户有礼", "com.example.bank", "8.00", 10, 0, "register", "注册"));
        tasks.add(new Task(502, "gaoe", "消消乐", "com.example.match3", "3.00", 20, 0, "game", "游戏", "闯关"));
        tasks.add(new Task(503, "gaoe", "跑酷达人", "com.example.runner", "2.00", 20, 0, "game", "游戏", "闯关"));
        String[][] g = {{"1", "保温杯 500ml", "3990", "2990", "500", "1203"}, {"2", "无线耳机", "12900", "9900", "1000", "856"},
                {"3", "抽纸 12包", "3590", "2490", "300", "5320"}};
        for (String[] r : g) goods.add(map("id", r[0], "name", r[1], "normal", Long.parseLong(r[2]), "group", Long.parseLong(r[3]),
                "coupon", Long.parseLong(r[4]), "sold", Long.parseLong(r[5]), "coin", 50));
        channels.add(map("id", "1", "name", "推荐"));
        channels.add(map("id", "2", "name", "科技"));
        channels.add(map("id", "3", "name", "生活"));
        String[][] n = {{"1", "1", "春季出行指南", "旅行频道"}, {"2", "2", "手机省电的五个办法", "科技频道"},
                {"3", "3", "家常菜三道", "美食频道"}, {"4", "1", "今日天气早知道", "天气频道"}};
        for (String[] r : n) news.add(map("id", Integer.parseInt(r[0]), "chaid", r[1], "title", r[2], "author", r[3], "coin", 20));
        String[][] v = {{"sv1", "海边日落", "45", "1513"}, {"sv2", "小猫学走路", "30", "1513"}, {"sv3", "三分钟学会煎蛋", "180", "1514"}};  // 1513: 精选
        for (String[] r : v) videos.add(map("video_id", r[0], "title", r[1], "duration", Long.parseLong(r[2]), "channel", r[3]));
        benefits.add(map("id", 1, "title", "新人福利专场", "views", 1024, "tags", "每日一领", "coin", 30));
        benefits.add(map("id", 2, "title", "品牌特惠日", "views", 640, "tags", "限时", "coin", 20));
        mall.add(map("id", 1, "name", "话费5元", "coin", 5200, "stock", 20));
        mall.add(map("id", 2, "name", "视频会员周卡", "coin", 3000, "stock", 10));
        mall.add(map("id", 3, "name", "红包0.3元", "coin", 300, "stock", 100));
        notices.add(map("id", "1", "title", "欢迎使用", "content", "完成任务即可获得金币，金币可兑换现金提现到微信。", "created_at", now()));
        notices.add(map("id", "2", "title", "提现说明", "content", "每日可提现一次，1元快速提现需完成实名认证前的首次提现。", "created_at", now()));
    }
}
