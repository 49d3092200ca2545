// Part of the back-end stand-in: dashboard endpoints (unit scores, social comments, statistics, risk warnings, AI captures).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Tables: unitScores {unitId, scoreDate, radarScore{mat,info,warehouse,health,disinfection,warn}} (total = sum of the
 * axes, full marks RADAR_CONF); comments {unitId, openId, nickname, comment, commentTime, serviceScore,
 * environmentScore, qualityScore (0-5), labelList, fileList, liked}; holidays {unitId, startDate, endDate};
 * solutions {warningType, solutionCode, solutionText}; captures {unitId, warningId, cameraName, pictureUrl, videoUrl,
 * recognizeCategory, recognizeType, description, status, captureTime}. Other areas' tables are read by name.
 */
public class DashboardApi {
    static final String ALL_LABEL = "全部评价";
    static final String[] AXES = {"mat", "info", "warehouse", "health", "disinfection", "warn"};
    static final int[] RADAR_CONF = {20, 10, 15, 20, 20, 15};

    public static void register(StandInServer s) {
        Store st = s.store;
        s.route("GET", "/risk/v1/statistic/app/unit/{unitId}", req -> unitTotals(st, CommonApi.unitId(req)));
        s.route("GET", "/base/v1/unit/onHoliday/{unitId}", req -> {
            String today = LocalDate.now().toString(), unitId = CommonApi.unitId(req);
            return !st.where("holidays", h -> Store.str(h, "unitId").equals(unitId)
                    && Store.str(h, "startDate").compareTo(today) <= 0 && Store.str(h, "endDate").compareTo(today) >= 0).isEmpty();
        });
        s.route("GET", "/risk/v1/score/latestUnitScore/{unitId}", req -> {
            String unitId = CommonApi.unitId(req);
            JsonObject latest = latestScore(st, unitId), out = new JsonObject();
            out.addProperty("unitName", Store.str(st.find("units", unitId), "name"));
            out.addProperty("totalScore", latest == null ? 0 : total(latest));
            if (latest != null) {
                JsonObject radar = new JsonObject(), conf = new JsonObject();
                for (int i = 0; i < AXES.length; i++) conf.addProperty(AXES[i], RADAR_CONF[i]);
                radar.add("radarScore", latest.get("radarScore"));
                radar.add("radarScoreConf", conf);
                out.addProperty("radarJson", radar.toString());
            }
            return out;
        });
        s.route("GET", "/risk/v1/statistic/app/unitInfo/{unitId}", req -> unitInfo(st, CommonApi.unitId(req)));
        s.route("POST", "/risk/v1/score/trend", req -> trend(st, CommonApi.unitId(req), Store.str(req.json(), "type")));
        s.route("POST", "/risk/v1/social/unit", req -> socialScore(st, CommonApi.unitId(req), Store.str(req.json(), "openId")));
        s.route("POST", "/risk/v1/social/comment/list", req -> {
            String label = Store.str(Store.param(req.json()), "commentLabel"), unitId = CommonApi.unitId(req);
            // the "all" chip sends its own text ("全部评价（n）")
            List<JsonObject> rows = st.where("comments", c -> Store.str(c, "unitId").equals(unitId)
                    && (label.isEmpty() || label.startsWith(ALL_LABEL) || labels(c).contains(label)));
            return Store.page(newest(rows, "commentTime"), req.json());
        });
        s.route("POST", "/risk/v1/check/record/count", req -> checkCounts(st, CommonApi.unitId(req), req.json()));

        s.route("POST", "/risk/v1/warning/list/byUnit", req -> {
            List<JsonObject> cards = new ArrayList<>();
            for (String unitId : CommonApi.unitIds(st, CommonApi.unitId(req))) {
                JsonArray list = new JsonArray();
                for (JsonObject w : newest(st.where("warnings", w -> Store.str(w, "unitId").equals(unitId)), "warningTime")) {
                    JsonObject item = new JsonObject();
                    for (String f : new String[]{"content", "status", "warningTime"}) item.add(f, w.get(f));
                    list.add(item);
                }
                if (list.size() == 0) continue;
                JsonObject unit = new JsonObject(), card = new JsonObject();
                unit.addProperty("id", unitId);
                unit.addProperty("name", Store.str(st.find("units", unitId), "name"));
                card.add("unit", unit);
                card.add("warningList", list);
                cards.add(card);
            }
            return Store.page(cards, req.json());
        });
        s.route("POST", "/risk/v1/warning/page", req -> {
            JsonObject p = Store.param(req.json());
            List<JsonObject> rows = CommonApi.inUnit(st, "warnings", CommonApi.unitId(req));
            for (String f : new String[]{"warningCategory", "warningModule", "status"}) {
                String v = Store.str(p, f);
                if (!v.isEmpty()) rows.removeIf(w -> !Store.str(w, f).equals(v));
            }
            return Store.page(newest(rows, "warningTime"), req.json());
        });
        s.route("GET", "/risk/v1/warning/getSolutionByWarningType/{type}",
                req -> st.where("solutions", r -> Store.str(r, "warningType").equals(req.str("type"))));
        s.route("POST", "/risk/v1/warning/solveBatchGroup", req -> solve(st, req));

        s.route("GET", "/risk/v1/camera/list/byWarningId/{warningId}",
                req -> newest(st.where("captures", c -> Store.str(c, "warningId").equals(req.str("warningId"))), "captureTime"));
        s.route("DELETE", "/risk/v1/camera/{id}", req -> {
            if (!st.remove("captures", req.str("id"))) throw new StandInServer.ApiError("404", "抓拍记录不存在");
            return "删除成功";
        });
        s.route("POST", "/risk/v1/camera/batchDelete", req -> {
            int n = 0;
            for (JsonElement id : req.json().getAsJsonArray("ids")) n += st.remove("captures", id.getAsString()) ? 1 : 0;
            return String.valueOf(n);
        });

        s.route("POST", "/risk/v1/statistic/app/unit/byRange", req -> byRange(st, CommonApi.unitId(req), Store.str(req.json(), "range")));
    }

    // ---- scores and comments

    static double total(JsonObject score) {
        double sum = 0;
        JsonObject radar = score.getAsJsonObject("radarScore");
        for (String axis : AXES) sum += radar.has(axis) ? radar.get(axis).getAsDouble() : 0;
        return sum;
    }

    static JsonObject latestScore(Store st, String unitId) {
        List<JsonObject> rows = newest(st.where("unitScores", r -> Store.str(r, "unitId").equals(unitId)), "scoreDate");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rating from the latest total: A from 85, B from 70, else C; ranking among the canteens (type 2) under the same parent. */
    static JsonObject unitInfo(Store st, String unitId) {
        JsonObject unit = st.find("units", unitId), out = new JsonObject(), latest = latestScore(st, unitId);
        out.addProperty("unitId", unitId);
        out.addProperty("unitName", Store.str(unit, "name"));
        out.addProperty("foodRecipe", !st.where("cookbooks", r -> Store.str(r, "unitId").equals(unitId)).isEmpty());
        out.addProperty("videoArea", !st.where("cameras", r -> Store.str(r, "unitId").equals(unitId)).isEmpty());
        out.addProperty("supervisionCount", st.where("supervisions", r -> Store.str(r, "unitId").equals(unitId)).size());
        List<JsonObject> peers = st.where("units", u -> Store.str(u, "parentId").equals(Store.str(unit, "parentId")) && "2".equals(Store.str(u, "type")));
        out.addProperty("totalUnit", peers.size());
        if (latest != null) {
            double score = total(latest);
            out.addProperty("totalScore", score);
            out.addProperty("ratingName", score >= 85 ? "A" : score >= 70 ? "B" : "C");
            int rank = 1;
            for (JsonObject u : peers) {
                JsonObject other = latestScore(st, Store.str(u, "id"));
                if (other != null && total(other) > score) rank++;
            }
            out.addProperty("ranking", "前" + (int) Math.ceil(rank * 100.0 / peers.size()) + "%");
        }
        return out;
    }

    /** Average total per day (MM-dd), ISO week, month or year, oldest first. */
    static List<JsonObject> trend(Store st, String unitId, String type) {
        Map<String, double[]> groups = new TreeMap<>();
        for (JsonObject r : st.where("unitScores", r -> Store.str(r, "unitId").equals(unitId))) {
            LocalDate d = day(r, "scoreDate");
            String key = "week".equals(type) ? d.get(IsoFields.WEEK_BASED_YEAR) + String.format("年第%02d周", d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
                    : "month".equals(type) ? d.toString().substring(0, 7) : "year".equals(type) ? d.getYear() + "年" : d.toString();
            double[] g = groups.computeIfAbsent(key, k -> new double[2]);
            g[0] += total(r);
            g[1]++;
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : groups.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("date", "day".equals(type) ? e.getKey().substring(5) : e.getKey());
            point.addProperty("score", Math.round(e.getValue()[0] / e.getValue()[1] * 10) / 10.0);
            out.add(point);
        }
        return out;
    }

    static List<String> labels(JsonObject comment) {
        List<String> out = new ArrayList<>();
        if (comment.has("labelList")) for (JsonElement e : comment.getAsJsonArray("labelList")) out.add(e.getAsString());
        return out;
    }

    /** Averages of the comments' scores (0-5); the unit score is the latest total on the same scale; labels by count. */
    static JsonObject socialScore(Store st, String unitId, String openId) {
        List<JsonObject> comments = newest(st.where("comments", c -> Store.str(c, "unitId").equals(unitId)), "commentTime");
        JsonObject out = new JsonObject(), latest = latestScore(st, unitId);
        out.addProperty("unitId", unitId);
        out.addProperty("unitName", Store.str(st.find("units", unitId), "name"));
        double overall = 0;
        for (String f : new String[]{"serviceScore", "environmentScore", "qualityScore"}) {
            double sum = 0;
            for (JsonObject c : comments) sum += c.get(f).getAsDouble();
            double avg = comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0;
            out.addProperty(f, avg);
            overall += avg / 3;
        }
        out.addProperty("overallScore", String.valueOf(Math.round(overall * 10) / 10.0));
        out.addProperty("unitScore", latest == null ? 0 : Math.round(total(latest) / 2) / 10.0);
        out.addProperty("commentNum", String.valueOf(comments.size()));
        if (!comments.isEmpty()) {
            out.add("comment", comments.get(0).get("comment"));
            out.add("commentTime", comments.get(0).get("commentTime"));
        }
        int likes = 0;
        boolean mine = false;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : comments) {
            boolean liked = c.has("liked") && c.get("liked").getAsBoolean();
            likes += liked ? 1 : 0;
            mine |= liked && Store.str(c, "openId").equals(openId);
            for (String l : labels(c)) counts.merge(l, 1, Integer::sum);
        }
        out.addProperty("likeCount", likes);
        out.addProperty("likeAlready", mine);
        JsonArray list = new JsonArray(), high = new JsonArray();
        list.add(label(ALL_LABEL, comments.size()));
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            list.add(label(e.getKey(), e.getValue()));
            if (high.size() < 3) high.add(e.getKey());
        });
        out.add("commentLabelList", list);
        out.add("highFrequencyLabel", high);
        return out;
    }

    static JsonObject label(String name, int count) {
        JsonObject l = new JsonObject();
        l.addProperty("commentLabel", name);
        l.addProperty("count", count);
        return l;
    }

    // ---- warnings

    /** Every group's solution must be one of its warnings' type; all warnings must be unhandled; then all are marked. */
    static String solve(Store st, StandInServer.Req req) {
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement e : req.body.getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            String code = Store.str(group, "solutionCode"), remark = Store.str(group, "remark");
            if (!group.has("ids") || group.getAsJsonArray("ids").size() == 0) throw new StandInServer.ApiError("400", "请至少选择一个批处理内容");
            for (JsonElement id : group.getAsJsonArray("ids")) {
                JsonObject w = st.find("warnings", id.getAsString());
                if (w == null) throw new StandInServer.ApiError("404", "预警不存在");
                if (!"0".equals(Store.str(w, "status"))) throw new StandInServer.ApiError("400", "预警已处理");
                List<JsonObject> sol = st.where("solutions", r -> Store.str(r, "warningType").equals(Store.str(w, "warningType"))
                        && Store.str(r, "solutionCode").equals(code));
                if (sol.isEmpty()) throw new StandInServer.ApiError("400", "请选择处理结果");
                changes.add(() -> {
                    w.addProperty("status", 1);
                    w.addProperty("solutionCode", code);
                    w.add("solutionText", sol.get(0).get("solutionText"));
                    w.addProperty("remark", remark);
                    w.addProperty("solveTime", System.currentTimeMillis());
                    w.add("solveUserId", req.user.get("id"));
                });
            }
        }
        changes.forEach(Runnable::run);
        return String.valueOf(changes.size());
    }

    // ---- statistics from other areas' tables

    /** A record's day from a "yyyy-MM-dd..." text or a millisecond number; null when it has none. */
    static LocalDate day(JsonObject r, String field) {
        String v = Store.str(r, field);
        if (v.matches("\\d{11,}")) return Instant.ofEpochMilli(Long.parseLong(v)).atZone(ZoneId.systemDefault()).toLocalDate();
        return v.matches("\\d{4}-\\d{2}-\\d{2}.*") ? LocalDate.parse(v.substring(0, 10)) : null;
    }

    static List<JsonObject> newest(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject r) -> {
            String v = Store.str(r, field);
            return v.matches("\\d+") ? String.format("%020d", Long.parseLong(v)) : v;
        }).reversed());
        return rows;
    }

    static int rate(int[] passAll) {
        return passAll[1] == 0 ? 0 : (int) Math.round(passAll[0] * 100.0 / passAll[1]);
    }

    /** {passing, all} of a table's records of the unit dated from..to. */
    static int[] count(Store st, String table, String unitId, String dateField, LocalDate from, LocalDate to, Predicate<JsonObject> pass) {
        int[] n = new int[2];
        for (JsonObject r : CommonApi.inUnit(st, table, unitId)) {
            LocalDate d = day(r, dateField);
            if (d == null || d.isBefore(from) || d.isAfter(to)) continue;
            n[1]++;
            if (pass.test(r)) n[0]++;
        }
        return n;
    }

    /** {days with a dishware disinfection, days} from..to (days after today left out). */
    static int[] disinfectDays(Store st, String unitId, LocalDate from, LocalDate to) {
        int[] n = new int[2];
        for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            n[1]++;
            if (count(st, "dishwareDisinfections", unitId, "startTime", d, d, r -> true)[1] > 0) n[0]++;
        }
        return n;
    }

    static boolean inspectionPassed(JsonObject r) {
        return "合格".equals(Store.str(r, "inspectionResult"));
    }

    static boolean readingNormal(JsonObject r) {
        return Store.str(r, "temperatureStatus").matches("0?") && Store.str(r, "humidityStatus").matches("0?");
    }

    /** A valid health certificate: examined fit, not expired (healthyExpirationDate, else a year after physicalDate). */
    static boolean healthy(JsonObject p) {
        String exp = Store.str(p, "healthyExpirationDate");
        if (exp.isEmpty() && day(p, "physicalDate") != null) exp = day(p, "physicalDate").plusYears(1).toString();
        return "1".equals(Store.str(p, "physicalResult")) && exp.compareTo(LocalDate.now().toString()) >= 0;
    }

    /** The unit's last 7 days: inspections, purchases without a failed inspection, readings, disinfection days; staff certificates. */
    static JsonObject unitTotals(Store st, String unitId) {
        LocalDate to = LocalDate.now(), from = to.minusDays(6);
        JsonObject out = new JsonObject();
        out.addProperty("indexLabel", "运营情况概览");
        int[] insp = count(st, "inspections", unitId, "inspectionTime", from, to, DashboardApi::inspectionPassed);
        out.addProperty("materialInspection", insp[1]);
        out.addProperty("materialInspectionPassRate", rate(insp));
        out.addProperty("materialPassRate", rate(count(st, "materials", unitId, "purchaseDate", from, to, m -> st.where("inspections",
                i -> Store.str(i, "materialId").equals(Store.str(m, "id")) && "不合格".equals(Store.str(i, "inspectionResult"))).isEmpty())));
        List<String> days = new ArrayList<>();
        int[] env = count(st, "sensorReadings", unitId, "uploadTime", from, to, r -> {
            if (!days.contains(day(r, "uploadTime").toString())) days.add(day(r, "uploadTime").toString());
            return readingNormal(r);
        });
        out.addProperty("storageEnvTotalDay", days.size());
        out.addProperty("storageEnvPassRate", rate(env));
        int[] dis = disinfectDays(st, unitId, from, to);
        out.addProperty("disinfectPassDay", dis[0]);
        out.addProperty("disinfectTotalDay", dis[1]);
        out.addProperty("disinfectPassRate", rate(dis));
        List<JsonObject> staff = CommonApi.inUnit(st, "persons", unitId);
        int[] fit = {(int) staff.stream().filter(DashboardApi::healthy).count(), staff.size()};
        out.addProperty("person", fit[1]);
        out.addProperty("personHealthPass", fit[0]);
        out.addProperty("personHealthPassRate", rate(fit));
        return out;
    }

    /** Pass rates per day (last 7), week (last 4, by start day) or month (last 6): inspections, readings, disinfection days, morning checks. */
    static JsonObject byRange(Store st, String unitId, String range) {
        JsonObject out = new JsonObject();
        String[] keys = {"material", "tempHumid", "disinfection", "person"};
        for (String k : keys) out.add(k, new JsonArray());
        int n = "week".equals(range) ? 4 : "month".equals(range) ? 6 : 7;
        for (int i = n - 1; i >= 0; i--) {
            LocalDate today = LocalDate.now(), from, to;
            if ("week".equals(range)) {
                to = today.minusDays(7L * i);
                from = to.minusDays(6);
            } else if ("month".equals(range)) {
                from = today.withDayOfMonth(1).minusMonths(i);
                to = from.plusMonths(1).minusDays(1);
            } else {
                from = to = today.minusDays(i);
            }
            String name = "month".equals(range) ? from.toString().substring(0, 7) : from.toString().substring(5);
            int[][] rates = {count(st, "inspections", unitId, "inspectionTime", from, to, DashboardApi::inspectionPassed),
                    count(st, "sensorReadings", unitId, "uploadTime", from, to, DashboardApi::readingNormal),
                    disinfectDays(st, unitId, from, to),
                    count(st, "morningChecks", unitId, "checkDate", from, to, r -> "1".equals(Store.str(r, "checkResult")))};
            for (int k = 0; k < keys.length; k++) {
                JsonObject bar = new JsonObject();
                bar.addProperty("name", name);
                bar.addProperty("rate", rate(rates[k]));
                out.getAsJsonArray(keys[k]).add(bar);
            }
        }
        return out;
    }

    /** Self-check records dated in the body's range, open check tables (to-dos) and open corrections of the unit. */
    static JsonObject checkCounts(Store st, String unitId, JsonObject body) {
        SelfCheckApi.refreshTables(st);
        LocalDate from = day(body, "startDate"), to = day(body, "endDate");
        JsonObject out = new JsonObject();
        out.addProperty("checkRecord", count(st, "checkRecords", unitId, "checkDate", from == null ? LocalDate.MIN : from,
                to == null ? LocalDate.MAX : to, r -> true)[1]);
        out.addProperty("checkTodo", CommonApi.inUnit(st, "checkTables", unitId).stream().filter(r -> "0".equals(Store.str(r, "status"))).count());
        out.addProperty("correctionTodo", CommonApi.inUnit(st, "corrections", unitId).stream().filter(r -> "0".equals(Store.str(r, "status"))).count());
        return out;
    }
}
