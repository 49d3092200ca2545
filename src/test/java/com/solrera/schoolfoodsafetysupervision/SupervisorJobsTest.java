/*
 * Drives the supervisor's flows under Robolectric after an admin login: dashboard tiles and ranked
 * unit cards under sort, filter, type, tree and search popups; entering a unit, which records a
 * supervision; AMap markers with the area picker and filter chips; and the check-task list with
 * issuing, pausing, deleting, rights checks, creating and editing. Tests add or remove server rows
 * before logging in so the expected numbers follow from known data, then assert on visible text,
 * the top-to-bottom order of unit cards, marker titles and rows in server.store. The tall screen
 * qualifier gives lists room to lay out every row, since the helpers read rows as child views.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrera.schoolfoodsafetysupervision.base.ContentFgActivity;
import com.solrera.schoolfoodsafetysupervision.base.FileDisplayActivity;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.cookbook.CookBookActivity;
import com.solrera.schoolfoodsafetysupervision.ui.mapunit.AddCheckTaskActivity;
import com.solrera.schoolfoodsafetysupervision.ui.mapunit.CheckTaskListActivity;
import com.solrera.schoolfoodsafetysupervision.ui.mapunit.ChooseCheckTemplateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.web.InfoShareWebActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.WheelPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/** Jobs J13-J17: the supervisor's dashboard and ranking, entering a unit, the map, check tasks. */
@Config(qualifiers = "w360dp-h1400dp")
public class SupervisorJobsTest extends AppTestBase {
    /**
     * FIRST is the unit with id "2" and SECOND the one with id "3", as the unit ids asserted below
     * show.
     */
    private static final String FIRST = "城区第一中学食堂", SECOND = "城区实验小学食堂";
    /**
     * Taken once when the class loads, so rows inserted with it count as today's data.
     */
    private static final String NOW = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

    private static void insert(String table, String json) {
        server.store.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Needs the whole text of a view to match, unlike a substring check; labels split over lines
     * are written with "\n".
     */
    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow()).contains(text);
    }

    /** The unit cards shown, top to bottom. */
    private static List<String> ranked(Activity a) {
        List<String> out = new ArrayList<>();
        // Cards are collected by walking the decor view depth first, so their order is the layout
        // order from top to bottom.
        units(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void units(View v, List<String> out) {
        // A hidden view is skipped along with all its children, so cards removed by a filter but
        // still attached don't count.
        if (!v.isShown()) return;
        if (v.getId() == R.id.tvUnit) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) units(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a row of the popup last shown (laid out as the screen would). */
    private static void pickInPopup(String text) {
        // Popup content isn't laid out by the test window, so it is measured at 1080 wide and up
        // to 2400 tall and then laid out before a row is searched and tapped.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View v = find(content, text);
        while (!v.isClickable()) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        // Returns the first TextView, depth first, whose whole text equals the given text, or null
        // when none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> markers(MapView map) {
        List<String> out = new ArrayList<>();
        // Only markers on the current screen are listed, in the order the map returns them.
        for (Marker m : map.getMap().getMapScreenMarkers()) out.add(m.getTitle());
        return out;
    }

    /** Taps a unit's marker where the map shows it. */
    private static void tapMarker(MapView map, String unit) {
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (!m.getTitle().equals(unit)) continue;
            // The marker's map position is turned into a screen point, and a down and up 80 ms
            // apart are sent 2 pixels above it, as a finger tap would be.
            Point p = map.getMap().getProjection().toScreenLocation(m.getPosition());
            long t = SystemClock.uptimeMillis();
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
            idle();
        }
    }

    private static JsonObject supervision() {
        // Waits until exactly one supervision row exists, so get(0) is the row that entering the
        // unit created.
        waitFor(() -> server.store.table("supervisions").size() == 1);
        return server.store.table("supervisions").get(0);
    }

    @Test
    public void j13_dashboardTilesAndRankedUnits() {
        // One passed and one failed inspection give the tiles 合格率 50% and 共检测 2次.
        insert("inspections", "{\"unitId\":\"2\",\"materialId\":\"x1\",\"inspectionTime\":\"" + NOW + "\",\"inspectionResult\":\"合格\"}");
        insert("inspections", "{\"unitId\":\"3\",\"materialId\":\"x2\",\"inspectionTime\":\"" + NOW + "\",\"inspectionResult\":\"不合格\"}");
        insert("sensorReadings", "{\"unitId\":\"3\",\"uploadTime\":\"" + NOW + "\",\"temperatureStatus\":1}");
        MainActivity main = login(ADMIN, ADMIN_PWD);
        waitFor(() -> shows(main, SECOND) && shows(main, "运营情况概览"));
        assertTrue(texts(main.getWindow()).containsAll(Arrays.asList("合格率 50%", "共检测\n2次", "异常 1所", "共监测\n1天",
                "正常运行\n0所", "信息异常 5人", "总共\n5人", "92.00", "A级", "70.00", "B级")));
        // By default FIRST, scored 92.00 with A级, ranks above SECOND, scored 70.00 with B级.
        assertEquals(Arrays.asList(FIRST, SECOND), ranked(main));
        // a news banner opens the item under its own title
        clickText(main.getWindow(), "暑期前学校食堂库存食品清理检查");
        assertTrue(shows(next(InfoShareWebActivity.class), "暑期前学校食堂库存食品清理检查"));

        click(main, R.id.pop_sort);
        // 综合逆序 reverses the ranking, and A级筛选 keeps only the A-grade FIRST.
        pickInPopup("综合逆序");
        waitFor(() -> ranked(main).equals(Arrays.asList(SECOND, FIRST)));
        click(main, R.id.pop_sort);
        pickInPopup("A级筛选");
        waitFor(() -> ranked(main).equals(Arrays.asList(FIRST)));
    }

    @Test
    public void rankingFollowsTypeFilterTreeAndSearch() {
        // Removing camera 804 leaves SECOND without a camera, so 无监控 keeps only SECOND, and
        // picking it again turns the filter off.
        server.store.remove("cameras", "804");
        MainActivity main = login(ADMIN, ADMIN_PWD);
        waitFor(() -> ranked(main).size() == 2);
        click(main, R.id.pop_fliter);
        pickInPopup("无监控");
        waitFor(() -> ranked(main).equals(Arrays.asList(SECOND)));
        click(main, R.id.pop_fliter);
        pickInPopup("无监控");
        waitFor(() -> ranked(main).size() == 2);

        click(main, R.id.pop_type);
        // No unit is of type 酒店, so the list empties; 学校 brings both back.
        pickInPopup("酒店");
        waitFor(() -> ranked(main).isEmpty());
        click(main, R.id.pop_type);
        pickInPopup("学校");
        waitFor(() -> ranked(main).size() == 2);

        click(main, R.id.pop_supervise);
        // Picking one unit in the supervision tree narrows the list to it; picking the bureau
        // above both restores both.
        pickInPopup(SECOND);
        waitFor(() -> ranked(main).equals(Arrays.asList(SECOND)));
        click(main, R.id.pop_supervise);
        pickInPopup("城区市场监督管理局");
        waitFor(() -> ranked(main).size() == 2);

        // The EditText inside mSearchView is found by class; searching "第一" keeps only FIRST.
        EditText search = find(main.findViewById(R.id.mSearchView), EditText.class);
        search.setText("第一");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> ranked(main).equals(Arrays.asList(FIRST)));
    }

    @Test
    public void j14_enteringAUnitFromItsCardStoresTheSupervision() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        waitFor(() -> ranked(main).size() == 2);
        // Tapping SECOND's card enters that unit: the current unit id becomes "3" and a
        // supervision row is written.
        clickText(main.getWindow(), SECOND);
        ContentFgActivity unit = next(ContentFgActivity.class);
        assertEquals("3", UserManager4.getUnitId());
        JsonObject s = supervision();
        // The row holds the unit entered, supervision unit "1" and user "101", the admin's, and
        // its time begins with today's date.
        assertEquals(Arrays.asList("3", "1", "101"), Arrays.asList(Store.str(s, "unitId"), Store.str(s, "supervisionUnitId"), Store.str(s, "supervisionUserId")));
        assertTrue(Store.str(s, "supervisionTime").startsWith(LocalDate.now().toString()));
        waitFor(() -> shows(unit, SECOND) && shows(unit, "B级"));

        // a card's recipe link opens that unit's cookbook
        clickText(main.getWindow(), "食谱");
        next(CookBookActivity.class);
        assertEquals("2", UserManager4.getUnitId());
    }

    @Test
    public void j15_mapMarkersAreaTreeAndCarousel() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        click(main, R.id.rBtnTabMap);
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> markers(map).equals(Arrays.asList(FIRST, SECOND)));
        // The camera starts centred at latitude 30.2741 before any area is chosen.
        assertEquals(30.2741, map.getMap().getCameraPosition().target.latitude, 1e-6);

        // Tapping SECOND's marker shows the carousel with that unit's score and grade.
        tapMarker(map, SECOND);
        View carousel = main.findViewById(R.id.banner_view);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertTrue(shows(main, "70.00") && shows(main, "B级"));

        TextView area = main.findViewById(R.id.cv_area).findViewById(R.id.tv_title);
        waitFor(() -> "杭州市".equals(area.getText().toString()));
        click(main, R.id.cv_area);
        pickInPopup("西湖区");
        // Choosing 西湖区 zooms the map to 12, recentres it at latitude 30.2596 and renames the area
        // button.
        waitFor(() -> map.getMap().getCameraPosition().zoom == 12);
        assertEquals(30.2596, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals("西湖区", area.getText().toString());

        // Tapping SECOND in the carousel enters the unit the same way a card does, writing a
        // supervision for "3".
        clickText(main.getWindow(), SECOND);
        next(ContentFgActivity.class);
        assertEquals("3", UserManager4.getUnitId());
        assertEquals("3", Store.str(supervision(), "unitId"));
    }

    @Test
    public void mapFiltersRunOnTheDevice() {
        long now = System.currentTimeMillis();
        // The seeded data gives each chip a known answer: without camera 804 only FIRST has video,
        // FIRST has a fast-check inspection, SECOND has a fresh comment and a self-check this
        // month.
        server.store.remove("cameras", "804");
        insert("inspections", "{\"unitId\":\"2\",\"materialId\":\"x1\",\"inspectionTime\":\"" + NOW + "\",\"inspectionResult\":\"合格\"}");
        insert("comments", "{\"unitId\":\"3\",\"openId\":\"o1\",\"comment\":\"饭菜偏凉\",\"commentTime\":\"" + NOW + "\",\"serviceScore\":4,\"environmentScore\":4,\"qualityScore\":2}");
        // checkDate is stored as epoch milliseconds taken at the start of the test, unlike the
        // formatted NOW used elsewhere.
        insert("checkRecords", "{\"unitId\":\"3\",\"checkDate\":\"" + now + "\",\"result\":\"符合\"}");
        MainActivity main = login(ADMIN, ADMIN_PWD);
        click(main, R.id.rBtnTabMap);
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> markers(map).size() == 2);
        click(main, R.id.iv_selector);
        int[] chips = {R.id.tv_green_score, R.id.tv_yellow_score, R.id.tv_red_score, R.id.tv_video, R.id.tv_fast_check, R.id.tv_hot, R.id.tv_check_self_month};
        List<List<String>> expected = Arrays.asList(Arrays.asList(FIRST), Arrays.asList(SECOND), Arrays.asList(), Arrays.asList(FIRST),
                Arrays.asList(FIRST), Arrays.asList(SECOND), Arrays.asList(SECOND));
        for (int i = 0; i < chips.length; i++) {
            // Each chip is tapped on and then off; switching it off must bring back both markers
            // before the next chip is tried.
            click(main, chips[i]);
            assertEquals(expected.get(i), markers(map));
            click(main, chips[i]);
            assertEquals(Arrays.asList(FIRST, SECOND), markers(map));
        }
        RecyclerView types = main.findViewById(R.id.rv_type);
        // At least three type rows must exist before index 2 is tapped.
        waitFor(() -> types.getChildCount() > 2);
        // The first type keeps both markers, while the third leaves none.
        click(types.getChildAt(0));
        assertEquals(Arrays.asList(FIRST, SECOND), markers(map));
        click(types.getChildAt(0));
        click(types.getChildAt(2));
        assertEquals(Arrays.asList(), markers(map));
        click(types.getChildAt(2));
    }

    @Test
    public void mapTabIsTheSupervisorsOnly() {
        // A canteen login hides the map tab, so the map is for the supervisor only.
        assertEquals(View.GONE, login(CANTEEN, CANTEEN_PWD).findViewById(R.id.rBtnTabMap).getVisibility());
    }

    /** Opens 检查任务 from the map's control menu. */
    private CheckTaskListActivity tasks(MainActivity main) {
        click(main, R.id.rBtnTabMap);
        click(main, R.id.iv_control);
        click(main, R.id.tv_map_control_check_task);
        CheckTaskListActivity list = next(CheckTaskListActivity.class);
        // The seeded data holds three tasks; waiting for them keeps row indexes stable for the
        // callers.
        waitFor(() -> rows(list) == 3);
        return list;
    }

    private static int rows(Activity a) {
        RecyclerView rv = find(a.findViewById(com.solrera.libhikvision.R.id.rlContent), RecyclerView.class);
        // Gives -1 while the list or its adapter doesn't exist yet, so waits on a row count keep
        // going instead of failing.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** A row of the task list (newest issue date first). */
    private static View row(Activity a, int index) {
        RecyclerView rv = find(a.findViewById(com.solrera.libhikvision.R.id.rlContent), RecyclerView.class);
        // The index is a laid-out child, which matches the adapter position only while every row
        // is on screen.
        return rv.getChildAt(index);
    }

    private static JsonObject task(String id) {
        return server.store.find("checkTasks", id);
    }

    @Test
    public void j16_checkTasksExecutePauseDelete() {
        CheckTaskListActivity list = tasks(login(ADMIN, ADMIN_PWD));
        View first = row(list, 0);
        assertEquals("未下发", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("季检", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("2027-01-04", ((TextView) first.findViewById(R.id.tv_start_date)).getText().toString());

        // Issuing task 603 sets its status to 1, adds one issue entry and relabels the row 已下发.
        click(first.findViewById(R.id.tv_start_pause));
        waitFor(() -> ShadowToast.showedToast("发布成功！"));
        assertEquals(1, task("603").get("status").getAsInt());
        assertEquals(1, task("603").getAsJsonArray("issueList").size());
        waitFor(() -> "已下发".equals(((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString()));

        // Row 1 is task 602, already issued; pausing sets its status back to 0.
        click(row(list, 1).findViewById(R.id.tv_start_pause));
        waitFor(() -> ShadowToast.showedToast("暂停成功！"));
        assertEquals(0, task("602").get("status").getAsInt());
        waitFor(() -> "未下发".equals(((TextView) row(list, 1).findViewById(R.id.tv_status)).getText().toString()));

        // Delete acts only after the positive button of the confirm dialog, then removes 602 and
        // leaves 2 rows.
        click(row(list, 1).findViewById(R.id.tv_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertNull(task("602"));
        waitFor(() -> rows(list) == 2);
    }

    @Test
    public void editAndDeleteNeedTheirRights() {
        // Giving user 101 an operateList of only "1" hides the add button and refuses edit and
        // delete with toasts, so task 603 survives.
        server.store.find("users", "101").add("operateList", JsonParser.parseString("[\"1\"]"));
        CheckTaskListActivity list = tasks(login(ADMIN, ADMIN_PWD));
        assertEquals(View.GONE, list.findViewById(R.id.title_right).getVisibility());
        click(row(list, 0).findViewById(R.id.tv_edit));
        waitFor(() -> ShadowToast.showedToast("当前账号没有编辑权限！"));
        click(row(list, 0).findViewById(R.id.tv_delete));
        waitFor(() -> ShadowToast.showedToast("当前账号没有删除权限！"));
        assertTrue(task("603") != null);
    }

    private static void tapField(Activity a, int id) {
        // Taps the centre edit text of the field, the part that opens its picker.
        click(((ItemInputView) a.findViewById(id)).getEtCenter());
    }

    /** Taps a view of a unit's row in the screen's unit tree (iv_img opens it, iv_selected_status ticks it). */
    private static void inTree(Activity a, String unit, int id) {
        waitFor(() -> find(a.findViewById(R.id.rv_list), unit) != null);
        // The row's icons are siblings of its name, so the name's parent holds the view to tap.
        click(((View) find(a.findViewById(R.id.rv_list), unit).getParent()).findViewById(id));
    }

    @Test
    public void j17_createAndEditATask() {
        CheckTaskListActivity list = tasks(login(ADMIN, ADMIN_PWD));
        click(list, R.id.title_right);
        AddCheckTaskActivity add = next(AddCheckTaskActivity.class);
        // With nothing filled in, the template is checked first.
        click(add, R.id.btn_submit);
        waitFor(() -> ShadowToast.showedToast("请选择检查模板"));

        tapField(add, R.id.iivTemplate);
        ChooseCheckTemplateActivity choose = next(ChooseCheckTemplateActivity.class);
        waitFor(() -> shows(choose, "模板名称：学校食堂每周安全检查表"));
        RecyclerView templates = choose.findViewById(R.id.rv_list);
        click(templates.getChildAt(0).findViewById(R.id.tv_preview));
        FileDisplayActivity file = next(FileDisplayActivity.class);
        waitFor(() -> texts(file.getWindow()).stream().anyMatch(t -> t.startsWith("学校食堂日常自查表") && t.contains("5. 生熟分开，工具容器标识清楚【重点项】")));
        // template 502 has no file: its preview opens an empty viewer
        click(templates.getChildAt(1).findViewById(R.id.tv_preview));
        FileDisplayActivity none = next(FileDisplayActivity.class);
        assertTrue(!none.isFinishing() && texts(none.getWindow()).isEmpty());
        click(templates.getChildAt(1));
        assertTrue(choose.isFinishing());
        // The chosen template only reaches the form once the finished screen's result code and
        // intent are passed back by hand.
        shadowOf(add).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("学校食堂每周安全检查表", ((ItemInputView) add.findViewById(R.id.iivTemplate)).getInputText());

        tapField(add, R.id.iivType);
        SingleDataPickerDialog<?> type = (SingleDataPickerDialog<?>) ShadowDialog.getLatestDialog();
        // Choosing wheel index 1 stores the type as "month".
        type.onItemSelected((WheelPicker) type.findViewById(R.id.wheelPicker), null, 1);
        click(type.findViewById(R.id.tvSure));
        // With a template and type set, the missing unit is the next thing reported.
        click(add, R.id.btn_submit);
        waitFor(() -> ShadowToast.showedToast("请选择检查单位"));
        // Opening the bureau's row shows its units, and ticking FIRST selects unit "2".
        inTree(add, "城区市场监督管理局", R.id.iv_img);
        inTree(add, FIRST, R.id.iv_selected_status);
        click(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        // The new task is found by template 502 and status 0; it is issued today by unit "1" for
        // units ["2"].
        JsonObject created = server.store.where("checkTasks", t -> "502".equals(Store.str(t, "templateId")) && "0".equals(Store.str(t, "status"))).get(0);
        assertEquals(Arrays.asList("month", LocalDate.now().toString(), "[\"2\"]", "1"), Arrays.asList(Store.str(created, "type"),
                Store.str(created, "issueDate"), Store.str(created, "unitIdList"), Store.str(created, "issueUnitId")));
        waitFor(() -> rows(list) == 4);

        // Rows run newest issue date first, so the task dated 2027-01-04 stays at row 0 and
        // today's new task is row 1.
        click(row(list, 1).findViewById(R.id.tv_edit));
        AddCheckTaskActivity edit = next(AddCheckTaskActivity.class);
        assertTrue(shows(edit, "编辑自查"));
        inTree(edit, "城区市场监督管理局", R.id.iv_img);
        // Ticking SECOND in the edit form adds unit "3" to the task, giving ["2","3"].
        inTree(edit, SECOND, R.id.iv_selected_status);
        click(edit, R.id.btn_submit);
        waitFor(edit::isFinishing);
        assertEquals("[\"2\",\"3\"]", Store.str(server.store.find("checkTasks", Store.str(created, "id")), "unitIdList"));
    }
}
