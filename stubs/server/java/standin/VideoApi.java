// Part of the back-end stand-in: kitchen video endpoints (cameras, play counts, capture locations, AI capture list).
package standin;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * cameras {unitId, videoName, appUrl, appProtocol, h5Url, h5protocol, playTimes}; cameraLocations {unitId, cameraId
 * (= cameras.id), cameraName}: the unit's AI capture points. Captures (DashboardApi's table) point at cameras by cameraId.
 */
public class VideoApi {
    static void register(StandInServer s) {
        Store db = s.store;
        s.route("POST", "/data/v1/video/getCamerasByUnitIdAppWithParam", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : CommonApi.inUnit(db, "cameras", CommonApi.unitId(req))) out.add(live(db, c));
            return out;
        });
        s.route("POST", "/risk/v1/camera/videoPlay", req -> {
            JsonObject c = db.find("cameras", Store.str(req.json(), "cameraId"));
            if (c == null) throw new StandInServer.ApiError("404", "摄像头不存在");
            int times = (c.has("playTimes") ? c.get("playTimes").getAsInt() : 0) + 1;
            c.addProperty("playTimes", times);
            return String.valueOf(times);
        });
        s.route("GET", "/base/v1/unit/unitCameraLocationList/{unitId}", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : CommonApi.inUnit(db, "cameraLocations", CommonApi.unitId(req))) {
                JsonObject o = new JsonObject();
                o.add("cameraId", l.get("cameraId"));
                o.add("cameraName", l.get("cameraName"));
                out.add(o);
            }
            return out;
        });
        // captures newest first, by camera, type, module and the days from startDate's to endDate's
        s.route("POST", "/risk/v1/camera/list", req -> {
            JsonObject p = Store.param(req.json());
            long from = dayStart(Store.str(p, "startDate"), 0), to = dayStart(Store.str(p, "endDate"), 1);
            List<JsonObject> rows = CommonApi.inUnit(db, "captures", CommonApi.unitId(req));
            rows.removeIf(c -> c.get("captureTime").getAsLong() < from || c.get("captureTime").getAsLong() >= to);
            for (String f : new String[]{"cameraId", "recognizeCategory", "recognizeType"}) {
                String v = Store.str(p, f);
                if (!v.isEmpty()) rows.removeIf(c -> !Store.str(c, f).equals(v));
            }
            rows.sort(Comparator.comparing((JsonObject c) -> c.get("captureTime").getAsLong()).reversed());
            return Store.page(rows, req.json());
        });
    }

    /** A camera as the app's LiveVideoBean; captureTotal counts this month's captures (the app shows it as 本月). */
    private static JsonObject live(Store db, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("videoId", c.get("id"));
        for (String f : new String[]{"videoName", "appUrl", "appProtocol", "h5Url", "h5protocol"}) o.add(f, c.get(f));
        o.addProperty("unitName", Store.str(db.find("units", Store.str(c, "unitId")), "name"));
        o.addProperty("playTimes", c.has("playTimes") ? c.get("playTimes").getAsInt() : 0);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long today = cal.getTimeInMillis();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        long month = cal.getTimeInMillis();
        int day = 0, total = 0;
        for (JsonObject cap : db.where("captures", r -> Store.str(r, "cameraId").equals(Store.str(c, "id")))) {
            long t = cap.get("captureTime").getAsLong();
            if (t >= today) day++;
            if (t >= month) total++;
        }
        o.addProperty("captureToday", day);
        o.addProperty("captureTotal", total);
        return o;
    }

    /** The start of the date's day (plus days), from "yyyy-MM-dd[ HH:mm:ss]"; open ended when empty. */
    private static long dayStart(String date, int plus) {
        if (date.isEmpty()) return plus == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            throw new StandInServer.ApiError("400", "日期格式错误");
        }
        cal.add(Calendar.DAY_OF_MONTH, plus);
        return cal.getTimeInMillis();
    }
}
