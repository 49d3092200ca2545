// Part of the back-end stand-in: disinfection endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dishware records (type "1" cabinet, "2" manual), place runs (type 1 UV, 2 ozone; status "1" running, "2" done),
 * ozone sensors with their tasks, UV rooms, gateways and their light equipment. A device is bound to a room by the
 * room's deviceId; switching a bound light on starts a UV run of the room, switching it off ends it.
 */
public class DisinfectApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        Store st = s.store;
        s.route("POST", "/data/v1/disinfection/device/temp/record/disinfectoinMix", req -> dishwareMix(st, req));
        s.route("POST", "/data/v1/disinfection/manual", req -> addManual(st, req));
        s.route("POST", "/data/v1/storage/ozone/record/listMix", req -> placeMix(st, req));
        // ozone sensors and their tasks
        s.route("POST", "/data/v1/storage/sensor/listStorageOzoneTaskByUnit/{unitId}", req -> CommonApi.inUnit(st, "ozoneTasks", CommonApi.unitId(req)));
        s.route("POST", "/data/v1/storage/sensor/openStorageTaskState/{sensorId}", req -> ozoneState(st, req, 1));
        s.route("POST", "/data/v1/storage/sensor/offStorageTaskState/{sensorId}", req -> ozoneState(st, req, 0));
        s.route("POST", "/data/v1/storage/sensor/addStorageOzoneTask", req -> ozoneTask(st, req));
        // UV rooms
        s.route("POST", "/data/v1/disinfection/device/light/room/listRoomState/all", req -> rooms(st, CommonApi.unitId(req)));
        s.route("POST", "/data/v1/disinfection/device/light/room/listRoomState", req -> Store.page(rooms(st, CommonApi.unitId(req)), req.json()));
        s.route("POST", "/data/v1/disinfection/device/light/conf/openTask/{roomId}", req -> roomTask(st, req, true));
        s.route("POST", "/data/v1/disinfection/device/light/conf/closTask/{roomId}", req -> roomTask(st, req, false));
        s.route("POST", "/data/v1/disinfection/device/light/conf/addBatch", req -> roomPlan(st, req));
        s.route("POST", "/data/v1/disinfection/device/light/room/changeLight", req -> {
            JsonObject room = need(st, "uvRooms", req.str("roomId"), "房间不存在");
            if (parse(req.str("startTime"), "yyyy-MM-dd") == null) throw new StandInServer.ApiError("400", "请选择换灯日期");
            room.addProperty("lightChangeTime", req.str("startTime"));
            return "换灯成功";
        });
        // gateways
        s.route("POST", "/data/v1/disinfection/mac/list/all", req -> CommonApi.inUnit(st, "gateways", CommonApi.unitId(req)));
        s.route("POST", "/data/v1/disinfection/mac", req -> addGateway(st, req));
        s.route("DELETE", "/data/v1/disinfection/mac/{id}", req -> {
            need(st, "gateways", req.str("id"), "网关不存在");
            if (!st.where("equipments", e -> Store.str(e, "macId").equals(req.str("id"))).isEmpty()) {
                throw new StandInServer.ApiError("400", "请先删除网关下的设备");
            }
            return st.remove("gateways", req.str("id"));
        });
        // light equipment of a gateway (listed by the gateway id) and its devices
        s.route("GET", "/data/v1/disinfection/equipment/getEquipmentAndDevice/{mac}", req -> equipments(st, req.str("mac")));
        s.route("POST", "/data/v1/disinfection/equipment", req -> saveEquipment(st, req, null));
        s.route("PUT", "/data/v1/disinfection/equipment/{id}", req -> saveEquipment(st, req, need(st, "equipments", req.str("id"), "设备不存在")));
        s.route("DELETE", "/data/v1/disinfection/equipment/{id}", req -> {
            for (JsonElement d : devices(need(st, "equipments", req.str("id"), "设备不存在"))) {
                JsonObject room = roomOf(st, Store.str(d.getAsJsonObject(), "id"));
                if (room != null) room.addProperty("deviceId", "");
            }
            return st.remove("equipments", req.str("id"));
        });
        s.route("POST", "/data/v1/disinfection/equipment/operationLight", req -> light(st, req));
        s.route("GET", "/data/v1/disinfection/device/getEnableRoom/{unitId}/{deviceId}", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : CommonApi.inUnit(st, "uvRooms", CommonApi.unitId(req))) {
                String bound = Store.str(r, "deviceId");
                if (!bound.isEmpty() && !bound.equals(req.str("deviceId"))) continue;
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.add("name", r.get("name"));
                o.addProperty("deviceId", bound);
                out.add(o);
            }
            return out;
        });
        s.route("POST", "/data/v1/disinfection/device/bindRoom/{deviceId}/{roomId}", req -> {
            String deviceId = req.str("deviceId");
            if (device(st, deviceId) == null) throw new StandInServer.ApiError("400", "开关不存在");
            JsonObject room = need(st, "uvRooms", req.str("roomId"), "房间不存在");
            String bound = Store.str(room, "deviceId");
            if (!bound.isEmpty() && !bound.equals(deviceId)) throw new StandInServer.ApiError("400", "该房间已关联其他开关");
            JsonObject old = roomOf(st, deviceId);
            if (old != null) old.addProperty("deviceId", "");
            room.addProperty("deviceId", deviceId);
            return true;
        });
        s.route("POST", "/data/v1/disinfection/device/unbindRoom/{roomId}", req -> {
            need(st, "uvRooms", req.str("roomId"), "房间不存在").addProperty("deviceId", "");
            return true;
        });
    }

    static JsonObject need(Store st, String table, String id, String message) {
        JsonObject r = st.find(table, id == null ? "" : id);
        if (r == null) throw new StandInServer.ApiError("400", message);
        return r;
    }

    static Date parse(String text, String pattern) {
        try {
            return text == null || text.isEmpty() ? null : new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Records of the unit whose startTime lies in [from, to] ("yyyy-MM-dd", a day's end added), newest first. */
    static List<JsonObject> inRange(List<JsonObject> rows, String from, String to) {
        String end = to.length() == 10 ? to + " 23:59:59" : to;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            String t = Store.str(r, "startTime");
            if ((from.isEmpty() || t.compareTo(from) >= 0) && (end.isEmpty() || t.compareTo(end) <= 0)) out.add(r);
        }
        out.sort((a, b) -> Store.str(b, "startTime").compareTo(Store.str(a, "startTime")));
        return out;
    }

    static String millis(String time) {
        Date d = parse(time, TIME);
        return d == null ? "" : String.valueOf(d.getTime());
    }

    /** Cabinet and manual records merged newest first; pageNum1/pageNum2 count the records of each already sent. */
    static Object dishwareMix(Store st, StandInServer.Req req) {
        JsonObject b = req.json();
        String type = Store.str(b, "type");
        List<JsonObject> all = inRange(CommonApi.inUnit(st, "dishwareDisinfections", CommonApi.unitId(req)), Store.str(b, "startTime"), Store.str(b, "endTime"));
        List<JsonObject> cabinet = new ArrayList<>(), manual = new ArrayList<>();
        for (JsonObject r : all) {
            String t = Store.str(r, "type");
            if (type.isEmpty() || "0".equals(type) || t.equals(type)) ("1".equals(t) ? cabinet : manual).add(r);
        }
        int i = b.has("pageNum1") ? b.get("pageNum1").getAsInt() : 0, j = b.has("pageNum2") ? b.get("pageNum2").getAsInt() : 0;
        int size = b.has("pageSize") && b.get("pageSize").getAsInt() > 0 ? b.get("pageSize").getAsInt() : 10;
        JsonArray list = new JsonArray();
        while (list.size() < size && (i < cabinet.size() || j < manual.size())) {
            boolean first = j >= manual.size() || i < cabinet.size()
                    && Store.str(cabinet.get(i), "startTime").compareTo(Store.str(manual.get(j), "startTime")) >= 0;
            JsonObject r = first ? cabinet.get(i++) : manual.get(j++), o = new JsonObject();
            String start = Store.str(r, "startTime");
            double hours = r.has("hours") ? r.get("hours").getAsDouble() : 0;
            o.addProperty("type", Store.str(r, "type"));
            o.addProperty("date", millis(start));
            o.addProperty("name", Store.str(r, "name"));
            o.addProperty("eqName", Store.str(r, "eqName"));
            o.addProperty("oper", Store.str(r, "personName"));
            o.addProperty("num", Store.str(r, "num"));
            o.addProperty("cutleryUnit", Store.str(r, "unitOfNum"));
            Date d = parse(start, TIME);
            o.addProperty("disinfectTime", d == null ? "" : new SimpleDateFormat("HH:mm").format(d) + "-"
                    + new SimpleDateFormat("HH:mm").format(new Date(d.getTime() + (long) (hours * 3600000))));
            o.addProperty("timeResult", String.valueOf(hours));
            o.addProperty("manualType", Store.str(r, "manualType"));
            o.addProperty("maxTemp", Store.str(r, "maxTemp"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNum1", i);
        out.addProperty("pageNum2", j);
        out.add("disinfectionMixVoList", list);
        return out;
    }

    static Object addManual(Store st, StandInServer.Req req) {
        JsonObject b = req.json();
        String name = Store.str(b, "tablewareName"), start = Store.str(b, "startTime");
        if (name.trim().isEmpty()) throw new StandInServer.ApiError("400", "请填写餐具名称！");
        if (!b.has("num") || b.get("num").getAsInt() <= 0) throw new StandInServer.ApiError("400", "餐具数量须大于0");
        if (parse(start, TIME) == null) throw new StandInServer.ApiError("400", "请选择开始时间");
        int type = b.has("type") ? b.get("type").getAsInt() : 0;
        if (type < 1 || type > 3) throw new StandInServer.ApiError("400", "请选择消毒方式");
        JsonObject r = new JsonObject();
        r.addProperty("unitId", CommonApi.unitId(req));
        r.addProperty("type", "2");
        r.addProperty("startTime", start);
        r.addProperty("name", name);
        r.addProperty("num", b.get("num").getAsString());
        r.addProperty("unitOfNum", Store.str(b, "unitOfNum"));
        r.addProperty("hours", b.has("result") ? b.get("result").getAsDouble() : 0);
        r.addProperty("manualType", type);
        r.addProperty("personId", Store.str(b, "personId"));
        r.addProperty("personName", Store.str(b, "personName"));
        return Store.str(st.insert("dishwareDisinfections", r), "id");
    }

    /** UV and ozone runs by status and date range, newest first; a running UV run counts its hours up to now. */
    static Object placeMix(Store st, StandInServer.Req req) {
        JsonObject p = Store.param(req.json());
        String status = Store.str(p, "status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : inRange(CommonApi.inUnit(st, "placeDisinfections", CommonApi.unitId(req)), Store.str(p, "startTime"), Store.str(p, "endTime"))) {
            if (!status.isEmpty() && !status.equals(Store.str(r, "status"))) continue;
            JsonObject o = new JsonObject();
            o.add("type", r.get("type"));
            o.addProperty("startTime", Long.parseLong(millis(Store.str(r, "startTime"))));
            o.add("locationName", r.get("locationName"));
            o.addProperty("result", "1".equals(Store.str(r, "status")) ? hoursSince(Store.str(r, "startTime")) : r.get("result").getAsDouble());
            o.add("effect", r.get("effect"));
            o.add("personName", r.get("personName"));
            out.add(o);
        }
        return Store.page(out, req.json());
    }

    static double hoursSince(String start) {
        return Math.round((System.currentTimeMillis() - parse(start, TIME).getTime()) / 360000.0) / 10.0;
    }

    static Object ozoneState(Store st, StandInServer.Req req, int on) {
        JsonObject sensor = need(st, "ozoneTasks", req.str("sensorId"), "臭氧设备不存在");
        sensor.addProperty("taskStatus", on);
        for (JsonElement g : sensor.getAsJsonArray("storageOzoneTaskGroups")) g.getAsJsonObject().addProperty("actState", on);
        return on == 1 ? "开启成功" : "关闭成功";
    }

    static Object ozoneTask(Store st, StandInServer.Req req) {
        JsonObject b = req.json(), sensor = need(st, "ozoneTasks", req.str("sensorId"), "臭氧设备不存在");
        JsonArray groups = periods(b.getAsJsonArray("forms"), null);
        for (JsonElement g : groups) g.getAsJsonObject().add("actState", sensor.get("taskStatus"));
        sensor.addProperty("personId", Store.str(b, "personId"));
        sensor.addProperty("personName", Store.str(b, "personName"));
        sensor.addProperty("timeOffset", Store.str(b, "timeOffset"));
        sensor.add("repeatType", b.has("repeatType") && b.get("repeatType").isJsonArray() ? b.get("repeatType") : new JsonArray());
        sensor.add("storageOzoneTaskGroups", groups);
        return "配置成功";
    }

    /** Checked "HH:mm" periods {startTime, endTime[, timeOffset]}. */
    static JsonArray periods(JsonArray forms, String offset) {
        if (forms == null || forms.size() == 0) throw new StandInServer.ApiError("400", "请添加开启时间");
        JsonArray out = new JsonArray();
        for (JsonElement f : forms) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"startTime", "endTime"}) {
                String t = Store.str(f.getAsJsonObject(), k);
                if (!t.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw new StandInServer.ApiError("400", "时间格式错误：" + t);
                o.addProperty(k, t);
            }
            if (offset != null) o.addProperty("timeOffset", offset);
            out.add(o);
        }
        return out;
    }

    /** Rooms as the app shows them: lamp hours since the last change, light state from the bound switch. */
    static List<JsonObject> rooms(Store st, String unitId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : CommonApi.inUnit(st, "uvRooms", unitId)) {
            JsonObject o = new JsonObject(), d = device(st, Store.str(r, "deviceId"));
            for (String k : new String[]{"id", "name", "personId", "personName", "week", "state", "disinfectionDeviceLightConfs"}) o.add(k, r.get(k));
            o.addProperty("useTime", useTime(st, r));
            o.addProperty("lightState", d == null ? "未绑定" : d.get("offline").getAsBoolean() ? "离线"
                    : d.get("status").getAsInt() == 1 ? "开灯" : "关灯");
            out.add(o);
        }
        return out;
    }

    static int useTime(Store st, JsonObject room) {
        String since = Store.str(room, "lightChangeTime");
        double h = 0;
        for (JsonObject run : st.where("placeDisinfections", p -> Store.str(p, "roomId").equals(Store.str(room, "id"))
                && "2".equals(Store.str(p, "status")) && Store.str(p, "startTime").compareTo(since) >= 0)) {
            h += run.get("result").getAsDouble();
        }
        return (int) h;
    }

    static Object roomTask(Store st, StandInServer.Req req, boolean on) {
        JsonObject room = need(st, "uvRooms", req.str("roomId"), "房间不存在");
        if (on && room.getAsJsonArray("disinfectionDeviceLightConfs").size() == 0) {
            throw new StandInServer.ApiError("400", "请先配置消毒计划");
        }
        room.addProperty("state", on);
        return true;
    }

    static Object roomPlan(Store st, StandInServer.Req req) {
        JsonObject b = req.json(), room = need(st, "uvRooms", req.str("roomId"), "房间不存在");
        room.add("disinfectionDeviceLightConfs", periods(b.getAsJsonArray("disinfectionDeviceLightConfFormList"), Store.str(b, "timeOffset")));
        room.addProperty("personId", Store.str(b, "personId"));
        room.addProperty("personName", Store.str(b, "personName"));
        room.addProperty("week", Store.str(b, "week"));
        return "配置成功";
    }

    static Object addGateway(Store st, StandInServer.Req req) {
        String mac = req.str("mac") == null ? "" : req.str("mac").trim(), name = req.str("macName");
        if (mac.isEmpty() || name == null || name.trim().isEmpty()) throw new StandInServer.ApiError("400", "请输入网关名称和网关id");
        if (!st.where("gateways", g -> Store.str(g, "mac").equalsIgnoreCase(mac)).isEmpty()) throw new StandInServer.ApiError("400", "网关已注册");
        JsonObject g = new JsonObject();
        g.addProperty("unitId", CommonApi.unitId(req));
        g.addProperty("mac", mac);
        g.addProperty("macName", name.trim());
        g.addProperty("offline", false);
        st.insert("gateways", g);
        return true;
    }

    static JsonArray devices(JsonObject equipment) {
        return equipment.getAsJsonArray("devices");
    }

    static JsonObject device(Store st, String id) {
        for (JsonObject e : st.table("equipments")) {
            for (JsonElement d : devices(e)) {
                if (Store.str(d.getAsJsonObject(), "id").equals(id)) return d.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject roomOf(Store st, String deviceId) {
        List<JsonObject> r = st.where("uvRooms", x -> Store.str(x, "deviceId").equals(deviceId));
        return r.isEmpty() ? null : r.get(0);
    }

    static Object equipments(Store st, String gatewayId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.where("equipments", x -> Store.str(x, "macId").equals(gatewayId))) {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (String k : new String[]{"id", "name", "serialId"}) o.add(k, e.get(k));
            for (JsonElement d : devices(e)) {
                JsonObject v = d.getAsJsonObject().deepCopy(), room = roomOf(st, Store.str(v, "id"));
                v.addProperty("roomName", room == null ? "未绑定" : Store.str(room, "name"));
                list.add(v);
            }
            o.add("disinfectionDeviceAndRoomNameVoList", list);
            out.add(o);
        }
        return out;
    }

    /** Registers (old == null) or changes a light equipment; macId is the gateway's id. */
    static Object saveEquipment(Store st, StandInServer.Req req, JsonObject old) {
        String name = req.str("name"), serial = req.str("serialId"), macId = req.str("macId");
        if (name == null || name.trim().isEmpty() || serial == null || serial.trim().isEmpty()) {
            throw new StandInServer.ApiError("400", "请输入设备名称和设备id");
        }
        JsonObject gateway = need(st, "gateways", macId == null || macId.isEmpty() ? Store.str(old, "macId") : macId, "网关不存在");
        if (!st.where("equipments", e -> e != old && Store.str(e, "serialId").equals(serial.trim())).isEmpty()) {
            throw new StandInServer.ApiError("400", "设备已注册");
        }
        JsonObject e = old == null ? new JsonObject() : old;
        e.add("unitId", gateway.get("unitId"));
        e.add("macId", gateway.get("id"));
        e.addProperty("name", name.trim());
        e.addProperty("serialId", serial.trim());
        if (old == null) {
            e.add("devices", new JsonArray());
            st.insert("equipments", e);
        }
        return true;
    }

    /** Switches a light; a bound room's UV run starts when it goes on and ends when it goes off. */
    static Object light(Store st, StandInServer.Req req) {
        JsonObject d = device(st, req.str("deviceId"));
        if (d == null) throw new StandInServer.ApiError("400", "开关不存在");
        if (d.get("deviceType").getAsInt() == 770) throw new StandInServer.ApiError("400", "温度传感器不能开关");
        if (d.get("offline").getAsBoolean()) throw new StandInServer.ApiError("400", "设备离线");
        boolean on = req.json().has("onoff") && req.json().get("onoff").getAsBoolean();
        boolean was = d.get("status").getAsInt() == 1;
        d.addProperty("status", on ? 1 : 0);
        JsonObject room = roomOf(st, Store.str(d, "id"));
        if (room != null && on && !was) {
            JsonObject run = new JsonObject();
            run.add("unitId", room.get("unitId"));
            run.addProperty("type", 1);
            run.add("roomId", room.get("id"));
            run.add("locationName", room.get("name"));
            run.addProperty("startTime", new SimpleDateFormat(TIME).format(new Date()));
            run.addProperty("status", "1");
            run.addProperty("result", 0);
            run.addProperty("effect", useTime(st, room));
            run.add("personName", room.get("personName"));
            st.insert("placeDisinfections", run);
        } else if (room != null && !on) {
            for (JsonObject run : st.where("placeDisinfections", p -> Store.str(p, "roomId").equals(Store.str(room, "id")) && "1".equals(Store.str(p, "status")))) {
                run.addProperty("result", hoursSince(Store.str(run, "startTime")));
                run.addProperty("status", "2");
            }
        }
        return on ? "开灯成功" : "关灯成功";
    }
}
