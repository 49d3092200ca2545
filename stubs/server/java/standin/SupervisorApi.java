// Part of the back-end stand-in: supervisor endpoints (admin statistics, unit ranking, supervision log, map units, check tasks).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Canteens are units of type 2 under the caller's unit. Writes supervisions {unitId, supervisionUnitId,
 * supervisionUserId, supervisionTime "yyyy-MM-dd HH:mm:ss"} and checkTasks (fields in SelfCheckApi; unitIdList holds
 * canteens only); reads unitScores and the daily records of the other areas.
 */
public class SupervisorApi {
    private static final List<String> TYPES = Arrays.asList("week", "month", "quarter");
    /** The "best" filters 0-4 rank by one axis of the latest score. */
    private static final String[] BEST = {"mat", "info", "warehouse", "disinfection", "health"};

    public static void register(StandInServer s) {
        Store st = s.store;
        s.route("GET", "/risk/v1/statistic/app/admin", req -> adminTotals(st, Store.str(req.user, "unitId")));
        // both declared forms: the filters of PostScoreRankingBean, or a plain {unitId}
        s.route("POST", "/risk/v1/score/ranking", req -> {
            JsonObject p = Store.param(req.json());
            String base = Store.str(p, "adminUnitId");
            return Store.page(ranking(st, canteens(st, base.isEmpty() ? CommonApi.unitId(req) : base), p), req.json());
        });
        s.route("POST", "/risk/v1/supervision/add", req -> {
            String unitId = Store.str(req.json(), "unitId");
            if (canteens(st, Store.str(req.user, "unitId")).stream().noneMatch(u -> Store.str(u, "id").equals(unitId))) {
                throw new StandInServer.ApiError("40004", "单位不存在");
            }
            JsonObject r = req.json().deepCopy();
            r.remove("id");
            r.addProperty("supervisionTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            st.insert("supervisions", r);
            return true;
        });
        s.route("GET", "/risk/v1/statistic/map/unitList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : canteens(st, Store.str(req.user, "unitId"))) rows.add(row(st, u));
            return rows;
        });

        s.route("POST", "/risk/v1/check/task/list", req -> {
            JsonObject p = Store.param(req.json());
            String issuer = Store.str(p, "issueUnitId").isEmpty() ? Store.str(req.user, "unitId") : Store.str(p, "issueUnitId");
            String status = Store.str(p, "status");
            List<JsonObject> tasks = st.where("checkTasks", t -> Store.str(t, "issueUnitId").equals(issuer)
                    && (status.isEmpty() || status.equals(Store.str(t, "status"))));
            Collections.reverse(tasks);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : DashboardApi.newest(tasks, "issueDate")) {
                JsonObject r = t.deepCopy(), tree = CommonApi.tree(st, issuer);
                tick(tree, unitIds(t));
                r.add("unitTree", tree);
                rows.add(r);
            }
            return Store.page(rows, req.json());
        });
        s.route("POST", "/risk/v1/check/task/execute", req -> {
            JsonObject t = task(st, req, "0", "任务已在执行中");
            JsonArray issues = t.has("issueList") && t.get("issueList").isJsonArray() ? t.getAsJsonArray("issueList") : new JsonArray();
            JsonObject issue = new JsonObject();
            issue.addProperty("id", Store.str(t, "id") + (issues.size() + 1));
            issue.addProperty("issueTime", String.valueOf(System.currentTimeMillis()));
            issues.add(issue);
            t.add("issueList", issues);
            t.addProperty("status", 1);
            return true;
        });
        s.route("POST", "/risk/v1/check/task/paused", req -> {
            task(st, req, "1", "任务未在执行").addProperty("status", 0);
            return true;
        });
        s.route("DELETE", "/risk/v1/check/task/{id}", req -> {
            allowed(req, "2");
            String id = Store.str(task(st, req, "0", "执行中的任务不能删除"), "id");
            st.remove("checkTasks", id);
            // its open to-dos go with it; done and closed ones stay as history
            for (JsonObject t : st.where("checkTables", t -> Store.str(t, "taskId").equals(id) && "0".equals(Store.str(t, "status")))) {
                st.remove("checkTables", Store.str(t, "id"));
            }
            return true;
        });
        s.route("POST", "/risk/v1/check/task", req -> {
            allowed(req, "0");
            JsonObject t = new JsonObject();
            t.addProperty("issueUnitId", Store.str(req.user, "unitId"));
            t.add("issueUnitName", st.find("units", Store.str(req.user, "unitId")).get("name"));
            t.addProperty("status", 0);
            t.add("issueList", new JsonArray());
            st.insert("checkTasks", fill(st, req, t));
            return true;
        });
        s.route("PUT", "/risk/v1/check/task/{id}", req -> {
            allowed(req, "0");
            fill(st, req, task(st, req, "0", "执行中的任务不能编辑"));
            return true;
        });
        s.route("GET", "/risk/v1/check/task/template/list", req -> st.table("checkTemplates"));
    }

    /** The canteens under a unit (itself included). */
    static List<JsonObject> canteens(Store st, String unitId) {
        List<String> ids = CommonApi.unitIds(st, unitId);
        return st.where("units", u -> ids.contains(Store.str(u, "id")) && "2".equals(Store.str(u, "type")));
    }

    private static List<JsonObject> of(Store st, String table, String unitId) {
        return st.where(table, r -> Store.str(r, "unitId").equals(unitId));
    }

    /** A canteen's row for the ranking and the map: latest score and rating (A from 85, B from 70), visits, features. */
    static JsonObject row(Store st, JsonObject unit) {
        String id = Store.str(unit, "id"), month = LocalDate.now().toString().substring(0, 7);
        LocalDate today = LocalDate.now();
        JsonObject score = DashboardApi.latestScore(st, id), r = new JsonObject();
        double total = score == null ? 0 : DashboardApi.total(score);
        List<JsonObject> visits = of(st, "supervisions", id);
        r.addProperty("unitId", id);
        r.add("unitName", unit.get("name"));
        r.add("unitType", unit.get("unitType"));
        r.add("latitude", unit.get("centerLatitude"));
        r.add("longitude", unit.get("centerLongitude"));
        r.add("fileList", unit.has("fileList") ? unit.get("fileList") : new JsonArray());
        r.addProperty("totalScore", total);
        r.addProperty("ratingName", score == null ? "" : total >= 85 ? "A" : total >= 70 ? "B" : "C");
        r.addProperty("supervisionCount", visits.size());
        r.addProperty("supervisionCountMonth", visits.stream().filter(v -> Store.str(v, "supervisionTime").startsWith(month)).count());
        r.addProperty("foodRecipe", !of(st, "cookbooks", id).isEmpty());
        r.addProperty("videoArea", !of(st, "cameras", id).isEmpty());
        r.addProperty("materialInspection", DashboardApi.count(st, "inspections", id, "inspectionTime", today.minusDays(6), today, x -> true)[1] > 0);
        r.addProperty("checkRecord", DashboardApi.count(st, "checkRecords", id, "checkDate", today.withDayOfMonth(1), today, x -> true)[1] > 0);
        // a complaint: a comment of the last 30 days rating something below 3
        r.addProperty("socialComment", DashboardApi.count(st, "comments", id, "commentTime", today.minusDays(29), today, c ->
                c.get("serviceScore").getAsDouble() < 3 || c.get("environmentScore").getAsDouble() < 3 || c.get("qualityScore").getAsDouble() < 3)[0] > 0);
        return r;
    }

    private static double axis(Store st, String unitId, String axis) {
        JsonObject score = DashboardApi.latestScore(st, unitId);
        return score == null || !score.getAsJsonObject("radarScore").has(axis) ? 0 : score.getAsJsonObject("radarScore").get(axis).getAsDouble();
    }

    /**
     * Name search, unit type, sortType desc/asc by total or A/B/C by rating, filterType: 0-4 best by a score axis,
     * 5 most devices, 6 ledger score short of full, 7 no sample today, 8 no camera, 9 no dishware disinfection today,
     * 10/11 most/fewest visits this month.
     */
    static List<JsonObject> ranking(Store st, List<JsonObject> units, JsonObject p) {
        String name = Store.str(p, "unitName"), type = Store.str(p, "unitType"), sort = Store.str(p, "sortType"), filter = Store.str(p, "filterType");
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : units) {
            String id = Store.str(u, "id");
            JsonObject r = row(st, u);
            boolean keep = Store.str(u, "name").contains(name) && (type.isEmpty() || type.equals(Store.str(u, "unitType")))
                    && (!sort.matches("[ABC]") || sort.equals(Store.str(r, "ratingName")));
            if ("6".equals(filter)) keep &= axis(st, id, "info") < 10;
            if ("7".equals(filter)) keep &= DashboardApi.count(st, "samples", id, "reserveTime", today, today, x -> true)[1] == 0;
            if ("8".equals(filter)) keep &= !r.get("videoArea").getAsBoolean();
            if ("9".equals(filter)) keep &= DashboardApi.count(st, "dishwareDisinfections", id, "startTime", today, today, x -> true)[1] == 0;
            if (keep) rows.add(r);
        }
        Comparator<JsonObject> byTotal = Comparator.comparingDouble(r -> r.get("totalScore").getAsDouble());
        rows.sort("asc".equals(sort) ? byTotal : byTotal.reversed());
        Comparator<JsonObject> by = null;
        if (filter.matches("[0-4]")) by = Comparator.comparingDouble(r -> -axis(st, Store.str(r, "unitId"), BEST[Integer.parseInt(filter)]));
        if ("5".equals(filter)) by = Comparator.comparingInt(r -> -(of(st, "cameras", Store.str(r, "unitId")).size()
                + of(st, "sensors", Store.str(r, "unitId")).size() + of(st, "equipments", Store.str(r, "unitId")).size()));
        if (filter.matches("1[01]")) by = Comparator.comparingLong(r -> ("10".equals(filter) ? -1 : 1) * r.get("supervisionCountMonth").getAsLong());
        if (by != null) rows.sort(by);
        return rows;
    }

    /** The KPI tiles over the canteens under the unit, last 7 days. */
    static JsonObject adminTotals(Store st, String unitId) {
        LocalDate to = LocalDate.now(), from = to.minusDays(6);
        List<JsonObject> units = canteens(st, unitId);
        Set<LocalDate> days = new HashSet<>();
        int[] insp = DashboardApi.count(st, "inspections", unitId, "inspectionTime", from, to, DashboardApi::inspectionPassed), env = new int[2], dis = new int[2];
        int envFail = 0, disPass = 0;
        for (JsonObject u : units) {
            int[] e = DashboardApi.count(st, "sensorReadings", Store.str(u, "id"), "uploadTime", from, to, r -> {
                days.add(DashboardApi.day(r, "uploadTime"));
                return DashboardApi.readingNormal(r);
            });
            int[] d = DashboardApi.disinfectDays(st, Store.str(u, "id"), from, to);
            env[0] += e[0];
            env[1] += e[1];
            envFail += e[0] < e[1] ? 1 : 0;
            dis[0] += d[0];
            dis[1] += d[1];
            disPass += d[0] == d[1] ? 1 : 0;
        }
        List<JsonObject> staff = CommonApi.inUnit(st, "persons", unitId);
        int fit = (int) staff.stream().filter(DashboardApi::healthy).count();
        JsonObject out = new JsonObject();
        out.addProperty("indexLabel", "运营情况概览");
        out.addProperty("unit", units.size());
        out.addProperty("materialInspection", insp[1]);
        out.addProperty("materialInspectionPass", insp[0]);
        out.addProperty("materialInspectionPassRate", DashboardApi.rate(insp));
        out.addProperty("storageEnvTotalDay", days.size());
        out.addProperty("storageEnvFail", envFail);
        out.addProperty("storageEnvPassRate", DashboardApi.rate(env));
        out.addProperty("disinfectPass", disPass);
        out.addProperty("disinfectPassRate", DashboardApi.rate(dis));
        out.addProperty("person", staff.size());
        out.addProperty("personHealthFail", staff.size() - fit);
        out.addProperty("personHealthPassRate", DashboardApi.rate(new int[]{fit, staff.size()}));
        return out;
    }

    private static List<String> unitIds(JsonObject task) {
        List<String> ids = new ArrayList<>();
        if (task.has("unitIdList") && task.get("unitIdList").isJsonArray()) {
            for (JsonElement e : task.getAsJsonArray("unitIdList")) ids.add(e.getAsString());
        }
        return ids;
    }

    /** Ticks the units of a task in a tree: 2 = ticked (a parent when all below are), 1 = some below. */
    private static int tick(JsonObject node, List<String> ids) {
        JsonArray children = node.getAsJsonArray("children");
        int sel = ids.contains(Store.str(node, "id")) ? 2 : 0, all = 0, some = 0;
        for (JsonElement c : children) {
            int m = tick(c.getAsJsonObject(), ids);
            all += m == 2 ? 1 : 0;
            some += m > 0 ? 1 : 0;
        }
        if (children.size() > 0) sel = all == children.size() ? 2 : some > 0 ? 1 : 0;
        node.addProperty("isSelected", sel);
        return sel;
    }

    /** The caller's operation right: "0" add, "2" delete (a user without a menu tree has every right). */
    private static void allowed(StandInServer.Req req, String code) {
        boolean all = !req.user.has("appMenu") || req.user.get("appMenu").isJsonNull();
        if (!all && !(req.user.has("operateList") && req.user.getAsJsonArray("operateList").toString().contains("\"" + code + "\""))) {
            throw new StandInServer.ApiError("40003", "0".equals(code) ? "当前账号没有编辑权限！" : "当前账号没有删除权限！");
        }
    }

    /** A task issued by the caller's unit or one under it (id in the path or the query), in the given status. */
    private static JsonObject task(Store st, StandInServer.Req req, String status, String wrongStatus) {
        JsonObject t = st.find("checkTasks", req.str("id"));
        if (t == null || !CommonApi.unitIds(st, Store.str(req.user, "unitId")).contains(Store.str(t, "issueUnitId"))) {
            throw new StandInServer.ApiError("40004", "任务不存在");
        }
        if (!status.equals(Store.str(t, "status"))) throw new StandInServer.ApiError("40021", wrongStatus);
        return t;
    }

    /** Copies a posted task's template, period, date and canteens (under the issuing unit) onto the record. */
    private static JsonObject fill(Store st, StandInServer.Req req, JsonObject t) {
        JsonObject b = req.json(), tpl = st.find("checkTemplates", Store.str(b, "templateId"));
        if (tpl == null) throw new StandInServer.ApiError("40022", "请选择检查模板");
        if (!TYPES.contains(Store.str(b, "type"))) throw new StandInServer.ApiError("40023", "请选择检查类别");
        if (!Store.str(b, "issueDate").matches("\\d{4}-\\d{2}-\\d{2}")) throw new StandInServer.ApiError("40024", "请选择下发日期");
        List<String> posted = b.has("unitIdList") && b.get("unitIdList").isJsonArray() ? unitIds(b) : new ArrayList<>();
        JsonArray units = new JsonArray();
        for (JsonObject u : canteens(st, Store.str(t, "issueUnitId"))) {
            if (posted.contains(Store.str(u, "id"))) units.add(Store.str(u, "id"));
        }
        if (units.size() == 0) throw new StandInServer.ApiError("40025", "请选择单位");
        t.add("templateId", tpl.get("id"));
        t.add("templateName", tpl.get("name"));
        t.add("type", b.get("type"));
        t.add("issueDate", b.get("issueDate"));
        t.add("unitIdList", units);
        return t;
    }
}
