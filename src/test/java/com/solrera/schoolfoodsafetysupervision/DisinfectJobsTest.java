/*
 * Robolectric tests of the disinfect management screens for the canteen user: dishware records,
 * place plans for ozone tasks and UV lamps, gateways, and switch equipment with its room binding.
 * Navigation helpers chain together: `disinfectManager` opens the management tile,
 * `placeDisinfect` builds on it, and `switchGroups` goes through the gateway screen. Each test
 * drives the UI with wait-then-click helpers, then checks both the rendered text and the rows in
 * `server.store`. `row` finds a list item by its text, `fields` joins store values with "|" so one
 * assert compares several fields, and `toast` waits for a toast and then clears the toast record.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrera.library.util.DateUtils;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.AirDisinfectSettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.DishwareDisinfectAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.DisinfectManagerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.OzoneDisinfectSettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.PlaceDisinfectActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.GatewayActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.GatewayEditActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.SwitchBindActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.SwitchGroupAddActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.SwitchGroupEditActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager.device.SwitchGroupListActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager.MipcaActivityCapture;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Store;

/** J32-J38 as the canteen user (unit 2 of the seed); a tall screen, so that whole lists are laid out. */
@Config(qualifiers = "h1600dp")
public class DisinfectJobsTest extends AppTestBase {

    /** Logs in and opens 消毒管理, the tile of the management grid. */
    private DisinfectManagerActivity disinfectManager() {
        login(CANTEEN, CANTEEN_PWD);
        ManagerOperateActivity operate = open(ManagerOperateActivity.class, null);
        tap(operate.getWindow(), "消毒管理");
        return next(DisinfectManagerActivity.class);
    }

    @Test
    public void j32_dishwareListAndAdd() {
        DisinfectManagerActivity manager = disinfectManager();
        tap(manager.getWindow(), "餐具消毒");
        shows(manager, "汤勺");
        assertTrue(texts(manager.getWindow()).containsAll(Arrays.asList("1号消毒柜", "很好", "达标")));
        click(manager, R.id.title_right);
        DishwareDisinfectAddActivity add = next(DishwareDisinfectAddActivity.class);
        // Waits until the person field is prefilled with the logged-in user, so the submitted
        // record carries person id 201.
        waitFor(() -> input(add, R.id.iivDisinfectPerson).getInputText().equals("张伟"));
        type(add, R.id.iivDishwareName, "筷子");
        type(add, R.id.iivDishwareNumber, "300");
        type(add, R.id.iivDisinfectTime, "1.5");
        click(add, R.id.tvSubmit);
        // The table holds four rows before the submit, so five rows means the new record was
        // stored.
        waitFor(() -> server.store.table("dishwareDisinfections").size() == 5);
        // The unit "件" and manual type 1 are not typed, so they come from the form. The hours keep
        // the typed "1.5", and unit id 2 is the canteen user's unit.
        assertEquals("筷子|300|件|1.5|1|201|2", fields(last("dishwareDisinfections"), "name", "num", "unitOfNum", "hours", "manualType", "personId", "unitId"));
        shows(manager, "筷子");
        // the next record starts from the last values
        click(manager, R.id.title_right);
        DishwareDisinfectAddActivity again = next(DishwareDisinfectAddActivity.class);
        assertEquals("筷子|300", input(again, R.id.iivDishwareName).getInputText() + "|" + input(again, R.id.iivDishwareNumber).getInputText());
        // a record refused for its missing name is not what the next one starts from
        type(again, R.id.iivDishwareName, "");
        click(again, R.id.tvSubmit);
        toast("请填写餐具名称！");
        click(manager, R.id.title_right);
        DishwareDisinfectAddActivity third = next(DishwareDisinfectAddActivity.class);
        assertEquals("筷子|300", input(third, R.id.iivDishwareName).getInputText() + "|" + input(third, R.id.iivDishwareNumber).getInputText());
    }

    @Test
    public void j33_placeRecords() {
        DisinfectManagerActivity manager = disinfectManager();
        // Place records are the first page of the manager, so their rows are shown without tapping
        // a tab.
        shows(manager, "主食库");
        List<String> shown = texts(manager.getWindow());
        assertTrue(shown.containsAll(Arrays.asList("臭氧", "备餐间", "紫外", "2.0小时")));
        assertFalse(shown.contains("留样间"));
    }

    /** 消毒管理 → place tab → settings icon. */
    private PlaceDisinfectActivity placeDisinfect() {
        DisinfectManagerActivity manager = disinfectManager();
        shows(manager, "主食库");
        // On the place page, the title's right icon opens the device plan screen.
        click(manager, R.id.title_right);
        return next(PlaceDisinfectActivity.class);
    }

    @Test
    public void j34_deviceSwitches() {
        PlaceDisinfectActivity place = placeDisinfect();
        shows(place, "设备计划状态：已开启");
        click(row(place, "区域：主食库").findViewById(R.id.flSwitchClickView));
        shows(place, "设备计划状态：未开启");
        // Switching off the ozone plan of 主食库 sets task 91221's `taskStatus` to "0" in the store.
        assertEquals("0", Store.str(server.store.find("ozoneTasks", "91221"), "taskStatus"));
        assertTrue(row(place, "区域：备餐间").findViewById(R.id.ivSwitch).isSelected());
        click(row(place, "区域：备餐间").findViewById(R.id.flSwitchClickView));
        waitFor(() -> !row(place, "区域：备餐间").findViewById(R.id.ivSwitch).isSelected());
        // The UV room 91231 (备餐间) switches off, which stores `state` as "false".
        assertEquals("false", Store.str(server.store.find("uvRooms", "91231"), "state"));
        // a room without a lamp plan cannot be switched on
        click(row(place, "区域：专间").findViewById(R.id.flSwitchClickView));
        toast("请先配置消毒计划");
        // Room 91232 has no lamp plan, so the switch is refused with a toast and its state stays
        // "false".
        assertEquals("false", Store.str(server.store.find("uvRooms", "91232"), "state"));
    }

    @Test
    public void j35_ozonePlan() {
        PlaceDisinfectActivity place = placeDisinfect();
        click(row(place, "区域：主食库").findViewById(R.id.ll_content));
        OzoneDisinfectSettingActivity setting = next(OzoneDisinfectSettingActivity.class);
        // The form opens with the task's duration, repeat days and person joined as shown.
        assertEquals("2.0|周一,周三,周五|张伟", input(setting, R.id.iiv_time).getInputText() + "|"
                + input(setting, R.id.iivWorkDate).getInputText() + "|" + input(setting, R.id.iivWorkPerson).getInputText());
        type(setting, R.id.iiv_time, "1.5");
        toggleDay(setting, "周二");
        // a second start time from the time dialog (now)
        click(setting, R.id.title_right);
        // The title's right icon opens a time dialog; confirming adds a start time at the current
        // moment, giving two start-time groups.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        click(setting, R.id.tvSubmit);
        shows(place, "重复：周一,周二,周三,周五");
        JsonObject task = server.store.find("ozoneTasks", "91221");
        // Adding Tuesday gives the repeat days 1, 2, 3 and 5 in weekday order, and the typed 1.5
        // becomes the task's `timeOffset`.
        assertEquals("1.5|[\"1\",\"2\",\"3\",\"5\"]|201", fields(task, "timeOffset", "repeatType", "personId"));
        assertEquals(2, task.getAsJsonArray("storageOzoneTaskGroups").size());
        // The first group's end follows the new duration: 22:00 plus 1.5 hours gives 23:30.
        assertEquals("22:00|23:30", fields(task.getAsJsonArray("storageOzoneTaskGroups").get(0).getAsJsonObject(), "startTime", "endTime"));
    }

    @Test
    public void j36_lampPlanAndChange() {
        PlaceDisinfectActivity place = placeDisinfect();
        shows(place, "灯已使用：1小时/（建议不超过1000小时）");
        click(row(place, "区域：备餐间"));
        AirDisinfectSettingActivity setting = next(AirDisinfectSettingActivity.class);
        assertEquals("李娜", input(setting, R.id.iivWorkPerson).getInputText());
        type(setting, R.id.iiv_time, "2");
        toggleDay(setting, "周六");
        click(setting, R.id.tvSubmit);
        shows(place, "重复：周一,周二,周三,周四,周五,周六");
        JsonObject room = server.store.find("uvRooms", "91231");
        // The first lamp setting stores the typed 2 as "2.0", alongside its 06:00 start and 07:00
        // end.
        assertEquals("06:00|07:00|2.0", fields(room.getAsJsonArray("disinfectionDeviceLightConfs").get(0).getAsJsonObject(), "startTime", "endTime", "timeOffset"));
        // the lamp is changed today: its hours count from zero again
        click(row(place, "区域：备餐间"));
        AirDisinfectSettingActivity change = next(AirDisinfectSettingActivity.class);
        tap(change.getWindow(), "换灯");
        shows(change, "累计使用时长：1小时/（建议不超过1000小时）");
        click(change, R.id.btn_change_light);
        toast("灯管更换成功");
        // Changing the lamp stores today's date, formatted by `DateUtils`, as the room's
        // `lightChangeTime`.
        assertEquals(DateUtils.timeStampToYYDDMM(System.currentTimeMillis()), Store.str(room, "lightChangeTime"));
        // The plan screen is opened again so the room is fetched anew, and the used hours now
        // count from 0.
        shows(open(PlaceDisinfectActivity.class, null), "灯已使用：0小时/（建议不超过1000小时）");
    }

    @Test
    public void aLampRoomNeverConfiguredGetsItsFirstPlan() {
        // Removing the lamp setting array makes room 91232 look as if it was never configured.
        server.store.find("uvRooms", "91232").remove("disinfectionDeviceLightConfs");
        PlaceDisinfectActivity place = placeDisinfect();
        click(row(place, "区域：专间"));
        AirDisinfectSettingActivity setting = next(AirDisinfectSettingActivity.class);
        assertEquals("1", input(setting, R.id.iiv_time).getInputText());
        click(setting, R.id.title_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        toggleDay(setting, "周一");
        click(setting, R.id.tvSubmit);
        shows(place, "重复：周一");
        JsonObject room = server.store.find("uvRooms", "91232");
        assertEquals(1, room.getAsJsonArray("disinfectionDeviceLightConfs").size());
        assertEquals("1.0", Store.str(room.getAsJsonArray("disinfectionDeviceLightConfs").get(0).getAsJsonObject(), "timeOffset"));
    }

    @Test
    public void j37_gateways() {
        DisinfectManagerActivity manager = disinfectManager();
        // Seven taps on the title open the gateway screen.
        for (int i = 0; i < 7; i++) click(manager, R.id.title_center);
        GatewayActivity gateways = next(GatewayActivity.class);
        shows(gateways, "后厨网关");
        waitFor(() -> texts(gateways.getWindow()).containsAll(Arrays.asList("A4C138000001", "臭氧发生器1")));
        // The gateway list shows only gateways for this unit, so 实验小学网关 is not listed.
        assertFalse(texts(gateways.getWindow()).contains("实验小学网关"));
        // a new gateway: the name typed, the id scanned
        click(gateways, R.id.title_right);
        GatewayEditActivity edit = next(GatewayEditActivity.class);
        type(edit, R.id.iivGateName, "仓库网关");
        // The gateway id field's right icon starts `MipcaActivityCapture` for a result. The test
        // answers it with a "result" extra carrying the id.
        click(input(edit, R.id.iivGatewayId).getIvRight());
        Intent scan = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(edit).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "A4C1380000FF"));
        click(edit, R.id.tvSubmit);
        shows(gateways, "仓库网关");
        JsonObject added = last("gateways");
        // The new gateway stores the scanned id as `mac`, the typed name and unit 2.
        assertEquals("A4C1380000FF|仓库网关|2", fields(added, "mac", "macName", "unitId"));
        click(row(gateways, "仓库网关").findViewById(R.id.btnDelete));
        waitFor(() -> !texts(gateways.getWindow()).contains("仓库网关"));
        // Deleting an empty gateway removes its row from the store.
        assertNull(server.store.find("gateways", Store.str(added, "id")));
        // a gateway that still has equipment stays
        click(row(gateways, "后厨网关").findViewById(R.id.btnDelete));
        // 后厨网关 still has equipment, so its delete is refused and it stays listed.
        toast("请先删除网关下的设备");
        assertTrue(texts(gateways.getWindow()).contains("后厨网关"));
    }

    /** Logged in, the gateway screen, the first gateway's row. */
    private SwitchGroupListActivity switchGroups() {
        login(CANTEEN, CANTEEN_PWD);
        GatewayActivity gateways = open(GatewayActivity.class, null);
        // Tapping the gateway's content opens its switch list.
        click(row(gateways, "后厨网关").findViewById(R.id.llContentView));
        SwitchGroupListActivity list = next(SwitchGroupListActivity.class);
        shows(list, "备餐间开关");
        return list;
    }

    @Test
    public void j38_equipmentAndLight() {
        SwitchGroupListActivity list = switchGroups();
        assertTrue(texts(list.getWindow()).containsAll(Arrays.asList("网关：后厨网关", "开关1", "备餐间", "开关2", "未绑定", "消毒柜温度", "108.5℃")));
        // the light of 备餐间 on and off: one UV run of the room
        click(row(list, "开关1").findViewById(R.id.iv_image));
        // Tapping the image of 开关1 turns the light of 备餐间 on. The status reads "开", and a place
        // run for room 91231 is added with status 1.
        waitFor(() -> "开".equals(((TextView) row(list, "开关1").findViewById(R.id.tv_status_value)).getText().toString()));
        JsonObject run = last("placeDisinfections");
        assertEquals("91231|1", fields(run, "roomId", "status"));
        click(row(list, "开关1").findViewById(R.id.iv_image));
        // The second tap turns the light off, which shows as status "2" on the same run.
        waitFor(() -> "2".equals(Store.str(run, "status")));
        // register, rename and delete an equipment
        click(list, R.id.title_right);
        SwitchGroupAddActivity add = next(SwitchGroupAddActivity.class);
        type(add, R.id.iivGateName, "专间开关");
        type(add, R.id.iivGatewayId, "SW-1002");
        click(add, R.id.tvSubmit);
        shows(list, "专间开关");
        JsonObject e = last("equipments");
        // The new equipment is stored under gateway 91241 with the typed serial and unit 2.
        assertEquals("91241|SW-1002|2", fields(e, "macId", "serialId", "unitId"));
        click(row(list, "专间开关").findViewById(R.id.tvEdit));
        SwitchGroupEditActivity edit = next(SwitchGroupEditActivity.class);
        type(edit, R.id.iivGroupName, "专间灯");
        click(edit, R.id.tvSubmit);
        shows(list, "专间灯");
        click(row(list, "专间灯").findViewById(R.id.tvEdit));
        click(next(SwitchGroupEditActivity.class), R.id.tvDelete);
        // Deleting asks for confirmation in a dialog; only "确定" sends the delete.
        tap(ShadowDialog.getLatestDialog().getWindow(), "确定");
        waitFor(() -> !texts(list.getWindow()).contains("专间灯"));
        assertNull(server.store.find("equipments", Store.str(e, "id")));
    }

    @Test
    public void j38_bindRoom() {
        SwitchGroupListActivity list = switchGroups();
        // 开关2 is unbound, so tapping it opens the bind screen listing rooms that can take it.
        click(row(list, "开关2"));
        SwitchBindActivity bind = next(SwitchBindActivity.class);
        shows(bind, "专间");
        assertTrue(texts(bind.getWindow()).containsAll(Arrays.asList("开关2绑定", "未绑定")));
        assertFalse(texts(bind.getWindow()).contains("备餐间"));
        tap(bind.getWindow(), "专间");
        tap(ShadowDialog.getLatestDialog().getWindow(), "是");
        shows(bind, "备餐间开关-开关2");
        // Binding 专间 sets room 91232's `deviceId` to the switch id 91252, and the list then shows
        // 专间 on that switch.
        assertEquals("91252", Store.str(server.store.find("uvRooms", "91232"), "deviceId"));
        shows(list, "专间");
        // Tapping the bound room again and confirming unbinds it, leaving `deviceId` empty.
        tap(bind.getWindow(), "专间");
        tap(ShadowDialog.getLatestDialog().getWindow(), "是");
        shows(bind, "未绑定");
        assertEquals("", Store.str(server.store.find("uvRooms", "91232"), "deviceId"));
    }

    @Test
    public void settingsCheckBeforeSending() {
        PlaceDisinfectActivity place = placeDisinfect();
        click(row(place, "区域：副食库").findViewById(R.id.ll_content));
        OzoneDisinfectSettingActivity ozone = next(OzoneDisinfectSettingActivity.class);
        // Without a start time, the submit is refused first; once a time is added, the empty
        // duration is refused next.
        click(ozone, R.id.tvSubmit);
        toast("请添加开启时间");
        click(ozone, R.id.title_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        type(ozone, R.id.iiv_time, "");
        click(ozone, R.id.tvSubmit);
        toast("请输入开启时长");
        click(row(place, "区域：专间"));
        click(next(AirDisinfectSettingActivity.class), R.id.tvSubmit);
        toast("请添加开启时间");
        // None of the refused submits reach the store, so both plan arrays remain empty.
        assertEquals("[]", Store.str(server.store.find("ozoneTasks", "91222"), "storageOzoneTaskGroups"));
        assertEquals("[]", Store.str(server.store.find("uvRooms", "91232"), "disinfectionDeviceLightConfs"));
    }

    /** Opens the week-day picker of a settings screen, toggles a day and confirms. */
    private static void toggleDay(Activity a, String day) {
        // The work-date field's centre text opens the weekday dialog; tapping a day toggles it,
        // and `tvSure` applies the change.
        click(input(a, R.id.iivWorkDate).getEtCenter());
        tap(ShadowDialog.getLatestDialog().getWindow(), day);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
    }

    private static ItemInputView input(Activity a, int id) {
        return (ItemInputView) a.findViewById(id);
    }

    private static JsonObject last(String table) {
        List<JsonObject> rows = server.store.table(table);
        // This is the newest row of a table, meaning the row a submit has just added.
        return rows.get(rows.size() - 1);
    }

    private static String fields(JsonObject r, String... names) {
        StringBuilder b = new StringBuilder();
        // The values are joined with "|", with no separator before the first. For example,
        // fields(r, "mac", "unitId") gives "A4C1380000FF|2".
        for (String n : names) b.append(b.length() == 0 ? "" : "|").append(Store.str(r, n));
        return b.toString();
    }

    /** Waits for this toast; a toast of another screen may come after it. */
    private static void toast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
        // The toast record is cleared so that a later `toast` wait cannot pass on this same toast.
        ShadowToast.reset();
    }

    private static void shows(Activity a, String text) {
        waitFor(() -> texts(a.getWindow()).contains(text));
    }

    /** Waits for a text in a window (a dialog lays out later), then clicks it. */
    private static void tap(Window w, String text) {
        waitFor(() -> texts(w).contains(text));
        clickText(w, text);
    }

    /** The list row that shows this text. */
    private static View row(Activity a, String text) {
        shows(a, text);
        // Starting from the view holding the text, this climbs parents until reaching the one
        // whose parent is the `RecyclerView`, which is the list row itself.
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

}
