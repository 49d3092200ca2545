// Part of the back-end stand-in: food material endpoints (purchases, inspections, products, categories).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * materials: the posted PostMaterialBean fields, unitId, purchaseDate "yyyy-MM-dd" and the photo URLs
 * (foodMaterialFileFormListUrl). inspections: one result each, tied by materialId, inspectionResult "合格"/"不合格",
 * inspectionTime "yyyy-MM-dd HH:mm:ss". products belong to a unit; categories are shared, "blank" marks the one
 * for products not on record.
 */
public class MaterialApi {
    private static final String[] LEDGER_ROW = {"productName", "purchaseDate", "purchaseQuantity", "purchaseUnit", "expirationTime", "expirationUnit", "supplierName"};
    private static final String[] FROM_MATERIAL = {"unitId", "productId", "productName", "supplierId", "supplierName", "purchaseDate"};

    public static void register(StandInServer s) {
        Store store = s.store;
        s.route("POST", "/data/v1/food/material/listMaterialAndInspection", req -> {
            JsonObject p = Store.param(req.json());
            String from = day(Store.str(p, "startDate")), to = day(Store.str(p, "endDate")), intact = Store.str(p, "intact");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : CommonApi.inUnit(store, "materials", CommonApi.unitId(req))) {
                String d = day(Store.str(m, "purchaseDate"));
                if ((intact.equals("完整") || intact.equals("不完整")) && intact.equals("完整") != intact(m)) continue;
                if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) rows.add(view(store, m));
            }
            // newest purchase first, then the later record (ids grow: longer, then greater)
            rows.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "purchaseDate"))
                    .thenComparing(m -> Store.str(m, "id").length()).thenComparing(m -> Store.str(m, "id")).reversed());
            return Store.page(rows, req.json());
        });
        s.route("GET", "/data/v1/food/material/getMaterialAndInspection/{id}", req -> view(store, material(store, req.str("id"))));
        s.route("POST", "/data/v1/food/material/addBatch", req -> {
            if (!req.body.isJsonArray() || req.body.getAsJsonArray().size() == 0) throw new StandInServer.ApiError("400", "没有食材");
            for (JsonElement e : req.body.getAsJsonArray()) check(e.getAsJsonObject());
            List<String> ids = new ArrayList<>();
            for (JsonElement e : req.body.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonElement forms = m.remove("foodMaterialInspectionAppForms");
                if (Store.str(m, "unitId").isEmpty()) m.addProperty("unitId", CommonApi.unitId(req));
                store.insert("materials", m);
                if (forms != null && forms.isJsonArray()) {
                    for (JsonElement f : forms.getAsJsonArray()) addInspection(store, m, f.getAsJsonObject());
                }
                ids.add(Store.str(m, "id"));
            }
            return String.join(",", ids);
        });
        // The inspections of an edit come through /inspection, so the forms in the body are not stored again.
        s.route("PUT", "/data/v1/food/material/{id}", req -> {
            String id = Store.str(material(store, req.str("id")), "id");
            JsonObject changes = req.json().deepCopy();
            changes.remove("foodMaterialInspectionAppForms");
            changes.remove("unitId");
            check(changes);
            changes.addProperty("id", id);
            store.update("materials", changes);
            return id;
        });
        s.route("POST", "/data/v1/food/material/inspection", req -> {
            addInspection(store, material(store, req.str("materialId")), req.json());
            return true;
        });
        s.route("POST", "/data/v1/food/material/product/list/all", req -> CommonApi.inUnit(store, "products", CommonApi.unitId(req)));
        // A name already on record in the unit gives that product back.
        s.route("POST", "/data/v1/food/material/product", req -> {
            JsonObject p = req.json().deepCopy();
            String name = Store.str(p, "productName").trim(), unit = CommonApi.unitId(req);
            if (name.isEmpty()) throw new StandInServer.ApiError("400", "品名不能为空");
            for (JsonObject o : store.where("products", o -> Store.str(o, "unitId").equals(unit) && Store.str(o, "productName").equals(name))) return o;
            p.addProperty("unitId", unit);
            p.addProperty("productName", name);
            return store.insert("products", p);
        });
        s.route("POST", "/data/v1/food/category/list/all", req -> store.table("categories"));
        s.route("GET", "/data/v1/food/category/getBlankCategory", req -> store.where("categories", c -> Store.str(c, "blank").equals("true")));
    }

    private static JsonObject material(Store store, String id) {
        JsonObject m = id == null ? null : store.find("materials", id);
        if (m == null) throw new StandInServer.ApiError("404", "食材记录不存在");
        return m;
    }

    private static void check(JsonObject m) {
        if (Store.str(m, "productName").isEmpty()) throw new StandInServer.ApiError("400", "请选择食材名称");
        if (Store.str(m, "supplierId").isEmpty()) throw new StandInServer.ApiError("400", "请选择供应商");
        if (Store.str(m, "purchaseDate").isEmpty()) throw new StandInServer.ApiError("400", "请选择采购日期");
    }

    private static void addInspection(Store store, JsonObject m, JsonObject form) {
        if (Store.str(form, "inspectionItem").isEmpty() || Store.str(form, "inspectionResult").isEmpty()) {
            throw new StandInServer.ApiError("400", "检测项目和结果不能为空");
        }
        JsonObject i = form.deepCopy();
        i.remove("id");
        for (String f : FROM_MATERIAL) i.add(f, m.get(f));
        i.addProperty("materialId", Store.str(m, "id"));
        if (Store.str(i, "inspectionTime").isEmpty()) {
            i.addProperty("inspectionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        store.insert("inspections", i);
    }

    /** A material as GetMaterialDetailBody / PostMaterialListBody: photos and inspections (latest first) added. */
    private static JsonObject view(Store store, JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonArray files = new JsonArray();
        JsonElement urls = v.remove("foodMaterialFileFormListUrl");
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement u : urls.getAsJsonArray()) {
                JsonObject f = new JsonObject();
                f.add("fileUrl", u);
                files.add(f);
            }
        }
        v.add("foodMaterialFileVoList", files);
        List<JsonObject> checks = store.where("inspections", i -> Store.str(i, "materialId").equals(Store.str(m, "id")));
        checks.sort(Comparator.comparing((JsonObject i) -> Store.str(i, "inspectionTime")).reversed());
        v.add("foodMaterialInspectionVoList", StandInServer.GSON.toJsonTree(checks));
        return v;
    }

    /** Complete for the ledger: every field its row shows is filled (name, date, quantity and unit, shelf life and unit, supplier). */
    private static boolean intact(JsonObject m) {
        for (String f : LEDGER_ROW) {
            if (Store.str(m, f).isEmpty()) return false;
        }
        return true;
    }

    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
