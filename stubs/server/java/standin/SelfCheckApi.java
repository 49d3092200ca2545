// Part of the back-end stand-in: self-check endpoints (to-dos, check tables, records, corrections, suggestions).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * checkTemplates {id, name, type, fileUrl, remark, itemList[{content, detailList[{id, detail, a, b, c, d, importance}]}]};
 * checkTasks {id, templateId, templateName, type week/month/quarter, issueDate "yyyy-MM-dd", issueUnitName, status (1 = in
 * force), unitIdList, issueList[{id, issueTime}]}; checkTables (to-dos, one per task, unit and period) {taskId, issueId,
 * templateId, unitId, name, type, issueDate, issueUnitName, startDate/endDate "yyyy-MM-dd", status "0" open, "1" done,
 * "2" closed overdue}; checkRecords = the submitted record + unitName, templateId, suggestionList, checkDate epoch ms;
 * corrections, one per problem (answer "b", id = the record detail's id) {recordId, unitId, unitName, checkDate, problem,
 * problemFileList, contact, correctionLimit, correctionMeasures, correctionFileList, correctionDate ms, status "0" open, "1" done}.
 */
public class SelfCheckApi {
    private static final String[] RECORD_FIELDS = {"name", "type", "unitName", "checkPersonName", "checkDate", "result", "solution",
            "explanation", "correctionMeasures", "checkPersonSignature", "foodSafetyAdminSuggestion", "foodSafetyAdminSignature",
            "legalRepresentativeSuggestion", "legalRepresentativeSignature"};

    public static void register(StandInServer s) {
        Store st = s.store;
        s.route("POST", "/risk/v1/check/task/page/unitTodo", req -> {
            refreshTables(st);
            boolean over = "true".equals(Store.str(Store.param(req.json()), "isOver"));
            LocalDate today = LocalDate.now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : CommonApi.inUnit(st, "checkTables", CommonApi.unitId(req))) {
                if (!Store.str(t, "status").equals(over ? "2" : "0")) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"taskId", "issueId", "name", "type", "issueDate", "issueUnitName", "endDate"}) row.add(f, t.get(f));
                row.add("checkId", t.get("id"));
                row.addProperty("daysLeft", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(today, LocalDate.parse(Store.str(t, "endDate"))) + 1)));
                rows.add(row);
            }
            Comparator<JsonObject> byEnd = Comparator.comparing(r -> Store.str(r, "endDate"));
            rows.sort(over ? byEnd.reversed() : byEnd);
            return Store.page(rows, req.json());
        });
        s.route("POST", "/risk/v1/check/task/unit/del/batch", req -> {
            List<String> units = CommonApi.unitIds(st, Store.str(req.user, "unitId"));
            for (JsonElement id : req.body.getAsJsonArray()) {
                JsonObject t = st.find("checkTables", id.getAsString());
                if (t != null && units.contains(Store.str(t, "unitId"))) st.remove("checkTables", id.getAsString());
            }
            return true;
        });
        s.route("GET", "/risk/v1/check/record/getCheckTable/{checkId}", req -> {
            JsonObject t = openTable(st, req.str("checkId")), tpl = st.find("checkTemplates", Store.str(t, "templateId"));
            JsonObject out = new JsonObject();
            out.addProperty("checkDate", String.valueOf(System.currentTimeMillis()));
            out.add("remark", tpl.get("remark"));
            out.add("itemList", tpl.get("itemList").deepCopy());
            return out;
        });
        s.route("POST", "/risk/v1/check/record/submit", req -> {
            JsonObject t = openTable(st, req.str("checkId")), r = req.json().deepCopy();
            JsonArray details = r.has("detailList") && r.get("detailList").isJsonArray() ? r.getAsJsonArray("detailList") : new JsonArray();
            int answered = 0;
            for (JsonElement d : details) answered += Store.str(d.getAsJsonObject(), "result").isEmpty() ? 0 : 1;
            if (answered < templateDetails(st.find("checkTemplates", Store.str(t, "templateId"))).size()) {
                throw new StandInServer.ApiError("40012", "自查表还有未完成的检查项");
            }
            r.remove("id");
            r.add("unitId", t.get("unitId"));
            r.addProperty("unitName", Store.str(st.find("units", Store.str(t, "unitId")), "name"));
            r.add("templateId", t.get("templateId"));
            r.add("detailList", details);
            r.add("suggestionList", new JsonArray());
            String recordId = Store.str(st.insert("checkRecords", r), "id");
            int n = 0;
            for (JsonElement e : details) {
                JsonObject d = e.getAsJsonObject();
                n++;
                if (!"b".equals(Store.str(d, "result"))) {
                    d.addProperty("id", recordId + "_" + n);
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("recordId", recordId);
                for (String f : new String[]{"unitId", "unitName", "checkDate"}) c.add(f, r.get(f));
                for (String f : new String[]{"templateDetailId", "problem", "contact", "correctionLimit"}) c.add(f, d.get(f));
                c.add("problemFileList", d.has("fileUrlList") ? d.get("fileUrlList") : new JsonArray());
                c.addProperty("correctionMeasures", "");
                c.add("correctionFileList", new JsonArray());
                c.addProperty("correctionDate", "");
                c.addProperty("status", "0");
                d.addProperty("id", Store.str(st.insert("corrections", c), "id"));
            }
            t.addProperty("status", "1");
            return true;
        });
        s.route("POST", "/risk/v1/check/record/list", req -> {
            JsonObject p = Store.param(req.json());
            String word = Store.str(p, "name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : scoped(st, req, "checkRecords")) {
                if (!(Store.str(r, "name").contains(word) || Store.str(r, "unitName").contains(word))
                        || !inRange(Store.str(r, "checkDate"), p)) continue;
                JsonObject full = detail(st, r), row = new JsonObject();
                for (String f : new String[]{"id", "name", "unitName", "checkPersonName", "checkDate", "detailCount", "suggestionList"}) row.add(f, full.get(f));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> ms(Store.str(r, "checkDate"))).reversed());
            return Store.page(rows, req.json());
        });
        s.route("GET", "/risk/v1/check/record/{id}", req -> detail(st, record(st, req.str("id"))));
        s.route("PUT", "/risk/v1/check/record/{id}", req -> {
            JsonObject r = record(st, req.str("id")), b = req.json();
            for (String f : new String[]{"correctionMeasures", "foodSafetyAdminSignature", "foodSafetyAdminSuggestion",
                    "legalRepresentativeSignature", "legalRepresentativeSuggestion"}) {
                if (b.has(f)) r.add(f, b.get(f));
            }
            if (b.has("correctionList")) {
                for (JsonElement e : b.getAsJsonArray("correctionList")) {
                    JsonObject c = st.find("corrections", Store.str(e.getAsJsonObject(), "id"));
                    if (c != null && Store.str(c, "recordId").equals(Store.str(r, "id"))) correct(c, e.getAsJsonObject());
                }
            }
            return true;
        });
        s.route("DELETE", "/risk/v1/check/record/{id}", req -> {
            JsonObject r = record(st, req.str("id")), t = st.find("checkTables", Store.str(r, "checkId"));
            st.remove("checkRecords", Store.str(r, "id"));
            for (JsonObject c : st.where("corrections", c -> Store.str(c, "recordId").equals(Store.str(r, "id")))) st.remove("corrections", Store.str(c, "id"));
            if (t != null) t.addProperty("status", LocalDate.parse(Store.str(t, "endDate")).isBefore(LocalDate.now()) ? "2" : "0");
            return true;
        });
        s.route("POST", "/risk/v1/check/record/suggestion", req -> {
            String text = req.str("suggestion");
            if (text == null || text.trim().isEmpty()) throw new StandInServer.ApiError("40011", "意见不能为空");
            for (JsonElement id : req.json().getAsJsonArray("recordIdList")) {
                JsonObject sug = new JsonObject();
                sug.addProperty("adminUnitName", Store.str(st.find("units", Store.str(req.user, "unitId")), "name"));
                sug.addProperty("suggestion", text);
                sug.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                record(st, id.getAsString()).getAsJsonArray("suggestionList").add(sug);
            }
            return true;
        });
        s.route("POST", "/risk/v1/check/record/detail/correctionPage", req -> {
            JsonObject p = Store.param(req.json());
            String status = Store.str(p, "status").isEmpty() ? "0" : Store.str(p, "status"), word = Store.str(p, "keywords");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : scoped(st, req, "corrections")) {
                if (!Store.str(c, "status").equals(status) || !inRange(Store.str(c, "0".equals(status) ? "checkDate" : "correctionDate"), p)) continue;
                if (Store.str(c, "problem").contains(word) || Store.str(c, "unitName").contains(word) || Store.str(c, "correctionMeasures").contains(word)) rows.add(c);
            }
            String date = "0".equals(status) ? "checkDate" : "correctionDate";
            rows.sort(Comparator.comparingLong((JsonObject c) -> ms(Store.str(c, date))).reversed());
            return Store.page(rows, req.json());
        });
        s.route("PUT", "/risk/v1/check/record/detail/correct/{id}", req -> {
            JsonObject c = st.find("corrections", req.str("id"));
            if (c == null) throw new StandInServer.ApiError("40004", "整改问题不存在");
            if (Store.str(req.json(), "correctionMeasures").trim().isEmpty()) throw new StandInServer.ApiError("40011", "整改措施不能为空");
            correct(c, req.json());
            return true;
        });
    }

    /**
     * Makes the to-dos of the current period for every task in force (status 1) and each of its units, and closes the
     * open ones whose period has ended. Readers of checkTables call it first.
     */
    public static void refreshTables(Store st) {
        LocalDate today = LocalDate.now();
        for (JsonObject task : st.where("checkTasks", t -> "1".equals(Store.str(t, "status")))) {
            if (day(Store.str(task, "issueDate")).isAfter(today) || !task.has("unitIdList")) continue;
            String type = Store.str(task, "type"), taskId = Store.str(task, "id");
            LocalDate start = "week".equals(type) ? today.with(DayOfWeek.MONDAY)
                    : today.withDayOfMonth(1).minusMonths("quarter".equals(type) ? (today.getMonthValue() - 1) % 3 : 0);
            LocalDate end = "week".equals(type) ? start.plusDays(6) : start.plusMonths("quarter".equals(type) ? 3 : 1).minusDays(1);
            JsonArray issues = task.has("issueList") && task.get("issueList").isJsonArray() ? task.getAsJsonArray("issueList") : new JsonArray();
            for (JsonElement u : task.getAsJsonArray("unitIdList")) {
                String unitId = u.getAsString();
                if (!st.where("checkTables", t -> Store.str(t, "taskId").equals(taskId) && Store.str(t, "unitId").equals(unitId)
                        && Store.str(t, "startDate").equals(start.toString())).isEmpty()) continue;
                JsonObject t = new JsonObject();
                t.addProperty("taskId", taskId);
                t.addProperty("issueId", issues.size() > 0 ? Store.str(issues.get(issues.size() - 1).getAsJsonObject(), "id") : taskId);
                t.add("templateId", task.get("templateId"));
                t.addProperty("unitId", unitId);
                t.add("name", task.get("templateName"));
                for (String f : new String[]{"type", "issueDate", "issueUnitName"}) t.add(f, task.get(f));
                t.addProperty("startDate", start.toString());
                t.addProperty("endDate", end.toString());
                t.addProperty("status", "0");
                st.insert("checkTables", t);
            }
        }
        for (JsonObject t : st.where("checkTables", t -> "0".equals(Store.str(t, "status")) && LocalDate.parse(Store.str(t, "endDate")).isBefore(today))) {
            t.addProperty("status", "2");
        }
    }

    private static JsonObject openTable(Store st, String id) {
        JsonObject t = st.find("checkTables", id);
        if (t == null) throw new StandInServer.ApiError("40004", "自查任务不存在");
        if (!"0".equals(Store.str(t, "status"))) throw new StandInServer.ApiError("40010", "该自查任务已完成或已关闭");
        return t;
    }

    private static JsonObject record(Store st, String id) {
        JsonObject r = st.find("checkRecords", id);
        if (r == null) throw new StandInServer.ApiError("40004", "自查记录不存在");
        return r;
    }

    /** Records (or corrections) of the request's unit, narrowed to the picked unit tree (adminUnitId). */
    private static List<JsonObject> scoped(Store st, StandInServer.Req req, String table) {
        String admin = Store.str(Store.param(req.json()), "adminUnitId");
        List<String> picked = CommonApi.unitIds(st, admin);
        List<JsonObject> rows = CommonApi.inUnit(st, table, CommonApi.unitId(req));
        if (!admin.isEmpty()) rows.removeIf(r -> !picked.contains(Store.str(r, "unitId")));
        return rows;
    }

    private static void correct(JsonObject c, JsonObject change) {
        c.add("correctionMeasures", change.get("correctionMeasures"));
        c.add("correctionFileList", change.has("fileUrlList") && !change.get("fileUrlList").isJsonNull() ? change.get("fileUrlList") : new JsonArray());
        if (!"1".equals(Store.str(c, "status"))) c.addProperty("correctionDate", String.valueOf(System.currentTimeMillis()));
        c.addProperty("status", "1");
    }

    private static List<JsonObject> templateDetails(JsonObject tpl) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement item : tpl.getAsJsonArray("itemList")) {
            for (JsonElement d : item.getAsJsonObject().getAsJsonArray("detailList")) out.add(d.getAsJsonObject());
        }
        return out;
    }

    /** A record as GetCheckSelfDetailBody: the template's items with the answers, problems and corrections, and the counts. */
    private static JsonObject detail(Store st, JsonObject r) {
        JsonObject out = new JsonObject(), unit = new JsonObject(), count = new JsonObject();
        out.add("id", r.get("id"));
        for (String f : RECORD_FIELDS) out.add(f, r.get(f));
        out.add("suggestionList", r.get("suggestionList"));
        JsonObject u = st.find("units", Store.str(r, "unitId"));
        for (String f : new String[]{"address", "contact", "contactInfo"}) unit.add(f, u == null ? null : u.get(f));
        out.add("unit", unit);
        JsonArray items = new JsonArray(), importantNo = new JsonArray(), normalNo = new JsonArray();
        int n = 0, important = 0, problems = 0;
        for (JsonElement ie : st.find("checkTemplates", Store.str(r, "templateId")).getAsJsonArray("itemList")) {
            JsonObject item = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement de : ie.getAsJsonObject().getAsJsonArray("detailList")) {
                JsonObject d = de.getAsJsonObject().deepCopy(), answer = null;
                for (JsonElement a : r.getAsJsonArray("detailList")) {
                    if (Store.str(a.getAsJsonObject(), "templateDetailId").equals(Store.str(d, "id"))) answer = a.getAsJsonObject();
                }
                n++;
                boolean key = "1".equals(Store.str(d, "importance")), problem = "b".equalsIgnoreCase(Store.str(answer, "result"));
                important += key ? 1 : 0;
                if (problem) {
                    problems++;
                    (key ? importantNo : normalNo).add(n);
                }
                d.addProperty("id", Store.str(answer, "id"));
                d.addProperty("result", Store.str(answer, "result"));
                for (String f : new String[]{"problem", "contact", "correctionLimit"}) d.add(f, answer == null ? null : answer.get(f));
                d.add("problemFileList", answer != null && answer.has("fileUrlList") ? answer.get("fileUrlList") : new JsonArray());
                JsonObject c = st.find("corrections", Store.str(answer, "id"));
                d.add("correctionMeasures", c == null ? null : c.get("correctionMeasures"));
                d.add("correctionFileList", c == null ? new JsonArray() : c.get("correctionFileList"));
                list.add(d);
            }
            item.add("content", ie.getAsJsonObject().get("content"));
            item.add("detailList", list);
            items.add(item);
        }
        count.addProperty("total", n);
        count.addProperty("importance", important);
        count.addProperty("normal", n - important);
        count.addProperty("problem", problems);
        count.add("importanceProblemNoList", importantNo);
        count.add("normalProblemNoList", normalNo);
        out.add("detailCount", count);
        out.add("itemList", items);
        return out;
    }

    /** Whether a date (ms or "yyyy-MM-dd...") lies in the request's startTime..endTime days (either may be absent). */
    private static boolean inRange(String value, JsonObject p) {
        String from = Store.str(p, "startTime"), to = Store.str(p, "endTime");
        if (from.isEmpty() && to.isEmpty()) return true;
        if (value.isEmpty()) return false;
        LocalDate d = day(value);
        return (from.isEmpty() || !d.isBefore(day(from))) && (to.isEmpty() || !d.isAfter(day(to)));
    }

    static long ms(String v) {
        if (v.matches("\\d+")) return Long.parseLong(v);
        return v.isEmpty() ? 0 : LocalDate.parse(v.substring(0, 10)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate day(String v) {
        return Instant.ofEpochMilli(ms(v)).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
