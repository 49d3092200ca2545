// Part of the back-end stand-in: what several job areas share: unit trees, persons, suppliers, warning counts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * units: {id, name, parentId ("0" at the top), type (1 supervising unit, 2 canteen), unitType, centerLatitude,
 * centerLongitude, centerAdcode}; persons, suppliers and warnings carry the unitId they belong to.
 */
public class CommonApi {
    public static void register(StandInServer s) {
        Store store = s.store;
        s.route("GET", "/base/v1/unit/miniAdminUnitTree/{userId}", req -> tree(store, userUnit(store, req, req.str("userId"))));
        s.route("GET", "/base/v1/unit/miniUnitTree/0", req -> tree(store, Store.str(req.user, "unitId")));
        s.route("POST", "/person/v1/info/getPersonList", req -> inUnit(store, "persons", unitId(req)));
        s.route("POST", "/person/v1/info/list", req -> {
            String name = Store.str(Store.param(req.json()), "name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : inUnit(store, "persons", unitId(req))) {
                if (Store.str(p, "name").contains(name)) rows.add(p);
            }
            return Store.page(rows, req.json());
        });
        s.route("GET", "/person/v1/info/{id}", req -> {
            JsonObject p = store.find("persons", req.str("id"));
            if (p == null) throw new StandInServer.ApiError("40004", "人员不存在");
            return p;
        });
        s.route("POST", "/data/v1/food/supplier/list/all", req -> inUnit(store, "suppliers", unitId(req)));
        s.route("GET", "/risk/v1/warning/countByUnit/{unitId}", req -> {
            String unit = req.str("unitId");
            List<String> units = unitIds(store, "-1".equals(unit) ? Store.str(req.user, "unitId") : unit);
            return store.where("warnings", w -> units.contains(Store.str(w, "unitId")) && Store.str(w, "status").equals("0")).size();
        });
    }

    /** The request's unitId (in "param" for a paged body), else the caller's own unit. */
    public static String unitId(StandInServer.Req req) {
        String id = Store.str(Store.param(req.json()), "unitId");
        if (id.isEmpty()) id = req.str("unitId") == null ? "" : req.str("unitId");
        return id.isEmpty() || "-1".equals(id) ? Store.str(req.user, "unitId") : id;
    }

    /** The unit and every unit under it. */
    public static List<String> unitIds(Store store, String unitId) {
        List<String> ids = new ArrayList<>();
        ids.add(unitId);
        for (int i = 0; i < ids.size(); i++) {
            String parent = ids.get(i);
            for (JsonObject u : store.where("units", u -> Store.str(u, "parentId").equals(parent))) ids.add(Store.str(u, "id"));
        }
        return ids;
    }

    /** The records of a table that belong to the unit or to a unit under it. */
    public static List<JsonObject> inUnit(Store store, String table, String unitId) {
        List<String> units = unitIds(store, unitId);
        return store.where(table, r -> units.contains(Store.str(r, "unitId")));
    }

    /** The unit of a user id ("0" = the caller). */
    private static String userUnit(Store store, StandInServer.Req req, String userId) {
        JsonObject u = "0".equals(userId.trim()) ? req.user : store.find("users", userId.trim());
        return Store.str(u == null ? req.user : u, "unitId");
    }

    /** A unit as a tree node {id, name, parentId, type, havePermission, children}. */
    public static JsonObject tree(Store store, String unitId) {
        JsonObject u = store.find("units", unitId), node = new JsonObject();
        for (String f : new String[]{"id", "name", "parentId", "type"}) node.add(f, u.get(f));
        node.addProperty("havePermission", true);
        JsonArray children = new JsonArray();
        for (JsonObject c : store.where("units", c -> Store.str(c, "parentId").equals(unitId))) children.add(tree(store, Store.str(c, "id")));
        node.add("children", children);
        return node;
    }
}
