// Part of the back-end stand-in: staff health endpoints (persons add/edit, roles, posts, morning checks, certificate expiry, face search).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * morningChecks: {unitId, unitName, checkId (person), checkName, checkDate "yyyy-MM-dd HH:mm:ss", isFever, isDiarrhea,
 * isPharynx, isSkin, isSafe (其他病症), temperature, operateId, operateName, checkResult 1 合格 / 0 不合格};
 * faces: {unitId, personId, image (base64 of the selfie)}; roles: {id, name, appMenu, operateList};
 * posts: {postCode, postName, unitId ("" = every unit)}. A person's training account is a users record with its personId.
 */
public class StaffApi {
    static final String[] SYMPTOMS = {"isFever", "isDiarrhea", "isPharynx", "isSkin", "isSafe"};
    static final String[] SYMPTOM_NAMES = {"发热", "腹泻", "咽炎", "皮肤伤口感染", "其他病症"};
    static final String[] TEXT_FIELDS = {"name", "healthyCardId", "healthyCardUrl", "photoUrl", "postCode", "postName",
            "entryDate", "physicalDate", "healthyExpirationDate"}, NUMBER_FIELDS = {"age", "gender", "physicalResult", "trainResult"};

    public static void register(StandInServer s) {
        Store store = s.store;
        s.route("POST", "/person/v1/info", req -> savePerson(s, req, new JsonObject()));
        s.route("PUT", "/person/v1/info/{id}", req -> {
            JsonObject p = store.find("persons", req.str("id"));
            if (p == null) throw new StandInServer.ApiError("40004", "人员不存在");
            return savePerson(s, req, p);
        });
        s.route("GET", "/base/v1/role/all", req -> store.table("roles"));
        s.route("GET", "/person/v1/dictionary/getPostList/{unitId}", req -> store.where("posts",
                p -> Store.str(p, "unitId").isEmpty() || Store.str(p, "unitId").equals(req.str("unitId"))));
        s.route("POST", "/person/v1/morning/batchAdd", req -> addChecks(store, req.json()));
        s.route("POST", "/person/v1/morning/list", req -> Store.page(checks(store, req), req.json()));
        s.route("POST", "/person/v1/morning/list/fail", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : checks(store, req)) {
                if (c.get("checkResult").getAsInt() != 0) continue;
                List<String> found = new ArrayList<>();
                for (int i = 0; i < SYMPTOMS.length; i++) if (c.get(SYMPTOMS[i]).getAsBoolean()) found.add(SYMPTOM_NAMES[i]);
                double t = c.get("temperature").getAsDouble();
                JsonObject o = new JsonObject();
                o.addProperty("description", Store.str(c, "checkDate").split(" ")[0] + " " + Store.str(c, "checkName") + " 晨检不合格："
                        + String.join("、", found) + (t > 0 ? " 体温" + t + "℃" : ""));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "/person/v1/info/queryHealthyExpiration/{unitId}", req -> {
            String today = LocalDate.now().toString(), soon = LocalDate.now().plusDays(30).toString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : CommonApi.inUnit(store, "persons", CommonApi.unitId(req))) {
                String exp = expiration(p);
                if (exp.isEmpty() || exp.compareTo(soon) > 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("healthyExpirationDate", exp);
                o.addProperty("description", Store.str(p, "name") + (exp.compareTo(today) < 0 ? "的健康证已过期" : "的健康证即将到期"));
                out.add(o);
            }
            out.sort(Comparator.comparing(o -> Store.str(o, "healthyExpirationDate")));
            return out;
        });
        s.route("POST", "/person/v1/face/search", req -> {
            byte[] image = Base64.getMimeDecoder().decode(Store.str(req.json(), "image"));
            JsonObject out = new JsonObject();
            out.addProperty("matchingSuccess", false);
            out.addProperty("similar", 0);
            out.addProperty("matchingThreshold", 80);
            String unit = Store.str(req.json(), "outerId");
            for (JsonObject f : CommonApi.inUnit(store, "faces", unit.isEmpty() ? CommonApi.unitId(req) : unit)) {
                JsonObject p = store.find("persons", Store.str(f, "personId"));
                if (p != null && Arrays.equals(image, Base64.getMimeDecoder().decode(Store.str(f, "image")))) {
                    out.addProperty("matchingSuccess", true);
                    out.addProperty("similar", 100);
                    out.addProperty("matchingName", Store.str(p, "name"));
                    break;
                }
            }
            return out;
        });
    }

    /** Creates (empty p) or updates a person; 70001 a same name in the unit unless isIgnore, 70002 a taken account. */
    private static String savePerson(StandInServer s, StandInServer.Req req, JsonObject p) {
        Store store = s.store;
        JsonObject b = req.json();
        String id = Store.str(p, "id"), unitId = id.isEmpty() ? CommonApi.unitId(req) : Store.str(p, "unitId");
        String name = Store.str(b, "name"), username = Store.str(b, "username");
        boolean train = bool(b, "isTrain");
        if (!bool(b, "isIgnore") && !store.where("persons", o -> !Store.str(o, "id").equals(id)
                && Store.str(o, "unitId").equals(unitId) && Store.str(o, "name").equals(name)).isEmpty()) {
            throw new StandInServer.ApiError("70001", name + "已存在");
        }
        if (train && (!store.where("users", u -> Store.str(u, "username").equals(username) && !own(u, id)).isEmpty()
                || !store.where("persons", o -> !Store.str(o, "id").equals(id) && Store.str(o, "username").equals(username)).isEmpty())) {
            throw new StandInServer.ApiError("70002", username + "账号已存在");
        }
        for (String f : TEXT_FIELDS) p.addProperty(f, Store.str(b, f));
        for (String f : NUMBER_FIELDS) p.addProperty(f, b.has(f) && !b.get(f).isJsonNull() ? b.get(f).getAsInt() : 0);
        p.addProperty("unitId", unitId);
        p.addProperty("train", train);
        p.addProperty("username", train ? username : "");
        JsonArray roles = new JsonArray();
        JsonObject role = null;
        if (train && b.has("roleIdList")) {
            for (JsonElement r : b.getAsJsonArray("roleIdList")) {
                JsonObject found = store.find("roles", r.getAsString());
                if (found == null) continue;
                role = role == null ? found : role;
                JsonObject item = new JsonObject();
                item.add("id", found.get("id"));
                item.add("name", found.get("name"));
                roles.add(item);
            }
        }
        p.add("roleList", roles);
        if (id.isEmpty()) store.insert("persons", p);
        String personId = Store.str(p, "id");
        account(store, p, b, role);
        store.table("faces").removeIf(f -> Store.str(f, "personId").equals(personId));
        byte[] selfie = Store.str(p, "photoUrl").isEmpty() ? null : s.upload(Store.str(p, "photoUrl"));
        if (selfie != null) {
            JsonObject face = new JsonObject();
            face.addProperty("unitId", unitId);
            face.addProperty("personId", personId);
            face.addProperty("image", Base64.getEncoder().encodeToString(selfie));
            store.insert("faces", face);
        }
        return personId;
    }

    /** Opens, updates or closes the person's training account (a users record that logs in with the role's menus). */
    private static void account(Store store, JsonObject p, JsonObject b, JsonObject role) {
        String personId = Store.str(p, "id");
        List<JsonObject> mine = store.where("users", u -> own(u, personId));
        if (!p.get("train").getAsBoolean()) {
            for (JsonObject u : mine) store.remove("users", Store.str(u, "id"));
            return;
        }
        JsonObject u = mine.isEmpty() ? new JsonObject() : mine.get(0);
        if (mine.isEmpty()) u.addProperty("passwordHash", "");
        u.addProperty("personId", personId);
        u.add("username", p.get("username"));
        u.addProperty("userType", 3);
        u.add("unitId", p.get("unitId"));
        if (role != null) {
            u.add("appMenu", role.get("appMenu"));
            u.add("operateList", role.get("operateList"));
        } else if (!u.has("appMenu")) {
            JsonObject none = new JsonObject();
            none.addProperty("code", "#");
            none.add("children", new JsonArray());
            u.add("appMenu", none);
            u.add("operateList", new JsonArray());
        }
        if (!Store.str(b, "password").isEmpty()) {
            u.remove("password");
            u.addProperty("passwordHash", Store.str(b, "password"));
        }
        if (mine.isEmpty()) store.insert("users", u);
    }

    private static boolean own(JsonObject user, String personId) {
        return !personId.isEmpty() && personId.equals(Store.str(user, "personId"));
    }

    /** One record per checked person, in that person's unit; 不合格 when a symptom is "是" or the temperature is above 37.4. */
    private static String addChecks(Store store, JsonObject b) {
        JsonArray ids = b.has("checkIds") && b.get("checkIds").isJsonArray() ? b.getAsJsonArray("checkIds") : new JsonArray();
        if (ids.size() == 0) throw new StandInServer.ApiError("40000", "请选择晨检人员");
        List<JsonObject> persons = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject p = store.find("persons", e.getAsString());
            if (p == null) throw new StandInServer.ApiError("40004", "人员不存在");
            persons.add(p);
        }
        // kept to 0.1 ℃ (the app sends a float widened to double, e.g. 37.79999923706055)
        double temp = b.has("temperature") ? Math.round(b.get("temperature").getAsDouble() * 10) / 10.0 : 0;
        boolean fail = temp > 37.4;
        for (String f : SYMPTOMS) fail |= bool(b, f);
        for (JsonObject p : persons) {
            JsonObject c = new JsonObject();
            c.add("unitId", p.get("unitId"));
            c.addProperty("unitName", Store.str(store.find("units", Store.str(p, "unitId")), "name"));
            c.add("checkId", p.get("id"));
            c.add("checkName", p.get("name"));
            c.addProperty("checkDate", Store.str(b, "checkDate"));
            for (String f : SYMPTOMS) c.addProperty(f, bool(b, f));
            c.addProperty("temperature", temp);
            c.addProperty("operateId", Store.str(b, "operateId"));
            c.addProperty("operateName", Store.str(store.find("persons", Store.str(b, "operateId")), "name"));
            c.addProperty("checkResult", fail ? 0 : 1);
            store.insert("morningChecks", c);
        }
        return String.valueOf(persons.size());
    }

    /** The unit's checks between startTime and endTime (each may be empty; a date-only end takes that whole day), newest first. */
    private static List<JsonObject> checks(Store store, StandInServer.Req req) {
        JsonObject q = Store.param(req.json());
        String from = Store.str(q, "startTime"), to = Store.str(q, "endTime");
        List<JsonObject> rows = CommonApi.inUnit(store, "morningChecks", CommonApi.unitId(req));
        rows.removeIf(c -> {
            String d = Store.str(c, "checkDate");
            return !from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.substring(0, Math.min(d.length(), to.length())).compareTo(to) > 0;
        });
        rows.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "checkDate")).reversed());
        return rows;
    }

    /** healthyExpirationDate, else a year after the physical examination; "" when neither is known. */
    static String expiration(JsonObject p) {
        String exp = Store.str(p, "healthyExpirationDate"), exam = Store.str(p, "physicalDate");
        if (!exp.isEmpty() || exam.length() < 10) return exp;
        return LocalDate.parse(exam.substring(0, 10)).plusYears(1).toString();
    }

    private static boolean bool(JsonObject b, String f) {
        return b.has(f) && !b.get(f).isJsonNull() && b.get(f).getAsBoolean();
    }
}
