// Stands in for the app's API: log-in paths (SMS code, phone code/password, legacy account, WeChat, refresh, log-out).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * State: seed/auth.json "users" (no, member_id, phone, account, password, type "t" for a teacher, sign-up time as addtime
 * or, seeded, days_ago, profile, ...), "sms_codes" (phone → last code sent)
 * and "refresh_tokens" (every session's refresh token → user no).
 */
public class AuthApi {
    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        s.on("/v1/sms", false, r -> {
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiServer.Fail(10100, "手机号码格式有误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes(s).addProperty(phone, code);
            System.out.println("[ApiServer] SMS " + r.p("behavior") + " to " + phone + ": " + code);
            return null;
        });
        s.on("/v1/portal/login", false, r -> {
            if ("wechat".equals(r.p("type"))) {
                // WeChat: the auth code names a WeChat profile; a bound user is logged in, otherwise the
                // profile comes back without a token for binding a phone (/v1/portal/wx_bind).
                if (r.p("code").isEmpty()) {
                    throw new ApiServer.Fail(-2, "参数错误");
                }
                String openId = "wx_" + r.p("code");
                JsonObject user = s.userBy("open_id", openId);
                if (user != null) {
                    return login(s, user);
                }
                JsonObject wx = new JsonObject();
                wx.addProperty("open_id", openId);
                wx.addProperty("unionid", "union_" + r.p("code"));
                wx.addProperty("nickname", "微信用户");
                wx.addProperty("avatar", s.base() + "/img/wx_avatar.png");
                return wx;
            }
            JsonObject user;
            if ("sms".equals(r.p("type")) || r.params.containsKey("smscode") && !r.p("smscode").isEmpty()) {
                String phone = r.p("phone").isEmpty() ? r.p("account") : r.p("phone");
                checkCode(s, phone, r.p("smscode"));
                user = s.userBy("phone", phone);
                if (user == null) {
                    user = signUp(s, phone);
                }
            } else {
                // account / phone + passwd = HMACSHA256(MD5(password) + ts), as the app's legacy login sends it
                String account = r.p("account").isEmpty() ? r.p("phone") : r.p("account");
                user = s.userBy("account", account);
                if (user == null) {
                    user = s.userBy("phone", account);
                }
                if (user == null) {
                    throw new ApiServer.Fail(90003, "账号不存在");
                }
                String pwd = user.has("passwd_md5") ? user.get("passwd_md5").getAsString() : user.get("password").getAsString();
                if (pwd.isEmpty() || !ApiServer.hmac((user.has("passwd_md5") ? pwd : ApiServer.md5(pwd)) + r.p("ts")).equalsIgnoreCase(r.p("passwd"))) {
                    throw new ApiServer.Fail(90004, "账号密码不正确");
                }
            }
            return login(s, user);
        });
        s.on("/v1/portal/wx_bind", false, r -> {
            checkCode(s, r.p("phone"), r.p("smscode"));
            JsonObject user = s.userBy("phone", r.p("phone"));
            if (user == null) {
                user = signUp(s, r.p("phone"));
            }
            user.addProperty("open_id", r.p("open_id"));
            user.addProperty("unionid", r.p("unionid"));
            JsonObject profile = user.getAsJsonObject("profile");
            if (profile.get("nickname").getAsString().isEmpty()) {
                profile.addProperty("nickname", r.p("nickname"));
            }
            if (profile.get("avatar").getAsString().isEmpty()) {
                profile.addProperty("avatar", r.p("avatar"));
            }
            return login(s, user);
        });
        s.on("/v1/portal/refresh_login", false, r -> {
            JsonElement no = table(s, "refresh_tokens").get(r.p("refresh_token"));
            JsonObject user = no == null ? null : s.userBy("no", no.getAsString());
            if (user == null) {
                throw new ApiServer.Fail(10009, "请重新登录");
            }
            return login(s, user);
        });
        // MainActivity's heartbeat socket (ws://<api.base>/heartbeat) is served by Heartbeat, on the same port
        s.on("/v1/common/loginout", true, r -> {
            s.tokens.remove(r.user.get("access_token").getAsString());
            r.user.remove("access_token");
            return null;
        });
    }

    /** The last SMS code sent to a phone (for tests and for someone reading the console). */
    public static String smsCode(ApiServer s, String phone) {
        JsonObject c = codes(s);
        return c.has(phone) ? c.get(phone).getAsString() : null;
    }

    private static JsonObject codes(ApiServer s) {
        return table(s, "sms_codes");
    }

    /** A table of seed/auth.json, made empty on first use. */
    private static JsonObject table(ApiServer s, String name) {
        JsonObject auth = s.seed("auth");
        if (!auth.has(name)) {
            auth.add(name, new JsonObject());
        }
        return auth.getAsJsonObject(name);
    }

    private static void checkCode(ApiServer s, String phone, String code) {
        String sent = smsCode(s, phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiServer.Fail(10107, "验证码不正确");
        }
        codes(s).remove(phone);
    }

    /** A new member for a phone that has none: empty profile, no password, new-user gift pending. */
    private static JsonObject signUp(ApiServer s, String phone) {
        int id = 1001 + s.users().size();
        JsonObject user = new JsonObject();
        user.addProperty("no", "wp" + id);
        user.addProperty("member_id", String.valueOf(id));
        user.addProperty("phone", phone);
        user.addProperty("account", "");
        user.addProperty("password", "");
        user.addProperty("is_default_passwd", 0);
        user.addProperty("is_new", 1);
        user.addProperty("addtime", System.currentTimeMillis() / 1000);   // signed up now
        JsonObject p = new JsonObject();
        for (String k : new String[]{"truename", "nickname", "avatar", "subject_name", "province_name", "city_name",
                "train_name", "corp_type", "corp_depart", "education", "last_score", "appwx_openid"}) {
            p.addProperty(k, "");
        }
        for (String k : new String[]{"subject_id", "province", "city", "exam_nums", "is_needskill"}) {
            p.addProperty(k, 0);
        }
        user.add("profile", p);
        s.users().add(user);
        return user;
    }

    /** UserBean.data: no, access_token, refresh_token, WeChat ids, the profile and member_type ("t" for a teacher). */
    private static JsonObject login(ApiServer s, JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("no", user.get("no").getAsString());
        d.addProperty("access_token", s.issueToken(user));
        String refresh = UUID.randomUUID().toString();
        user.addProperty("refresh_token", refresh);   // the newest, which the heartbeat socket hands on
        table(s, "refresh_tokens").addProperty(refresh, user.get("no").getAsString());   // each session's stays valid
        d.addProperty("refresh_token", refresh);
        d.add("open_id", user.get("open_id"));
        d.add("unionid", user.get("unionid"));
        d.add("nickname", user.getAsJsonObject("profile").get("nickname"));
        d.add("avatar", user.getAsJsonObject("profile").get("avatar"));
        d.add("profile", user.getAsJsonObject("profile"));
        d.addProperty("member_type", user.has("type") ? user.get("type").getAsString() : "m");   // as the community names it
        return d;
    }
}
