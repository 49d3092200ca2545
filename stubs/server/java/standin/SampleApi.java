// Part of the back-end stand-in: samples, dishes, accompanied dining, cookbook, suppliers and dictionary endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Tables: samples, dishes, dines, cookbooks, dictionaries; suppliers (shared with CommonApi) gains add/edit/detail/paged list. */
public class SampleApi {

    static void register(StandInServer s) {
        Store db = s.store;
        s.route("GET", "/base/v1/dict/type/detail", req -> {
            String type = req.str("uniqueId");
            return db.where("dictionaries", r -> Store.str(r, "uniqueId").equals(type));
        });

        // dishes
        s.route("POST", "/data/v1/food/dish/list/all", req -> CommonApi.inUnit(db, "dishes", CommonApi.unitId(req)));
        s.route("POST", "/data/v1/food/dish/addBatch", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : req.body.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                String unit = Store.str(d, "unitId").isEmpty() ? Store.str(req.user, "unitId") : Store.str(d, "unitId");
                String name = Store.str(d, "dishName").trim();
                if (name.isEmpty()) throw new StandInServer.ApiError("400", "菜品名称不能为空");
                List<JsonObject> same = db.where("dishes", r -> Store.str(r, "unitId").equals(unit) && Store.str(r, "dishName").equals(name));
                out.add(same.isEmpty() ? db.insert("dishes", dish(unit, name)) : same.get(0));
            }
            return out;
        });

        // samples: one record per dish of the batch; times kept as milliseconds in text
        s.route("POST", "/data/v1/food/reserveSample/addBatch", req -> {
            JsonObject b = req.json();
            String unit = CommonApi.unitId(req);
            JsonArray dishes = b.has("foodDishFormList") && b.get("foodDishFormList").isJsonArray() ? b.getAsJsonArray("foodDishFormList") : new JsonArray();
            if (dishes.size() == 0) throw new StandInServer.ApiError("400", "请选择留样菜品");
            if (Store.str(b, "mealCode").isEmpty()) throw new StandInServer.ApiError("400", "请选择餐次");
            long reserve = millis(Store.str(b, "reserveTime")), destroy = millis(Store.str(b, "destoryTime"));
            if (reserve < 0 || destroy < 0) throw new StandInServer.ApiError("400", "时间格式错误");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : dishes) {
                JsonObject r = new JsonObject();
                r.addProperty("unitId", unit);
                r.add("dishId", e.getAsJsonObject().get("dishId"));
                r.add("dishName", e.getAsJsonObject().get("dishName"));
                for (String f : new String[]{"mealCode", "mealName", "reservePersonId", "reservePersonName", "destoryPersonId", "destoryPersonName", "sampleQuantity", "sampleUnit"}) {
                    r.add(f, b.get(f));
                }
                r.addProperty("reserveTime", String.valueOf(reserve));
                r.addProperty("destoryTime", String.valueOf(destroy));
                ids.add(Store.str(db.insert("samples", r), "id"));
            }
            return String.join(",", ids);
        });
        s.route("POST", "/data/v1/food/reserveSample/list", req -> samples(db, req, null, null));
        s.route("POST", "/data/v1/food/reserveSample/queryApp", req -> {
            JsonObject p = Store.param(req.json());
            return samples(db, req, Store.str(p, "date"), Store.str(p, "mealName"));
        });

        // suppliers
        s.route("POST", "/data/v1/food/supplier/list", req -> {
            List<JsonObject> rows = CommonApi.inUnit(db, "suppliers", CommonApi.unitId(req));
            Collections.reverse(rows);
            return Store.page(rows, req.json());
        });
        s.route("GET", "/data/v1/food/supplier/{id}", req -> found(db.find("suppliers", req.str("id")), "供应商不存在"));
        s.route("POST", "/data/v1/food/supplier", req -> {
            JsonObject r = supplier(req.json());
            r.addProperty("unitId", CommonApi.unitId(req));
            return Store.str(db.insert("suppliers", r), "id");
        });
        s.route("PUT", "/data/v1/food/supplier/{id}", req -> {
            found(db.find("suppliers", req.str("id")), "供应商不存在");
            JsonObject r = supplier(req.json());
            r.addProperty("id", req.str("id"));
            db.update("suppliers", r);
            return req.str("id");
        });

        // accompanied dining
        s.route("POST", "/data/v1/food/dine", req -> {
            JsonObject b = req.json();
            for (String f : new String[]{"mealCode", "dishName", "personName", "personPosition", "evaluation"}) {
                if (Store.str(b, f).trim().isEmpty()) throw new StandInServer.ApiError("400", "请填写完整陪餐信息");
            }
            if (Store.str(b, "personPosition").length() > 6) throw new StandInServer.ApiError("400", "职务不能超过6个字");
            long date = millis(Store.str(b, "dineDate"));
            if (date < 0) throw new StandInServer.ApiError("400", "时间格式错误");
            JsonObject r = new JsonObject();
            r.addProperty("unitId", CommonApi.unitId(req));
            r.addProperty("dineDate", String.valueOf(date));
            for (String f : new String[]{"mealCode", "mealName", "dishName", "personName", "personPosition", "evaluation", "feedback", "foodDineRecordDishList"}) {
                r.add(f, b.get(f));
            }
            r.add("foodDineRecordFileVoList", files(b.get("foodDineRecordFileFormListUrl")));
            return Store.str(db.insert("dines", r), "id");
        });
        s.route("POST", "/data/v1/food/dine/list", req -> {
            List<JsonObject> rows = CommonApi.inUnit(db, "dines", CommonApi.unitId(req));
            rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(Store.str(r, "dineDate"))).reversed());
            return Store.page(rows, req.json());
        });
        s.route("GET", "/data/v1/food/dine/{id}", req -> found(db.find("dines", req.str("id")), "陪餐记录不存在"));

        // cookbook: the unit's recipes, earliest period first
        s.route("POST", "/data/v1/food/recipe/show", req -> {
            List<JsonObject> rows = CommonApi.inUnit(db, "cookbooks", CommonApi.unitId(req));
            rows.sort(Comparator.comparing(SampleApi::firstStart));
            return rows;
        });
    }

    private static JsonObject dish(String unit, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("unitId", unit);
        d.addProperty("dishName", name);
        return d;
    }

    /** The unit's samples, newest first; date "yyyy-MM-dd" and meal name narrow them when given. */
    private static JsonObject samples(Store db, StandInServer.Req req, String date, String meal) throws ParseException {
        List<String> units = CommonApi.unitIds(db, CommonApi.unitId(req));
        long from = date == null || date.isEmpty() ? Long.MIN_VALUE : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        long to = from == Long.MIN_VALUE ? Long.MAX_VALUE : from + 24 * 3600 * 1000L;
        List<JsonObject> rows = db.where("samples", r -> {
            long t = Long.parseLong(Store.str(r, "reserveTime"));
            return units.contains(Store.str(r, "unitId")) && t >= from && t < to
                    && (meal == null || meal.isEmpty() || meal.equals(Store.str(r, "mealName")));
        });
        rows.sort(Comparator.comparing((JsonObject r) -> Long.parseLong(Store.str(r, "reserveTime"))).reversed());
        return Store.page(rows, req.json());
    }

    private static JsonObject supplier(JsonObject b) {
        if (Store.str(b, "supplierName").trim().isEmpty()) throw new StandInServer.ApiError("400", "请输入供应商名称");
        JsonObject r = new JsonObject();
        for (String f : new String[]{"supplierName", "address", "contactName", "contactTel", "legalRepresentative", "introduction",
                "supplierProduct", "remark", "licenseNumber", "businessScope", "issuedDate", "expirationDate"}) {
            r.add(f, b.get(f));
        }
        r.add("foodSupplierFileVoList", files(b.get("foodSupplierFileFormListUrls")));
        return r;
    }

    /** Uploaded file URLs as [{fileUrl}]. */
    private static JsonArray files(JsonElement urls) {
        JsonArray out = new JsonArray();
        if (urls != null && urls.isJsonArray()) {
            for (JsonElement u : urls.getAsJsonArray()) {
                JsonObject f = new JsonObject();
                f.add("fileUrl", u);
                out.add(f);
            }
        }
        return out;
    }

    private static JsonObject found(JsonObject r, String message) {
        if (r == null) throw new StandInServer.ApiError("404", message);
        return r;
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; -1 when none fits. */
    static long millis(String text) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                if (text.trim().length() == p.length()) return f.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    private static String firstStart(JsonObject recipe) {
        String first = "~";
        JsonElement periods = recipe.get("foodRecipePeriod");
        if (periods != null && periods.isJsonArray()) {
            for (JsonElement p : periods.getAsJsonArray()) {
                String start = Store.str(p.getAsJsonObject(), "startDate");
                if (start.compareTo(first) < 0) first = start;
            }
        }
        return first;
    }
}
