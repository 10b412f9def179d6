// Stand-in for the app's backend: the plain H5 pages the app opens in its web views (bulletin, FAQ, about, WeChat binding,
// cooperation, daily draw, invite, sponsor and ad pages, news, feed video, goods, coupon rules, credit mall, high-yield offers), each
// built from the in-memory state. Links carry ?uid= since the app's web cookies name another host; the invite and
// draw pages call the app's JS bridge (XiaoyuApp) and its app://cash.app.example link.
package standin.server;

import standin.server.Server.Fail;
import standin.server.Server.Req;
import standin.server.Store.Task;
import standin.server.Store.User;

import java.util.Map;

import static standin.server.Store.*;

final class Pages {
    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String p(Object text) { return "<p>" + esc(text) + "</p>"; }

    static String a(String href, String text) { return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>"; }

    static String js(String script, String text) { return "<p><button onclick=\"" + esc(script) + "\">" + esc(text) + "</button></p>"; }

    static User byUid(String uid) {
        for (User u : users.values()) if (u.uid.equals(uid)) return u;
        return null;
    }

    static String page(String name, Req r) {
        User u = byUid(r.s("uid"));
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "bulletin":
                for (Map<String, Object> n : notices) b.append("<h3>").append(esc(n.get("title"))).append("</h3>").append(p(n.get("content")));
                return html("公告", b.toString());
            case "question":
                return html("常见问题", p("金币怎么来？签到、做任务、拆红包、邀请好友都能获得金币。") + p("金币怎么提现？" + RATE + "金币=1元，可提现到已绑定的微信。")
                        + p("为什么要实名认证？提现10元及以上需完成实名认证，姓名需与提现姓名一致。"));
            case "about":
                return html("关于我们", p("当前最新版本：" + latestName + "（" + latestCode + "）") + p("已注册用户：" + users.size() + "人"));
            case "cooperation":
                return html("商务合作", p("任务投放与广告合作，请通过应用内客服联系我们。"));
            case "more":
                return html("更多精彩", a("bulletin", "公告") + a("question", "常见问题") + a("about", "关于我们"));
            case "draw":
                if (u == null) return html("每日抽奖", p("请先登录后参与抽奖") + js("XiaoyuApp.login()", "登录"));
                if (r.s("go").equals("1")) {
                    if (u.cnt("draw") > 0) b.append(p("今天已经抽过了，明天再来吧"));
                    else {
                        int c = 10 + RND.nextInt(91);
                        u.inc("draw", 1);
                        add(u, c, "每日抽奖", "draw");
                        b.append(p("恭喜抽中 " + c + " 金币！"));
                    }
                } else if (u.cnt("draw") == 0) b.append(a("draw?uid=" + u.uid + "&go=1", "立即抽奖"));
                return html("每日抽奖", b + p("当前金币：" + u.coin + "，今日已抽 " + u.cnt("draw") + "/1 次") + a("app://cash.app.example", "金币兑换"));
            case "invite":
                if (u != null) {  // the app's bridge (XiaoyuApp): share sheet, and a screenshot shared with the user's avatar and QR code
                    String link = r.url("h5/invite?uid=" + u.uid), title = u.name + "邀请你一起做任务赚钱";
                    b.append(js("XiaoyuApp.shareBridge('" + title + "','下载App领新人红包','" + link + "','" + r.img("logo") + "')", "分享给好友"))
                            .append(js("XiaoyuApp.screenshot('" + title + "','" + link + "','" + Server.GSON.toJson(Store.map("avatar", r.img("avatar_" + u.uid), "qrcode", r.img("qrcode_" + u.uid))) + "')", "截图分享"));
                }
                return html("邀请好友", (u == null ? "" : p(u.name + " 邀请你一起做任务赚钱，已邀请 " + Api.apprentices(u) + " 位好友"))
                        + p("下载App，用手机号注册即可领取新人红包，完成首个任务再得奖励。") + b);
            case "bindwx":  // the older profile screen's binding page; WeChat's authorization returns here with its code
                if (u == null) return html("绑定微信", p("请先登录"));
                if (!r.s("code").isEmpty()) u.wxName = "微信用户" + r.s("code").substring(0, Math.min(4, r.s("code").length()));
                return html("绑定微信", u.wxName != null ? p("已绑定 " + u.wxName + "，请返回App") : a("bindwx?uid=" + u.uid + "&code=" + Long.toHexString(RND.nextLong()), "微信授权绑定"));
            case "kinsrule":
                return html("邀请亲友规则", p("输入亲友手机号并选择关系，或在通讯录中点「邀请」，用短信把邀请链接发给TA。")
                        + p("亲友通过链接用该手机号注册，即成为你的徒弟，你可得 " + Api.INVITE_COIN + " 金币；在「徒弟培养进度」里可以提醒TA做任务。"));
            case "gaoe":
                if (r.s("id").isEmpty()) {
                    for (Task t : tasks) if (t.kind.equals("gaoe")) b.append(a("gaoe?id=" + t.id + (u == null ? "" : "&uid=" + u.uid), t.name + "  领" + t.price + "元"));
                    return html("高额任务", b.toString());
                }
                Task t = task(Integer.parseInt(r.s("id")));
                if (u != null && r.s("done").equals("1")) {
                    if (!u.running.containsKey(t.id)) b.append(p("请先在App中领取该任务"));
                    else { u.flags.add("gaoe_done:" + t.id); b.append(p("已完成" + ("game".equals(t.type) ? "闯关" : "注册") + "，回到App领取奖励")); }
                } else if (u != null) b.append(a("gaoe?id=" + t.id + "&uid=" + u.uid + "&done=1", "game".equals(t.type) ? "完成闯关" : "完成注册"));
                return html(t.name, p("完成后可得 " + t.price + " 元，剩余 " + t.remain() + " 份") + b);
            case "benefit":
                Map<String, Object> ben = find(benefits, r.s("id"));
                return html(String.valueOf(ben.get("title")), p(ben.get("tags") + " · 浏览 " + ben.get("views") + " 次"));
            case "jietu":  // the SDK's offer page: a tapped offer hands its mini program to the SDK bridge (JieTuAd)
                for (Task o : tasks) {
                    if (!o.kind.equals("gaoe")) continue;
                    String code = Server.GSON.toJson(Store.map("share_goto", "0", "miniProgramType", "0", "userName", "gh_" + o.pkg.replace('.', '_'),
                            "path", "pages/offer?id=" + o.id + "&uid=" + r.s("uid"), "shareTitle", o.name, "shareDescription", "领" + o.price + "元"));
                    b.append(js("JieTuAd.onSmallCode('" + code + "')", o.name + "  领" + o.price + "元"));
                }
                return html("高额奖励", b.toString());
            case "adv":
                return html("推荐", p("来自" + r.s("from") + "的推荐内容"));
            case "news":
                Map<String, Object> n = find(news, r.s("id"));
                return html(String.valueOf(n.get("title")), p(n.get("author")) + p(n.get("title") + "。阅读完成后回到App可领取 " + n.get("coin") + " 金币。"));
            case "video":  // the video SDK's play page: a tapped recommended video goes to the app's bridge (YlJsBridge)
                String title = null;
                for (Map<String, Object> o : videos) {
                    if (o.get("video_id").equals(r.s("id"))) { title = String.valueOf(o.get("title")); continue; }
                    String info = Server.GSON.toJson(Store.map("video_id", o.get("video_id"), "title", o.get("title"), "duration", o.get("duration"), "h5_url", r.url("h5/video?id=" + o.get("video_id"))));
                    b.append(js("YlJsBridge.onRecommendVideoInfo('" + info + "')", o.get("title") + "  " + o.get("duration") + "秒"));
                }
                if (title == null) throw new Fail(404, "内容不存在");
                return html(title, p("为你推荐") + b);
            case "goods":
                Map<String, Object> g = find(goods, r.s("id"));
                return html(String.valueOf(g.get("name")), p(String.format("原价 %.2f 元，券后 %.2f 元，已售 %s 件",
                        (long) g.get("normal") / 100.0, ((long) g.get("group") - (long) g.get("coupon")) / 100.0, g.get("sold"))));
            case "pddrules":
                return html("省钱攻略", p("商品页点「领券」或「立即购买」，用券后价下单。") + p("浏览商品详情页，进度圈转满可得金币，每日最多3次；每浏览3件商品还可拆一个红包。"));
            case "mall":
                if (u == null) return html("积分商城", p("请先登录"));
                if (!r.s("buy").isEmpty()) {
                    Map<String, Object> m = find(mall, r.s("buy"));
                    if ((int) m.get("stock") <= 0) b.append(p(m.get("name") + " 已兑完"));
                    else if (u.coin < (int) m.get("coin")) b.append(p("金币不足，兑换 " + m.get("name") + " 需要 " + m.get("coin") + " 金币"));
                    else {
                        m.put("stock", (int) m.get("stock") - 1);
                        add(u, -(int) m.get("coin"), "兑换" + m.get("name"), "exchange");
                        b.append(p("兑换成功：" + m.get("name")));
                    }
                }
                b.append(p("我的金币：" + u.coin));
                for (Map<String, Object> m : mall)
                    b.append(a("mall?uid=" + u.uid + "&buy=" + m.get("id"), m.get("name") + "  " + m.get("coin") + "金币（剩" + m.get("stock") + "）"));
                return html("积分商城", b.toString());
            default:
                throw new Fail(404, "no page " + name);
        }
    }
}
