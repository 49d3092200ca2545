/*
 * Exercises the four monitors reached from the canteen dashboard: food inspections and the
 * purchase ledger, storage sensors, disinfection, and staff health. Each test inserts dated
 * records into the fake server's store and checks charts, totals, progress, list rows and filters
 * against figures worked out from those records. Records are dated relative to today through
 * day(), so the default range of day(30) to today keeps its 31 days whenever the tests run, and
 * day(31) or older always falls outside it. Helpers search only shown views, because the tabs of
 * one screen reuse ids; filter() and pickRange() drive the popups, and ys() and label() read back
 * chart points and axis labels.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.disinfect.DisinfectSituationActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.foodmonitor.FoodMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.healthy.PersonHealthyMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.humiditymonitor.HumidityMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ArcProgress;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** J24-J27: the monitoring views; every figure follows from the records the test stores for the canteen and range. */
@Config(qualifiers = "h2000dp")
public class MonitorJobsTest extends AppTestBase {
    /**
     * Read once, so every date built by day() in a run shares the same anchor.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Returns an ISO date string: day(0) is today and day(31) lies one day before the default
     * range.
     */
    private static String day(int back) {
        return TODAY.minusDays(back).toString();
    }

    /**
     * Gson's parseString is lenient, so the single quotes and unquoted keys in the tests' JSON are
     * accepted.
     */
    private static void add(String table, String json) {
        server.store.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Logs in as the canteen user and opens a monitor from its dashboard card. */
    private <T extends Activity> T monitor(int card, Class<T> screen) {
        // login returns the dashboard screen, where the monitor card is looked up.
        View cards = login(CANTEEN, CANTEEN_PWD).findViewById(card);
        // the dashboard binds its cards once the unit's score has come in
        waitFor(cards::hasOnClickListeners);
        // The card is only clicked after its listener has been bound.
        click(cards);
        return next(screen);
    }

    /** The first shown view under root that matches (the visible tab's, when tabs share ids). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Predicate<View> match) {
        // Hidden subtrees are skipped entirely, so a hidden tab's views never match.
        if (!root.isShown()) return null;
        if (match.test(root)) return (V) root;
        // Children are searched depth-first in order, so the earliest shown match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), match);
            if (v != null) return v;
        }
        return null;
    }

    private static <V extends View> V shown(Activity a, int id) {
        return find(a.getWindow().getDecorView(), v -> v.getId() == id);
    }

    /** The shown paged list, null while it shows its loading or empty page. */
    private static RecyclerView list(Activity a) {
        // The paged list is told apart from other RecyclerViews by its adapter type.
        return find(a.getWindow().getDecorView(), v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LoadMoreRecycleAdapter);
    }

    private static List<?> rows(Activity a) {
        RecyclerView rv = list(a);
        // With no paged list shown, an empty list is returned rather than null, so size checks
        // stay simple.
        return rv == null ? new ArrayList<>() : ((LoadMoreRecycleAdapter<?, ?>) rv.getAdapter()).getData();
    }

    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow()).contains(text);
    }

    /** Opens a filter and taps one of its choices; opens it again while its choices (loaded on their own) lack this one. */
    private static void filter(Activity a, int row, String choice) {
        // The choices load separately and the popup keeps what it had when it opened, so it is
        // dismissed and opened again until the choice appears.
        waitFor(() -> {
            click(shown(a, row));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (withText(popup.getContentView(), choice) != null) return true;
            popup.dismiss();
            return false;
        });
        // The choice is tapped inside the popup, not in the screen behind it.
        click(inPopup(choice));
    }

    /** Opens the date popup and selects a range on its calendar. */
    private static void pickRange(Activity a, LocalDate from, LocalDate to) {
        click(shown(a, R.id.tvTimeSelect));
        MaterialCalendarView calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mcvDatePicker);
        // This CalendarDay.from counts months from zero, so June (month 6) is passed as 5.
        calendar.selectRange(CalendarDay.from(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth()),
                CalendarDay.from(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth()));
        // Idling lets the screen reload for the new range before the caller checks it.
        idle();
    }

    /** The points of a chart's line (the first and last are the zero padding). */
    private static float[] ys(LineChart chart, int line) {
        // line selects the data set; the first and last points are the zero padding, so one day
        // gives three values.
        List<? extends Entry> values = chart.getData().set(line).getValues();
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i).getY();
        return out;
    }

    private static String label(LineChart chart, int x) {
        // The label comes from the axis's own formatter, so x = -1, the padding point, can be
        // checked too.
        return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
    }

    private static boolean plotted(LineChart chart) {
        // A chart that is not shown comes back from shown() as null, which counts as not plotted.
        return chart != null && chart.getData() != null;
    }

    private static String text(Activity a, int id) {
        // Only the shown view with this id is read, so on tabbed screens this is the visible
        // tab's.
        return ((TextView) shown(a, id)).getText().toString();
    }

    @Test
    public void j24_inspectionsAndLedgerByDayWithFiltersAndDrillDowns() {
        // today: 3 of 4 inspections pass; of the 2 purchases one has a failed inspection
        add("materials", "{id:'m1',unitId:'2',productName:'青菜',supplierId:'301',supplierName:'城区绿源蔬菜配送公司',purchaseDate:'" + day(0)
                + "',purchaseQuantity:20,purchaseUnit:'千克',expirationTime:'3',expirationUnit:'日'}");
        // m2 has no shelf life, which makes its ledger entry incomplete later on.
        add("materials", "{id:'m2',unitId:'2',productName:'猪肉',supplierId:'302',supplierName:'城区鲜达肉类食品公司',purchaseDate:'" + day(0)
                + "',purchaseQuantity:15,purchaseUnit:'千克'}");
        add("inspections", "{unitId:'2',materialId:'m1',inspectionItem:'农药残留',inspectionResult:'合格',inspectionTime:'" + day(0) + " 08:00:00'}");
        add("inspections", "{unitId:'2',materialId:'m1',inspectionItem:'亚硝酸盐',inspectionResult:'未检出',inspectionTime:'" + day(0) + " 08:10:00'}");
        add("inspections", "{unitId:'2',materialId:'m2',inspectionItem:'瘦肉精',inspectionResult:'合格',inspectionTime:'" + day(0) + " 09:00:00'}");
        add("inspections", "{unitId:'2',materialId:'m2',inspectionItem:'水分',inspectionResult:'不合格',inspectionTime:'" + day(0) + " 09:10:00'}");
        // another canteen's failure today and an own failure before the 30 days are left out
        add("inspections", "{unitId:'3',materialId:'804',inspectionItem:'感官检验',inspectionResult:'不合格',inspectionTime:'" + day(0) + " 10:00:00'}");
        add("inspections", "{unitId:'2',materialId:'m2',inspectionItem:'水分',inspectionResult:'不合格',inspectionTime:'" + day(31) + " 10:00:00'}");
        FoodMonitorActivity food = monitor(R.id.cvCheck, FoodMonitorActivity.class);
        // Four rows means only this canteen's inspections from the range are listed.
        waitFor(() -> plotted(shown(food, R.id.lcPassRate)) && rows(food).size() == 4);
        // the supplier popup keeps the choices of its first opening, so it opens once they have come
        Object page = ReflectionHelpers.getField(food, "mFoodCheckConditionFragment");
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(page, "mSimpleSupplierInfos")).isEmpty());
        LineChart checks = shown(food, R.id.lcPassRate);
        // 3 of 4 inspections pass, so today's rate is 75, between the zero padding points.
        assertArrayEquals(new float[]{0, 75, 0}, ys(checks, 0), 0.01f);
        assertEquals(day(0), label(checks, 0));
        // the padding point left of the first day has no label
        assertEquals("", label(checks, -1));
        // Filtering by the second supplier leaves m2's two inspections.
        filter(food, R.id.rlSupplier, "城区鲜达肉类食品公司");
        waitFor(() -> rows(food).size() == 2 && !shows(food, "青菜"));
        // Adding the failed filter to the supplier filter leaves one row.
        filter(food, R.id.rlQualified, "不合格");
        waitFor(() -> rows(food).size() == 1);
        assertTrue(shows(food, "水分"));
        // The supplier's name in the row opens its info screen, read-only from here with edit
        // hidden.
        click(withText(list(food), "城区鲜达肉类食品公司"));
        SupplierInfoActivity supplier = next(SupplierInfoActivity.class);
        assertTrue(shows(supplier, "吴芳"));
        assertEquals(View.INVISIBLE, supplier.findViewById(R.id.ivEdit).getVisibility());
        clickText(food.getWindow(), "水分");
        MaterialInfoActivity material = next(MaterialInfoActivity.class);
        waitFor(() -> text(material, R.id.tvMaterialName).contains("猪肉"));
        assertEquals(View.INVISIBLE, material.findViewById(R.id.ivEdit).getVisibility());
        // the purchase ledger: 1 of 2 purchases passed today
        click(food, R.id.tvRight);
        waitFor(() -> plotted(shown(food, R.id.lcPassRate)) && rows(food).size() == 2);
        LineChart ledger = shown(food, R.id.lcPassRate);
        // Of the 2 purchases one has a failed inspection, so the rate is 1 of 2, or 50.
        assertArrayEquals(new float[]{0, 50, 0}, ys(ledger, 0), 0.01f);
        assertEquals("", label(ledger, -1));
        // The quantity is shown with one decimal and its unit, and the shelf life with its unit.
        assertTrue(shows(food, "20.0千克") && shows(food, "3日"));
        clickText(food.getWindow(), "青菜");
        MaterialInfoActivity purchase = next(MaterialInfoActivity.class);
        waitFor(() -> text(purchase, R.id.tvMaterialName).contains("青菜"));
        assertEquals(View.INVISIBLE, purchase.findViewById(R.id.ivEdit).getVisibility());
        // the ledger's state: 猪肉 has no shelf life on record
        filter(food, R.id.rlRecordState, "不完整");
        waitFor(() -> rows(food).size() == 1 && shows(food, "猪肉"));
        // Changing the state filter swaps the single row from m2 to m1.
        filter(food, R.id.rlRecordState, "完整");
        waitFor(() -> rows(food).size() == 1 && shows(food, "青菜"));
    }

    @Test
    public void j25_storageRatesByUseAndSensorsByUseAndStatus() {
        // 冷藏柜1号 (冷藏): temperature 3 of 4 normal, humidity 2 of 4, the latest reading too warm; 冷冻库 (冷冻): all normal
        String[][] cold = {{"08", "4.0", "0", "0"}, {"10", "5.0", "0", "1"}, {"12", "6.0", "0", "1"}, {"14", "9.5", "1", "0"}};
        for (String[] r : cold) {
            add("sensorReadings", "{unitId:'2',sensorId:'sn1',temperature:" + r[1] + ",humidity:60,temperatureStatus:" + r[2]
                    + ",humidityStatus:" + r[3] + ",uploadTime:'" + day(1) + " " + r[0] + ":00:00'}");
        }
        // The freezer's one reading is normal, so its rate is 100.
        add("sensorReadings", "{unitId:'2',sensorId:'sn2',temperature:-18,humidity:'',temperatureStatus:0,humidityStatus:0,uploadTime:'" + day(1) + " 09:00:00'}");
        // A reading from another unit must not count.
        add("sensorReadings", "{unitId:'3',sensorId:'sn4',temperature:12,humidity:60,temperatureStatus:1,humidityStatus:1,uploadTime:'" + day(1) + " 09:00:00'}");
        HumidityMonitorActivity storage = monitor(R.id.cvWareHouse, HumidityMonitorActivity.class);
        // Page 0 of vHeader holds the temperature chart and page 1 the humidity chart.
        ViewGroup pages = storage.findViewById(R.id.vHeader);
        LineChart temp = pages.getChildAt(0).findViewById(R.id.lcPassRate), humid = pages.getChildAt(1).findViewById(R.id.lcPassRate);
        waitFor(() -> plotted(temp) && plotted(humid));
        // Data sets are ordered by use: the freezer line first, the cold-storage line second.
        assertEquals("冷冻", temp.getData().set(0).getLabel());
        assertEquals("冷藏", temp.getData().set(1).getLabel());
        assertArrayEquals(new float[]{0, 100, 0}, ys(temp, 0), 0.01f);
        assertArrayEquals(new float[]{0, 75, 0}, ys(temp, 1), 0.01f);
        assertEquals(day(1), label(temp, 0));
        // tvRight shows the humidity page and is marked selected.
        click(storage, R.id.tvRight);
        assertTrue(storage.findViewById(R.id.tvRight).isSelected());
        assertArrayEquals(new float[]{0, 50, 0}, ys(humid, 1), 0.01f);
        // sensors of the canteen with their latest reading
        waitFor(() -> rows(storage).size() == 3);
        assertTrue(shows(storage, "9.5℃") && shows(storage, "异常") && shows(storage, "-18℃") && shows(storage, "离线"));
        // Only the cold cabinet's latest reading is abnormal.
        filter(storage, R.id.rlQualified, "异常");
        waitFor(() -> rows(storage).size() == 1 && shows(storage, "冷藏柜1号"));
        // Filters combine: the freezer is not abnormal, so no rows remain.
        filter(storage, R.id.rlSupplier, "冷冻");
        waitFor(() -> rows(storage).isEmpty() && !shows(storage, "冷藏柜1号"));
        // Resetting the status keeps the use filter, leaving the freezer alone.
        filter(storage, R.id.rlQualified, "全部状态");
        waitFor(() -> rows(storage).size() == 1 && shows(storage, "冷冻库"));
    }

    @Test
    public void j26_disinfectionDaysAndRecordsForTheRange() {
        add("placeDisinfections", "{unitId:'2',type:1,roomId:'r1',locationName:'备餐间',startTime:'" + day(0)
                + " 06:00:00',status:'2',result:1,effect:120,personName:'李娜'}");
        add("placeDisinfections", "{unitId:'2',type:2,sensorId:'1221',locationName:'主食库',startTime:'" + day(2)
                + " 22:00:00',status:'1',result:0,effect:12.5,personName:'张伟'}");
        add("placeDisinfections", "{unitId:'2',type:1,roomId:'r1',locationName:'备餐间',startTime:'" + day(0)
                + " 18:00:00',status:'2',result:1,effect:120,personName:'李娜'}");
        // Another unit's record is left out of every count and row.
        add("placeDisinfections", "{unitId:'3',type:1,roomId:'r3',locationName:'留样间',startTime:'" + day(5) + " 06:00:00',status:'2',result:1,effect:40,personName:'赵敏'}");
        add("dishwareDisinfections", "{unitId:'2',type:'1',startTime:'" + day(0) + " 13:00:00',hours:1.5,maxTemp:'112',name:'餐盘',num:'200',unitOfNum:'个',eqName:'1号消毒柜',personName:'张伟'}");
        add("dishwareDisinfections", "{unitId:'2',type:'2',manualType:2,startTime:'" + day(3) + " 08:30:00',hours:1,name:'汤勺',num:'150',unitOfNum:'个',personId:'202',personName:'李娜'}");
        // A dishware run 40 days back lies outside the range.
        add("dishwareDisinfections", "{unitId:'2',type:'2',manualType:1,startTime:'" + day(40) + " 08:30:00',hours:1,name:'碗',num:'80',unitOfNum:'个',personName:'李娜'}");
        DisinfectSituationActivity disinfect = monitor(R.id.cvDisinfect, DisinfectSituationActivity.class);
        // place disinfection: 2 of the 31 days
        waitFor(() -> text(disinfect, R.id.tvTotal).equals("31") && rows(disinfect).size() == 3);
        assertEquals("2天", text(disinfect, R.id.tvDisinfectDate));
        assertEquals("未消毒29天", text(disinfect, R.id.tvUnDisinfectDateBottom));
        // Disinfection took place on today and day(2), 2 of 31 days, which is 6.45 percent, shown
        // as 6.
        assertEquals(6, ((ArcProgress) shown(disinfect, R.id.apChart)).getProgress());
        assertFalse(shows(disinfect, "留样间"));
        // Only the day(2) run, whose status is 1, is still in progress.
        filter(disinfect, R.id.rlRecordState, "正在消毒");
        waitFor(() -> rows(disinfect).size() == 1 && !shows(disinfect, "备餐间"));
        assertTrue(shows(disinfect, "主食库"));
        // the last two days: 1 of 2 days, no run in progress
        pickRange(disinfect, TODAY.minusDays(1), TODAY);
        // Today and yesterday give 2 days; the in-progress filter still applies and matches
        // nothing there.
        waitFor(() -> text(disinfect, R.id.tvTotal).equals("2") && rows(disinfect).isEmpty());
        assertEquals("1天", text(disinfect, R.id.tvDisinfectDate));
        // Only today had a run, so 1 of 2 days gives 50.
        assertEquals(50, ((ArcProgress) shown(disinfect, R.id.apChart)).getProgress());
        // dishware: 2 of the 31 days, both records listed, one of them by staff
        click(disinfect, R.id.tvRight);
        // The dishware tab counts today and day(3), and leaves out the run 40 days back.
        waitFor(() -> text(disinfect, R.id.tvTotal).equals("31") && rows(disinfect).size() == 2);
        assertEquals("2天", text(disinfect, R.id.tvDisinfectDate));
        assertEquals("29天", text(disinfect, R.id.tvUnDisinfectDate));
        assertTrue(shows(disinfect, "餐盘") && shows(disinfect, "汤勺") && !shows(disinfect, "碗"));
        // The staff filter keeps the run with a person id and drops the cabinet's run.
        filter(disinfect, R.id.rlRecordState, "员工记录");
        waitFor(() -> rows(disinfect).size() == 1 && !shows(disinfect, "餐盘"));
    }

    @Test
    public void j27_failedChecksExpiringCertificatesAndStaff() {
        add("morningChecks", "{unitId:'2',checkId:'203',checkName:'王强',checkDate:'" + day(2) + " 07:30:00',isFever:true,isDiarrhea:false,isPharynx:false,"
                + "isSkin:false,isSafe:false,temperature:38.2,operateId:'202',operateName:'李娜',checkResult:0}");
        add("morningChecks", "{unitId:'2',checkId:'201',checkName:'张伟',checkDate:'" + day(2) + " 07:35:00',isFever:false,isDiarrhea:false,isPharynx:false,"
                + "isSkin:false,isSafe:false,temperature:36.5,operateId:'202',operateName:'李娜',checkResult:1}");
        add("morningChecks", "{unitId:'2',checkId:'202',checkName:'李娜',checkDate:'" + day(40) + " 07:30:00',isFever:false,isDiarrhea:true,isPharynx:false,"
                + "isSkin:false,isSafe:false,temperature:0,operateId:'201',operateName:'张伟',checkResult:0}");
        // The stored person's certificate is moved to expire in 10 days so it counts as expiring
        // soon.
        JsonObject p = server.store.find("persons", "202");
        p.addProperty("healthyExpirationDate", TODAY.plusDays(10).toString());
        PersonHealthyMonitorActivity health = monitor(R.id.cvPerson, PersonHealthyMonitorActivity.class);
        // The failed check line lists each failed symptom with its temperature; the day(40) check
        // is out of range.
        waitFor(() -> shows(health, day(2) + " 王强 晨检不合格：发热 体温38.2℃") && rows(health).size() == 2);
        assertFalse(shows(health, day(40) + " 李娜 晨检不合格：腹泻"));
        assertTrue(shows(health, "张伟") && shows(health, "不合格"));
        // tvRight switches to the certificate and staff tab.
        click(health, R.id.tvRight);
        waitFor(() -> shows(health, "李娜的健康证即将到期") && shows(health, "姓名：王强"));
        assertTrue(shows(health, "王强的健康证已过期"));
        // Three rows: the expiring certificate, the expired one and the staff entries, as stored.
        assertEquals(3, rows(health).size());
        clickText(health.getWindow(), "姓名：张伟");
        PersonHealthyInfoActivity person = next(PersonHealthyInfoActivity.class);
        waitFor(() -> shows(person, "健康证编号：HC2024-0201"));
        // The health info screen opened from a monitor hides its edit button.
        assertEquals(View.INVISIBLE, person.findViewById(R.id.ivEdit).getVisibility());
    }

    @Test
    public void j27_aRangeWhereEveryCheckPassedSaysSo() {
        add("morningChecks", "{unitId:'2',checkId:'201',checkName:'张伟',checkDate:'" + day(2) + " 07:35:00',isFever:false,isDiarrhea:false,isPharynx:false,"
                + "isSkin:false,isSafe:false,temperature:36.5,operateId:'202',operateName:'李娜',checkResult:1}");
        PersonHealthyMonitorActivity health = monitor(R.id.cvPerson, PersonHealthyMonitorActivity.class);
        // The message quotes the default range, day(30) to today, and says every check passed when
        // none failed.
        waitFor(() -> shows(health, day(30) + " -- " + day(0) + "，全员晨检合格"));
    }

    @Test
    public void monitorsShowTheirEmptyStateWithoutRecordsInTheRange() {
        // Both records lie just outside the range, so every monitor shows its empty state.
        add("inspections", "{unitId:'2',materialId:'801',inspectionItem:'水分',inspectionResult:'合格',inspectionTime:'" + day(31) + " 10:00:00'}");
        add("dishwareDisinfections", "{unitId:'2',type:'1',startTime:'" + day(31) + " 13:00:00',hours:1,maxTemp:'110',name:'餐盘',num:'10',unitOfNum:'个',personName:'张伟'}");
        FoodMonitorActivity food = monitor(R.id.cvCheck, FoodMonitorActivity.class);
        String empty = food.getString(R.string.msg_empty_list);
        waitFor(() -> plotted(shown(food, R.id.lcPassRate)) && shows(food, empty));
        // With no days in range only the two padding points remain.
        assertArrayEquals(new float[]{0, 0}, ys(shown(food, R.id.lcPassRate), 0), 0.01f);
        // The other monitors are opened directly, since the session is already logged in.
        HumidityMonitorActivity storage = open(HumidityMonitorActivity.class, new Intent(food, HumidityMonitorActivity.class));
        LineChart temp = ((ViewGroup) storage.findViewById(R.id.vHeader)).getChildAt(0).findViewById(R.id.lcPassRate);
        waitFor(() -> plotted(temp));
        // No storage readings in range means no data sets at all.
        assertEquals(0, temp.getData().getDataSetCount());
        DisinfectSituationActivity disinfect = open(DisinfectSituationActivity.class, new Intent(food, DisinfectSituationActivity.class));
        // The dishware tab is the one holding the out-of-range record.
        click(disinfect, R.id.tvRight);
        waitFor(() -> text(disinfect, R.id.tvTotal).equals("31") && shows(disinfect, empty));
        assertEquals("0天", text(disinfect, R.id.tvDisinfectDate));
        // No disinfected days gives a progress of 0.
        assertEquals(0, ((ArcProgress) shown(disinfect, R.id.apChart)).getProgress());
        PersonHealthyMonitorActivity health = open(PersonHealthyMonitorActivity.class, new Intent(food, PersonHealthyMonitorActivity.class));
        // Without checks in range the message says there are no records, not that everyone passed.
        waitFor(() -> shows(health, day(30) + " -- " + day(0) + "，暂无晨检记录"));
    }
}
