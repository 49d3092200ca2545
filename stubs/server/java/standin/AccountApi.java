// Part of the back-end stand-in: log-in, token refresh, the user's detail, the app title, password change,
// the newest published build.
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * users: {id, username, password (plain, seed) or passwordHash (after a change), userType (3 = canteen, else
 * supervisor), unitId, appMenu, operateList}. The app sends md5Hex(userName + raw) as the password.
 */
public class AccountApi {
    public static void register(StandInServer s) {
        Store store = s.store;
        s.route("POST", "/uaa/v1/auth/oauth2/token", true, req -> {
            checkClient(req, "password");
            for (JsonObject u : store.where("users", u -> Store.str(u, "username").equals(req.str("userName")))) {
                if (hash(u).equals(req.str("password"))) return s.issueToken(u);
            }
            throw new StandInServer.ApiError("40001", "用户名或密码错误");
        });
        s.route("POST", "/uaa/v1/auth/oauth2/refreshToken", true, req -> {
            checkClient(req, "refresh_token");
            JsonObject u = s.refreshTokenUser(req.str("refreshToken"));
            if (u == null) throw new StandInServer.ApiError("40003", "登录已过期，请重新登录");
            return s.issueToken(u);
        });
        // The distribution service's newest published build (the Pgyer stand-in reads it at the setting pgyer.url).
        s.route("GET", "/app/newest", true, req -> store.table("builds").get(0));
        s.route("GET", "/base/v1/user/detail/{id}", req -> {
            JsonObject u = "0".equals(req.str("id")) ? req.user : store.find("users", req.str("id"));
            if (u == null) throw new StandInServer.ApiError("40004", "用户不存在");
            JsonObject unit = store.find("units", Store.str(u, "unitId")), aff = new JsonObject();
            for (String f : new String[]{"id", "name", "centerLatitude", "centerLongitude", "centerAdcode"}) {
                aff.add(f, unit.get(f));
            }
            JsonObject out = new JsonObject();
            out.add("id", u.get("id"));
            out.add("username", u.get("username"));
            out.add("affiliatedUnit", aff);
            out.add("appMenu", u.get("appMenu"));
            out.add("operateList", u.get("operateList"));
            return out;
        });
        s.route("GET", "/base/v1/title", req -> store.table("title").get(0));
        s.route("POST", "/base/v1/user/changePassword", req -> {
            if (!hash(req.user).equals(req.str("oldPassword"))) throw new StandInServer.ApiError("40005", "原密码错误");
            req.user.remove("password");
            req.user.addProperty("passwordHash", req.str("newPassword"));
            return true;
        });
    }

    /** The hash the app sends for this user's password. */
    public static String hash(JsonObject user) {
        return user.has("passwordHash") ? Store.str(user, "passwordHash") : md5(Store.str(user, "username") + Store.str(user, "password"));
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkClient(StandInServer.Req req, String grantType) {
        if (!"sfs-app".equals(req.str("clientId")) || !"sfs-app-secret".equals(req.str("clientSecret"))
                || !"app".equals(req.str("scope")) || !grantType.equals(req.str("grantType"))) {
            throw new StandInServer.ApiError("40002", "客户端认证失败");
        }
    }
}
