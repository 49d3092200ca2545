/*
 * Drives the app end to end under Robolectric against the seeded local server. Each test may first
 * add or edit records through server.store, then logs in through the real login screen. It waits
 * for screens and network results by running the main looper, and checks shown texts, list sizes,
 * chart values and the store's records afterwards. The small helpers find views, list rows,
 * popups, dialogs and chart points, and pop started intents. Several expected numbers are the sum
 * of the seed's records and those a test adds.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrera.libhikvision.ui.LocalVideoActivity;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.WarningHintActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.OperateChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.DealChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskDealActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskWarningActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor.FoodMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.training.TrainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.WarningKitchenDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.InfoShareWebActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.CircleProgress;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Jobs J18-J23: unit dashboard, risk warnings and their handling, AI captures, risk monitor, work-area menus. */
public class DashboardJobsTest extends AppTestBase {
    /**
     * Uses the JVM's current date, in yyyy-MM-dd form, so the records seeded below count toward
     * today's figures.
     */
    private static final String TODAY = LocalDate.now().toString();

    private static JsonObject add(String table, String json) {
        // Inputs use single quotes and bare keys, which JsonParser.parseString accepts because it
        // parses leniently.
        return server.store.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    private static String text(View root, int id) {
        // Throws if the id is missing (null) or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View shown(android.app.Activity a, String text) {
        // Waits up to 10 s for a shown TextView with exactly this text, then searches again to
        // return it.
        waitFor(() -> withText(a.getWindow().getDecorView(), text) != null);
        return withText(a.getWindow().getDecorView(), text);
    }

    /** The list row holding this view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v must sit inside a RecyclerView. Otherwise the walk reaches the window root, whose
        // parent is not a View, and the cast fails.
        return v;
    }

    private static int rows(View root, int list) {
        // Counts the adapter's items, including rows not laid out on screen, unlike getChildCount
        // used for the monitor charts.
        return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
    }

    /** The rows of the list a list screen puts into its content area. */
    private static int listed(View root) {
        // Throws if the content area holds no RecyclerView, because list then returns null.
        return list(root.findViewById(R.id.rlContent)).getAdapter().getItemCount();
    }

    private static RecyclerView list(View v) {
        // Depth-first search. The loop does not descend once v is itself a RecyclerView, and the
        // first one found in child order wins.
        for (int i = 0; !(v instanceof RecyclerView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        // Null when neither v nor any descendant is a RecyclerView.
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }

    private static View popup() {
        // Throws if no popup window has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void confirm() {
        // Assumes the latest dialog is an AlertDialog with a positive button. The click goes
        // through click, so it is spaced and idled like a user tap.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static float[] ys(Chart<?> chart) {
        // Only the first data set is read, and points keep the chart's entry order.
        List<? extends Entry> values = chart.getData().set(0).getValues();
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i).getY();
        return out;
    }

    private static Class<?> started() {
        // Each call consumes one started intent, so successive calls step through the starts in
        // order. The result is null when none is left, and Object.class for an intent without a
        // component.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? Object.class : classFor(i.getComponent().getClassName());
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of returning a value.
            throw new AssertionError(e);
        }
    }

    /** Logs in and waits for the unit dashboard (the list tab of a canteen user). */
    private View dashboard(String user, String password) {
        View v = login(user, password).getWindow().getDecorView();
        // Both the school name and the check-record count are filled from network results, so both
        // empty means the dashboard is not loaded yet.
        waitFor(() -> text(v, R.id.tvSchoolName).length() > 0 && text(v, R.id.tv_check_record).length() > 0);
        return v;
    }

    @Test
    public void j18_dashboardFiguresComeFromTheRecords() {
        // One passing and one failing inspection today give the tvTimeCount of 2 and the 50% check
        // rate asserted below.
        add("inspections", "{unitId:'2',materialId:'m1',inspectionResult:'合格',inspectionTime:'" + TODAY + " 08:00:00'}");
        add("inspections", "{unitId:'2',materialId:'m1',inspectionResult:'不合格',inspectionTime:'" + TODAY + " 09:00:00'}");
        // A single check record today is what shows as 1次.
        add("checkRecords", "{unitId:'2',checkDate:'" + TODAY + " 10:00:00'}");
        // The holiday starts and ends today, so the vacation check at the end of the test holds.
        add("holidays", "{unitId:'2',name:'寒假',startDate:'" + TODAY + "',endDate:'" + TODAY + "'}");
        // an office beside the canteens, scored higher: not a peer
        add("units", "{id:'4',name:'城区教育局',parentId:'1',type:1}");
        add("unitScores", "{unitId:'4',scoreDate:'2024-06-01',radarScore:{mat:20,info:10,warehouse:15,health:20,disinfection:20,warn:15}}");
        View v = dashboard(CANTEEN, CANTEEN_PWD);
        assertEquals("城区第一中学食堂", text(v, R.id.tvSchoolName));
        // Level, rank and check rate fill separately from the fields dashboard waits for, so they
        // get their own wait.
        waitFor(() -> text(v, R.id.tvLevel).length() > 0 && text(v, R.id.tvRank).length() > 0 && text(v, R.id.tvCheckRateValue).length() > 0);
        // latest score 19+9+14+19+18+13 = 92 of 100; the other canteen has 70
        assertEquals(92, ((CircleProgress) v.findViewById(R.id.tcpScore)).getProgress());
        assertEquals("A级", text(v, R.id.tvLevel));
        assertEquals("前50%", text(v, R.id.tvRank));
        assertEquals(95f, ys(v.findViewById(R.id.rcIndicator))[0], 0.01);
        assertEquals("2", text(v, R.id.tvTimeCount));
        assertEquals("50%", text(v, R.id.tvCheckRateValue));
        assertEquals("1次", text(v, R.id.tv_check_record));
        waitFor(CurrentSchoolUtils::isSchoolVacationMode); // the holiday comes in its own call
    }

    @Test
    public void j18_commentsPageAndFilterByLabel_trendFollowsTheRange() {
        for (int i = 1; i <= 9; i++) {
            // The dates run from 2024-05-01 to 2024-05-09, since i has a single digit.
            add("comments", "{unitId:'2',nickname:'家长" + i + "',comment:'好',commentTime:'2024-05-0" + i
                    + " 12:00:00',serviceScore:4,environmentScore:4,qualityScore:4,labelList:['分量足']}");
        }
        View v = dashboard(CANTEEN, CANTEEN_PWD);
        // The first page shows 10 comments, while the header counts these 9 plus the 3 already in
        // the seed.
        waitFor(() -> rows(v, R.id.rv_comment_list) == 10);
        assertEquals("全部评价（12）", text(v, R.id.tv_comment_count));
        ScrollView scroll = v.findViewById(R.id.osvUser);
        // Scrolling to the bottom of the scroll view's content makes the list load the remaining 2
        // comments.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        waitFor(() -> rows(v, R.id.rv_comment_list) == 12);
        // The label filter leaves only the one comment carrying that label, which is not one of
        // the nine added above.
        click(row(withText(v, "服务热情（1）")));
        waitFor(() -> rows(v, R.id.rv_comment_list) == 1);
        assertNotNull(withText(v, "打饭阿姨很热情"));
        // Tapping the total header clears the label filter and returns to the first page of 10.
        click(v.findViewById(R.id.tv_comment_count));
        waitFor(() -> rows(v, R.id.rv_comment_list) == 10);

        // by month: 80 in April, (86+89)/2 in May, 92 in June, after the chart's leading zero
        waitFor(() -> ((Chart<?>) v.findViewById(R.id.lcScoreTrend)).getData() != null);
        assertEquals("[0.0, 80.0, 87.5, 92.0]", java.util.Arrays.toString(ys(v.findViewById(R.id.lcScoreTrend))));
        click(row(withText(v, "年")));
        // The year range folds the trend into two points.
        waitFor(() -> ys(v.findViewById(R.id.lcScoreTrend)).length == 2);
        assertEquals(86.8f, ys(v.findViewById(R.id.lcScoreTrend))[1], 0.01);
    }

    @Test
    public void j19_adminSeesACardPerCanteen_aTapOpensItsWarnings() {
        View main = login(ADMIN, ADMIN_PWD).getWindow().getDecorView();
        // The admin's risk card opens the per-canteen warning summary instead of a single unit's
        // list.
        click(main.findViewById(R.id.rvRisk));
        WarningHintActivity hint = next(WarningHintActivity.class);
        shown(hint, "城区第一中学食堂");
        assertNotNull(withText(hint.getWindow().getDecorView(), "王强健康证已过期"));
        // Tapping the second canteen's card switches the current unit to 3 before its warning list
        // opens.
        click(row(shown(hint, "城区实验小学食堂")));
        assertEquals("3", UserManager4.getUnitId());
        RiskWarningActivity list = next(RiskWarningActivity.class);
        shown(list, "今日未记录餐具消毒");
        // The list is limited to unit 3, so the first canteen's warning is absent.
        assertNull(withText(list.getWindow().getDecorView(), "王强健康证已过期"));
    }

    @Test
    public void j20_filterWarnings_handleTheSelectionInOneBatch() {
        login(CANTEEN, CANTEEN_PWD);
        ManagerOperateActivity menu = open(ManagerOperateActivity.class, null);
        click(row(withText(menu.getWindow().getDecorView(), "风险预警")));
        RiskWarningActivity list = next(RiskWarningActivity.class);
        View lv = list.getWindow().getDecorView();
        shown(list, "王强健康证已过期");
        click(list, R.id.llRiskWarning);
        // The category popup leads to a type popup, so two clicks pick a type within a category.
        click(withText(popup(), "食材管理"));
        click(withText(popup(), "原料检测"));
        waitFor(() -> listed(lv) == 1 && withText(lv, "青菜农残检测不合格") != null);
        click(list, R.id.llRiskWarning);
        // Type is reset to all before filtering by unhandled, so only the status filter applies
        // for the 2 rows.
        click(withText(popup(), "全部类型"));
        click(list, R.id.llDealResult);
        click(withText(popup(), "未处理"));
        waitFor(() -> listed(lv) == 2 && withText(lv, "王强健康证已过期") != null);

        // Select all, then handle: both unhandled warnings go to one handling screen.
        click(list, R.id.tvSelectAll);
        click(list, R.id.tvRiskDeal);
        RiskDealActivity deal = next(RiskDealActivity.class);
        click(shown(deal, "已退货并停用该批次"));
        DealChooseActivity choose = next(DealChooseActivity.class);
        click(row(withText(choose.getWindow().getDecorView(), "已销毁处理")));
        click(choose, R.id.tvSubmit);
        // Robolectric does not pass a result from one built activity to another, so the chooser's
        // code and intent are handed back to deal by hand with the request it started.
        shadowOf(deal).receiveResult(shadowOf(deal).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idle();
        shown(deal, "已销毁处理");
        click(deal, R.id.tvSubmit);
        waitFor(deal::isFinishing);
        JsonObject food = server.store.find("warnings", "401"), person = server.store.find("warnings", "402");
        // Both warnings get status 1, each with its own group's solution code, from a single
        // submit.
        assertEquals("1 F202 1 P101", food.get("status") + " " + food.get("solutionCode").getAsString() + " "
                + person.get("status") + " " + person.get("solutionCode").getAsString());
        // the list refreshes with its filter (unhandled): nothing is left
        waitFor(() -> listed(lv) == 0);
        click(list, R.id.llDealResult);
        click(withText(popup(), "已处理"));
        // The two just handled plus one already handled in the seed.
        waitFor(() -> listed(lv) == 3);
        shown(list, "已销毁处理");
    }

    @Test
    public void j20_aGroupWithoutSolutionIsNotSent() {
        // A unit-category warning with an empty module, which has no solutions to choose from.
        add("warnings", "{id:'409',unitId:'2',warningCategory:'unit',warningModule:'',warningType:'unit_licence_expired',"
                + "content:'营业执照即将到期',suggest:'尽快换证',status:0,warningTime:1718200000000}");
        login(CANTEEN, CANTEEN_PWD);
        RiskWarningActivity list = open(RiskWarningActivity.class, null);
        click(row(shown(list, "营业执照即将到期")));
        RiskDealActivity deal = next(RiskDealActivity.class);
        // once the group's solutions (none) are in, its chooser lists nothing and submitting there keeps it open
        Intent[] chooser = new Intent[1];
        // Solutions arrive over the network, so the field is clicked again on each pass until the
        // started chooser intent carries them. Each pass costs the 600 ms spacing of click.
        waitFor(() -> {
            click(deal, R.id.iivDealResult);
            chooser[0] = shadowOf(deal).getNextStartedActivityForResult().intent;
            return chooser[0].getSerializableExtra("solutionInfos") != null;
        });
        DealChooseActivity choose = open(DealChooseActivity.class, chooser[0]);
        click(choose, R.id.tvSubmit);
        // Submitting with nothing selected leaves the chooser open and empty.
        assertTrue(!choose.isFinishing() && rows(choose.getWindow().getDecorView(), R.id.rvContent) == 0);
        click(deal.findViewById(R.id.ivEdit));
        click(deal, R.id.tvSubmit);
        waitForToast("请选择处理结果");
        // The warning stays unhandled (status 0) because nothing was sent.
        assertEquals("0", server.store.find("warnings", "409").get("status").getAsString());
    }

    @Test
    public void j21_capturesOfAKitchenWarning_playDeleteBatchDelete() {
        // Points capture 942 at a URL on the local server, so the play intent's filePath can be
        // compared with it.
        server.store.find("captures", "942").addProperty("videoUrl", "http://127.0.0.1:" + server.port() + "/files/942.mp4");
        login("canteen2", "123456");
        RiskWarningActivity list = open(RiskWarningActivity.class, null);
        click(row(shown(list, "后厨人员未戴帽子")));
        // a handled warning opens read-only, with its solution chosen
        RiskDealActivity deal = next(RiskDealActivity.class);
        ItemInputView result = deal.findViewById(R.id.iivDealResult);
        waitFor(() -> "已批评教育".equals(result.getInputText()));
        // The submit button is INVISIBLE rather than GONE for a handled warning.
        assertEquals(View.INVISIBLE, deal.findViewById(R.id.tvSubmit).getVisibility());
        click(deal, R.id.tv_check_detail);
        WarningKitchenDetailActivity captures = next(WarningKitchenDetailActivity.class);
        View cv = captures.getWindow().getDecorView();
        View second = row(shown(captures, "帮厨未戴工帽"));
        assertNotNull(withText(cv, "厨师未戴工帽"));
        click(second.findViewById(R.id.iv_play));
        Intent play = shadowOf(captures).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), play.getComponent().getClassName());
        // The video URL is passed on unchanged as filePath.
        assertEquals(server.store.find("captures", "942").get("videoUrl").getAsString(), play.getStringExtra("filePath"));

        click(second.findViewById(R.id.btnDelete));
        confirm();
        waitForToast("删除成功");
        waitFor(() -> withText(cv, "帮厨未戴工帽") == null);
        // A single delete removes the record from the store as well as the row from the list.
        assertNull(server.store.find("captures", "942"));
        click(captures, R.id.title_right);
        // The first tap on the title button switches to batch mode and relabels it. The second tap
        // asks to delete all.
        assertEquals("批量删除", text(cv, R.id.title_right));
        click(captures, R.id.title_right);
        confirm();
        waitForToast("批量删除成功！");
        // Batch delete removes every remaining capture of warning 405.
        assertTrue(server.store.where("captures", c -> "405".equals(c.get("warningId").getAsString())).isEmpty());
    }

    @Test
    public void j22_riskMonitorShowsLatestWarningsAndPassRates() {
        // One passing and one failing inspection today give the food pass rate of 50.0 checked
        // below.
        add("inspections", "{unitId:'2',materialId:'m1',inspectionResult:'合格',inspectionTime:'" + TODAY + " 08:00:00'}");
        add("inspections", "{unitId:'2',materialId:'m1',inspectionResult:'不合格',inspectionTime:'" + TODAY + " 09:00:00'}");
        // A morning check with result 1 today gives the person pass rate of 100.0.
        add("morningChecks", "{unitId:'2',checkId:'201',checkResult:1,checkDate:'" + TODAY + " 07:30:00'}");
        View v = dashboard(CANTEEN, CANTEEN_PWD);
        click(v.findViewById(R.id.cvSchoolInfo));
        OperateChooseActivity choose = next(OperateChooseActivity.class);
        click(withText(choose.getWindow().getDecorView(), "风险监测"));
        RiskMonitorActivity monitor = next(RiskMonitorActivity.class);
        View mv = monitor.getWindow().getDecorView();
        shown(monitor, "王强健康证已过期");
        assertEquals("城区第一中学食堂", text(mv, R.id.tvSchoolName));
        TextSwitcher ticker = monitor.findViewById(R.id.tsvMessage);
        waitFor(() -> ((TextView) ticker.getCurrentView()).length() > 0);
        String title = ((TextView) ticker.getCurrentView()).getText().toString();
        // The ticker's first title must match exactly one news record by title.
        assertEquals(1, server.store.where("news", n -> title.equals(n.get("title").getAsString())).size());
        click(ticker);
        assertEquals(InfoShareWebActivity.class, started());
        RecyclerView charts = monitor.findViewById(R.id.rv_list);
        // Four chart rows laid out: the first is food, the fourth is person.
        waitFor(() -> charts.getChildCount() == 4);
        Chart<?> food = charts.getChildAt(0).findViewById(R.id.bar_chart), person = charts.getChildAt(3).findViewById(R.id.bar_chart);
        // The default range has 7 points, and the seventh and last holds today's rates.
        assertEquals("7 50.0 100.0", ys(food).length + " " + ys(food)[6] + " " + ys(person)[6]);
        click(row(withText(mv, "周")));
        // The week range has 4 points.
        waitFor(() -> ys(food).length == 4);
        long t = SystemClock.uptimeMillis();
        food.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A down and up 50 ms apart at (5,5) counts as a tap on the chart, which opens the food
        // monitor.
        food.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(FoodMonitorActivity.class, started());
        click(monitor, R.id.rlRiskInfo);
        assertEquals(RiskWarningActivity.class, started());
    }

    @Test
    public void j23_chooserAndManagementGrid() {
        View v = dashboard(CANTEEN, CANTEEN_PWD);
        click(v.findViewById(R.id.cvSchoolInfo));
        OperateChooseActivity choose = next(OperateChooseActivity.class);
        click(withText(choose.getWindow().getDecorView(), "管理操作"));
        ManagerOperateActivity grid = next(ManagerOperateActivity.class);
        // Eight tiles for a user whose menu allows all of them.
        assertEquals(8, rows(grid.getWindow().getDecorView(), R.id.rvOperator));
        click(row(withText(grid.getWindow().getDecorView(), "人员培训")));
        assertEquals(TrainActivity.class, started());
        click(grid.findViewById(R.id.title_right));
        // The title button goes back to MainActivity.
        assertEquals(MainActivity.class, started());
    }

    /** A missing code hides its tile, a code the tree does not know is skipped, operateList gives the rights. */
    @Test
    public void menuCodesAndOperateRights() {
        JsonObject user = server.store.find("users", "102");
        // The menu tree and rights are changed in the store before logging in, so the login that
        // follows receives them.
        user.add("appMenu", JsonParser.parseString("{code:'#',children:[{code:'01',children:[{code:'0101'},{code:'0106'}]},{code:'0999'}]}"));
        user.add("operateList", JsonParser.parseString("['2']"));
        View v = dashboard(CANTEEN, CANTEEN_PWD);
        assertEquals(View.GONE, v.findViewById(R.id.cvCheck).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.cp_new).getVisibility());
        // The risk card stays visible while the check and new-item tiles are hidden.
        assertEquals(View.VISIBLE, v.findViewById(R.id.rvRisk).getVisibility());
        click(v.findViewById(R.id.cvSchoolInfo));
        ManagerOperateActivity grid = next(ManagerOperateActivity.class);
        View gv = grid.getWindow().getDecorView();
        // Only the known codes in the tree become tiles, leaving 2.
        assertEquals(2, rows(gv, R.id.rvOperator));
        assertNull(withText(gv, "人员健康"));
        click(row(withText(gv, "风险预警")));
        RiskWarningActivity list = next(RiskWarningActivity.class);
        // no "0": no batch handling, a tap opens nothing; "2" gives the delete right
        assertEquals(View.GONE, list.findViewById(R.id.rlMutiSelect).getVisibility());
        click(row(shown(list, "王强健康证已过期")));
        // started() is null: no screen was started by the tap.
        assertNull(started());
        assertTrue(AuthManager.getInstance().isDelAuth() && !AuthManager.getInstance().isAddAuth());
    }

    @Test
    public void noAppMenuGrantsEveryTileAndRight() {
        // An empty operateList still grants both rights here, as user 103 has no appMenu. In
        // menuCodesAndOperateRights, ['2'] gives delete only.
        server.store.find("users", "103").add("operateList", JsonParser.parseString("[]"));
        login("canteen2", "123456");
        ManagerOperateActivity grid = open(ManagerOperateActivity.class, null);
        // Without an appMenu all 8 tiles show, as in j23.
        assertEquals(8, rows(grid.getWindow().getDecorView(), R.id.rvOperator));
        assertTrue(AuthManager.getInstance().isAddAuth() && AuthManager.getInstance().isDelAuth());
    }
}
