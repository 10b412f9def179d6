// Stand-in for the app's backend: every RetrofitServer endpoint (path as the interface writes it, trailing
// slash dropped), each answer computed from the in-memory state in Store. Field names follow the app's beans.
package standin.server;

import standin.server.Server.Fail;
import standin.server.Server.Req;
import standin.server.Store.Task;
import standin.server.Store.User;

import java.time.LocalDate;
import java.util.*;

import static standin.server.Store.*;

final class Api {
    interface H { Object run(Req r); }

    static final Map<String, H> ROUTES = new HashMap<>();
    static final int[] SIGN = {10, 20, 30, 40, 50, 60, 100};
    static final int ALREADY_SIGNED = 20201, NOT_DONE = 20301, CLAIMED = 20302, RUNNING = 20303;
    static final int ID_NEEDED = 20613, TAX = 20614, NAME_MISMATCH = 20615, TAX_FROM = 30;
    // user tasks of the red-packet page: id, type, title, coin, num, counter (new-user counters are lifetime)
    static final Object[][] NEW_TASKS = {{1, "fir_login", "首次登录", 100, 1, "login"}, {2, "video", "观看新手教程", 100, 1, "video"},
            {3, "coin_ruler", "了解金币规则", 50, 1, "ruler"}, {4, "sign_in", "完成一次签到", 50, 1, "sign"}, {5, "cpa", "完成一个试玩任务", 300, 1, "task"}};
    static final Object[][] DAILY_TASKS = {{11, "sign_in", "每日签到", 20, 1, "sign"}, {12, "share", "分享给好友", 50, 1, "share"},
            {13, "cpa", "完成试玩任务", 100, 2, "task"}, {14, "goods", "浏览商品", 30, 3, "goods"}, {15, "draw", "参与每日抽奖", 30, 1, "draw"},
            {16, "invite", "邀请好友", 100, 1, "invite"}};
    static final int[][] TOP = {{1, 1, 3}, {2, 2, 5000}, {3, 5, 20000}};  // id, yuan, need (tasks done / coins earned)
    static final int INVITE_COIN = 1000, INVITE_EXTRA = 10, BOX_DONE = 20113, BOX_WAIT = 20114;  // INVITE_EXTRA: yuan at the tenth invite
    // the ad SDK's ads: id, position (0 splash, 1 strip, 2 banner, 3 float, 4 pop-up, 8 small banner, 5/6/7/9 list rows), title, tag, package of an app ad
    static final String[][] ADS = {{"s1", "0", "春季出行指南", "查看", null}, {"h1", "1", "天气通", "立即下载", "com.example.weather"},
            {"b1", "2", "记账本", "立即查看", null}, {"f1", "3", "扫描王", "立即查看", null}, {"t1", "4", "消消乐", "立即下载", "com.example.match3"},
            {"m1", "8", "相册管家", "去看看", null}, {"r1", "5", "阅读器", "去看看", null}, {"p1", "6", "家常菜三道", "去看看", null},
            {"l1", "7", "短视频", "去看看", null}, {"u1", "9", "计步器", "立即下载", "com.example.steps"}};

    static void on(H h, String... paths) { for (String p : paths) ROUTES.put(p, h); }

    static long sec() { return System.currentTimeMillis() / 1000; }
    static int hour() { return (int) (System.currentTimeMillis() / 3_600_000L); }
    static Map<String, Object> banner(Req r, String from) { return map("pic", r.img("adv_" + from), "link", r.url("h5/adv?from=" + from)); }
    static Map<String, Object> link(Req r, String title, String page) { return map("title", title, "url", r.url("h5/" + page)); }

    // ---------- accounts ----------
    static User login(Req r) {
        String mobile = r.s("mobile");
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(r.s("code"))) throw new Fail(2, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) throw new Fail(2, "验证码已过期，请重新获取");
        codes.remove(mobile);
        User u = users.computeIfAbsent(mobile, User::new);
        if (u.life.merge("login", 1, Integer::sum) == 1)
            for (User o : users.values()) for (String[] i : o.invites) if (i[0].equals(mobile) && u.inviter == null) u.inviter = o.uid;
        tokens.values().removeIf(u::equals);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.v4 = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        tokens.put(u.v4, u);
        if (!r.s("bxm_id").isEmpty()) u.flags.add("bxm:" + r.s("bxm_id"));
        return u;
    }

    static Map<String, Object> info(Req r, User u) {
        return map("uid", u.uid, "name", u.name, "avatar", u.avatar != null ? u.avatar : r.img("avatar_" + u.uid), "gender", u.gender,
                "birthday", u.birthday, "mobile", u.mobile, "weixin", u.wxName == null ? "" : u.wxName, "coin", u.coin, "add_coin", u.cnt("coin"), "add_up", u.earned, "balance", u.coin);  // in 1/1000 yuan, as the user center reads them
    }

    static boolean signedToday(User u) { return today().equals(u.signDay); }

    /** Days signed in the current 7-day cycle, as it stands now (0 once a day was missed). */
    static int cycle(User u) {
        if (signedToday(u)) return u.signDays;
        return LocalDate.now().minusDays(1).toString().equals(u.signDay) ? u.signDays % 7 : 0;
    }

    static Map<String, Object> signData(Req r, User u) {
        int d = cycle(u);
        List<Object> arr = new ArrayList<>();
        for (int i = 0; i < 7; i++) arr.add(map("coin", SIGN[i], "has_sign", i < d));
        return map("adv_banner", banner(r, "sign"), "coin_array", arr, "sign_days", d,
                "today_coin", signedToday(u) ? SIGN[d - 1] : SIGN[d % 7], "tomorrow_coin", SIGN[signedToday(u) ? d % 7 : (d + 1) % 7]);
    }

    // ---------- tasks ----------
    static boolean runs(User u, Task t) { return u != null && u.running.containsKey(t.id); }

    static Map<String, Object> cpaItem(Req r, User u, Task t) {
        boolean sub = u != null && u.reserved.contains(t.id) && t.start > 0;
        return map("id", t.id, "price", t.price, "keyword", t.name, "package_name", t.pkg, "logo", r.img(t.pkg), "limit_nums", t.limit,
                "apply_nums", t.used, "flow", "", "remain_nums", t.remain(), "apply_status", runs(u, t) ? 1 : 0, "market", market(r),
                "is_priority", 1, "tags", t.tags, "subscribe_status", sub ? 1 : 0, "start", String.valueOf(t.start),
                "time", sub ? Math.max(0, t.start + 600 - sec()) : 0);
    }

    static Map<String, Object> market(Req r) {
        return map("package_name", "com.example.market", "market_name", "应用商店", "market_logo", r.img("market"),
                "download_url", r.url("files/com.example.market.apk"));
    }

    static Map<String, Object> gaoeItem(Req r, User u, Task t) {
        return map("id", t.id, "logo", r.img(t.pkg), "product", t.name, "price", t.price, "desc", "注册或闯关后领取奖励", "tags", t.tags,
                "remain_num", t.remain(), "apply_status", runs(u, t) ? 1 : 0, "type", t.type, "detail_url", r.url("h5/gaoe?id=" + t.id));
    }

    static Map<String, Object> taskLists(Req r) {
        User u = r.u;
        List<Object> cpa = new ArrayList<>(), quick = new ArrayList<>(), flw = new ArrayList<>(), pre = new ArrayList<>(), gaoe = new ArrayList<>();
        for (Task t : tasks) {
            if (u != null && u.done.containsKey(t.id) || t.remain() == 0 && !runs(u, t)) continue;
            switch (t.kind) {
                case "cpa": cpa.add(cpaItem(r, u, t)); break;
                case "pre":
                    if (sec() >= t.start) cpa.add(cpaItem(r, u, t));
                    else pre.add(map("id", t.id, "keyword", t.name, "price", t.price, "start_date", String.valueOf(t.start),
                            "limit_nums", t.remain(), "subscribe_status", u != null && u.reserved.contains(t.id) ? 2 : t.remain() > 0 ? 1 : 0));
                    break;
                case "quick":
                    quick.add(map("id", t.id, "price", t.price, "product", t.name, "package_name", t.pkg, "logo", r.img(t.pkg), "limit_num", t.limit,
                            "active_num", t.used, "type", 0, "remain_num", t.remain(), "apply_status", runs(u, t) ? 1 : 0, "tags", t.tags, "sort_value", t.id));
                    break;
                case "remain":
                    flw.add(map("task_id", t.id, "package_name", t.pkg, "download", r.url("files/" + t.pkg + ".apk"), "logo", r.img(t.pkg),
                            "product", t.name, "price", t.price, "desc", "下载安装并打开即可领取", "tags", t.tags, "remain_num", t.remain(),
                            "apply_status", u != null && u.installed.contains(t.pkg) ? 1 : 0));
                    break;
                default: gaoe.add(gaoeItem(r, u, t));
            }
        }
        return map("uid", u == null ? 0 : Integer.parseInt(u.uid), "quick_task", quick, "cpa_task", cpa, "gaoe_list", gaoe, "flw_task", flw, "pre_task", pre);
    }

    static Task running(User u, int id) {
        Task t = task(id);
        if (!u.running.containsKey(id)) throw new Fail(31, "请先领取该任务");
        return t;
    }

    static void apply(User u, Task t) {
        if (u.done.containsKey(t.id)) throw new Fail(31, "您已完成过该任务");
        if (u.running.containsKey(t.id)) return;
        if (t.start > sec()) throw new Fail(31, "任务还未开始，请先预约");
        if (t.remain() == 0) throw new Fail(31, "任务已被抢完");
        t.used++;
        u.running.put(t.id, new long[]{System.currentTimeMillis(), 0, 0});
    }

    static void giveUp(User u, int id) {
        if (u.running.remove(id) != null) task(id).used--;
    }

    /** Running tasks of the same kind as t, other than t. */
    static Integer other(User u, Task t) {
        for (int id : u.running.keySet()) if (id != t.id && task(id).kind.equals(t.kind)) return id;
        return null;
    }

    /** Seconds of play still needed after the app was first opened (all of it if it was never opened). */
    static long playLeft(Task t, long[] s, long need) {
        need /= trialSpeed;
        return s[1] == 0 ? need : Math.max(0, s[1] / 1000 + need - sec());
    }

    static Map<String, Object> finish(User u, Task t, String memo) {
        u.running.remove(t.id);
        u.done.put(t.id, System.currentTimeMillis());
        add(u, t.coins(), memo + "「" + t.name + "」", "task");
        u.inc("task", 1);
        u.life.merge("task", 1, Integer::sum);
        return map("price", t.price, "product", t.name, "product_name", t.name, "coin", t.coins());
    }

    static Map<String, Object> hist(Req r, Task t, long[] s, Long at) {
        boolean fin = at != null;
        return map("hist_id", t.id, "logo", r.img(t.pkg), "product_name", t.name, "product", t.name, "tags", t.tags, "tag", t.kind,
                "price", t.price, "state", fin ? 1 : 0, "status", fin ? "0" : "1", "running", !fin, "cpa", t.kind.equals("cpa"),
                "created_at", time(fin ? at : s[0]));
    }

    // ---------- red-packet page ----------
    static int counter(User u, String k, boolean life) { return life ? u.life.getOrDefault(k, 0) : u.cnt(k); }

    static Map<String, Object> userTask(User u, Object[] d, boolean fresh) {
        int id = (int) d[0], num = (int) d[4], n = Math.min(num, counter(u, (String) d[5], fresh));
        boolean claimed = u.claimed.contains(claimKey(id, fresh));
        return map("id", id, "type", d[1], "task_type", fresh ? 1 : 2, "title", d[2], "coin", d[3], "num", num, "done_num", n,
                "done_status", claimed ? 2 : n >= num ? 0 : 1);
    }

    static String claimKey(int id, boolean fresh) { return fresh ? "n" + id : "d" + id + ":" + today(); }

    static boolean isNew(User u) {
        for (Object[] d : NEW_TASKS) if (!u.claimed.contains(claimKey((int) d[0], true))) return true;
        return false;
    }

    static String masked(String mobile) { return mobile.substring(0, 3) + "****" + mobile.substring(7); }

    /** One step of an apprentice's progress: status 2 done, 0 not yet; money is what the step pays the inviter. */
    static Map<String, Object> step(String desc, int coins, boolean done) { return map("desc", desc, "money", yuan(coins), "status", done ? 2 : 0); }

    static int apprentices(User u) {
        int n = 0;
        for (User o : users.values()) if (u.uid.equals(o.inviter)) n++;
        return n;
    }

    static Map<String, Object> claimUserTask(Req r) {
        User u = r.user();
        int id = r.i("id");
        for (Object[][] list : new Object[][][]{NEW_TASKS, DAILY_TASKS})
            for (Object[] d : list) {
                if ((int) d[0] != id) continue;
                boolean fresh = list == NEW_TASKS;
                Map<String, Object> t = userTask(u, d, fresh);
                if ((int) t.get("done_status") == 2) throw new Fail(CLAIMED, "当前奖励已领取");
                if ((int) t.get("done_status") == 1) throw new Fail(NOT_DONE, "任务还未完成");
                u.claimed.add(claimKey(id, fresh));
                add(u, (int) d[3], (fresh ? "新手任务：" : "日常任务：") + d[2], "usertask");
                return map("award_coin", String.valueOf(d[3]), "adv_banner", banner(r, "task"));
            }
        throw new Fail(404, "任务不存在");
    }

    // ---------- withdraw ----------
    static Map<String, Object> notice(String title, String msg, String left, String right, int type) {
        return map("notice_title", title, "notice_msg", msg, "notice_btn", map("txt_left", left, "txt_right", right), "wechat_type", type);
    }

    static Map<String, Object> withdraw(Req r, boolean taxed) {
        User u = r.user();
        int yuan = r.i("price_select");
        String name = r.s("wechat_name").trim();
        if (!levels.contains(yuan)) throw new Fail(2, "请选择提现金额");
        if (u.wxName == null) throw new Fail(2, "请先绑定微信");
        if (yuan == 1 && u.flags.contains("quick")) throw new Fail(2, "快速提现每人仅限一次");
        if (yuan * RATE > u.coin) throw new Fail(2, "余额不足，当前余额" + yuan(u.coin) + "元");
        if (yuan > 1 && u.realName == null)
            throw new Fail(ID_NEEDED, "提现需先完成实名认证", notice("实名认证", "根据规定，提现前需完成实名认证", "取消", "去认证", 1));
        if (yuan > 1 && !name.equals(u.realName))
            throw new Fail(NAME_MISMATCH, "提现姓名与实名信息不一致", notice("姓名不一致", "提现姓名需与实名认证姓名一致", "取消", "重新认证", 1));
        int tax = yuan >= TAX_FROM ? yuan * RATE / 10 : 0;
        if (tax > 0 && !taxed)
            throw new Fail(TAX, "需代扣个人所得税" + yuan(tax) + "元", notice("代扣个税", "本次提现需代扣个人所得税" + yuan(tax) + "元，实际到账" + yuan(yuan * RATE - tax) + "元", "取消", "确认提现", 1));
        add(u, -yuan * RATE, "微信提现" + yuan + "元" + (tax > 0 ? "（代扣个税" + yuan(tax) + "元）" : ""), "withdraw");
        if (yuan == 1) u.flags.add("quick");
        withdrawals.add(0, u.masked() + " 成功提现" + yuan + "元");
        return notice("提现申请成功", "预计24小时内到账，实际到账" + yuan(yuan * RATE - tax) + "元", "知道了", "继续赚钱", yuan == 1 ? 0 : 1);
    }

    // ---------- news, goods ----------
    static Map<String, Object> newsItem(Req r, Map<String, Object> n) {
        return map("nid", n.get("id"), "chaid", n.get("chaid"), "title", n.get("title"), "author", n.get("author"), "pubtime", String.valueOf(sec() - 3600L * (int) n.get("id")),
                "show_img", Collections.singletonList(r.img("news_" + n.get("id"))), "show_type", 1, "url", r.url("h5/news?id=" + n.get("id")), "h5url", r.url("h5/news?id=" + n.get("id")), "is_precious", 0);
    }

    static List<Object> newsPage(Req r, String chaid) {
        List<Object> l = new ArrayList<>();
        int page = Math.max(0, r.i("page")), size = 10, i = 0;  // the news lists count pages from 0
        for (Map<String, Object> n : news)
            if ((chaid == null || chaid.equals(n.get("chaid"))) && i++ >= page * size && l.size() < size) l.add(newsItem(r, n));
        if (chaid == null && page == 0 && l.size() > 1)  // the treasure box row of the recommended list
            l.add(1, map("nid", "0", "chaid", "1", "title", "开宝箱领金币", "author", "宝藏", "pubtime", String.valueOf(sec()), "show_img", Collections.singletonList(r.img("box")), "show_type", 1, "is_precious", 1));
        return l;
    }

    static Map<String, Object> newsAward(Req r, User u, String key, int coin, String memo) {
        boolean first = u.claimed.add(key);
        if (first) add(u, coin, memo, "news");
        int need = 5, done = u.inc("read", first ? 1 : 0);
        boolean packet = first && done % need == 0;
        if (packet) add(u, 100, "阅读红包", "news");
        return map("packet_do_num", done % need, "packet_need_num", need, "is_packet", packet ? 1 : 0,
                "award_comment", first ? "阅读奖励+" + coin + "金币" : "已领取过该奖励", "coin", first ? coin : 0, "adv_banner", banner(r, "news"));
    }

    static Map<String, Object> goodsItem(Req r, Map<String, Object> g) {
        return map("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_thumbnail_url", r.img("goods_" + g.get("id")),
                "min_normal_price", g.get("normal"), "min_group_price", g.get("group"), "coupon_discount", g.get("coupon"), "sold_quantity", g.get("sold"));
    }

    static List<Object> selected(User u) {
        List<Object> sel = new ArrayList<>(), oth = new ArrayList<>();
        for (Map<String, Object> c : channels) {
            boolean on = u == null || !u.flags.contains("off:" + c.get("id"));
            (on ? sel : oth).add(map("chaid", c.get("id"), "chaname", c.get("name"), "status", on ? 1 : 0));
        }
        return Arrays.asList(sel, oth);
    }

    static {
        // start: device report, review switch, home, update
        on(r -> {
            Map<String, String> rep = new LinkedHashMap<>(r.p);
            rep.remove("token");
            rep.put("received_at", now());
            List<Map<String, String>> l = devices.computeIfAbsent(r.s("device_udid"), k -> new ArrayList<>());
            l.add(rep);
            return map("reports", l.size());
        }, "adauth3/leimucollectsend");
        on(r -> {
            if (r.u != null && r.s("today_first").equals("true")) r.u.inc("entry", 1);
            return map("hide_flag", hideFlag, "gaoe", link(r, "高额任务", "gaoe"), "invite", link(r, "邀请好友", "invite"), "more", link(r, "更多精彩", "more"));
        }, "adauth3/entryin");
        on(r -> {
            User u = r.u;
            boolean back = false;
            if (u != null) {
                r.user();
                back = u.flags.remove("away") && u.flags.add("back:" + today());
                if (back) add(u, 200, "回归奖励", "back");
            }
            List<Object> scroll = new ArrayList<>(), action = new ArrayList<>(), banners = new ArrayList<>();
            for (String w : withdrawals.subList(0, Math.min(10, withdrawals.size()))) scroll.add(map("avatar", r.img("avatar"), "scroll_content", w));
            banners.add(map("pic", r.img("banner_invite"), "link", r.url("h5/invite"), "link_type", 1, "android_type", 1));
            banners.add(map("pic", r.img("banner_draw"), "link", r.url("h5/draw" + (u == null ? "" : "?uid=" + u.uid)), "link_type", 1, "android_type", 1));
            String[][] acts = {{"签到", "sign"}, {"整点红包", "timer"}, {"邀请好友", "invite"}};
            for (String[] a : acts) action.add(map("title", a[0], "icon", r.img("icon_" + a[1]), "bg_pic", r.img("bg_" + a[1]), "is_hide", 0));
            int remain = u != null && u.timerHour == hour() ? (int) (3600 - sec() % 3600) : 0;
            return map("balance", u == null ? "0.00" : yuan(u.coin), "is_login", u != null, "add_coin", u == null ? 0 : u.cnt("coin"),
                    "add_up", u == null ? "0.00" : yuan(u.earned), "newest_tip", u != null && !u.flags.contains("notices_read"), "hide_banlance", 0,
                    "is_sign", u != null && signedToday(u) ? 1 : 0, "award_new_user_money", 1.0, "is_pop", u != null && u.popSeen == 0 ? 1 : 0,
                    "banner", banners, "action", action, "scroll_datas", scroll, "new_user_money", 1, "invite_relative_money", 5,
                    "avatar", u == null ? "" : info(r, u).get("avatar"), "coin", u == null ? 0 : u.coin, "packet_remain_time", remain,
                    "upd_comment", "新版本" + latestName + "已发布", "user_back_coin", back ? 200 : 0, "is_back", back ? 1 : 0);
        }, "adauth2/newIndex");
        on(r -> hideFlag == 1 ? new ArrayList<>() : map("versionName", latestName, "versionCode", latestCode,
                "url", r.url("files/app-" + latestName + ".apk"), "forceUpdate", force, "msg", Arrays.asList("新版本" + latestName, "修复已知问题，提升稳定性")), "androidauth/checkupd");

        // account
        on(r -> {
            String m = r.s("mobile");
            if (!m.matches("1\\d{10}")) throw new Fail(2, "请输入正确的手机号码");
            StringBuilder c = new StringBuilder();
            for (int i = 4 + RND.nextInt(3); i > 0; i--) c.append(RND.nextInt(10));
            codes.put(m, new String[]{c.toString(), String.valueOf(System.currentTimeMillis())});
            System.out.println("code for " + m + ": " + c);  // the SMS gateway's log
            return map("mobile", m.substring(0, 3) + "****" + m.substring(7), "type", r.i("type") == 1 ? "sms" : "voice");
        }, "androidauth/getcode");
        on(r -> {
            User u = login(r);
            return map("uid", u.uid, "cookie", map("android_token", u.token, "v4_token_tag", u.v4));
        }, "androidauth/reglog");
        on(r -> {
            User u = r.user();
            return map("info", info(r, u), "center", map("question", r.url("h5/question"), "cooperation", r.url("h5/cooperation"),
                    "bulletin", r.url("h5/bulletin"), "about", r.url("h5/about")), "bindwx", r.url("h5/bindwx?uid=" + u.uid),
                    "invite", r.url("h5/invite?uid=" + u.uid), "is_sign", signedToday(u) ? 1 : 0, "red_notice", u.flags.contains("notices_read") ? 0 : notices.size(),
                    "daily_draw", r.url("h5/draw?uid=" + u.uid), "notice_comment", "今日已赚" + u.cnt("coin") + "金币，累计" + yuan(u.earned) + "元");
        }, "androidauth/reflesh");
        on(r -> {
            User u = r.user();
            if (!r.s("name").isEmpty()) {
                if (r.s("name").trim().length() > 12) throw new Fail(2, "昵称不能超过12个字");
                u.name = r.s("name").trim();
            }
            if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
            if (!r.s("birthday").isEmpty()) u.birthday = r.s("birthday");
            // the older profile screen sends the birthday alone and takes only an array as success
            return r.p.containsKey("name") || r.p.containsKey("gender") ? info(r, u) : Collections.singletonList(info(r, u));
        }, "androidauth/modinfo");
        on(r -> {
            User u = r.user();
            try { u.avatarBytes = Base64.getMimeDecoder().decode(r.s("base64_string").replace('-', '+').replace('_', '/')); }
            catch (IllegalArgumentException e) { throw new Fail(2, "头像数据无效"); }
            if (u.avatarBytes.length == 0) throw new Fail(2, "头像数据无效");
            u.avatar = r.url("avatar/" + u.uid + "_" + (++u.avatarSeq) + "." + (r.s("ext_name").isEmpty() ? "png" : r.s("ext_name")));
            return map("avatar", u.avatar);
        }, "androidauth/modavatar");
        on(r -> {
            User u = r.user();
            String name = r.s("name").trim(), id = r.s("id").trim().toUpperCase();
            if (name.length() < 2 || name.length() > 5) throw new Fail(2, "请输入正确的姓名");
            if (!id.matches("\\d{15}|\\d{17}[\\dX]")) throw new Fail(2, "请输入正确的身份证号码");
            if (r.s("base64_image").isEmpty()) throw new Fail(2, "请上传身份证照片");
            for (User o : users.values()) if (o != u && id.equals(o.idNo)) throw new Fail(2, "该身份证已被其他账号认证");
            u.realName = name;
            u.idNo = id;
            return map("name", name.charAt(0) + "**");
        }, "androidauth/realname");
        on(r -> {
            User u = r.user();
            switch (r.i("oper")) {
                case 2: u.popSeen = 1; break;
                case 3: u.inc("video", 1); u.life.merge("video", 1, Integer::sum); break;
                case 9: u.inc("share", 1); break;
                case 10: u.inc("ruler", 1); u.life.merge("ruler", 1, Integer::sum); break;
                default: u.flags.add("oper:" + r.i("oper"));
            }
            return map("oper", r.i("oper"));
        }, "Adauth2/noticeOper");
        on(r -> {
            User u = r.user();
            if (!u.flags.add("newerpack")) throw new Fail(CLAIMED, "新手礼包已领取");
            add(u, 500, "新手礼包", "newer");
            return Collections.singletonList(map("title", "新手礼包", "coin", 500));
        }, "adauth2/newerpack");
        on(r -> {
            User u = r.u;
            if (u != null) u.flags.add("shumeng");
            return map("imei", r.s("imei"), "type", r.s("type"));
        }, "adauth3/shuMengStat");
        on(r -> { r.user().flags.add("bxm:" + r.s("bxm_id")); return map("bxm_id", r.s("bxm_id")); }, "adauth3/startCallBackBxm");

        // sign-in, timed packets, shake
        on(r -> {
            User u = r.user();
            if (signedToday(u)) throw new Fail(ALREADY_SIGNED, "今日已签到", signData(r, u));
            u.signDays = cycle(u) % 7 + 1;
            u.signDay = today();
            add(u, SIGN[u.signDays - 1], "签到第" + u.signDays + "天", "sign");
            u.inc("sign", 1);
            u.life.merge("sign", 1, Integer::sum);
            return signData(r, u);
        }, "adauth4/signIn");
        on(r -> {
            User u = r.user();
            if (u.timerHour == hour()) throw new Fail(CLAIMED, "本小时的整点红包已领取，下个整点再来");
            u.timerHour = hour();
            int c = 10 + RND.nextInt(41);
            add(u, c, "整点红包", "timer");
            return map("award_coin", c, "adv_link", r.url("h5/adv?from=timer"));
        }, "adauth3/getTimePacketAward");
        on(r -> {
            User u = r.user();
            return map("limit_num", 5, "has_num", u.cnt("shake"), "remain_num", Math.max(0, 5 - u.cnt("shake")), "coin", u.coin);
        }, "adauth3/shakePackageIndex");
        on(r -> {
            User u = r.user();
            if (u.cnt("shake") >= 5) throw new Fail(CLAIMED, "今日摇一摇次数已用完");
            u.inc("shake", 1);
            int c = 5 + RND.nextInt(26);
            add(u, c, "摇一摇红包", "shake");
            return map("award_coin", c, "adv_link", r.url("h5/adv?from=shake"));
        }, "adauth3/getShakePackageAward");
        on(r -> {
            if (r.u == null) throw new Fail(100, "请先登录", map());  // the news list's box reads 100/2 and 20113-20115, with data
            User u = r.user();
            int limit = 5, has = u.cnt("box");
            if (has >= limit) throw new Fail(BOX_DONE, "今日宝箱已开完", map());
            if (sec() - u.today.getOrDefault("box_at", 0) < 600) throw new Fail(BOX_WAIT, "宝箱冷却中，请稍后再来", map());
            int c = 20 + 10 * has;
            u.inc("box", 1);
            u.today.put("box_at", (int) sec());
            add(u, c, "开宝箱", "box");
            return map("last_coin", c, "next_coin", c + 10, "limit_award_num", limit, "has_award_num", has + 1, "award_coin", c);
        }, "adauth3/getPreciousAward");
        on(r -> {
            User u = r.user();  // coins counted while little videos play; has_award_num = coins paid today, limit_num = the day's cap
            int limit = 500, has = u.cnt("video_coin"), c = Math.min(Math.max(r.i("coin"), 0), limit - has);
            if (c > 0) { u.inc("video_coin", c); add(u, c, "看视频奖励", "video"); }
            return map("coin_award_limit", has + c >= limit ? 1 : 0, "limit_num", limit, "has_award_num", has + c);
        }, "adauth3/getVideoAward");
        // the video SDK's content server: short videos, 10 a page; a feed channel's videos (channel_id)
        on(r -> {
            List<Object> l = new ArrayList<>(), of = new ArrayList<>(videos);
            of.removeIf(v -> !r.s("channel_id").isEmpty() && !r.s("channel_id").equals(((Map<?, ?>) v).get("channel")));
            for (Object o : page(of, r.i("page"), 10)) {
                Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                m.put("image", r.img("video_" + m.get("video_id")));
                m.put("h5_url", r.url("h5/video?id=" + m.get("video_id")));
                l.add(m);
            }
            return l;
        }, "yl/littlevideo", "yl/feed");

        // task lists and task flows
        on(Api::taskLists, "adauth3/getIndexQuickTaskList", "adauth3/getAllTaskList", "adauth3/getAllTaskAndSdkList");
        on(r -> {
            Map<String, Object> l = taskLists(r);
            return map("list", l.get("quick_task"), "uid", l.get("uid"));
        }, "adauth3/getquicktasklist");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("task_id"));
            Integer o = other(u, t);
            if (o != null) return map("is_running", true, "running_id", o, "product", task(o).name);
            apply(u, t);
            return map("is_running", false, "task_id", t.id);
        }, "adauth3/checkandapplycpatask");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("task_id"));
            Integer o;
            while ((o = other(u, t)) != null) giveUp(u, o);
            apply(u, t);
            return map("is_running", false, "task_id", t.id);
        }, "adauth3/giveupandapplycpatask");
        on(r -> { User u = r.user(); running(u, r.i("task_id")); giveUp(u, r.i("task_id")); return map("task_id", r.i("task_id")); },
                "adauth3/canlecpatask", "Adauth3/canleCpdTask");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            List<Object> pics = Arrays.asList(r.img("sample_" + t.pkg + "_1"), r.img("sample_" + t.pkg + "_2"));
            return map("keyword", t.name, "logo", r.img(t.pkg), "price", t.price, "rank", 3 + t.id % 5, "tip", "我的", "type", Integer.parseInt(t.type),
                    "try_time", t.secs, "award_time", playLeft(t, s, t.secs * 60L), "less_time", Math.max(0, s[0] / 1000 + 1800 - sec()),
                    "sample_pic", pics, "package_name", t.pkg, "market", market(r));
        }, "adauth3/cpataskdetail");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            if (s[1] == 0) s[1] = System.currentTimeMillis();
            return map("less_time", playLeft(t, s, t.secs * 60L));
        }, "adauth3/opencpatask");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            if (s[0] / 1000 + 1800 < sec()) { giveUp(u, t.id); throw new Fail(31, "任务已超时，请重新领取"); }
            if (s[1] == 0 || playLeft(t, s, t.secs * 60L) > 0) throw new Fail(32, "试玩时间不足，请继续试玩");
            s[2] += r.files;
            if (t.type.equals("1") && s[2] == 0) throw new Fail(33, "请按要求上传截图");
            return finish(u, t, "试玩奖励");
        }, "adauth3/cpacommit");
        H quickApply = r -> {
            User u = r.user();
            Task t = task(r.i("task_id"));
            if (!t.kind.equals("quick")) throw new Fail(31, "任务类型不符");
            apply(u, t);
            return map("task_id", t.id, "package_name", t.pkg, "download_url", r.url("files/" + t.pkg + ".apk"));
        };
        on(quickApply, "adauth3/applyquicktask", "Adauth3/applyQuickTask");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            long left = playLeft(t, s, t.secs);
            List<Object> acts = Collections.singletonList(map("event_id", "open", "desc", "打开应用试玩" + t.secs + "秒", "price_app", t.price, "day_app", "1"));
            return map("id", t.id, "task_type", t.kind, "product", t.name, "package_name", t.pkg, "logo", r.img(t.pkg), "prices", t.price,
                    "status", map("running", s[1] != 0 && left > 0, "less_sec", left), "is_running", s[1] != 0 && left > 0 ? 1 : 0, "done_status", s[1] == 0 ? (u.installed.contains(t.pkg) ? 2 : 1) : left > 0 ? 2 : 3,
                    "less_sec", left, "action_desc", "下载并打开应用试玩" + t.secs + "秒", "download_url", r.url("files/" + t.pkg + ".apk"), "tags", t.tags, "task_act", acts);
        }, "adauth3/gettaskdetail");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            if (s[1] == 0) s[1] = System.currentTimeMillis();
            return map("less_sec", playLeft(t, s, t.secs));
        }, "Adauth3/openCustApp");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("task_id"));
            long[] s = u.running.get(t.id);
            long left = playLeft(t, s, t.secs);
            if (left > 0) s[1] = 0;  // stopped early: the trial starts over
            return map("less_sec", s[1] == 0 ? t.secs : 0);
        }, "adauth3/stopcustapp");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("task_id"));
            if (r.i("commit_type") == 1) {
                if (!t.kind.equals("remain")) throw new Fail(31, "任务类型不符");
                if (!t.pkg.equals(r.s("pkg"))) throw new Fail(32, "未检测到应用安装");
                if (u.done.containsKey(t.id)) throw new Fail(CLAIMED, "奖励已领取");
                if (t.remain() == 0) throw new Fail(31, "任务已被抢完");
                t.used++;
                u.installed.add(t.pkg);
                u.running.put(t.id, new long[]{System.currentTimeMillis(), 0, 0});
                return finish(u, t, "留存奖励");
            }
            long[] s = u.running.get(running(u, t.id).id);
            if (s[1] == 0 || playLeft(t, s, t.secs) > 0) throw new Fail(32, "试玩时间不足，请继续试玩");
            return finish(u, t, "快速任务奖励");
        }, "adauth3/commit");
        on(r -> {
            User u = r.u;
            List<String> pk = Arrays.asList(r.s("apk").split("[,;|]"));
            if (u != null) for (String p : pk) if (!p.trim().isEmpty()) u.installed.add(p.trim());
            return map("installed", u == null ? 0 : u.installed.size());
        }, "adauth3/imeiapk");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("task_id"));
            if (t.start == 0 || t.start <= sec()) throw new Fail(2, "该任务不可预约");
            if (!u.reserved.add(t.id)) throw new Fail(CLAIMED, "您已预约过该任务");
            return map("task_id", t.id, "subscribe_status", 1, "start", String.valueOf(t.start));
        }, "adauth3/reserve");
        // the high-yield SDK's own server (JieTuAd): its offer page for the user and ad type
        on(r -> {
            if (r.s("appkey").isEmpty() || r.s("uid").isEmpty()) throw new Fail(1, "参数错误");
            return map("url", r.url("h5/jietu?adtype=" + r.s("adtype") + "&uid=" + r.s("uid")));
        }, "app/adgaoe/init");
        // the ad SDK's server: the first `count` ads of the asked positions (posid list, else adtype, else the splash
        // "0"), in both reply shapes (list: interactive/native formats, items: the native list SDK, whose rows open sourceId); pings counted
        on(r -> {
            if (r.s("appkey").isEmpty()) throw new Fail(1, "appkey不能为空");
            String pos = !r.s("posid").isEmpty() ? r.s("posid") : !r.s("adtype").isEmpty() ? r.s("adtype") : "0";
            List<Object> list = new ArrayList<>(), items = new ArrayList<>();
            for (String p : pos.split(",")) for (String[] a : ADS) if (a[1].equals(p) && list.size() < Math.max(1, r.i("count"))) {
                List<String> pics = new ArrayList<>(), pg = List.of(r.url("api/app/adnative/track?ev=show&adid=" + a[0])),
                        cg = List.of(r.url("api/app/adnative/track?ev=click&adid=" + a[0]));
                for (int i = p.equals("6") ? 3 : 1; i > 0; i--) pics.add(r.img("ad_" + a[0] + "_" + i));
                String page = r.url("h5/adv?from=" + a[0]), dst = a[4] == null ? page : r.url("files/" + a[4] + ".apk");
                list.add(map("adid", a[0], "posid", p, "turl", page, "dstlink", dst, "mate", map("picurl", pics, "adtitle", a[2], "tag", a[3]), "pg", pg, "cg", cg));
                items.add(map("adId", a[0], "type", p, "sourceId", dst, "material", map("images", pics, "title", a[2], "landingUrl", dst, "cta", a[3]),
                        "impressionUrls", pg, "clickUrls", cg));
            }
            if (list.isEmpty()) throw new Fail(2, "暂无广告");
            return map("list", list, "items", items);
        }, "app/adnative/getadvert");
        on(r -> adEvents.merge(r.s("ev") + ":" + r.s("adid"), 1, Integer::sum), "app/adnative/track");
        on(r -> { User u = r.user(); u.flags.add("award_noti:" + r.i("task_id")); return map("task_id", r.i("task_id")); }, "adauth3/awardnoti");
        on(r -> {
            User u = r.user();
            List<Object> cpa = new ArrayList<>(), quick = new ArrayList<>(), nw = new ArrayList<>();
            int type = r.i("type");  // 0 all, 1 running, 2 finished; *_idx: hist_id of the last row already shown (0 = from the start)
            if (type != 2) for (Map.Entry<Integer, long[]> e : u.running.entrySet()) if (!task(e.getKey()).kind.equals("gaoe")) hist0(r, task(e.getKey()), e.getValue(), null, cpa, quick);
            if (type != 1) for (Map.Entry<Integer, Long> e : u.done.entrySet()) if (!task(e.getKey()).kind.equals("gaoe")) hist0(r, task(e.getKey()), new long[]{e.getValue()}, e.getValue(), cpa, quick);
            if (type != 1) for (Map<String, Object> g : u.log) if ("news".equals(g.get("kind"))) nw.add(map("hist_id", nw.size() + 1, "product_name", g.get("memo"),
                    "logo", r.img("news"), "tags", new ArrayList<>(), "state", 1, "status", "+" + g.get("coin") + "金币", "cpa", false));
            return map("cpa_task", after(cpa, r.i("cpa_idx")), "quick_task", after(quick, r.i("page_idx")), "news_task", after(nw, r.i("news_idx")));
        }, "androidauth/gethisttask");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Task t : tasks) {
                if (!t.kind.equals("gaoe")) continue;
                int st = u.done.containsKey(t.id) ? 3 : u.running.containsKey(t.id) ? 1 : 0;
                if (st > 0 && (r.i("hist_type") == 0 || r.i("hist_type") == st)) l.add(map("logo", r.img(t.pkg), "product", t.name, "status", st, "tags", t.tags, "tag", t.type, "type", t.type));
            }
            return page(l, r.i("page_idx"), 20);
        }, "androidauth/getgaoeapply");

        // high-yield (gaoe) register and game offers
        H gaoeList = r -> {
            List<Object> l = new ArrayList<>();
            String ty = "gaoe".equals(r.s("type")) ? "register" : r.s("type");  // the register list asks for "gaoe"
            for (Task t : tasks) if (t.kind.equals("gaoe") && (ty.isEmpty() || ty.equals(t.type))) l.add(gaoeItem(r, r.u, t));
            return map("list", l, "uid", r.u == null ? 0 : Integer.parseInt(r.u.uid));
        };
        on(gaoeList, "adauth3/getgaoetasklist", "adauth3/getSdkGaoeTaskEnter", "adauth3/getGaoeTaskList");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            String ty = "gaoe".equals(r.s("type")) ? "register" : r.s("type");  // the register schedule asks for "gaoe"
            for (int id : u.running.keySet()) {
                Task t = task(id);
                if (t.kind.equals("gaoe") && (ty.isEmpty() || ty.equals(t.type)))
                    l.add(map("id", t.id, "logo", r.img(t.pkg), "product", t.name, "price", t.price, "tags", String.join(" ", t.tags), "apply_status", 1,
                            "updated_at", time(u.running.get(id)[0]), "url", r.url("h5/gaoe?id=" + t.id)));
            }
            return map("list", l);
        }, "adauth3/newapplylist");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("id"));
            Integer o = other(u, t);
            if (o != null) return map("is_running", true, "running_id", o, "product", task(o).name);
            apply(u, t);
            return map("is_running", false, "id", t.id);  // the app reads this reply as flat JSON text; the page url comes from the list
        }, "adauth3/checkapply");
        on(r -> {
            User u = r.user();
            Task t = task(r.i("id"));
            Integer o;
            while ((o = other(u, t)) != null) giveUp(u, o);
            apply(u, t);
            return map("is_running", false, "id", t.id, "detail_url", r.url("h5/gaoe?id=" + t.id));
        }, "adauth3/giveupandapply");
        on(r -> {
            User u = r.user();
            Task t = running(u, r.i("id"));
            if (!u.flags.contains("gaoe_done:" + t.id)) return map("status", false, "msg", "还未完成" + ("game".equals(t.type) ? "闯关" : "注册") + "，请完成后再领取");
            finish(u, t, "高额任务奖励");
            return map("status", true, "msg", "奖励" + t.coins() + "金币已发放至账户");
        }, "adauth3/getreward");

        // red-packet page
        on(r -> {
            User u = r.user();
            boolean fresh = isNew(u);
            List<Object> top = new ArrayList<>(), ut = new ArrayList<>(), ben = new ArrayList<>();
            for (int[] t : TOP) {
                int done = t[0] == 1 ? u.life.getOrDefault("task", 0) : u.earned;
                top.add(map("id", t[0], "money", t[1], "num", t[2], "done_num", Math.min(done, t[2]), "task_desc",
                        (t[0] == 1 ? "完成" + t[2] + "个任务" : "累计" + t[2] + "金币") + "领" + t[1] + "元",
                        "done_status", u.claimed.contains("t" + t[0]) ? 2 : done >= t[2] ? 0 : 1));
            }
            for (Object[] d : fresh ? NEW_TASKS : DAILY_TASKS) ut.add(userTask(u, d, fresh));
            for (Map<String, Object> b : benefits) ben.add(map("id", b.get("id"), "title", b.get("title"), "pic", r.img("benefit_" + b.get("id")),
                    "link", r.url("h5/benefit?id=" + b.get("id")), "benefit_nums", b.get("views"), "benefit_tags", b.get("tags")));
            int n = apprentices(u), awarded = u.life.getOrDefault("invite_awarded", 0);
            return map("top_packet_array", top, "user_tasks", ut, "is_new_user", fresh ? 1 : 0, "benefit_adv", ben,
                    "invite_task_array", map("title", "邀请好友得金币", "coin", INVITE_COIN, "done_num", n, "award_num", n - awarded),
                    "invite_notice", n >= 10 ? "" : "已邀请" + n + "人，再邀请" + (10 - n) + "人得额外奖励",
                    "notice_comment", u.cnt("coin") > 0 ? "今日已赚" + u.cnt("coin") + "金币" : "");
        }, "adauth4/newOpenRedPacket");
        on(Api::claimUserTask, "adauth4/getNewOpenRedPacketAward", "adauth4/getOpenRedPacketAward", "adauth4/getDailyTaskAward", "adauth4/getNewUserTaskAward");
        on(r -> {
            User u = r.user();
            for (int[] t : TOP) {
                if (t[0] != r.i("id")) continue;
                int done = t[0] == 1 ? u.life.getOrDefault("task", 0) : u.earned;
                if (u.claimed.contains("t" + t[0])) throw new Fail(CLAIMED, "此奖励已被领取");
                if (done < t[2]) throw new Fail(NOT_DONE, "还差" + (t[2] - done) + (t[0] == 1 ? "个任务" : "个金币") + "就可以领取奖励咯");
                u.claimed.add("t" + t[0]);
                add(u, t[1] * RATE, "拆红包奖励" + t[1] + "元", "top");
                return map("type", 0, "award_num", t[1]);
            }
            throw new Fail(404, "红包不存在");
        }, "adauth4/getTopPacketAward");
        on(r -> {
            User u = r.user();
            int n = apprentices(u), awarded = u.life.getOrDefault("invite_awarded", 0);
            if (n <= awarded) throw new Fail(NOT_DONE, "暂无可领取的邀请奖励");
            int c = (n - awarded) * INVITE_COIN;
            u.life.put("invite_awarded", n);
            if (n > 9) {  // past nine invites the app shows the award in yuan: the invites' coins as yuan, with the extra reward at ten
                int y = c / RATE + (awarded < 10 ? INVITE_EXTRA : 0);
                add(u, y * RATE, "邀请好友奖励" + y + "元", "invite");
                return map("has_award_num", n, "award_coin", y);
            }
            add(u, c, "邀请好友奖励", "invite");
            return map("has_award_num", n, "award_coin", c);
        }, "adauth4/getInviteAward");
        on(r -> {
            User u = r.user();
            Map<String, Object> b = find(benefits, r.i("adv_id"));
            b.put("views", (int) b.get("views") + 1);
            if (!u.claimed.add("b" + b.get("id") + ":" + today())) return map("memo", "今日已领取过该福利奖励");
            add(u, (int) b.get("coin"), "浏览福利：" + b.get("title"), "benefit");
            return map("memo", "浏览福利页获得" + b.get("coin") + "金币");
        }, "adauth4/clickBenefit");
        H packets = r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (int k = 1; k <= 3; k++) l.add(map("packet_key", k, "coin", 10 * k, "need_coin", 500 * k, "status", u.claimed.contains("p" + k + ":" + today()) ? 2 : u.cnt("coin") >= 500 * k ? 0 : 1));
            return map("list", l, "today_coin", u.cnt("coin"));
        };
        on(packets, "adauth4/getIndexRedPacket", "adauth4/openRedPacket");
        on(r -> {
            User u = r.user();
            int k = r.i("packet_key");
            if (k < 1 || k > 3) throw new Fail(404, "红包不存在");
            if (u.cnt("coin") < 500 * k) throw new Fail(NOT_DONE, "今日再赚" + (500 * k - u.cnt("coin")) + "金币可拆此红包");
            if (!u.claimed.add("p" + k + ":" + today())) throw new Fail(CLAIMED, "此红包今日已领取");
            add(u, 10 * k, "首页红包", "packet");
            return packets.run(r);
        }, "adauth4/getRedPacketAward");
        H shareDesc = r -> {
            User u = r.u;
            return map("award_num", u == null ? 0 : u.cnt("share_award"), "limit_num", 3, "coin", 50, "share_content", "我在这里做任务赚零花钱，一起来吧！",
                    "share_logo", r.img("logo"), "share_url", r.url("h5/invite" + (u == null ? "" : "?uid=" + u.uid)));
        };
        on(shareDesc, "adauth4/getShareDesc");
        on(r -> {
            User u = r.user();
            // the app asks right after handing the page to WeChat, so the call itself counts as the share
            if (u.cnt("share_award") >= 3) throw new Fail(CLAIMED, "今日分享奖励已达上限");
            u.inc("share", 1);
            u.inc("share_award", 1);
            add(u, 50, "分享奖励", "share");
            return shareDesc.run(r);
        }, "adauth4/getShareAward");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Object[] d : DAILY_TASKS) l.add(userTask(u, d, false));
            return map("tasks", l, "coin", u.coin, "today_coin", u.cnt("coin"));
        }, "adauth4/moreDailyTask");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Object[] d : isNew(u) ? NEW_TASKS : DAILY_TASKS) l.add(userTask(u, d, isNew(u)));
            return map("coin", u.coin, "today_coin", u.cnt("coin"), "balance", yuan(u.coin), "tasks", l, "is_sign", signedToday(u) ? 1 : 0);
        }, "adauth4/newCoinIndex");

        // coins: records, income, mall, draw
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> g : u.log)
                if (r.i("item") == 0 || (int) g.get("type") == r.i("item")) l.add(map("memo", g.get("memo"), "coin", g.get("coin"), "created_at", secs(g.get("created_at"))));
            return map("coin", u.coin, "today_coin", u.cnt("coin"), "history_datas", page(l, Math.max(1, r.i("page")) - 1, 20));
        }, "adauth4/coinBalancePayments");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            String[] kinds = {null, "task", "invite", "withdraw"};  // tabs: all, trials, apprentices, withdrawals
            String k = r.i("item") > 0 && r.i("item") < kinds.length ? kinds[r.i("item")] : null;
            for (Map<String, Object> g : u.log)
                if (k == null || k.equals(g.get("kind"))) l.add(map("logo", r.img("coin"), "time", secs(g.get("created_at")), "memo", g.get("memo"), "money", yuan((int) g.get("coin"))));
            return page(l, Math.max(1, r.i("page")) - 1, 30);
        }, "androidauth/balance");
        on(r -> {
            User u = r.user();
            return map("uid", u.uid, "balance", yuan(u.coin), "coin", u.coin, "name", u.realName == null ? "" : u.realName,
                    "wechat", u.wxName == null ? "" : u.wxName, "levels", levels);
        }, "androidauth/cashcenter");
        on(r -> {
            User u = r.user();
            List<Object> today = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> g : u.log)
                if ("news".equals(g.get("kind"))) {
                    total += (int) g.get("coin");
                    if (String.valueOf(g.get("created_at")).startsWith(today()))
                        today.add(map("title", g.get("memo"), "award_time", g.get("created_at"), "price", yuan((int) g.get("coin"))));
                }
            return map("total_newsincome", yuan(total), "today_banlance", today);
        }, "adauth3/newsBalance");
        H mallList = r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : mall) l.add(map("id", m.get("id"), "name", m.get("name"), "coin", m.get("coin"), "stock", m.get("stock"), "pic", r.img("mall_" + m.get("id"))));
            return map("coin", u.coin, "list", l);
        };
        on(mallList, "adauth4/getCoinExchangeMall");
        on(r -> {
            User u = r.user();
            Map<String, Object> m = find(mall, r.i("id"));
            if ((int) m.get("stock") <= 0) throw new Fail(2, "已兑完");
            if (u.coin < (int) m.get("coin")) throw new Fail(2, "金币不足");
            m.put("stock", (int) m.get("stock") - 1);
            add(u, -(int) m.get("coin"), "兑换" + m.get("name"), "exchange");
            return map("id", m.get("id"), "name", m.get("name"), "coin", u.coin, "cost", m.get("coin"));
        }, "adauth4/coinExchange");
        on(r -> {
            User u = r.user();
            return map("coin", u.coin, "draw_num", u.cnt("draw"), "limit_num", 1, "draw_url", r.url("h5/draw?uid=" + u.uid));
        }, "adauth4/coinCenter");
        on(r -> {
            User u = r.user();
            return map("url", r.url("h5/mall?uid=" + u.uid + (r.s("item").isEmpty() ? "" : "&item=" + r.s("item"))));
        }, "androidauth/duibaurl");

        // withdraw to WeChat
        on(r -> {
            User u = r.user();
            return map("banlance", yuan(u.coin), "wechat_img", info(r, u).get("avatar"), "one_wechat", "1",
                    "drawname", u.realName != null ? u.realName : u.wxName == null ? "" : u.wxName, "hide_one_wechat", u.flags.contains("quick") ? 1 : 0,
                    "wetchat_level", levels.subList(1, levels.size()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        }, "adauth4/wechatIndex");
        on(r -> withdraw(r, false), "adauth4/doWechatTrans");
        on(r -> withdraw(r, true), "adauth4/doTaxWechatTrans");
        on(r -> {
            User u = r.user();
            if (r.s("code").isEmpty()) { u.wxName = null; return map("has_bind", 0); }
            u.wxName = "微信用户" + r.s("code").substring(0, Math.min(4, r.s("code").length()));
            return map("has_bind", 1, "wechat_name", u.wxName);
        }, "adauth4/wechatOauth");
        on(r -> {
            User u = r.user();
            // after the one quick withdrawal, further withdrawals need real-name verification first (2 = go verify)
            return map("stop", 0, "need_identify", u.realName == null && u.flags.contains("quick") ? 2 : 0, "stop_desc", "", "identify_desc", "提现前请先完成实名认证", "has_bind", u.wxName == null ? 0 : 1);
        }, "adauth4/checkWechat");

        // invitations
        on(r -> {
            User u = r.user();
            return map("invitenormalrules", "好友通过你的链接注册并完成首个任务，你可得" + INVITE_COIN + "金币", "invitenormaldesc", "每邀请1位好友得" + INVITE_COIN + "金币",
                    "inviterelativedesc", r.url("h5/kinsrule"), "invite_show", r.url("h5/invite?uid=" + u.uid));
        }, "adauth4/getInviteLink");
        on(r -> {
            User u = r.user();
            String m = r.s("mobile").replaceAll("[^0-9*]", "");
            boolean remind = r.i("is_notice") == 1;  // a reminder names the friend as the progress list shows them (masked)
            String[] found = null;
            for (String[] i : u.invites) if (i[0].equals(m) || remind && masked(i[0]).equals(m)) found = i;
            boolean apprentice = false;
            for (User o : users.values()) apprentice |= remind && u.uid.equals(o.inviter) && o.masked().equals(m);
            if (remind && found == null && !apprentice) throw new Fail(2, "没有找到这位好友");
            if (!remind && !m.matches("1\\d{10}")) throw new Fail(2, "请输入正确的手机号码");
            if (!remind && users.containsKey(m)) throw new Fail(2, "该号码已注册");
            if (found == null && !remind) u.invites.add(found = new String[]{m, r.s("name"), now(), "0"});
            else if (found != null && remind) found[3] = String.valueOf(Integer.parseInt(found[3]) + 1);
            u.inc("invite", 1);
            String url = r.url("h5/invite?uid=" + u.uid);
            return map("invite_msg_content", (r.s("name").isEmpty() ? "" : r.s("name") + "，") + "我在用这个App做任务赚零花钱，注册就送红包：" + url,
                    "apprentice_comment", "好友注册后你可得" + INVITE_COIN + "金币", "parent_comment", u.name + "邀请你一起赚钱", "invite_url", url);
        }, "adauth4/inviteSendMsg");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (String[] i : u.invites) l.add(map("mobile", i[0], "name", i[1], "is_notice", 1, "has_reg", users.containsKey(i[0]) ? 1 : 0));
            return map("mobile_list", l);
        }, "adauth4/getHasInviteMobile");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            if (!r.s("notice_uid").isEmpty()) u.claimed.add("notice:" + r.s("notice_uid") + ":" + today());  // reminded: the list comes back whole
            for (User o : users.values()) {
                if (!u.uid.equals(o.inviter)) continue;
                int tasksDone = o.life.getOrDefault("task", 0);
                l.add(map("uid", o.uid, "mobile", o.masked(), "name", o.name, "avatar", info(r, o).get("avatar"), "reg", step("注册成功", INVITE_COIN, true),
                        "cpa", step("完成首个试玩任务", 0, tasksDone > 0), "sign_in", step("完成签到", 0, o.life.getOrDefault("sign", 0) > 0),
                        "gaoe", step("完成高额任务", 0, o.flags.stream().anyMatch(f -> f.startsWith("gaoe_done:"))), "granpa", step("邀请到徒孙", 0, apprentices(o) > 0),
                        "notice_status", u.claimed.contains("notice:" + o.uid + ":" + today()) ? 1 : 0));
            }
            for (String[] i : u.invites)
                if (!users.containsKey(i[0]))
                    l.add(map("uid", "", "mobile", masked(i[0]), "name", i[1], "avatar", r.img("avatar"), "reg", step("待注册", INVITE_COIN, false),
                            "cpa", step("完成首个试玩任务", 0, false), "sign_in", step("完成签到", 0, false), "gaoe", step("完成高额任务", 0, false),
                            "granpa", step("邀请到徒孙", 0, false), "notice_status", Integer.parseInt(i[3]) > 0 ? 1 : 0));
            return map("invite_list", l);
        }, "adauth4/getInviteProgress");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (User o : users.values())
                if (u.uid.equals(o.inviter) && (r.s("notice_uid").isEmpty() || r.s("notice_uid").equals(o.uid)))
                    l.add(map("uid", o.uid, "mobile", o.masked(), "bonus_parent", yuan(o.earned / 10), "forecast_bonus_parent", yuan(INVITE_COIN),
                            "notice_status", u.claimed.contains("notice:" + o.uid + ":" + today()) ? 1 : 0));
            return map("list", l);
        }, "adauth4/inviteBonusBanl");
        on(r -> {
            User u = r.user();
            List<User> rank = new ArrayList<>(users.values());
            rank.sort((a, b) -> apprentices(b) - apprentices(a));
            List<Object> rk = new ArrayList<>(), sc = new ArrayList<>();
            for (User o : rank.subList(0, Math.min(10, rank.size())))
                rk.add(map("mobile", o.masked(), "invite_num", apprentices(o), "income", yuan((long) apprentices(o) * INVITE_COIN)));
            for (String w : withdrawals.subList(0, Math.min(10, withdrawals.size()))) sc.add(map("scroll_content", w));
            return map("user", map("qrcode", r.img("qrcode_" + u.uid), "share_title", u.name + "邀请你一起做任务赚钱", "share_url", r.url("h5/invite?uid=" + u.uid)),
                    "invite_show", r.img("poster_" + u.uid), "invite_rank", rk, "scroll_content", sc);
        }, "adauth4/inviteIndex");

        // notices
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> n : notices) l.add(map("tip_id", n.get("id"), "title", n.get("title"), "created_at", n.get("created_at"), "is_read", u.flags.contains("read:" + n.get("id")) ? 1 : 0));
            return map("list", l);
        }, "adauth2/getnoticelist2");
        on(r -> {
            User u = r.user();
            Map<String, Object> n = find(notices, r.s("tip_id"));
            u.flags.add("read:" + n.get("id"));
            boolean all = true;
            for (Map<String, Object> o : notices) all &= u.flags.contains("read:" + o.get("id"));
            if (all) u.flags.add("notices_read");
            return map("tip_id", n.get("id"), "title", n.get("title"), "content", n.get("content"), "created_at", n.get("created_at"));
        }, "adauth2/getnoticedeatil");

        // news and videos
        on(r -> map("news_list", newsPage(r, null)), "adauth3/getIndexRecommedAdvList");
        on(r -> map("news_list", newsPage(r, r.s("chaid"))), "adauth3/getIndexSingleChannel");
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> c : channels) l.add(map("chaid", c.get("id"), "chaname", c.get("name")));
            return map("all_channel", l);
        }, "adauth3/getNewsChannel");
        on(r -> {
            User u = r.user();
            for (String id : r.s("channel_ids").split(",")) if (!id.isEmpty()) find(channels, id);
            if (r.i("is_select") == 1) for (Map<String, Object> c : channels) u.flags.add("off:" + c.get("id"));  // the list sent is the whole selection
            for (String id : r.s("channel_ids").split(",")) {
                if (id.isEmpty()) continue;
                if (r.i("is_select") == 1) u.flags.remove("off:" + id); else u.flags.add("off:" + id);
            }
            List<Object> s = selected(u);
            return map("select_channel", s.get(0), "others_channel", s.get(1));
        }, "adauth3/userSelectChannel");
        on(r -> {
            User u = r.user();
            Map<String, Object> n = find(news, r.i("nid"));
            u.flags.add("open:" + n.get("id"));
            return map("is_notice", u.claimed.contains("news:" + n.get("id")) ? 0 : 1);
        }, "adauth3/newOpenNewsTask");
        on(r -> {
            User u = r.user();
            Map<String, Object> n = find(news, r.i("nid"));
            if (!u.flags.contains("open:" + n.get("id"))) throw new Fail(NOT_DONE, "请先阅读文章");
            return newsAward(r, u, "news:" + n.get("id"), (int) n.get("coin"), "阅读：" + n.get("title"));
        }, "adauth4/getNewsTaskCoin");
        on(r -> {
            User u = r.user();
            Map<String, Object> n = find(news, r.i("nid"));
            n.merge("shares", 1, (a, b) -> (int) a + (int) b);
            if (u.claimed.add("newsshare:" + n.get("id"))) add(u, 10, "分享文章：" + n.get("title"), "news");
            return map("share_count", u.inc("news_share", 1));  // the user's shares today: the app stops asking at 10
        }, "adauth3/getNewsShareAward");
        on(r -> {
            User u = r.user();
            Map<String, Object> n = find(news, r.i("nid"));
            List<Object> rel = new ArrayList<>();
            for (Map<String, Object> o : news) if (o != n && o.get("chaid").equals(n.get("chaid")) || rel.isEmpty() && o != n) rel.add(newsItem(r, o));
            int got = 0;
            for (String k : u.claimed) if (k.startsWith("news:")) got++;
            return map("has_award", u.claimed.contains("news:" + n.get("id")) ? 1 : 0, "limit_nums", news.size(), "reward_nums", got,
                    "share_count", n.getOrDefault("shares", 0), "related_news", rel);
        }, "adauth3/newsDetailRecommed");
        on(r -> {
            User u = r.user();
            u.flags.add("video:" + r.s("vid"));
            return map("limit_video_num", 10, "award_video_num", u.cnt("feed_video"), "has_award", u.claimed.contains("vid:" + r.s("vid")) ? 1 : 0);
        }, "adauth3/openNewsVideoTask");
        on(r -> {
            User u = r.user();
            if (!u.flags.contains("video:" + r.s("vid"))) throw new Fail(NOT_DONE, "请先观看视频");
            if (u.cnt("feed_video") >= 10 && !u.claimed.contains("vid:" + r.s("vid"))) throw new Fail(CLAIMED, "今日视频奖励已达上限");
            if (!u.claimed.contains("vid:" + r.s("vid"))) u.inc("feed_video", 1);
            return newsAward(r, u, "vid:" + r.s("vid"), 15, "观看视频奖励");
        }, "adauth3/awardNewsVideoTask");

        // coupon mall (goods)
        on(r -> {
            List<Object> l = new ArrayList<>();
            for (Object o : page(new ArrayList<>(goods), Math.max(1, r.i("page")) - 1, 10)) l.add(goodsItem(r, (Map<String, Object>) o));
            return map("goods_list", l, "pdd_rules", r.url("h5/pddrules"));
        }, "adauth3/pddGoodsList");
        on(r -> {
            User u = r.u;
            List<Object> l = new ArrayList<>();
            String first = null;
            for (String id : r.s("goods_id_list").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (id.isEmpty()) continue;
                Map<String, Object> g = find(goods, id);
                if (first == null) first = id;
                l.add(map("goods_desc", g.get("name") + "，品质好物，限时券后价", "goods_name", g.get("name"), "sold_quantity", g.get("sold"),
                        "min_normal_price", g.get("normal"), "min_group_price", g.get("group"), "coupon_discount", g.get("coupon"), "has_coupon", (long) g.get("coupon") > 0,
                        "goods_gallery_urls", Arrays.asList(r.img("goods_" + id), r.img("goods_" + id + "_2"))));
            }
            if (first == null) throw new Fail(2, "请选择商品");
            if (u != null) u.flags.add("view:" + first);
            return map("goods_details", l, "pdd_promotion_url", r.url("h5/goods?id=" + first), "reward_nums", u == null ? 0 : u.cnt("goods"),
                    "limit_nums", 3, "has_award", u != null && u.claimed.contains("goods:" + first + ":" + today()) ? 1 : 0);
        }, "Adauth3/pddGoodsDetail");
        on(r -> {
            User u = r.user();
            Map<String, Object> g = find(goods, r.s("gid"));
            if (!u.flags.contains("view:" + g.get("id"))) throw new Fail(NOT_DONE, "请先浏览商品");
            if (u.cnt("goods") >= 3) throw new Fail(CLAIMED, "今日浏览商品奖励已达上限");
            if (!u.claimed.add("goods:" + g.get("id") + ":" + today())) throw new Fail(CLAIMED, "该商品今日已领取过奖励");
            int n = u.inc("goods", 1);
            add(u, (int) g.get("coin"), "浏览商品：" + g.get("name"), "goods");
            return map("packet_do_num", n, "packet_need_num", 3, "is_packet", n == 3 ? 1 : 0, "adv_banner",
                    map("pic", r.img("adv_goods"), "link", r.url("h5/goods?id=" + g.get("id")), "link_type", 1, "android_type", 1), "coin", g.get("coin"), "pdd_num", 3 - n);
        }, "adauth3/getPddGoodsCoinAward");

        // the older screens' paths (ApiClient), same envelope and state
        on(ROUTES.get("adauth3/entryin"), "androidauth/entryin");
        on(quickApply, "androidauth/applytask");
        on(ROUTES.get("Adauth3/openCustApp"), "androidauth/opencustapp");
        on(ROUTES.get("adauth3/stopcustapp"), "androidauth/stopCustApp");
        on(ROUTES.get("adauth3/commit"), "androidauth/commit");
        on(r -> {  // follow (retention) tasks as the old "my tasks" list reads them: type 2 = open the app and stay to earn
            List<Object> l = new ArrayList<>();
            for (Task t : tasks) if (t.kind.equals("remain") && (r.u == null || !r.u.done.containsKey(t.id)) && t.remain() > 0)
                l.add(map("task_id", t.id, "product", t.name, "logo", r.img(t.pkg), "package", t.pkg, "download", r.url("files/" + t.pkg + ".apk"),
                        "executable", true, "executable_date", today(), "type", 2, "point", Double.parseDouble(t.price), "desc", "下载安装并打开" + t.name + "即可领取", "tags", t.tags));
            return l;
        }, "adauth2/getflwtask");
        H hist = ROUTES.get("androidauth/gethisttask");
        on(r -> {  // the old record list (hist_type 0 all, 1 running, 2 finished): one array, type "1" fast task, "0" other
            if (!r.p.containsKey("hist_type")) return hist.run(r);
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (Task t : tasks) {
                boolean run = u.running.containsKey(t.id), fin = u.done.containsKey(t.id);
                if (t.kind.equals("gaoe") || !run && !fin || r.i("hist_type") == (run ? 2 : 1)) continue;
                Map<String, Object> h = hist(r, t, run ? u.running.get(t.id) : new long[]{u.done.get(t.id)}, run ? null : u.done.get(t.id));
                h.put("task_id", t.id);
                h.put("type", t.kind.equals("quick") ? "1" : "0");
                l.add(h);
            }
            return after(l, r.i("page_idx"));
        }, "androidauth/gethisttask");
        on(r -> {
            User u = r.u;  // the old official list: fast (type 2 two-tab detail, 3 one-page), screenshot (0) and high-yield (1) tasks, money in yuan
            List<Object> fast = new ArrayList<>(), audit = new ArrayList<>(), huge = new ArrayList<>();
            int money = 0;
            if (u != null) for (Object[] d : NEW_TASKS) if (!u.claimed.contains(claimKey((int) d[0], true))) money += (int) d[3];
            for (Task t : tasks) {
                if (u != null && u.done.containsKey(t.id) || t.remain() == 0 && !runs(u, t)) continue;
                boolean q = t.kind.equals("quick"), g = t.kind.equals("gaoe");
                if (!q && !g && !(t.kind.equals("cpa") && t.type.equals("1"))) continue;
                Map<String, Object> m = map("id", t.id, "type", q ? Integer.parseInt(t.type) : g ? 1 : 0, "product", t.name, "logo", r.img(t.pkg), "price", t.price,
                        "score", t.price, "tags", t.tags, "remain_num", t.remain(), "apply_status", runs(u, t) ? 1 : 0);
                if (g) m.put("url", r.url("h5/gaoe?id=" + t.id + (u == null ? "" : "&uid=" + u.uid)));
                (q ? fast : g ? huge : audit).add(m);
            }
            return map("growth_task", map("show", u != null && isNew(u) ? 1 : 0, "money", money / (double) RATE), "fast_task", fast, "audit_task", audit, "huge_task", huge);
        }, "adauth2/gettasklist");
        on(r -> {  // the old official task detail, before or after applying; less_sec: trial seconds still needed
            Task t = task(r.i("task_id"));
            long[] s = r.u == null ? null : r.u.running.get(t.id);
            double p = Double.parseDouble(t.price), f = Math.round(p * 20) / 100.0;
            return map("id", t.id, "type", t.kind.equals("quick") ? Integer.parseInt(t.type) : 0, "product", t.name, "logo", r.img(t.pkg), "package_name", t.pkg,
                    "act_price", p, "flw_price", f, "pic1", r.img("sample_" + t.pkg + "_1"), "pic2", r.img("sample_" + t.pkg + "_2"), "tags", t.tags,
                    "state", map("less_sec", s == null ? t.secs / trialSpeed : playLeft(t, s, t.secs)),
                    "flw_task", Collections.singletonList(map("desc", "打开应用试玩" + t.secs + "秒", "desc_app", Collections.singletonList("2"), "price_app", Collections.singletonList(f))));
        }, "adauth2/gettaskdetail");

        // the partner SDKs' servers (under /sdk/, bare JSON): Dianru offers and their steps, DianJoy offers; the user is named by uid
        on(r -> {
            User u = byUid(r);
            List<Object> l = new ArrayList<>();
            for (Task t : offers) if (t.kind.equals("dr") && t.remain() > 0)
                l.add(map("adid", t.id, "cid", 1, "title", t.name + (t.tags.isEmpty() ? "" : "（" + t.tags.get(0) + "）"), "process_name", t.pkg, "intro", "下载安装" + t.name + "并试玩",
                        "icon", r.img(t.pkg), "url", r.url("files/" + t.pkg + ".apk"), "android_url", r.url("sdk/dr/steps?adid=" + t.id + "&uid=" + u.uid), "psize", "8.6M",
                        "image1", r.img("sample_" + t.pkg + "_1"), "runtime", String.valueOf(t.secs), "active_num", "1", "active_time", "", "curr_note", "试玩" + t.secs + "秒", "score", Double.parseDouble(t.price)));
            return l;
        }, "sdk/dr/list");
        on(r -> {
            User u = byUid(r);
            Task t = offer(r.i("adid"));
            double p = Double.parseDouble(t.price);
            return map("status", t.remain() > 0 || u.flags.contains("offer:" + t.id) ? 1 : 0, "steps", Arrays.asList(
                    map("note", "下载安装并试玩" + t.secs + "秒", "score", p, "finished", u.flags.contains("offer_done:" + t.id)),
                    map("note", "次日再打开试玩", "score", Math.round(p * 20) / 100.0, "finished", false)));
        }, "sdk/dr/steps");
        H start = r -> {
            User u = byUid(r);
            Task t = offer(r.i(r.p.containsKey("adid") ? "adid" : "id"));
            if (!u.flags.contains("offer:" + t.id)) {
                if (t.remain() == 0) throw new Fail(31, "任务已被抢完");
                t.used++;
                u.flags.add("offer:" + t.id);
            }
            return map("id", t.id, "url", r.url("files/" + t.pkg + ".apk"));
        };
        on(start, "sdk/dr/jump", "sdk/dow/start");
        on(r -> map("uid", byUid(r).uid), "sdk/dow/init");
        on(r -> {  // reopen=1: the offers this user started (to open again); otherwise the ones still to do, from offset
            User u = byUid(r);
            List<Object> l = new ArrayList<>();
            for (Task t : offers)
                if (t.kind.equals("dow") && u.flags.contains("offer:" + t.id) == (r.i("reopen") == 1) && (t.remain() > 0 || r.i("reopen") == 1)) l.add(dowOffer(r, t));
            return page(l.subList(Math.min(r.i("offset"), l.size()), l.size()), 0, 10);
        }, "sdk/dow/list");
        on(r -> { byUid(r); return dowOffer(r, offer(r.i("id"))); }, "sdk/dow/detail");
        on(r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < NEW_TASKS.length; i++) {
                Object[] d = NEW_TASKS[i];
                l.add(map("id", d[0], "level", i + 1, "title", d[2], "money", (int) d[3] / (double) RATE, "pic", r.img("grow_" + d[1]),  // state 0 to do, 1 to claim, 2 claimed
                        "state", new int[]{1, 0, 2}[(int) userTask(u, d, true).get("done_status")]));
            }
            return l;
        }, "adauth2/growtaskdetail");
        on(r -> {
            int level = r.i("level");
            if (level < 1 || level > NEW_TASKS.length) throw new Fail(404, "任务不存在");
            r.p.put("id", String.valueOf(NEW_TASKS[level - 1][0]));
            Map<String, Object> got = claimUserTask(r);
            return map("coin", Integer.parseInt((String) got.get("award_coin")), "all_complete", !isNew(r.user()));
        }, "adauth2/growaward");
    }

    static User byUid(Req r) {
        for (User u : users.values()) if (u.uid.equals(r.s("uid"))) return u;
        throw new Fail(1, "用户不存在");
    }

    static Task offer(int id) {
        for (Task t : offers) if (t.id == id) return t;
        throw new Fail(31, "任务已下线");
    }

    /** A DianJoy offer as its SDK hands it over: typed values, the steps and pictures as JSON text. */
    static Map<String, Object> dowOffer(Req r, Task t) {
        double p = Double.parseDouble(t.price);
        String steps = Server.GSON.toJson(Arrays.asList(map("desc", "下载安装并试玩" + t.secs + "秒", "point", p, "executable_date", today(), "is_done", false),
                map("desc", "次日再打开试玩", "point", Math.round(p * 20) / 100.0, "executable_date", LocalDate.now().plusDays(1).toString(), "is_done", false)));
        return map("id", t.id, "name", t.name, "executable", true, "pack_name", t.pkg, "task_necessary_condition_text", t.tags.isEmpty() ? "" : t.tags.get(0),
                "size", "12.5M", "point", p, "open_detail", false, "task_necessary_condition_type", 0, "task_notice", "", "button_text", "开始任务",
                "description", "下载安装" + t.name + "并试玩" + t.secs + "秒", "task_prompt_detail", "", "setup_tips", "", "task_index", 0, "brife_desc", t.name,
                "logo", r.img(t.pkg), "is_super_task", false, "ver", "1.0", "tasks", steps, "thumbnail", Server.GSON.toJson(Collections.singletonList(r.img("sample_" + t.pkg + "_1"))));
    }

    static void hist0(Req r, Task t, long[] s, Long at, List<Object> cpa, List<Object> quick) {
        (t.kind.equals("cpa") || t.kind.equals("pre") ? cpa : quick).add(hist(r, t, s, at));
    }

    /** Up to 10 rows after the one whose hist_id is last (all from the start when last is 0). */
    static List<Object> after(List<Object> l, int last) {
        int from = 0;
        for (int i = 0; i < l.size(); i++) if (String.valueOf(((Map<?, ?>) l.get(i)).get("hist_id")).equals(String.valueOf(last))) from = i + 1;
        return page(l.subList(Math.min(from, l.size()), l.size()), 0, 10);
    }

    /** A record time ("yyyy-MM-dd HH:mm:ss") as epoch seconds, the form the record lists read. */
    static String secs(Object time) {
        return String.valueOf(java.time.LocalDateTime.parse(String.valueOf(time).replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
    }

    static List<Object> page(List<Object> l, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }
}
