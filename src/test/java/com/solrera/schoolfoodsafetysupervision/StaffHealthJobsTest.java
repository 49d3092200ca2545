/*
 * Drives the staff-health screens end to end as the canteen user under Robolectric: morning checks
 * added in batch or through a face photo plus a simulated BLE thermometer, health-certificate
 * records added with photos and a training account, then searched and edited, plus the
 * duplicate-name and duplicate-account prompts and the vacation-mode block. Every test starts from
 * openStaffHealth, works the real views through shadows and helper taps, then checks both the rows
 * written to server.store and the text the screens show afterwards. shoot feeds a JPEG back
 * through the camera result, and selfie supplies bytes equal to the seeded face of 张伟, so a face
 * match depends on those exact bytes.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.CameraActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.MorningCheckAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.PersonHealthyInfoActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ble.cemble.CEMBleManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import standin.AccountApi;
import standin.Store;

/** J39-J41: morning checks, the face check with the BLE thermometer, health certificates. */
public class StaffHealthJobsTest extends AppTestBase {

    @Test
    public void j39_morningChecksListAndBatchAdd() {
        PersonHealthyActivity health = openStaffHealth();
        // The list is waited on before tapping add, so the final check that 李娜 appears shows a
        // refresh after saving rather than the first load.
        waitFor(() -> shows(health, "受检人员：王强"));
        click(health, R.id.title_right);
        MorningCheckAddActivity add = next(MorningCheckAddActivity.class);
        // The checker field is filled with the logged-in user 张伟; with no face check and no
        // thermometer reading, the temperature row stays hidden.
        waitFor(() -> input(add, R.id.iivCheckPerson).equals("张伟"));
        assertEquals(View.GONE, add.findViewById(R.id.iivTemp).getVisibility());
        // Ticking two names in the staff dialog means one submit must create one record per ticked
        // person.
        click(add, R.id.iivCheckedPeson);
        Dialog staff = ShadowDialog.getLatestDialog();
        clickText(staff.getWindow(), "李娜");
        clickText(staff.getWindow(), "王强");
        staff.findViewById(R.id.tvSure).performClick();
        pick(add, R.id.iivIsDiarrhea, "是");
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);
        // Seeded checks have ids starting with "mc", so this filter keeps only the rows this
        // submit created with isDiarrhea true; two ticked people give exactly 2.
        List<JsonObject> saved = server.store.where("morningChecks", c -> c.get("isDiarrhea").getAsBoolean() && !Store.str(c, "id").startsWith("mc"));
        assertEquals(2, saved.size());
        for (JsonObject c : saved) {
            assertEquals("张伟", Store.str(c, "operateName"));
            assertEquals(0, c.get("checkResult").getAsInt());
            assertEquals("2", Store.str(c, "unitId"));
        }
        // After the add screen finishes, the list must reload to show 李娜's new check.
        waitFor(() -> shows(health, "受检人员：李娜"));
    }

    @Test
    public void j40_faceCheckFillsTheCheckAndReadsTheThermometer() throws Exception {
        PersonHealthyActivity health = openStaffHealth();
        shoot(health, selfie());
        MorningCheckAddActivity add = next(MorningCheckAddActivity.class);
        // The photo bytes equal the seeded face1 image, so the match fills the checked person with
        // 张伟 before any temperature arrives.
        waitFor(() -> input(add, R.id.iivCheckedPeson).equals("张伟"));
        // the thermometer answers the BLE scan, connects, shows its service and notifies 37.8 ℃
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("TD8806_0F02");
        // The scan result reaches the app only through the one LE scan callback it registered;
        // idle then lets it react, so the connection attempt exists before the next line reads it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        idle();
        // Index 0 is the GATT the app itself opened on the scanned device.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The private service with a notifying characteristic is made discoverable before the
        // connection change, so discovery after connecting can find it.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(CEMBleManager.PRIVATE_SERVICES), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        // The payload is delivered through the app's own GATT callback, the path a real
        // notification would take.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, new byte[]{0, 0, 0, 0, 0, 0, 0x01, 0x7A, 0});
        waitFor(() -> input(add, R.id.iivTemp).equals("37.8℃"));
        // Besides the temperature text, the fever answer is set to 是 from the reading without the
        // user touching it.
        assertEquals("是", input(add, R.id.iivIsFever));
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);
        // get(0) fails the test at once if no saved check carries temperature 37.8.
        JsonObject check = server.store.where("morningChecks", c -> c.get("temperature").getAsDouble() == 37.8).get(0);
        assertEquals("张伟", Store.str(check, "checkName"));
        assertTrue(check.get("isFever").getAsBoolean());
        assertEquals(0, check.get("checkResult").getAsInt());
        waitFor(() -> shows(health, "体温：37.8℃"));
    }

    @Test
    public void j40_unknownFaceAsksForAManualPick() throws Exception {
        PersonHealthyActivity health = openStaffHealth();
        byte[] someoneElse = selfie();
        // Changing one middle byte makes the image differ from every seeded face, so the match
        // fails and the manual-pick toast must show.
        someoneElse[someoneElse.length / 2]++;
        shoot(health, someoneElse);
        waitForToast("未匹配到人员信息，请手动选择人员！");
        MorningCheckAddActivity add = next(MorningCheckAddActivity.class);
        waitFor(() -> input(add, R.id.iivCheckPerson).equals("张伟"));
        // With no match the checked person stays empty and the temperature row stays hidden,
        // though the checker is still filled.
        assertEquals("", input(add, R.id.iivCheckedPeson));
        assertEquals(View.GONE, add.findViewById(R.id.iivTemp).getVisibility());
    }

    @Test
    public void j41_certificatesAddSearchViewAndEdit() throws Exception {
        PersonHealthyActivity health = openStaffHealth();
        // tvRight switches the list to certificate records, shown as "姓名：" lines, and title_right
        // now opens the certificate form.
        click(health, R.id.tvRight);
        waitFor(() -> shows(health, "姓名：张伟"));
        click(health, R.id.title_right);
        PersonHealthyAddActivity add = next(PersonHealthyAddActivity.class);
        type(add, R.id.iivCertificateNo, "HC2026-0301");
        type(add, R.id.iivPersonName, "孙丽");
        type(add, R.id.iivAge, "28");
        byte[] card = {1, 2, 3, 4}, face = selfie();
        // The first cell of rvContent starts the image picker for a result; the reply carries one
        // file path under "select_result".
        click(((RecyclerView) add.findViewById(R.id.rvContent)).getChildAt(0));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file(add, card).getPath());
        shadowOf(add).receiveResult(picker, 26214, new Intent().putStringArrayListExtra("select_result", picked));
        // The first cell of rv_id_pic starts CameraActivity; answering RESULT_OK with IMG_URI
        // supplies the face photo.
        click(((RecyclerView) add.findViewById(R.id.rv_id_pic)).getChildAt(0));
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.IMG_URI, file(add, face).getPath()));
        pick(add, R.id.iivTrainAccountSwitch, "是");
        // Turning the training account on prefills the account field with "sl301", which the test
        // keeps as is.
        assertEquals("sl301", input(add, R.id.iivTrainAccount));
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);
        JsonObject person = server.store.where("persons", p -> Store.str(p, "name").equals("孙丽")).get(0);
        assertEquals("2", Store.str(person, "unitId"));
        // The certificate image and the face photo must reach the server as uploads that hold the
        // exact bytes picked, under healthyCardUrl and photoUrl.
        assertArrayEquals(card, server.upload(Store.str(person, "healthyCardUrl")));
        assertArrayEquals(face, server.upload(Store.str(person, "photoUrl")));
        JsonObject account = server.store.where("users", u -> Store.str(u, "username").equals("sl301")).get(0);
        // The new account's password hash is md5 of the username followed by "123456".
        assertEquals(AccountApi.md5("sl301123456"), Store.str(account, "passwordHash"));
        // The face photo is also registered for matching against the new person's id, stored
        // base64 encoded.
        JsonObject registered = server.store.where("faces", f -> Store.str(f, "personId").equals(Store.str(person, "id"))).get(0);
        assertArrayEquals(face, Base64.getDecoder().decode(Store.str(registered, "image")));
        // search by name, open the record, edit it
        click(health, R.id.ivRight2);
        // The search box is the second child of v_search_view; "孙" must keep 孙丽 and drop 张伟.
        EditText search = (EditText) ((ViewGroup) health.findViewById(R.id.v_search_view)).getChildAt(1);
        search.setText("孙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(health, "姓名：孙丽") && !shows(health, "姓名：张伟"));
        clickText(health.getWindow(), "姓名：孙丽");
        PersonHealthyInfoActivity info = next(PersonHealthyInfoActivity.class);
        assertTrue(shows(info, "HC2026-0301"));
        click(info, R.id.ivEdit);
        PersonHealthyAddActivity edit = next(PersonHealthyAddActivity.class);
        assertEquals("孙丽", input(edit, R.id.iivPersonName));
        type(edit, R.id.iivCertificateNo, "HC2026-0302");
        click(edit, R.id.tvSubmit);
        waitFor(edit::isFinishing);
        // Editing updates the same person row by id rather than inserting a new one, and the info
        // screen refreshes to the new number.
        assertEquals("HC2026-0302", Store.str(server.store.find("persons", Store.str(person, "id")), "healthyCardId"));
        waitFor(() -> shows(info, "HC2026-0302"));
    }

    @Test
    public void j41_duplicateNameMaySaveAnywayDuplicateAccountMayNot() throws Exception {
        PersonHealthyActivity health = openStaffHealth();
        click(health, R.id.tvRight);
        // The list is in certificate mode here, so title_right opens the certificate form.
        click(health, R.id.title_right);
        PersonHealthyAddActivity add = next(PersonHealthyAddActivity.class);
        type(add, R.id.iivCertificateNo, "HC2026-0401");
        type(add, R.id.iivPersonName, "王强");
        type(add, R.id.iivAge, "40");
        click(((RecyclerView) add.findViewById(R.id.rvContent)).getChildAt(0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file(add, new byte[]{5, 6}).getPath());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 26214, new Intent().putStringArrayListExtra("select_result", picked));
        pick(add, R.id.iivTrainAccountSwitch, "是");
        // Reusing the canteen user's own username makes the account check fail after the name
        // check passes.
        type(add, R.id.iivTrainAccount, CANTEEN);
        click(add, R.id.tvSubmit);
        // The duplicate-name question comes first, and nothing is saved while it is open.
        waitFor(() -> shows(ShadowDialog.getLatestDialog(), "王强员工信息已存在，是否继续新增？"));
        assertEquals(1, server.store.where("persons", p -> Store.str(p, "name").equals("王强")).size());
        // button1 confirms saving anyway, which leads to the duplicate-account dialog, again with
        // nothing saved.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        waitFor(() -> shows(ShadowDialog.getLatestDialog(), CANTEEN + "账号已重复，请更改账号信息。"));
        assertEquals(1, server.store.where("persons", p -> Store.str(p, "name").equals("王强")).size());
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        // Only after the account is changed does the submit go through, leaving two people named
        // 王强.
        type(add, R.id.iivTrainAccount, "wq401");
        click(add, R.id.tvSubmit);
        waitFor(add::isFinishing);
        assertEquals(2, server.store.where("persons", p -> Store.str(p, "name").equals("王强")).size());
    }

    @Test
    public void vacationModeBlocksTheMorningCheckButtons() {
        PersonHealthyActivity health = openStaffHealth();
        // Vacation mode is switched on after the screen is open, so the check happens when a
        // button is tapped, not when the screen starts.
        CurrentSchoolUtils.saveSchoolVacationMode(true);
        // Clearing recorded starts makes the null check below cover only the two blocked taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int button : new int[]{R.id.title_right, R.id.ivRight2}) {
            // The toast is reset on each pass, so each tap must raise its own vacation message.
            ShadowToast.reset();
            click(health, button);
            assertEquals(health.getString(R.string.msg_school_vacation), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // In certificate mode the add button still opens the form: vacation mode blocks only the
        // morning-check buttons.
        click(health, R.id.tvRight);
        click(health, R.id.title_right);
        next(PersonHealthyAddActivity.class);
    }

    private static File file(Activity a, byte[] bytes) throws Exception {
        // The nanoTime suffix keeps files from repeated calls in one test apart; callers pass the
        // path back as a result extra.
        File f = new File(a.getCacheDir(), "img" + System.nanoTime() + ".jpg");
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** 张伟's stored selfie (seed). */
    private static byte[] selfie() {
        // Decodes the base64 image of the seeded face record face1, which belongs to 张伟.
        return Base64.getDecoder().decode(Store.str(server.store.find("faces", "face1"), "image"));
    }

    /** Taps the camera icon and hands back a JPEG with these bytes, as CameraActivity does. */
    private static void shoot(Activity health, byte[] jpeg) throws Exception {
        click(health, R.id.ivRight2);
        Intent camera;
        // Tapping the camera icon can start other activities first, so recorded starts are skipped
        // until the CameraActivity intent is found.
        do {
            camera = shadowOf(health).getNextStartedActivityForResult().intent;
        } while (!camera.getComponent().getClassName().equals(CameraActivity.class.getName()));
        shadowOf(health).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.IMG_URI, file(health, jpeg).getPath()));
    }

    /** Opens 管理操作 → 人员健康 as the canteen user. */
    private PersonHealthyActivity openStaffHealth() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions and the BLE feature are granted up front so the screens can scan and
        // save without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Activity main = login(CANTEEN, CANTEEN_PWD);
        ManagerOperateActivity operate = open(ManagerOperateActivity.class, new Intent(main, ManagerOperateActivity.class));
        clickText(operate.getWindow(), "人员健康");
        return next(PersonHealthyActivity.class);
    }

    private static String input(Activity a, int id) {
        // Reads what an ItemInputView currently holds, the text the app would submit.
        return ((ItemInputView) a.findViewById(id)).getInputText();
    }

    /** Taps a picker row, searches the choice in the picker and confirms it. */
    private static void pick(Activity a, int row, String choice) {
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etSearch)).setText(choice);
        d.findViewById(R.id.tvSure).performClick();
        idle();
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow(), text);
    }

    private static boolean shows(Dialog d, String text) {
        // False when the dialog is null or no longer showing, so waits keep going until a new
        // dialog appears.
        return d != null && d.isShowing() && shows(d.getWindow(), text);
    }

    private static boolean shows(Window w, String text) {
        // Matches on substring, so a label such as "受检人员：王强" is found inside longer text.
        for (String t : texts(w)) if (t.contains(text)) return true;
        return false;
    }
}
