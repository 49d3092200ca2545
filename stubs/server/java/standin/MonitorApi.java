// Part of the back-end stand-in: monitoring endpoints (daily pass rates, inspection list, storage sensors, disinfection day counts).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * sensors: {unitId, name, location, sensorUse (冷冻/冷藏/专间/库房), standardTempMin/Max, standardHumMin/Max, offline};
 * sensorReadings: {unitId, sensorId, temperature, humidity ("" when not measured), temperatureStatus/humidityStatus
 * (0 or absent normal, 1 out of range), uploadTime "yyyy-MM-dd HH:mm:ss"}. Date ranges take whole days, both ends in.
 */
public class MonitorApi {

    public static void register(StandInServer s) {
        Store st = s.store;
        s.route("POST", "/data/v1/food/material/inspection/dailyPassRate", req ->
                daily(inRange(st, "inspections", req, "inspectionTime", "startDate", "endDate"), "inspectionTime", MonitorApi::passed));
        // a purchase passes when none of its inspections failed
        s.route("POST", "/data/v1/food/material/dailyPassRate", req ->
                daily(inRange(st, "materials", req, "purchaseDate", "startDate", "endDate"), "purchaseDate",
                        m -> st.where("inspections", i -> Store.str(i, "materialId").equals(Store.str(m, "id")) && !passed(i)).isEmpty()));
        s.route("POST", "/data/v1/food/material/inspection/list", req -> {
            JsonObject p = Store.param(req.json());
            String supplier = Store.str(p, "supplierId");
            List<String> results = new ArrayList<>();
            if (p.has("inspectionResult") && p.get("inspectionResult").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("inspectionResult")) results.add(e.getAsString());
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : inRange(st, "inspections", req, "inspectionTime", "startTime", "endTime")) {
                JsonObject m = st.find("materials", Store.str(i, "materialId")), v = new JsonObject();
                for (String f : new String[]{"materialId", "productName", "supplierId", "supplierName", "inspectionItem", "inspectionResult", "inspectionTime"}) {
                    v.addProperty(f, Store.str(i, f).isEmpty() ? Store.str(m, f) : Store.str(i, f));
                }
                if ((supplier.isEmpty() || supplier.equals(Store.str(v, "supplierId")))
                        && (results.isEmpty() || results.contains(Store.str(v, "inspectionResult")))) rows.add(v);
            }
            rows.sort(Comparator.comparing((JsonObject v) -> Store.str(v, "inspectionTime")).reversed());
            return Store.page(rows, req.json());
        });
        s.route("POST", "/data/v1/storage/tempHumid/dailyPassRate", req -> tempHumidRates(st, req));
        s.route("POST", "/data/v1/storage/sensor/list", req -> {
            JsonObject p = Store.param(req.json());
            String use = Store.str(p, "use"), status = Store.str(p, "multiStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sensor : CommonApi.inUnit(st, "sensors", CommonApi.unitId(req))) {
                JsonObject v = sensorView(st, sensor);
                if ((use.isEmpty() || use.equals(Store.str(v, "sensorUse"))) && (status.isEmpty() || status.equals(Store.str(v, "multiStatus")))) rows.add(v);
            }
            return Store.page(rows, req.json());
        });
        // place disinfection: a day with a UV or ozone run; dishware: a day with a dishware disinfection
        s.route("POST", "/data/v1/disinfection/manual/countDisinfectionUvByRange", req -> dayCount(st, req, "placeDisinfections"));
        s.route("POST", "/data/v1/disinfection/manual/countDisinfectionTempByRange", req -> dayCount(st, req, "dishwareDisinfections"));
    }

    /** 合格 or 未检出 (nothing found). */
    static boolean passed(JsonObject inspection) {
        String r = Store.str(inspection, "inspectionResult");
        return "合格".equals(r) || "未检出".equals(r);
    }

    /** The day of a "yyyy-MM-dd..." text, "" when it has none. */
    static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    /** The unit's records whose day lies between the request's from and to fields (each may be empty). */
    static List<JsonObject> inRange(Store st, String table, StandInServer.Req req, String field, String fromKey, String toKey) {
        JsonObject p = Store.param(req.json());
        String from = day(Store.str(p, fromKey)), to = day(Store.str(p, toKey));
        List<JsonObject> rows = CommonApi.inUnit(st, table, CommonApi.unitId(req));
        rows.removeIf(r -> {
            String d = day(Store.str(r, field));
            return d.isEmpty() || !from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0;
        });
        return rows;
    }

    /** Percentage of passing records, one decimal; 0 when there are none. */
    static double rate(List<JsonObject> rows, Predicate<JsonObject> pass) {
        return rows.isEmpty() ? 0 : Math.round(rows.stream().filter(pass).count() * 1000.0 / rows.size()) / 10.0;
    }

    static Map<String, List<JsonObject>> byDay(List<JsonObject> rows, String field) {
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject r : rows) days.computeIfAbsent(day(Store.str(r, field)), k -> new ArrayList<>()).add(r);
        return days;
    }

    /** [{date, rate}] for each day that has records, oldest first. */
    static JsonArray daily(List<JsonObject> rows, String field, Predicate<JsonObject> pass) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> d : byDay(rows, field).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d.getKey());
            o.addProperty("rate", rate(d.getValue(), pass));
            out.add(o);
        }
        return out;
    }

    static boolean normal(JsonObject reading, String status) {
        return Store.str(reading, status).matches("0?");
    }

    /** One line per sensor use with readings in the range: the day rates over every day any reading came in (0 for a day without). */
    static JsonArray tempHumidRates(Store st, StandInServer.Req req) {
        List<JsonObject> readings = inRange(st, "sensorReadings", req, "uploadTime", "startDate", "endDate");
        Map<String, List<JsonObject>> uses = new TreeMap<>();
        for (JsonObject r : readings) {
            uses.computeIfAbsent(Store.str(st.find("sensors", Store.str(r, "sensorId")), "sensorUse"), k -> new ArrayList<>()).add(r);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> use : uses.entrySet()) {
            Map<String, List<JsonObject>> days = byDay(use.getValue(), "uploadTime");
            JsonArray list = new JsonArray();
            for (String d : byDay(readings, "uploadTime").keySet()) {
                List<JsonObject> rows = days.containsKey(d) ? days.get(d) : new ArrayList<>();
                JsonObject o = new JsonObject();
                o.addProperty("date", d);
                o.addProperty("tempPassRate", rate(rows, r -> normal(r, "temperatureStatus")));
                o.addProperty("humidPassRate", rate(rows, r -> normal(r, "humidityStatus")));
                o.addProperty("totalPassRate", rate(rows, r -> normal(r, "temperatureStatus") && normal(r, "humidityStatus")));
                list.add(o);
            }
            JsonObject line = new JsonObject();
            line.addProperty("usage", use.getKey());
            line.add("rateList", list);
            out.add(line);
        }
        return out;
    }

    /** A sensor with its latest reading; multiStatus 2 offline (or never read), 1 latest reading out of range, 0 normal. */
    static JsonObject sensorView(Store st, JsonObject sensor) {
        JsonObject v = sensor.deepCopy(), last = null;
        for (JsonObject r : st.where("sensorReadings", r -> Store.str(r, "sensorId").equals(Store.str(sensor, "id")))) {
            if (last == null || Store.str(r, "uploadTime").compareTo(Store.str(last, "uploadTime")) > 0) last = r;
        }
        v.addProperty("sensorId", Store.str(sensor, "id"));
        v.addProperty("sensorName", Store.str(sensor, "name"));
        v.addProperty("unitName", Store.str(st.find("units", Store.str(sensor, "unitId")), "name"));
        v.addProperty("latestTemp", Store.str(last, "temperature"));
        v.addProperty("latestHum", Store.str(last, "humidity"));
        v.addProperty("uploadTime", Store.str(last, "uploadTime"));
        boolean offline = last == null || "true".equals(Store.str(sensor, "offline"));
        v.addProperty("multiStatus", offline ? 2 : normal(last, "temperatureStatus") && normal(last, "humidityStatus") ? 0 : 1);
        return v;
    }

    /** Days from startDate to endDate (today at the latest), and how many of them have a record. */
    static JsonObject dayCount(Store st, StandInServer.Req req, String table) {
        JsonObject p = Store.param(req.json());
        String today = LocalDate.now().toString(), from = day(Store.str(p, "startDate")), to = day(Store.str(p, "endDate"));
        if (to.isEmpty() || to.compareTo(today) > 0) to = today;
        if (from.isEmpty()) from = to;
        List<String> done = new ArrayList<>(byDay(inRange(st, table, req, "startTime", "startDate", "endDate"), "startTime").keySet());
        int total = 0, pass = 0;
        for (LocalDate d = LocalDate.parse(from); !d.isAfter(LocalDate.parse(to)); d = d.plusDays(1)) {
            total++;
            if (done.contains(d.toString())) pass++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("passDays", pass);
        out.addProperty("failDays", total - pass);
        out.addProperty("totalDays", total);
        out.addProperty("disinfectPassDay", pass);
        out.addProperty("disinfectTotalDay", total);
        out.addProperty("disinfectPassToday", done.contains(today));
        return out;
    }
}
