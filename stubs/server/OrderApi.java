// Stands in for the app's API: the order area's paths (orders and payment, wallet, points and gifts, addresses, deliveries).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * State: seed/order.json, read with s.seed("order"): "orders", "wallets" and "bills",
 * "points" (config, task kinds, per-user points), "addresses", "express".
 * Lists hold every user's rows; "member" is the owner's user no. What can be ordered are the shop's course packs and
 * their specs (seed/course.json "packs", saleable 1 = on the shelf).
 */
public class OrderApi {
    static void register(ApiServer s) {
        // ---- orders and payment ----
        s.on("/v1/orders/create", true, r -> {
            JsonObject g = pack(s, r.p("goods_id"));
            if (g == null || g.get("saleable").getAsInt() != 1) {
                throw new ApiServer.Fail(30001, "商品已下架");
            }
            // a pack without specs is ordered whole (sku 0) under its own name and price
            JsonObject sku = g.getAsJsonArray("sku").size() == 0 && r.i("sku_id") == 0 ? g
                    : ConfigApi.find(g.getAsJsonArray("sku"), "id", String.valueOf(r.i("sku_id")));
            if (sku == null) {
                throw new ApiServer.Fail(30002, "该规格已售罄");
            }
            JsonObject o = new JsonObject();
            o.addProperty("member", no(r));
            o.addProperty("sn", "WP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + mine(s, "orders", r).size()));
            o.add("name", g.get("name"));
            o.add("image", g.get("cover"));
            o.add("orig_price", sku.has("orig_price") ? sku.get("orig_price") : g.get("price"));
            o.add("sale_num", g.get("init_sale_num"));
            o.addProperty("goods_id", g.get("id").getAsInt());
            o.addProperty("sku_id", r.i("sku_id"));
            o.add("sku_name", sku.get("name"));
            o.add("amount", sku.get("price"));
            o.add("price", sku.get("price"));
            o.addProperty("pay_amount", "0.00");
            o.addProperty("status", 0);
            o.addProperty("addtime", now());
            o.addProperty("pay_time", 0);
            o.addProperty("payment", "");
            o.addProperty("channel", "");
            express(s, r, o);
            s.seed("order").getAsJsonArray("orders").add(o);
            JsonObject d = new JsonObject();
            d.add("sn", o.get("sn"));
            return d;
        });
        s.on("/v1/orders", true, r -> {
            int status = r.i("status");
            JsonArray lists = new JsonArray();
            for (JsonObject o : mine(s, "orders", r)) {
                expire(s, o);
                if (o.get("status").getAsInt() == status) {
                    lists.add(o);
                }
            }
            JsonObject d = page(lists, r.i("page"));
            d.addProperty("pay_overtime", s.seed("order").get("pay_overtime").getAsLong());
            d.addProperty("server_time", now());
            return d;
        });
        s.on("/v1/orders/detail", true, r -> {
            JsonObject o = expire(s, order(s, r));
            JsonObject d = o.deepCopy();
            d.addProperty("pay_overtime", s.seed("order").get("pay_overtime").getAsLong());
            d.addProperty("server_time", now());
            return d;
        });
        s.on("/v1/orders/overtime", true, r -> {
            JsonObject o = order(s, r);
            if (o.get("status").getAsInt() == 0) {
                o.addProperty("status", 4);
            }
            return null;
        });
        s.on("/v1/goods/status", false, r -> {
            JsonObject g = pack(s, r.p("goods_id"));
            JsonObject d = new JsonObject();
            d.addProperty("status", g == null ? 2 : g.get("saleable").getAsInt());
            return d;
        });
        s.on("/v1/orders/direct_pay", true, r -> {
            JsonObject o = expire(s, order(s, r));
            if (o.get("status").getAsInt() != 0) {
                throw new ApiServer.Fail(15008, "订单已失效，请重新下单");
            }
            JsonObject g = pack(s, o.get("goods_id").getAsString());
            if (g == null || g.get("saleable").getAsInt() != 1) {
                throw new ApiServer.Fail(15007, "该课已下架");
            }
            String payment = r.p("payment");
            if (!"alipay".equals(payment) && !"wechat".equals(payment)) {
                throw new ApiServer.Fail(15009, "不支持的支付方式");
            }
            express(s, r, o);
            o.addProperty("payment", payment);
            JsonObject d = new JsonObject();
            d.add("sn", o.get("sn"));
            if ("alipay".equals(payment)) {
                // Unlike a real Alipay app-pay order string, which carries biz_content and an RSA
                // sign, this orderinfo holds only app_id, method, out_trade_no and total_amount,
                // with no sign.
                d.addProperty("orderinfo", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no="
                        + o.get("sn").getAsString() + "&total_amount=" + o.get("price").getAsString());
            } else {
                JsonObject info = new JsonObject();
                info.addProperty("appid", "YOUR_WX_APP_ID");
                info.addProperty("partnerid", "YOUR_WX_PARTNER_ID");
                info.addProperty("prepayid", "wx" + o.get("sn").getAsString());
                info.addProperty("noncestr", ApiServer.md5(o.get("sn").getAsString()).substring(0, 16));
                info.addProperty("timestamp", String.valueOf(now()));
                info.addProperty("package", "Sign=WXPay");
                // This sign comes from ApiServer.md5 of the prepayid pair alone, while WeChat Pay
                // signs all the request fields in key order together with the merchant key.
                info.addProperty("sign", ApiServer.md5("prepayid=wx" + o.get("sn").getAsString()).toUpperCase());
                d.add("orderinfo", info);
            }
            return d;
        });

        // ---- wallet (amounts in fen; bill money in yuan) ----
        s.on("/v1/wallet", true, r -> wallet(s, r));
        s.on("/v1/wallet/billsmonths", true, r -> {
            JsonArray months = new JsonArray();
            for (JsonObject b : mine(s, "bills", r)) {
                JsonElement m = new JsonPrimitive(month(b));
                if (!months.contains(m)) {
                    months.add(m);
                }
            }
            return months;
        });
        s.on("/v1/wallet/bills", true, r -> {
            int kind = r.i("kind_type");
            JsonArray lists = new JsonArray();
            for (JsonObject b : mine(s, "bills", r)) {
                int k = b.get("kind_type").getAsInt();
                // the wallet's bills (0) are its flows in and out: commissions and withdrawals, not the frozen ones
                if ((kind == 0 ? k != 1 : k == kind) && (r.p("month").isEmpty() || r.p("month").equals(month(b)))) {
                    lists.add(b);
                }
            }
            JsonObject d = new JsonObject();
            d.add("lists", lists);
            return d;
        });
        s.on("/v1/wallet/detail", true, r -> {
            for (JsonObject b : mine(s, "bills", r)) {
                if (b.get("sn").getAsString().equals(r.p("sn"))) {
                    return b;
                }
            }
            throw new ApiServer.Fail(10104, "暂无数据");
        });
        s.on("/v1/wallet/withdraw", true, r -> {
            JsonObject w = wallet(s, r);
            long money = r.i("money"), can = w.get("withdrawal_amount").getAsLong();
            if (money <= 0) {
                throw new ApiServer.Fail(16001, "请输入提现金额");
            }
            if (money > can) {
                throw new ApiServer.Fail(16002, "超出可提现金额");
            }
            w.addProperty("withdrawal_amount", String.valueOf(can - money));
            w.addProperty("balance", String.valueOf(w.get("balance").getAsLong() - money));
            JsonObject b = new JsonObject();
            b.addProperty("member", no(r));
            b.addProperty("sn", "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            b.addProperty("title", "提现到微信");
            b.addProperty("kind_name", "提现");
            b.addProperty("kind_type", 2);
            b.addProperty("flag", 0);
            b.addProperty("money", String.format("%.2f", money / 100.0));
            b.addProperty("addtime", now());
            b.addProperty("remark", "提现到微信零钱");
            s.seed("order").getAsJsonArray("bills").add(b);
            return null;
        });

        // ---- points, tasks and the new-user gift ----
        s.on("/v1/points/home", true, r -> {
            JsonObject p = points(s, r), done = p.getAsJsonObject("done");
            String today = today();
            JsonObject d = new JsonObject(), sit = new JsonObject(), days = new JsonObject(), my = new JsonObject();
            d.add("config", s.seed("order").getAsJsonObject("points").get("config"));
            days.addProperty("sign_days", signDays(p));
            my.add("points", p.get("points"));
            sit.addProperty("sign_in", today.equals(p.get("last_sign").getAsString()) ? 1 : 0);
            for (Map.Entry<String, JsonElement> k : s.seed("order").getAsJsonObject("points").getAsJsonObject("kinds").entrySet()) {
                String f = k.getValue().getAsString();
                sit.addProperty(f, taskDone(s, done, f, today) ? 1 : 0);
            }
            sit.addProperty("share_app", taskDone(s, done, "share_app", today) ? 1 : 0);
            d.add("sign_days", days);
            d.add("my_points", my);
            d.add("situation", sit);
            return d;
        });
        s.on("/v1/points/sign_in", true, r -> {
            JsonObject p = points(s, r);
            String today = today();
            if (today.equals(p.get("last_sign").getAsString())) {
                throw new ApiServer.Fail(17001, "今日已签到");
            }
            int days = signDays(p) + 1;
            JsonArray sign = s.seed("order").getAsJsonObject("points").getAsJsonObject("config").getAsJsonArray("sign");
            p.addProperty("sign_days", days);
            p.addProperty("last_sign", today);
            p.addProperty("points", p.get("points").getAsInt() + sign.get((days - 1) % 7).getAsInt());
            return null;
        });
        s.on("/v1/points/task_points", true, r -> {
            JsonObject pts = s.seed("order").getAsJsonObject("points");
            JsonElement field = pts.getAsJsonObject("kinds").get(r.p("kind"));
            if (field == null) {
                throw new ApiServer.Fail(17002, "任务不存在");
            }
            JsonObject p = points(s, r), done = p.getAsJsonObject("done");
            String f = field.getAsString(), today = today();
            if (taskDone(s, done, f, today)) {
                throw new ApiServer.Fail(17003, "已领取");
            }
            if ("newcomer".equals(f) && p.get("gift_got").getAsInt() == 0) {
                throw new ApiServer.Fail(17004, "请先领取新人礼包");
            }
            done.addProperty(f, today);
            p.addProperty("points", p.get("points").getAsInt() + pts.getAsJsonObject("config").get(f).getAsInt());
            return null;
        });
        // a share (from the course page) earns the day's share points once
        s.on("/v1/share/points", true, r -> {
            JsonObject done = points(s, r).getAsJsonObject("done");
            if (!taskDone(s, done, "share_app", today())) {
                done.addProperty("share_app", today());
                JsonObject p = points(s, r);
                p.addProperty("points", p.get("points").getAsInt()
                        + s.seed("order").getAsJsonObject("points").getAsJsonObject("config").get("share_app").getAsInt());
            }
            return null;
        });
        s.on("/v1/common/cates/gift_check", true, r -> {
            JsonObject gift = s.seed("main").getAsJsonObject("gifts").getAsJsonObject(r.p("cate_id"));
            JsonObject d = new JsonObject();
            d.addProperty("is_can_get", gift != null && points(s, r).get("gift_got").getAsInt() == 0 ? 1 : 0);
            d.addProperty("orig_price", gift == null ? 0 : gift.get("orig_price").getAsDouble());
            return d;
        });
        s.on("/v1/common/cates/gift_get", true, r -> {
            JsonObject gift = s.seed("main").getAsJsonObject("gifts").getAsJsonObject(r.p("cate_id"));
            JsonObject p = points(s, r);
            if (gift == null) {
                throw new ApiServer.Fail(10104, "该科目暂无新人礼包");
            }
            if (p.get("gift_got").getAsInt() != 0) {
                throw new ApiServer.Fail(17005, "新人礼包已领取");
            }
            p.addProperty("gift_got", 1);
            r.user.addProperty("is_new", 0);
            MainApi.courses(s, r.user, "pack").addAll(gift.getAsJsonArray("goods").deepCopy()); // my courses lists them
            JsonObject d = new JsonObject();
            d.add("lists", gift.get("lists"));
            return d;
        });

        // ---- address book ----
        s.on("/v1/mine/address/list", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine(s, "addresses", r)) {
                if (r.p("address_id").isEmpty() || a.get("id").getAsString().equals(r.p("address_id"))) {
                    list.add(a);
                }
            }
            return r.p("address_id").isEmpty() ? page(list, r.i("page")).get("lists") : list;
        });
        s.on("/v1/mine/address/idadd", true, r -> {
            JsonObject a = new JsonObject();
            long id = 0;
            for (JsonElement e : s.seed("order").getAsJsonArray("addresses")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
            }
            a.addProperty("member", no(r));
            a.addProperty("id", id + 1);
            fill(s, r, a);
            s.seed("order").getAsJsonArray("addresses").add(a);
            return null;
        });
        s.on("/v1/mine/address/idsave", true, r -> {
            fill(s, r, address(s, r));
            return null;
        });
        s.on("/v1/mine/address/idremove", true, r -> {
            s.seed("order").getAsJsonArray("addresses").remove(address(s, r));
            return null;
        });

        // ---- textbook deliveries ----
        s.on("/v1/express/lists", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : mine(s, "express", r)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "goods_image", "goods_name", "addtime"}) {
                    row.add(k, e.get(k));
                }
                list.add(row);
            }
            return list;
        });
        s.on("/v1/express/detail", true, r -> parcel(s, r));
        s.on("/v1/express/confirm_notice_lists", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : mine(s, "express", r)) {
                if (e.get("confirmed").getAsInt() == 0) {
                    list.add(e);
                }
            }
            return list;
        });
        s.on("/v1/express/confirm_place", true, r -> {
            JsonObject e = parcel(s, r);
            if (e.get("confirmed").getAsInt() != 0) {
                throw new ApiServer.Fail(18001, "收货地址已确认");
            }
            if ("modify".equals(r.p("action"))) {
                for (String k : new String[]{"name", "phone", "province", "city", "addr"}) {
                    if (r.p(k).isEmpty()) {
                        throw new ApiServer.Fail(18002, "请填写完整的收货信息");
                    }
                }
                for (String k : new String[]{"name", "phone", "province", "city", "town", "addr"}) {
                    e.addProperty(k, r.p(k));
                }
            } else if (!"nomodify".equals(r.p("action"))) {
                throw new ApiServer.Fail(18003, "参数错误");
            }
            e.addProperty("confirmed", 1);
            return null;
        });
    }

    private static String no(ApiServer.Req r) {
        return r.user.get("no").getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The logged-in user's rows of a list, in order. */
    private static List<JsonObject> mine(ApiServer s, String list, ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed("order").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("member").getAsString().equals(no(r))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One page (10 rows) of a list as {lists}; page 0 or 1 = the first. */
    private static JsonObject page(JsonArray all, int page) {
        JsonArray lists = new JsonArray();
        for (int i = Math.max(page - 1, 0) * 10; i < all.size() && lists.size() < 10; i++) {
            lists.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("lists", lists);
        return d;
    }

    private static JsonObject pack(ApiServer s, String goodsId) {
        return ConfigApi.find(s.seed("course").getAsJsonArray("packs"), "id", goodsId);
    }

    private static JsonObject order(ApiServer s, ApiServer.Req r) {
        for (JsonObject o : mine(s, "orders", r)) {
            if (o.get("sn").getAsString().equals(r.p("sn"))) {
                return o;
            }
        }
        throw new ApiServer.Fail(15006, "订单不存在");
    }

    /** An unpaid order past its payment window becomes expired (4). */
    private static JsonObject expire(ApiServer s, JsonObject o) {
        if (o.get("status").getAsInt() == 0 && o.get("addtime").getAsLong() + s.seed("order").get("pay_overtime").getAsLong() <= now()) {
            o.addProperty("status", 4);
        }
        return o;
    }

    /** Copies the chosen address (address_id) onto the order as its delivery address. */
    private static void express(ApiServer s, ApiServer.Req r, JsonObject o) {
        if (r.p("address_id").isEmpty()) {
            return;
        }
        JsonObject a = address(s, r);
        o.add("express_name", a.get("name"));
        o.add("express_phone", a.get("phone"));
        o.add("express_province", a.get("province_name"));
        o.add("express_city", a.get("city_name"));
        o.add("express_town", a.get("town_name"));
        o.add("express_addr", a.get("addr"));
    }

    private static JsonObject wallet(ApiServer s, ApiServer.Req r) {
        JsonObject all = s.seed("order").getAsJsonObject("wallets");
        if (!all.has(no(r))) {
            JsonObject w = new JsonObject(), zero = new JsonObject();
            zero.addProperty("profit", "0");
            for (String k : new String[]{"balance", "withdrawal_amount", "frozen"}) {
                w.addProperty(k, "0");
            }
            for (String k : new String[]{"total", "today", "month"}) {
                w.add(k, zero.deepCopy());
            }
            all.add(no(r), w);
        }
        return all.getAsJsonObject(no(r));
    }

    private static String month(JsonObject bill) {
        return new SimpleDateFormat("yyyyMM").format(new Date(bill.get("addtime").getAsLong() * 1000));
    }

    private static JsonObject points(ApiServer s, ApiServer.Req r) {
        JsonObject all = s.seed("order").getAsJsonObject("points").getAsJsonObject("users");
        if (!all.has(no(r))) {
            JsonObject p = new JsonObject();
            p.addProperty("points", 0);
            p.addProperty("sign_days", 0);
            p.addProperty("last_sign", "");
            p.add("done", new JsonObject());
            p.addProperty("gift_got", 0);
            all.add(no(r), p);
        }
        return all.getAsJsonObject(no(r));
    }

    /** Days signed in a row up to today or yesterday; a missed day starts the count again. */
    private static int signDays(JsonObject p) {
        String last = p.get("last_sign").getAsString();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        return last.equals(today()) || last.equals(yesterday) ? p.get("sign_days").getAsInt() : 0;
    }

    /** Daily tasks count for today only; the others once. */
    private static boolean taskDone(ApiServer s, JsonObject done, String field, String today) {
        boolean daily = s.seed("order").getAsJsonObject("points").getAsJsonArray("daily").contains(new JsonPrimitive(field));
        return done.has(field) && (!daily || today.equals(done.get(field).getAsString()));
    }

    private static JsonObject address(ApiServer s, ApiServer.Req r) {
        for (JsonObject a : mine(s, "addresses", r)) {
            if (a.get("id").getAsString().equals(r.p("address_id"))) {
                return a;
            }
        }
        throw new ApiServer.Fail(19001, "地址不存在");
    }

    /** Sets an address from the form (name, phone, province, city, town, addr, is_default); region names from the geos list. */
    private static void fill(ApiServer s, ApiServer.Req r, JsonObject a) {
        for (String k : new String[]{"name", "phone", "addr"}) {
            if (r.p(k).trim().isEmpty()) {
                throw new ApiServer.Fail(19002, "请填写完整的收货信息");
            }
        }
        String[] names = new String[3];
        String[] keys = {"province", "city", "town"};
        for (int i = 0; i < 3; i++) {
            JsonObject geo = ConfigApi.find(s.seed("config").getAsJsonArray("geos"), "code", String.valueOf(r.i(keys[i])));
            if (geo == null && i < 2) {
                throw new ApiServer.Fail(19003, "请选择所在地区");
            }
            names[i] = geo == null ? "" : geo.get("name").getAsString();
        }
        a.addProperty("name", r.p("name").trim());
        a.addProperty("phone", r.p("phone").trim());
        for (int i = 0; i < 3; i++) {
            a.addProperty(keys[i], r.i(keys[i]));
            a.addProperty(keys[i] + "_name", names[i]);
        }
        a.addProperty("addr", r.p("addr").trim());
        a.addProperty("is_default", r.i("is_default") == 1 ? 1 : 0);
        if (r.i("is_default") == 1) {
            for (JsonObject other : mine(s, "addresses", r)) {
                if (other != a) {
                    other.addProperty("is_default", 0);
                }
            }
        }
    }

    private static JsonObject parcel(ApiServer s, ApiServer.Req r) {
        for (JsonObject e : mine(s, "express", r)) {
            if (e.get("id").getAsString().equals(r.p("id"))) {
                return e;
            }
        }
        throw new ApiServer.Fail(18004, "包裹不存在");
    }
}
