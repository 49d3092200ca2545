/*
 * Walks the first canteen user through samples, label printing, suppliers, accompanied dining and
 * the cookbook, checking both the screens and the records the test server keeps. Each test logs
 * in, reaches a screen by a tile, a main-screen button or open(), and drives form rows, picker
 * dialogs and child screens with the helpers below. It then reads server.store and server.calls to
 * see what was sent. Screens started for a result are joined back by back(), which hands the
 * finished child's result to its parent. The printing tests share printService and the piped
 * stream from printer(); stopPrinter destroys that service after each test.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrera.printer.PrintSocketHolder;
import com.solrera.schoolfoodsafetysupervision.dialog.CommonMsgDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.ui.list.cookbook.CookBookActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.dinner.AccDinnerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.dinner.AccDinnerDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.dinner.AddDinnerRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedFoodAddActivity2;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedFoodHistoryActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved.ReservedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.supplier.SupplierTraceActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.WheelPicker;
import com.solrera.schoolfoodsafetysupervision.utils.bleprint.ChooseDeviceDialog;
import com.solrera.schoolfoodsafetysupervision.utils.bleprint.PrintService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** Jobs J42-J47: samples (list, add, label printing), suppliers, accompanied dining, cookbook. */
@Config(qualifiers = "w360dp-h1400dp")
public class SampleJobsTest extends AppTestBase {
    /**
     * Set only by printer(); stays null in tests that never print, which is why stopPrinter checks
     * it.
     */
    private ServiceController<PrintService> printService;

    @After
    public void stopPrinter() {
        if (printService != null) printService.destroy();
    }

    /** Logs in as the first canteen and opens a tile of 管理操作. */
    private <T extends Activity> T tile(String name, Class<T> screen) {
        // clickText finds the tile by its shown label, and next() returns the screen that the tap
        // started, typed as requested.
        login(CANTEEN, CANTEEN_PWD);
        clickText(open(ManagerOperateActivity.class, null).getWindow(), name);
        return next(screen);
    }

    private static RecyclerView list(Activity a) {
        return find(a.getWindow().getDecorView(), RecyclerView.class);
    }

    private static int rows(Activity a) {
        RecyclerView rv = list(a);
        // -1 means there is no list or no adapter yet; no wait expects -1, so waits go on until an
        // adapter with the awaited count exists.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static void waitForText(Activity a, String text) {
        waitFor(() -> texts(a.getWindow()).contains(text));
    }

    /** Taps a form row (its text field). */
    private static void tapField(Activity a, int id) {
        click(((ItemInputView) a.findViewById(id)).getEtCenter());
    }

    private static String field(Activity a, int id) {
        return ((ItemInputView) a.findViewById(id)).getInputText();
    }

    /** The shown dialog of this type. */
    private static <D extends Dialog> D dialog(Class<D> type) {
        // A one-slot array lets the lambda hand the dialog out, because a lambda can only capture
        // effectively final locals.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Later matches overwrite earlier ones, so the last showing dialog of the type
                // wins; isShowing skips dismissed dialogs that are still in the shown list.
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Turns the open picker's wheel to this row and confirms. */
    private static void pick(int row) {
        SingleDataPickerDialog<?> d = dialog(SingleDataPickerDialog.class);
        // Calls the wheel's selection callback directly with the row index, instead of scrolling
        // the wheel, and leaves the data argument null.
        d.onItemSelected((WheelPicker) d.findViewById(R.id.wheelPicker), null, row);
        click(d.findViewById(R.id.tvSure));
    }

    /** Types into the open text dialog and confirms. */
    private static void write(String text) {
        Dialog d = dialog(LongTextEditDialog.class);
        ((TextView) d.findViewById(R.id.etContent)).setText(text);
        click(d.findViewById(R.id.tvSure));
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // The child must already have called finish; receiveResult then replays its result code
        // and data into the parent, using the child's starting intent to find the request.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /**
     * Filters the seeded list by meal, then by date, then changes the meal row again, and opens a
     * detail: 3 rows at first, 1 after choosing row 1 (lunch), 0 once the breakfast sample's day
     * is added, then 1 again.
     */
    @Test
    public void j42_samplesListFilterAndDetail() {
        click(login(CANTEEN, CANTEEN_PWD), R.id.btn_record);
        ReservedRecordActivity rec = next(ReservedRecordActivity.class);
        waitFor(() -> rows(rec) == 3);
        assertTrue(texts(rec.getWindow()).containsAll(Arrays.asList("番茄炒蛋", "红烧肉", "小米粥", "餐次：晚餐", "留样量：150g")));
        assertTrue(server.calls.contains("POST /data/v1/food/reserveSample/list 200"));

        click(rec, R.id.ll_meal);
        pick(1);
        assertEquals("午餐", ((TextView) rec.findViewById(R.id.tv_meal)).getText().toString());
        waitFor(() -> rows(rec) == 1);
        assertTrue(texts(rec.getWindow()).contains("红烧肉"));
        assertTrue(server.calls.contains("POST /data/v1/food/reserveSample/queryApp 200"));

        // the day the seeded breakfast sample was kept, in this machine's time zone
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(server.store.find("samples", "sample-1").get("reserveTime").getAsLong()));
        click(rec, R.id.ll_date);
        DatePickerDialog date = dialog(DatePickerDialog.class);
        // Each wheel is set by its value with row 0; the substrings cut the year, the two-digit
        // month and the two-digit day out of the yyyy-MM-dd text.
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpProvince), day.substring(0, 4), 0);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpCity), day.substring(5, 7), 0);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpArea), day.substring(8), 0);
        click(date.findViewById(R.id.tvSure));
        assertEquals(day, ((TextView) rec.findViewById(R.id.tv_date)).getText().toString());
        // Lunch together with the breakfast sample's day matches no record.
        waitFor(() -> rows(rec) == 0);

        // After two clicks on the meal row with no pick, the list shows one row, the breakfast
        // sample of that day, so the lunch filter no longer applies while the date filter does.
        View meal = rec.findViewById(R.id.ll_meal);
        meal.performClick();
        meal.performClick();
        waitFor(() -> rows(rec) == 1);
        assertTrue(texts(rec.getWindow()).contains("小米粥"));

        // getChildAt(0) is the first laid-out row, which is the only row here.
        click(list(rec).getChildAt(0));
        ReservedInfoActivity info = next(ReservedInfoActivity.class);
        assertTrue(texts(info.getWindow()).containsAll(Arrays.asList("留样菜品：小米粥", "餐次：早餐", "留样量：125g", "留样人员：张伟")));
    }

    /**
     * Sets day 31 in January and then moves the month to February; in a leap year the day must
     * clamp to 29, so the date stays in February instead of rolling into March.
     */
    @Test
    public void day31ThenAShorterMonthKeepsTheDateInThatMonth() {
        click(login(CANTEEN, CANTEEN_PWD), R.id.btn_record);
        ReservedRecordActivity rec = next(ReservedRecordActivity.class);
        waitFor(() -> rows(rec) == 3);
        click(rec, R.id.ll_date);
        DatePickerDialog date = dialog(DatePickerDialog.class);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpProvince), "2024", 0);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpCity), "01", 0);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpArea), "31", 0);
        date.onItemSelected((WheelPicker) date.findViewById(R.id.wpCity), "02", 0);
        click(date.findViewById(R.id.tvSure));
        assertEquals("2024-02-29", ((TextView) rec.findViewById(R.id.tv_date)).getText().toString());
    }

    /**
     * Adds two dishes as one batch, one picked from the history and one typed by name. Submit is
     * refused until a meal is chosen; after it, the server holds a new dish for the typed name and
     * two new samples.
     */
    @Test
    public void j43_addSamplesAsABatch() {
        ReservedRecordActivity rec = tile("留样操作", ReservedRecordActivity.class);
        waitFor(() -> rows(rec) == 3);
        click(rec, R.id.title_right);
        ReservedAddActivity add = next(ReservedAddActivity.class);
        // The default staff name in the destroy field shows that the staff list has loaded before
        // its picker is used.
        waitFor(() -> "张伟".equals(field(add, R.id.iivDestroyPerson)));

        tapField(add, R.id.iivReservedDishName);
        ReservedFoodAddActivity2 dishes = next(ReservedFoodAddActivity2.class);
        // server.calls records each request as method, path and status, so this waits until the
        // full dish list has been answered.
        waitFor(() -> server.calls.contains("POST /data/v1/food/dish/list/all 200"));
        click(dishes, R.id.title_right);
        ReservedFoodHistoryActivity history = next(ReservedFoodHistoryActivity.class);
        waitForText(history, "清炒时蔬");
        clickText(history.getWindow(), "红烧肉");
        click(history, R.id.tvSubmit);
        // Each back() returns one child's result: the history pick goes to the dish screen, and
        // later the dish screen's list of two goes to the form.
        back(history, dishes);
        type(dishes, R.id.etSearch, "土豆丝");
        click(dishes, R.id.tvSure);
        waitForText(dishes, "土豆丝");
        click(dishes, R.id.tvSubmit);
        back(dishes, add);
        // The form joins the chosen names with a comma, the history pick first.
        assertEquals("红烧肉,土豆丝", field(add, R.id.iivReservedDishName));

        click(add, R.id.tvSubmit);
        waitForToast("请选择餐次");
        tapField(add, R.id.iivMealTime);
        pick(1);
        tapField(add, R.id.iivDestroyPerson);
        // Row 1 of the staff picker sets the destroy person, stored as 李娜 below, while the reserve
        // person stays 张伟.
        pick(1);
        type(add, R.id.iivReservedNum, "150");
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);

        List<JsonObject> dish = server.store.where("dishes", d -> "土豆丝".equals(d.get("dishName").getAsString()));
        assertEquals(1, dish.size());
        // Seeded samples have ids that start with sample-, so any other id belongs to a sample
        // this test added.
        List<JsonObject> added = server.store.where("samples", s -> !s.get("id").getAsString().startsWith("sample-"));
        assertEquals(2, added.size());
        // Index 1 is the second added sample, the typed dish, given that the store keeps insertion
        // order.
        JsonObject potato = added.get(1);
        // The typed name was saved as a new dish, and the sample refers to that dish's id.
        assertEquals(dish.get(0).get("id"), potato.get("dishId"));
        assertEquals("午餐", potato.get("mealName").getAsString());
        assertEquals(150, potato.get("sampleQuantity").getAsInt());
        assertEquals("张伟", potato.get("reservePersonName").getAsString());
        assertEquals("李娜", potato.get("destoryPersonName").getAsString());
        // Destroy time must be 48 hours after the keep time, 172800000 ms, give or take 3700000
        // ms, a little over an hour.
        assertEquals(48 * 3600_000L, potato.get("destoryTime").getAsLong() - potato.get("reserveTime").getAsLong(), 3_700_000);
        // The list goes from 3 rows to 5 once the add screen has finished.
        waitFor(() -> rows(rec) == 5);
    }

    /** A paired label printer (not one the service picks by itself) and the print service the system creates; returns what the printer receives. */
    private PipedInputStream printer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // From API 31, reading bonded devices and opening Bluetooth sockets needs
        // BLUETOOTH_CONNECT at runtime.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("标签打印机");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(printer)));
        // A 1 << 20 byte (1 MiB) pipe buffer lets a whole label be written without the writing
        // side blocking while the test is not reading.
        PipedInputStream labels = new PipedInputStream(1 << 20);
        // Whatever the app writes to this device's RFCOMM socket on the SPP UUID arrives in the
        // pipe that label() reads.
        shadowOf(printer.createRfcommSocketToServiceRecord(PrintSocketHolder.SPP_UUID)).setOutputStream(new PipedOutputStream(labels));
        // the system creates the print service the screen starts and binds
        printService = Robolectric.buildService(PrintService.class).create();
        // When the app binds to PrintService, it gets the binder of the instance the test built,
        // so the screen and the test use the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrintService.class), printService.get().onBind(new Intent()));
        return labels;
    }

    /** Picks the printer in the screen's device dialog. */
    private void connect(ReservedRecordActivity rec) {
        // startCommand runs onStartCommand with flags 0 and start id 1; the screen then shows the
        // 未匹配 state before the connect tap.
        printService.startCommand(0, 1);
        waitForText(rec, "未匹配");
        click(rec, R.id.tv_connect_state);
        ListView devices = dialog(ChooseDeviceDialog.class).findViewById(R.id.lv_paired_devices);
        assertEquals("标签打印机", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        // Position 0 and id 0 pick the only paired device, after which the state text turns to
        // 已连接.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        waitForText(rec, "已连接");
    }

    /** Reads what reached the printer until a label's PRINT command. */
    private static String label(PipedInputStream labels) {
        StringBuilder sent = new StringBuilder();
        // Reads in chunks of up to 64 KiB, and decodes each chunk read as GB2312 before appending
        // it.
        byte[] buf = new byte[1 << 16];
        waitFor(() -> {
            try {
                while (labels.available() > 0) sent.append(new String(buf, 0, labels.read(buf), "GB2312"));
            } catch (Exception e) {
                // Checked exceptions cannot leave the lambda, so a read failure becomes an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
            // Reading ends at the first PRINT line with CRLF, which closes one label's commands;
            // anything written later stays in the pipe.
            return sent.indexOf("PRINT\r\n") >= 0;
        });
        return sent.toString();
    }

    /**
     * Printing without a connection shows only the not-connected toast. After connecting, two rows
     * are selected, printing is confirmed, and the first label carries the first row's data but
     * not the second row's. A tap then stops the printing.
     */
    @Test
    public void j44_printSelectedLabelsAndStop() throws Exception {
        PipedInputStream labels = printer();
        ReservedRecordActivity rec = tile("留样操作", ReservedRecordActivity.class);
        waitFor(() -> rows(rec) == 3);
        click(rec, R.id.btn_record);
        waitForToast(rec.getString(R.string.msg_unconnect));

        connect(rec);

        click(list(rec).getChildAt(0).findViewById(R.id.ivEdit));
        click(list(rec).getChildAt(1).findViewById(R.id.ivEdit));
        waitForText(rec, "已选2个留样记录");
        click(rec, R.id.btn_record);
        click(dialog(CommonMsgDialog.class).findViewById(R.id.tvSure));
        waitForText(rec, "停止打印");
        String label = label(labels);
        for (String s : new String[]{"食品留样标签", "番茄炒蛋", "晚餐", "张伟", "150g"}) assertTrue(s, label.contains(s));
        // Only one label has been read, and it belongs to 番茄炒蛋, so the second selected sample must
        // not be in it.
        assertTrue(!label.contains("红烧肉"));
        // The printed record leaves the selection, so the count goes from 2 to 1.
        waitForText(rec, "已选1个留样记录");

        click(rec, R.id.btn_record);
        waitForText(rec, "开始打印");
        // After 4.5 s of real time, nothing more may have reached the printer and the one
        // remaining selection must still be shown, which shows that the stop took effect before
        // the next label.
        Thread.sleep(4500);
        idle();
        assertEquals(0, labels.available());
        assertTrue(texts(rec.getWindow()).contains("已选1个留样记录"));
    }

    /**
     * While the printer is connected, the add form's print switch starts on the print_tag text.
     * Submitting a breakfast sample of 小米粥 prints its label with 125克, though no quantity was
     * typed, and stores exactly one new sample.
     */
    @Test
    public void samplesAddedWhileConnectedPrintTheirLabels() throws Exception {
        PipedInputStream labels = printer();
        ReservedRecordActivity rec = tile("留样操作", ReservedRecordActivity.class);
        connect(rec);
        click(rec, R.id.title_right);
        ReservedAddActivity add = next(ReservedAddActivity.class);
        assertEquals(rec.getString(R.string.print_tag), field(add, R.id.iv_print_switch));
        waitFor(() -> "张伟".equals(field(add, R.id.iivDestroyPerson)));
        pickDish(add, R.id.iivReservedDishName, "小米粥");
        tapField(add, R.id.iivMealTime);
        pick(0);
        click(add, R.id.tvSubmit);
        String label = label(labels);
        assertTrue(label.contains("小米粥") && label.contains("早餐") && label.contains("125克"));
        assertEquals(1, server.store.where("samples", r -> !r.get("id").getAsString().startsWith("sample-")).size());
    }

    /**
     * Lists suppliers, edits one contact phone, and adds a supplier with a licence photo; the new
     * record goes to the server with unit id 2 and an uploaded file.
     */
    @Test
    public void j45_suppliersListViewEditAndAdd() throws Exception {
        SupplierTraceActivity trace = tile("供应商追溯", SupplierTraceActivity.class);
        waitFor(() -> rows(trace) == 2);
        List<String> shown = texts(trace.getWindow());
        // Only two suppliers are listed, and one seeded supplier must be left out.
        assertTrue(shown.contains("供应商名称：城区绿源蔬菜配送公司") && !shown.contains("供应商名称：城区粮油批发中心"));

        clickText(trace.getWindow(), "供应商名称：城区鲜达肉类食品公司");
        SupplierInfoActivity info = next(SupplierInfoActivity.class);
        waitForText(info, "JY13301000000002");
        click(info, R.id.ivEdit);
        SupplierAddActivity edit = next(SupplierAddActivity.class);
        assertEquals("吴芳", field(edit, R.id.iivContact));
        type(edit, R.id.iivTelephone, "13911112222");
        click(edit, R.id.tvSubmit);
        waitFor(edit::isFinishing);
        // The edit is saved to supplier 302 in the store, the one opened from the list.
        assertEquals("13911112222", server.store.find("suppliers", "302").get("contactTel").getAsString());
        waitForText(info, "13911112222");

        click(trace, R.id.title_right);
        SupplierAddActivity add = next(SupplierAddActivity.class);
        click(add, R.id.tvSubmit);
        waitForToast("请输入供应商名称！");
        tapField(add, R.id.iivSupplierName);
        write("城区新鲜水产公司");
        type(add, R.id.iivContact, "孙丽");
        // A 40×30 JPEG written to the cache directory is the file handed back as the picked photo.
        File photo = new File(add.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tap on the first cell of the photo grid starts a picker, and the test answers that
        // start itself, passing 26214 as the result code and the path list under select_result.
        click(((ViewGroup) add.findViewById(R.id.rvContent)).getChildAt(0));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 26214, new Intent().putStringArrayListExtra("select_result", picked));
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);
        JsonObject saved = server.store.where("suppliers", s -> "城区新鲜水产公司".equals(s.get("supplierName").getAsString())).get(0);
        assertEquals("2", saved.get("unitId").getAsString());
        assertEquals("孙丽", saved.get("contactName").getAsString());
        // A non-null answer from server.upload for the saved fileUrl shows that the file reached
        // the server.
        assertNotNull(server.upload(saved.getAsJsonArray("foodSupplierFileVoList").get(0).getAsJsonObject().get("fileUrl").getAsString()));
        waitFor(() -> rows(trace) == 3);
        assertEquals("供应商名称：城区新鲜水产公司", texts(trace.getWindow()).get(1));
    }

    /**
     * Opens a seeded dinner record, then adds one: a position that is too long is refused and
     * nothing is saved, while a shorter one saves a record whose dish is dish-2.
     */
    @Test
    public void j46_dinnerListViewAndAdd() {
        click(login(CANTEEN, CANTEEN_PWD), R.id.btn_dine);
        AccDinnerActivity dinners = next(AccDinnerActivity.class);
        waitFor(() -> rows(dinners) == 2);
        clickText(dinners.getWindow(), "王校长/校长");
        AccDinnerDetailActivity detail = next(AccDinnerDetailActivity.class);
        waitForText(detail, "蔬菜可再多一些");
        assertTrue(texts(detail.getWindow()).containsAll(Arrays.asList("午餐", "红烧肉,清炒时蔬", "口味适中，分量足")));

        click(dinners, R.id.title_right);
        AddDinnerRecordActivity add = next(AddDinnerRecordActivity.class);
        tapField(add, R.id.iivMealType);
        pick(1);
        pickDish(add, R.id.iivFoodName, "番茄炒蛋");
        type(add, R.id.iivDinnerPerson, "赵主任");
        type(add, R.id.iivPosition, "后勤服务中心主任");
        tapField(add, R.id.iivEvaluate);
        write("菜品新鲜");
        click(add, R.id.tvSubmit);
        waitForToast(add.getString(R.string.msg_food_position_toolong));
        // Still the 2 seeded records, so the refused submit sent nothing.
        assertEquals(2, server.store.table("dines").size());

        type(add, R.id.iivPosition, "后勤主任");
        click(add, R.id.tvSubmit);
        waitForToast("保存成功");
        // Index 2 is the third record, the one this submit appended after the two seeded ones.
        JsonObject dine = server.store.table("dines").get(2);
        assertEquals("后勤主任", dine.get("personPosition").getAsString());
        assertEquals("番茄炒蛋", dine.get("dishName").getAsString());
        assertEquals("dish-2", dine.getAsJsonArray("foodDineRecordDishList").get(0).getAsJsonObject().get("dishId").getAsString());
        waitFor(() -> rows(dinners) == 3);
        assertTrue(texts(dinners.getWindow()).contains("赵主任/后勤主任"));
    }

    /** Opens the dish picker from a form's field, adds one dish by name and returns to the form. */
    private void pickDish(Activity form, int field, String dish) {
        tapField(form, field);
        ReservedFoodAddActivity2 dishes = next(ReservedFoodAddActivity2.class);
        waitFor(() -> server.calls.contains("POST /data/v1/food/dish/list/all 200"));
        type(dishes, R.id.etSearch, dish);
        // tvSure adds the typed name to the chosen dishes, and tvSubmit finishes the picker with
        // that list.
        click(dishes, R.id.tvSure);
        click(dishes, R.id.tvSubmit);
        back(dishes, form);
    }

    /**
     * Deleting the only picked dish on a second visit to the picker must clear the form's dish
     * field, and a submit must then ask for a dish.
     */
    @Test
    public void aDishRemovedOnASecondPickLeavesTheDinnerWithoutADish() {
        login(CANTEEN, CANTEEN_PWD);
        AddDinnerRecordActivity add = open(AddDinnerRecordActivity.class, null);
        // the meal field answers only once the meal types have loaded
        waitFor(() -> {
            // Taps again on every poll until a picker dialog is showing, since taps made before
            // the meal types load show none.
            tapField(add, R.id.iivMealType);
            return ShadowDialog.getLatestDialog() instanceof SingleDataPickerDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(1);
        pickDish(add, R.id.iivFoodName, "番茄炒蛋");
        assertEquals("番茄炒蛋", field(add, R.id.iivFoodName));
        tapField(add, R.id.iivFoodName);
        ReservedFoodAddActivity2 again = next(ReservedFoodAddActivity2.class);
        // ivDelete on the first row of rvFoodList removes the dish kept from the first pick.
        click(((RecyclerView) again.findViewById(R.id.rvFoodList)).getChildAt(0).findViewById(R.id.ivDelete));
        click(again, R.id.tvSubmit);
        back(again, add);
        assertEquals("", field(add, R.id.iivFoodName));
        click(add, R.id.tvSubmit);
        waitForToast(add.getString(R.string.msg_food_choose));
    }

    /**
     * Shows the first week's cookbook and moves to the next week with iv_right; after the
     * cookbooks table is cleared, a new screen must show the empty-cookbook toast.
     */
    @Test
    public void j47_cookbookPagesAndEmpty() {
        login(CANTEEN, CANTEEN_PWD);
        CookBookActivity book = open(CookBookActivity.class, null);
        waitForText(book, "春季学期第一周食谱");
        List<String> shown = texts(book.getWindow());
        assertTrue(shown.containsAll(Arrays.asList("食谱周期：2025-03-03 至 2025-03-07", "星期一", "早餐", "小米粥", "清炒时蔬")));
        click(book, R.id.iv_right);
        waitForText(book, "春季学期第二周食谱");
        assertTrue(texts(book.getWindow()).contains("宫保鸡丁"));

        server.store.table("cookbooks").clear();
        CookBookActivity empty = open(CookBookActivity.class, null);
        waitForToast(empty.getString(R.string.msg_empty_cook));
    }
}
