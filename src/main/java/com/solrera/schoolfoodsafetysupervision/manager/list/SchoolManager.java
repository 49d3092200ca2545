/*
 * Builds the score-ranking list from user-chosen filters: the static getList methods supply the
 * options of each filter group as KeyModel entries tagged with a TypeEnum, setSelected toggles an
 * option into a map keyed by its group name, and getData turns that map into a
 * PostScoreRankingBean for the risk service. The map holds at most one option per group, so
 * choosing another option in a group replaces the old one, and choosing the same instance again
 * clears the group.
 */
package com.solrera.schoolfoodsafetysupervision.manager.list;

import android.content.Context;
import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostScoreRankingBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostScoreRankingBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.manager.KeyModel;
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class SchoolManager extends BaseGroupListManager4<PostScoreRankingBody> {

    /**
     * Each constant carries the string used as a map key and compared against in getData; each
     * string equals the constant's own name.
     */
    public enum TypeEnum {
        supervise("supervise"), sortType("sortType"), unitType("unitType"), filterType("filterType"), adminUnitId("adminUnitId"),unitName("unitName");
        public String type;

        TypeEnum(String type) {
            this.type = type;
        }
    }


    /**
     * Keyed by TypeEnum.type, so each filter group holds at most one selected KeyModel.
     */
    Map<String, KeyModel> map = new HashMap<>();

    /**
     * Each call returns new KeyModel instances, so the identity check in setSelected only matches
     * when the caller keeps and reuses the same list.
     */
    public static List<BaseKeyModel> getListSupervise() {
        List<BaseKeyModel> list = new ArrayList<>();
        list.add(new KeyModel(TypeEnum.supervise, "监督/月", "0"));
        list.add(new KeyModel(TypeEnum.supervise, "监督/总", "1"));

        return list;
    }

    public static List<BaseKeyModel> getList01() {
        List<BaseKeyModel> list = new ArrayList<>();
        // The first two sortType entries carry sort directions and the other three carry grade
        // letters; all share the sortType key, so only one of the five can be selected at a time.
        list.add(new KeyModel(TypeEnum.sortType, "综合正序", "desc"));
        list.add(new KeyModel(TypeEnum.sortType, "综合逆序", "asc"));

        list.add(new KeyModel(TypeEnum.sortType, "A级筛选", "A"));
        list.add(new KeyModel(TypeEnum.sortType, "B级筛选", "B"));
        list.add(new KeyModel(TypeEnum.sortType, "C级筛选", "C"));
        return list;
    }

    public static List<BaseKeyModel> getList02() {
        List<BaseKeyModel> list = new ArrayList<>();
        // The empty id means no unit type: getData only sets unitType for a non-empty id, so
        // choosing this entry sends no unit-type filter.
        list.add(new KeyModel(TypeEnum.unitType, "全部", ""));
        list.add(new KeyModel(TypeEnum.unitType, "学校", "11"));
        list.add(new KeyModel(TypeEnum.unitType, "机关/企业", "12"));
        list.add(new KeyModel(TypeEnum.unitType, "酒店", "13"));
        list.add(new KeyModel(TypeEnum.unitType, "餐馆", "14"));
        list.add(new KeyModel(TypeEnum.unitType, "养老机构", "15"));
        list.add(new KeyModel(TypeEnum.unitType, "中央厨房", "16"));
        list.add(new KeyModel(TypeEnum.unitType, "其他", "19"));
        return list;
    }

    public static List<BaseKeyModel> getList03() {
        List<BaseKeyModel> list = new ArrayList<>();
        // Same empty-id rule as the unit-type list: selecting this entry leaves filterType unset
        // in the request.
        list.add(new KeyModel(TypeEnum.filterType, "无", ""));
        list.add(new KeyModel(TypeEnum.filterType, "检测之星", "0"));
        list.add(new KeyModel(TypeEnum.filterType, "最佳台账", "1"));
        list.add(new KeyModel(TypeEnum.filterType, "最佳仓储", "2"));
        list.add(new KeyModel(TypeEnum.filterType, "最佳消毒", "3"));

        list.add(new KeyModel(TypeEnum.filterType, "晨检最佳", "4"));
        list.add(new KeyModel(TypeEnum.filterType, "硬件最佳", "5"));
        list.add(new KeyModel(TypeEnum.filterType, "台账不完整", "6"));
        list.add(new KeyModel(TypeEnum.filterType, "无留样", "7"));


        list.add(new KeyModel(TypeEnum.filterType, "无监控", "8"));
        list.add(new KeyModel(TypeEnum.filterType, "未消毒", "9"));
        list.add(new KeyModel(TypeEnum.filterType, "监管频繁", "10"));
        list.add(new KeyModel(TypeEnum.filterType, "监管疏忽", "11"));
        return list;
    }

    public void setSelected(KeyModel model) {
        // Any unitName entry in the map is discarded whenever an option from a filter group is
        // chosen.
        map.remove(TypeEnum.unitName.type);
        KeyModel keyModel = map.get(model.key.type);
        if (keyModel != null) {
            // Reference equality, not equals: choosing the very same KeyModel instance twice
            // deselects it, so picking one grade entry twice leaves sortType empty.
            if (keyModel == model) {
                map.remove(model.key.type);
            } else {
                // keyModel was found under model.key.type, so this remove and put simply replace
                // the group's previous choice.
                map.remove(keyModel.key.type);
                map.put(model.key.type, model);
            }
        } else {
            map.put(model.key.type, model);
        }
    }

    @Override
    protected Observable<QueryBaseBody<PostScoreRankingBody>> getData(Context context) {
        PostScoreRankingBean bean = new PostScoreRankingBean();
        // HashMap iteration order is unspecified, but each group reaches a different bean setter,
        // so the order does not change the request.
        for (Map.Entry<String, KeyModel> entry : map.entrySet()) {
            KeyModel model = entry.getValue();
            // unitName takes the model's value rather than its id, and is set even when that value
            // is empty.
            if (model.key.type.equals(TypeEnum.unitName.type)) {
                bean.setUnitName(model.value);
            } else {
                if (model.key.type.equals(TypeEnum.filterType.type) && !TextUtils.isEmpty(model.id)) {
                    bean.setFilterType(model.id);
                } else {
                    if (model.key.type.equals(TypeEnum.sortType.type) && !TextUtils.isEmpty(model.id)) {
                        bean.setSortType(model.id);
                    } else {
                        if (model.key.type.equals(TypeEnum.unitType.type) && !TextUtils.isEmpty(model.id)) {
                            bean.setUnitType(model.id);
                        } else {
                            if (model.key.type.equals(TypeEnum.adminUnitId.type) && !TextUtils.isEmpty(model.id)) {
                                bean.setAdminUnitId(model.id);
                            }
                        }
                    }
                }
            }
        }
        // The page size is the literal 10 here, with currentPage supplied by the base class.
        return Http.RiskService.postRiskScoreRanking(bean, currentPage, 10);
    }
}
