// Part of the back-end stand-in: news endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The news host's two form-encoded calls. newsTypes: {id, targetId, name}; news: {id, typeId, title, summary,
 * jumpLink, imgUrl, content, source, publishTime "yyyy-MM-dd HH:mm:ss"}, newest first.
 */
public class NewsApi {
    /** How many of a type's newest items come with the type (the banners show them). */
    static final int TYPE_ITEMS = 3;

    public static void register(StandInServer s) {
        Store store = s.store;
        s.route("POST", "/std-information/appController/queryInformationTypeByTargetId.do", req -> {
            String targetId = need(req, "targetId");
            JsonArray types = new JsonArray();
            for (JsonObject t : store.where("newsTypes", t -> Store.str(t, "targetId").equals(targetId))) {
                JsonObject type = new JsonObject();
                type.add("id", t.get("id"));
                type.add("name", t.get("name"));
                JsonArray items = new JsonArray();
                for (JsonObject n : items(store, Store.str(t, "id"))) {
                    if (items.size() < TYPE_ITEMS) items.add(n);
                }
                type.add("informations", items);
                types.add(type);
            }
            return types;
        });
        s.route("POST", "/std-information/appController/queryInformationByTypeId.do", req -> {
            String typeId = need(req, "typeId");
            if (store.find("newsTypes", typeId) == null) throw new StandInServer.ApiError("0", "信息类型不存在");
            int current = Math.max(1, num(req.str("currentPage"), 1)), size = Math.max(1, num(req.str("perPageCount"), 10));
            List<JsonObject> rows = items(store, typeId);
            JsonArray page = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) page.add(rows.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("currentPage", current);
            out.addProperty("totalCount", rows.size());
            out.add("object", page);
            return out;
        });
    }

    /** The items of a type, newest first. */
    static List<JsonObject> items(Store store, String typeId) {
        List<JsonObject> rows = store.where("news", n -> Store.str(n, "typeId").equals(typeId));
        rows.sort((a, b) -> Store.str(b, "publishTime").compareTo(Store.str(a, "publishTime")));
        return rows;
    }

    static String need(StandInServer.Req req, String name) {
        String v = req.str(name);
        if (v == null || v.trim().isEmpty()) throw new StandInServer.ApiError("0", name + "不能为空");
        return v.trim();
    }

    static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError("0", "参数格式错误: " + v);
        }
    }
}
