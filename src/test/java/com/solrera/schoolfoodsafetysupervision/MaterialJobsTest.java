/*
 * Drives the canteen user's food-material screens end to end: listing and opening purchases,
 * adding a batch, editing one with an oil test over Bluetooth LE, scanning codes into a card and
 * printing a label. Each test logs in, opens a screen or follows one through next(), and checks
 * both the shown texts and the records the fake server's store ends up holding. The BLE test
 * shares the gatt and notify fields: detector() installs a connection interceptor that fills them,
 * and only after the app connects can command() and reply() read its writes and push notification
 * chunks back. Label printing is read from a piped stream attached to the printer's shadow socket,
 * whose bytes qrText() rasterises and decodes back into the QR text.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrera.library.util.GsonUtils;
import com.solrera.printer.PrintSocketHolder;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.QRBean;
import com.solrera.schoolfoodsafetysupervision.dialog.PrinterDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.ui.list.QrCodeGenerateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MaterialManagerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MipcaActivityCapture;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.OilDetectActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.OilTypeChooseActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputViewWithUnit;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ble.BtSmartService;
import com.solrera.schoolfoodsafetysupervision.utils.ble.BtSmartUuid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import standin.Store;

/**
 * Builds on AppTestBase for login, open, next, click, clickText, texts, waitFor and idle, and for
 * the shared server whose store and failure hooks the tests inspect.
 */
public class MaterialJobsTest extends AppTestBase {

    /** J28: the tile opens the unit's purchases, newest first, each with its latest inspection; a row opens it. */
    @Test
    public void j28_listAndDetail() {
        login(CANTEEN, CANTEEN_PWD);
        ManagerOperateActivity operate = open(ManagerOperateActivity.class, null);
        // The tile is found by its shown label, so the dashboard must already list it.
        clickText(operate.getWindow(), "食材管理");
        MaterialManagerActivity list = next(MaterialManagerActivity.class);
        // The list loads asynchronously, so the test waits for one known row before reading the
        // rest.
        waitFor(() -> texts(list.getWindow()).contains("食材名称：青菜"));
        List<String> t = texts(list.getWindow());
        // Positions in the flattened text list give row order: the pork row must come before the
        // peanut-oil row.
        assertTrue(t.indexOf("食材名称：猪肉") < t.indexOf("食材名称：花生油"));
        assertTrue(t.containsAll(Arrays.asList("检测项目：极性组分", "检测结果：不合格", "检测结果：未检测")));
        // A purchase that exists in the data must still be missing from this unit's list.
        assertFalse(t.contains("食材名称：大米"));
        clickText(list.getWindow(), "食材名称：花生油");
        MaterialInfoActivity info = next(MaterialInfoActivity.class);
        // The detail screen fetches the record itself, so its fields are only checked once the
        // name line has arrived.
        waitFor(() -> texts(info.getWindow()).contains("品名：花生油，本次采购数量：2桶"));
        assertTrue(texts(info.getWindow()).containsAll(Arrays.asList("采购日期：2024-06-11", "食材类别：粮油类",
                "生产日期：2024-05-01　　保质期为：18月", "供应商：城区绿源蔬菜配送公司", "验收人：李娜")));
    }

    /** J29: two cards (a product picked, one registered in the blank category), a photo, save: the batch is stored. */
    @Test
    public void j29_addPurchase() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        MaterialManagerActivity list = open(MaterialManagerActivity.class, null);
        // title_right is the list's add button, which starts the add screen.
        click(list, R.id.title_right);
        MaterialAddActivity add = next(MaterialAddActivity.class);
        // ll_list holds one card view per product; child 0 exists from the start, while child 1
        // only exists after iv_add_card is tapped.
        ViewGroup cards = add.findViewById(R.id.ll_list);
        // pick() searches the card's product picker and confirms the matching entry.
        pick(cards.getChildAt(0).findViewById(R.id.iivProductName), "猪肉");
        type(cards.getChildAt(0), R.id.iivPurchaseNumber, "12.5");
        // The second card has to be added before child 1 can be looked up.
        click(add, R.id.iv_add_card);
        pick(cards.getChildAt(1).findViewById(R.id.iivProductName), "木耳");
        // The second name is not a known product, so the card falls into the blank category;
        // typing waits until that label shows.
        waitFor(() -> texts(add.getWindow()).contains("其他（未备案）"));
        type(cards.getChildAt(1), R.id.iivPurchaseNumber, "3");
        // A save without a receipt photo is refused (see the required-fields test), so one is
        // attached first.
        addPhoto(add);
        click(add, R.id.tvSubmit);
        waitForToast("保存成功!");
        // last() returns the newest stored record with that product name, so each assertion reads
        // this run's record.
        JsonObject pork = last("materials", "猪肉"), fungus = last("materials", "木耳");
        // Delta 0 demands the typed 12.5 arrive unchanged.
        assertEquals(12.5, pork.get("purchaseQuantity").getAsDouble(), 0);
        assertEquals("2", Store.str(pork, "unitId"));
        assertEquals("301", Store.str(pork, "supplierId"));
        assertEquals("201", Store.str(pork, "checkPersonId"));
        // The first file URL on the stored record must resolve to a file the server actually
        // received.
        assertNotNull(server.upload(pork.getAsJsonArray("foodMaterialFileFormListUrl").get(0).getAsString()));
        // Saving the unregistered product also creates a product record, stored with category code
        // 99.
        assertEquals("99", Store.str(last("products", "木耳"), "categoryCode"));
        // The purchase points at the product created during the same save.
        assertEquals(Store.str(last("products", "木耳"), "id"), Store.str(fungus, "productId"));
        // Returning to the list shows the new purchase without a manual refresh.
        waitFor(() -> texts(list.getWindow()).contains("食材名称：木耳"));
    }

    /** J29: a card's shelf-life unit and the header's each keep their own pick, whichever was opened first. */
    @Test
    public void j29_shelfLifeUnitsOfCardAndHeader() {
        login(CANTEEN, CANTEEN_PWD);
        MaterialAddActivity add = open(MaterialAddActivity.class, null);
        ItemInputViewWithUnit header = add.findViewById(R.id.iivShelfLife);
        ItemInputViewWithUnit card = ((ViewGroup) add.findViewById(R.id.ll_list)).getChildAt(0).findViewById(R.id.iivShelfLife);
        // The card's unit is picked before the header's, so the order alone cannot explain a
        // correct result.
        pick(card.findViewById(R.id.etUnit), "年");
        pick(header.findViewById(R.id.etUnit), "月");
        // Both units are joined with a space: header first, then card.
        assertEquals("月 年", header.getUnitText() + " " + card.getUnitText());
    }

    /** J29's rules: in vacation mode "+" only toasts; a save with a card lacking its product, or without a photo, sends nothing. */
    @Test
    public void j29_vacationAndRequiredFields() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        MaterialManagerActivity list = open(MaterialManagerActivity.class, null);
        // Vacation mode is switched on after the list is open and just before the tap.
        CurrentSchoolUtils.saveSchoolVacationMode(true);
        click(list, R.id.title_right);
        waitForToast("学校放假中，暂不能操作");
        // Drains every activity the list tried to start; none of them may be the add screen.
        for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("MaterialAddActivity"));
        }
        // With the mode off again, the same tap opens the add screen.
        CurrentSchoolUtils.saveSchoolVacationMode(false);
        click(list, R.id.title_right);
        MaterialAddActivity add = next(MaterialAddActivity.class);
        // An untouched card fails on its first required field, the product name.
        click(add, R.id.tvSubmit);
        waitForToast("请输入食材名称");
        pick(((ViewGroup) add.findViewById(R.id.ll_list)).getChildAt(0).findViewById(R.id.iivProductName), "青菜");
        // findViewById on ll_list returns the first match depth-first, so this types into the
        // first card.
        type(add.findViewById(R.id.ll_list), R.id.iivPurchaseNumber, "8");
        click(add, R.id.tvSubmit);
        // With product and quantity filled, the missing photo is the next prompt.
        waitForToast("请上传票据图片");
        // The materials table still holds the same four records, so neither refused save reached
        // the server.
        assertEquals(4, server.store.table("materials").size());
        addPhoto(add);
        // Only the next addBatch call answers 500; the toast shows that status's reason phrase.
        server.failNext("/data/v1/food/material/addBatch", 500);
        click(add, R.id.tvSubmit);
        waitForToast("Internal Server Error");
    }

    /** J30 (from J29's edit): the oil test over the BLE detector; its result returns to the card and is saved as an inspection. */
    @Test
    public void j30_oilTestOnEdit() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        // Opens record 802's detail screen directly with the extras built by
        // MaterialInfoActivity.buildBundle.
        MaterialInfoActivity info = open(MaterialInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MaterialInfoActivity.class).putExtras(MaterialInfoActivity.buildBundle("802", true)));
        waitFor(() -> texts(info.getWindow()).contains("验收人：李娜"));
        // The edit button reopens the add screen filled from the record, one card per product.
        click(info, R.id.ivEdit);
        MaterialAddActivity edit = next(MaterialAddActivity.class);
        View card = ((ViewGroup) edit.findViewById(R.id.ll_list)).getChildAt(0);
        // The card starts with the record's existing failed inspection.
        assertEquals("不合格", ((ItemInputView) card.findViewById(R.id.iivDetect)).getInputText());

        // The detail screen's photo list is kept so the test can later see it grow from one image
        // to two.
        RecyclerView photos = info.findViewById(R.id.srvImageContain);
        assertEquals(1, photos.getAdapter().getItemCount());

        Application app = RuntimeEnvironment.getApplication();
        // Every location and Bluetooth permission the scan could ask for is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Binding to BtSmartService hands back a real instance's binder, so the app talks to the
        // service's own code.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BtSmartService.class),
                Robolectric.setupService(BtSmartService.class).onBind(null));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off so that the screen has to ask for it to be enabled.
        shadowOf(adapter).setEnabled(false);
        BluetoothDevice detector = detector(adapter);
        // The scanner reports the detector once, with an RSSI of -40.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(detector, null, -40, 0));

        // The card's detect field opens the oil-type choice screen, which begins scanning and
        // connecting.
        click(card.findViewById(R.id.iivDetect));
        OilTypeChooseActivity choose = next(OilTypeChooseActivity.class);
        // Bluetooth is off: the screen asks to switch it on, the user does
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(choose).getNextStartedActivityForResult().intent.getAction());
        shadowOf(adapter).setEnabled(true);
        // gatt is only set when the app connects, by the interceptor from detector().
        waitFor(() -> gatt != null);
        // The app believes it is connected only after this simulated state change.
        shadowOf(detector).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // A simulated second lets the delayed steps after connecting run, such as service
        // discovery and the first command.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast("已连接康熙银针"));
        // command() shows only the last write, so each expected command is checked before the next
        // reply.
        assertEquals("$S#54|", command());

        // btnShiYongYou opens the measuring screen.
        click(choose, R.id.btnShiYongYou);
        OilDetectActivity detect = next(OilDetectActivity.class);
        ShadowChoreographer.setPaused(true); // the 12.5 s measuring animation follows the test's clock
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // the device writes numbers with a decimal comma
        try {
            click(detect, R.id.btnStart);
            assertEquals("$B#45|", command());
            // Each reply makes the app send its next command, so reply and check alternate.
            reply("$B#4#52|");
            assertEquals("$M#1#58|", command());
            reply("$M#4A|");
            // The first short idle lets the reply be handled; the 12.5 s idle then runs the
            // measuring animation to its end, after which the app requests the readings.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12500));
            assertEquals("$R#55|", command());
            // The reply arrives in chunks, as reply() splits it; the app must put the frame back
            // together.
            reply("$R#800#500#300#48|");
            assertEquals("$N#49|", command());
            reply("$N#820#510#310#56|");
        } finally {
            // The default locale is restored even if an assertion fails, so later tests keep
            // theirs.
            Locale.setDefault(before);
        }
        // Once the last readings arrive, the measuring screen sets a result and finishes.
        assertTrue(detect.isFinishing());
        // The result is passed to the choice screen by hand, which then finishes and passes it to
        // the card.
        shadowOf(choose).receiveResult(detect.getIntent(), shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
        assertTrue(choose.isFinishing());
        assertEquals("合格", ((ItemInputView) card.findViewById(R.id.iivDetect)).getInputText());

        // Frames are resumed before the save so the remaining screens animate normally.
        ShadowChoreographer.setPaused(false);
        addPhoto(edit);
        click(edit, R.id.tvSubmit);
        waitFor(() -> ShadowToast.showedToast("保存成功!"));
        List<JsonObject> checks = server.store.where("inspections", i -> "802".equals(Store.str(i, "materialId")));
        // Record 802 now has its earlier inspection plus the new one, which is stored second.
        assertEquals(2, checks.size());
        assertEquals("合格", Store.str(checks.get(1), "inspectionResult"));
        // The measured value is stored as text with one decimal.
        assertEquals("18.0", Store.str(checks.get(1), "measureValue"));
        // The edit's new photo is added to the record's file list, giving two.
        assertEquals(2, server.store.find("materials", "802").getAsJsonArray("foodMaterialFileFormListUrl").size());
        // The detail screen refreshes after the edit and shows both images.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
    }

    /** J29: the card's scanner reads a plain bar code into the field, and a J31 label (QRBean JSON) into the whole card. */
    @Test
    public void j29_scanIntoCard() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        MaterialAddActivity add = open(MaterialAddActivity.class, null);
        View card = ((ViewGroup) add.findViewById(R.id.ll_list)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A back camera with orientation 90 is registered; scan() rotates its frames to match.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Plain text that is not QRBean JSON goes only into the bar-code field.
        scan(card, "6901234567892");
        assertEquals("6901234567892", ((ItemInputView) card.findViewById(R.id.iivBarCode)).getInputText());
        // A QRBean JSON payload fills the card's fields from the bean.
        scan(card, GsonUtils.toJson(new QRBean("花生油", "703", "2", "桶", "定型", "2024-05-01", "18", "月", "粮油类", "03",
                "合格", "城区绿源蔬菜配送公司", "301", "李娜", "202", "2024-06-20")));
        assertEquals("花生油", ((ItemInputView) card.findViewById(R.id.iivProductName)).getInputText());
        assertEquals("粮油类", ((ItemInputView) card.findViewById(R.id.iivFoodType)).getInputText());
        ItemInputViewWithUnit number = card.findViewById(R.id.iivPurchaseNumber);
        // Quantity and unit live in separate parts of the field, so they are joined for the check.
        assertEquals("2桶", number.getInputText() + number.getUnitText());
        // The product field's tag holds the picked product, whose id comes from the label's
        // product code.
        assertEquals("703", ((IPickerInfo) card.findViewById(R.id.iivProductName).getTag()).getUniqueId());
        // The detect field is shown for the product read from the label.
        assertTrue(card.findViewById(R.id.iivDetect).isShown());
    }

    /** J31: 7 taps on the title open the label screen; the label's QR code (QRBean JSON) goes to the paired printer. */
    @Test
    public void j31_printLabel() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        MaterialManagerActivity list = open(MaterialManagerActivity.class, null);
        // title_center is tapped seven times in a row to reach the label screen.
        for (int i = 0; i < 7; i++) click(list, R.id.title_center);
        // showedToast checks every toast shown so far, so this countdown toast need not come from
        // the last tap.
        assertTrue(ShadowToast.showedToast("再点击1次进入二维码生成页面"));
        QrCodeGenerateActivity label = next(QrCodeGenerateActivity.class);
        pick(label.findViewById(R.id.iivProductName), "花生油");
        type(label, R.id.iivPurchaseNumber, "2");
        click(label, R.id.tvSubmit);
        // The save opens a preview dialog under the tag printerDialog.
        DialogFragment preview = (DialogFragment) label.getSupportFragmentManager().findFragmentByTag("printerDialog");
        ImageView qr = preview.getDialog().findViewById(R.id.iv_qr_code);
        // The QR image is drawn asynchronously, so the test waits for it.
        waitFor(() -> qr.getDrawable() != null);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // One bonded printer is offered, so the chooser lists exactly one device.
        BluetoothDevice printer = adapter.getRemoteDevice("DC:0D:30:00:00:02");
        shadowOf(printer).setName("DP-530");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        click(preview.getDialog().findViewById(R.id.btn_print));
        // The same tag is reused: the chooser dialog takes the preview's place.
        waitFor(() -> label.getSupportFragmentManager().findFragmentByTag("printerDialog") instanceof PrinterDialog);
        Dialog choose = ((DialogFragment) label.getSupportFragmentManager().findFragmentByTag("printerDialog")).getDialog();
        ListView devices = choose.findViewById(R.id.lv_paired_devices);
        shadowOf(devices).performItemClick(0);
        // The socket's stream is set before printing so the app's bytes go into the pipe.
        PipedInputStream paper = paper(printer);
        click(choose.findViewById(R.id.btn_print));
        // The printed bytes are rasterised and decoded again, so the check covers the whole path
        // from bean to QR code.
        QRBean printed = GsonUtils.fromJson(qrText(printed(paper)), QRBean.class);
        assertEquals("花生油", printed.getProductName());
        assertEquals("703", printed.getProductCode());
        assertEquals("2", printed.getPurchaseNumber());
        // The sign-person code is filled in by the app, not typed by the test.
        assertEquals("201", printed.getSignPersonCode());
        waitFor(() -> !choose.isShowing());
        // The chosen printer's address is kept in the private preferences file printer under the
        // key device.
        assertEquals("DC:0D:30:00:00:02", app.getSharedPreferences("printer", Context.MODE_PRIVATE).getString("device", ""));
        // the kept printer prints the next label at once
        ShadowBluetoothDevice.reset();
        paper = paper(printer);
        // With a printer kept, the preview's print button prints straight away without opening the
        // chooser.
        click(preview.getDialog().findViewById(R.id.btn_print));
        assertTrue(printed(paper).startsWith("! 0 0 0 500 1"));
        waitFor(() -> ShadowToast.showedToast("打印成功"));
        // the screen's state, the label with its QR image among it, can be saved
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(label, state);
        // Writing the saved bundle into a Parcel fails the test if any saved value, such as the QR
        // image, cannot be parcelled.
        Parcel.obtain().writeBundle(state);
    }

    /** What the printer receives on its next SPP connection. */
    private static PipedInputStream paper(BluetoothDevice printer) throws IOException {
        // The app writes to this pipe end through the socket; the returned end lets the test read
        // it.
        PipedOutputStream in = new PipedOutputStream();
        shadowOf(printer.createRfcommSocketToServiceRecord(PrintSocketHolder.SPP_UUID)).setOutputStream(in);
        // A 64 KiB buffer (1 << 16) lets a whole label be written before the test starts reading,
        // so the writer is not blocked.
        return new PipedInputStream(in, 1 << 16);
    }

    /** The bytes of one label; they end with PRINT. */
    private static String printed(PipedInputStream paper) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        waitFor(() -> {
            try {
                // Only bytes already available are read, so the read never blocks inside waitFor.
                for (int n; paper.available() > 0 && (n = paper.read(buf, 0, Math.min(buf.length, paper.available()))) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // ISO-8859-1 maps each byte to one char, so the text has exactly as many chars as
            // bytes were sent.
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1).endsWith("PRINT\r\n");
        });
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Reads the label as a scanner sees the paper: "EG <bytes per row> <rows> <x> <y> <hex>" dots, each spreading a dot right and down. */
    private static String qrText(String commands) throws Exception {
        // Splitting on spaces and carriage returns gives EG, bytes per row, rows, x, y and the hex
        // dots at indexes 0 to 5.
        String[] eg = commands.substring(commands.indexOf("EG ")).split("[ \r]");
        // A 20-dot white margin surrounds the image as the decoder's quiet zone; for 30 bytes per
        // row the page is 30 * 8 + 40 = 280 pixels wide.
        int rowBytes = Integer.parseInt(eg[1]), rows = Integer.parseInt(eg[2]), m = 20, w = rowBytes * 8 + 2 * m;
        int[] paper = new int[w * (rows + 2 * m)];
        // 0xFFFFFFFF is opaque white in ARGB.
        Arrays.fill(paper, 0xFFFFFFFF);
        for (int i = 0; i < rowBytes * 8 * rows; i++) {
            // Bit i is read from hex byte i / 8, most significant bit first: 128 >> i % 8 binds
            // tighter than &, so for i = 9 the mask is 64 on the second byte.
            if ((Integer.parseInt(eg[5].substring(i / 8 * 2, i / 8 * 2 + 2), 16) & 128 >> i % 8) != 0) {
                // Dot i lies at row i / (rowBytes * 8) and column i % (rowBytes * 8), each shifted
                // by the margin.
                int at = (m + i / (rowBytes * 8)) * w + m + i % (rowBytes * 8);
                // Each dot paints a 2 by 2 block, which the margin keeps inside the page even at
                // the last row and column.
                paper[at] = paper[at + 1] = paper[at + w] = paper[at + w + 1] = 0xFF000000;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, rows + 2 * m, paper)))).getText();
    }

    /** Opens the card's scanner and shows its camera a QR code (made by zxing) holding the text. */
    private void scan(View card, String text) throws Exception {
        // The bar-code field's right icon opens the capture screen.
        click(((ItemInputView) card.findViewById(R.id.iivBarCode)).getIvRight());
        MipcaActivityCapture capture = next(MipcaActivityCapture.class);
        ZXingScannerView scanner = capture.findViewById(R.id.scanner_view);
        int size = 600;
        // The framing rectangle exists only after the scanner view has been laid out.
        waitFor(() -> scanner.getFramingRectInPreview(size, size) != null);
        Rect frame = scanner.getFramingRectInPreview(size, size);
        // The QR code is made square, to fit the smaller side of the frame.
        int side = Math.min(frame.width(), frame.height());
        // UTF-8 is set so that JSON with Chinese text encodes correctly.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // An NV21 frame is a luma plane of size * size plus half that again for chroma: 600 * 600
        // * 3 / 2 = 540000 bytes.
        byte[] nv21 = new byte[size * size * 3 / 2];
        // Every byte is 255, so the picture starts white and only dark modules are written.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // the sensor is mounted a quarter turn round (orientation 90): the screen turns the frame back
                if (qr.get(x, y)) nv21[(size - 1 - frame.left - x) * size + frame.top + y] = 0;
            }
        }
        Camera camera = Camera.open(0);
        Camera.Parameters preview = camera.getParameters();
        // The preview size is set on the camera parameters, which the scanner uses to read the
        // frame's dimensions.
        preview.setPreviewSize(size, size);
        camera.setParameters(preview);
        scanner.onPreviewFrame(nv21, camera);
        // The capture screen finishes once it has decoded the frame and set its result.
        waitFor(capture::isFinishing);
        camera.release();
    }

    /**
     * Set by the connection interceptor when the app connects; command() and reply() go through
     * it.
     */
    private BluetoothGatt gatt;
    /**
     * The notify characteristic that reply() delivers chunks on, created afresh in each detector()
     * call.
     */
    private BluetoothGattCharacteristic notify;

    /** The detector: advertises as STD-01, offers its UART service (write, and notify with its CCC descriptor). */
    private BluetoothDevice detector(BluetoothAdapter adapter) {
        // Each call returns the adapter's device for this address, configured again.
        BluetoothDevice d = adapter.getRemoteDevice("C8:FD:19:00:00:01");
        shadowOf(d).setName("STD-01");
        BluetoothGattService uart = new BluetoothGattService(BtSmartUuid.UART_SERVICE.getUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(BtSmartUuid.UART_WRITE_WITHOUT_RESPOSE.getUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The notify characteristic carries the CCC descriptor, so the app can turn notifications
        // on by writing to it.
        notify = new BluetoothGattCharacteristic(BtSmartUuid.UART_NOTIFY.getUuid(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BtSmartUuid.CCC.getUuid(), BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(notify);
        // The interceptor runs when the app connects: it keeps the GATT, makes the UART service
        // discoverable and allows notifications on notify.
        shadowOf(d).setGattConnectionInterceptor(g -> {
            gatt = g;
            shadowOf(g).addDiscoverableService(uart);
            shadowOf(g).allowCharacteristicNotification(notify);
        });
        return d;
    }

    /** The last command the app wrote to the detector. */
    private String command() {
        // Only the latest write is returned, so earlier commands cannot be read after a new one.
        return new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.US_ASCII);
    }

    /** The detector's answer, notified in chunks of at most 10 bytes. */
    private void reply(String frame) {
        // An 18-char frame such as $R#800#500#300#48| arrives as two chunks: $R#800#500 and
        // #300#48|.
        for (int i = 0; i < frame.length(); i += 10) {
            byte[] chunk = frame.substring(i, Math.min(frame.length(), i + 10)).getBytes(StandardCharsets.US_ASCII);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, chunk);
        }
        // The main looper is idled so the app handles every chunk before the next check.
        idle();
    }

    private static void addPhoto(Activity screen) throws Exception {
        // The last child of the photo grid is the add tile that opens the image selector.
        ViewGroup photos = screen.findViewById(R.id.rvContent);
        click(photos.getChildAt(photos.getChildCount() - 1));
        // the selector answers with the photos it was given and the one picked
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // The selector gets the already chosen photos as default_list, and the answer must repeat
        // them along with the new file.
        ArrayList<String> chosen = selector.getStringArrayListExtra("default_list");
        chosen.add(photo(screen));
        // The answer is delivered straight to the screen under select_result, with the request
        // code of the intent it started.
        shadowOf(screen).receiveResult(selector, 26214, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    /** The last record stored under this product name. */
    private static JsonObject last(String table, String productName) {
        List<JsonObject> rows = server.store.where(table, r -> productName.equals(Store.str(r, "productName")));
        // Records come in insertion order, so the last match is the newest; if nothing matches
        // this throws.
        return rows.get(rows.size() - 1);
    }

    /** A JPEG the gallery hands back. */
    private static String photo(Activity a) throws Exception {
        // Each call writes over the same file in the screen's cache directory.
        File f = new File(a.getCacheDir(), "receipt.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /** Opens a field's picker (once its list has come) and confirms the entry found by the search text. */
    private static void pick(View field, String search) {
        // The picker opens only once its list has arrived, so the click is repeated until a picker
        // dialog shows.
        waitFor(() -> {
            field.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof SingleDataPickerDialog && d.isShowing();
        });
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.etSearch)).setText(search);
        click(d.findViewById(R.id.tvSure));
    }

    /**
     * Types into the inner etCenter edit text of the first field with this id under parent, found
     * depth-first.
     */
    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id).findViewById(R.id.etCenter)).setText(text);
    }
}
