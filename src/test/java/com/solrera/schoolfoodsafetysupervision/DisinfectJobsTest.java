package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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

import java.util.Arrays;
import java.util.List;

import standin.Store;

// a tall screen, so that whole lists are laid out
@Config(qualifiers = "h1600dp")
public class DisinfectJobsTest extends AppTestBase {

    /** Logs in as the canteen user and opens 消毒管理, the tile of the management grid. */
    private DisinfectManagerActivity disinfectManager() {
        login(CANTEEN, CANTEEN_PWD);
        waitForText(open(ManagerOperateActivity.class, null), "消毒管理");
        // the tile's click logs a UMeng event first; that SDK's classes fail the JVM's bytecode verifier
        return open(DisinfectManagerActivity.class, null);
    }

    @Test
    public void j32_dishwareListAndAdd() {
        DisinfectManagerActivity manager = disinfectManager();
        click(manager, "餐具消毒");
        waitForText(manager, "汤勺");
        assertTrue(texts(manager).contains("1号消毒柜"));
        manager.findViewById(R.id.title_right).performClick();
        DishwareDisinfectAddActivity add = next(DishwareDisinfectAddActivity.class);
        waitFor(() -> !input(add, R.id.iivDisinfectPerson).getInputText().isEmpty());
        input(add, R.id.iivDishwareName).setText("筷子");
        input(add, R.id.iivDishwareNumber).setText("300");
        input(add, R.id.iivDisinfectTime).setText("1.5");
        add.findViewById(R.id.tvSubmit).performClick();
        waitForToast("添加成功！");
        JsonObject r = last("dishwareDisinfections");
        assertEquals("筷子|300|件|1.5|1|张伟|2", Store.str(r, "name") + "|" + Store.str(r, "num") + "|" + Store.str(r, "unitOfNum")
                + "|" + Store.str(r, "hours") + "|" + Store.str(r, "manualType") + "|" + Store.str(r, "personName") + "|" + Store.str(r, "unitId"));
        waitForText(manager, "筷子");
        // the next add starts from the cached values
        manager.findViewById(R.id.title_right).performClick();
        DishwareDisinfectAddActivity again = next(DishwareDisinfectAddActivity.class);
        assertEquals("筷子", input(again, R.id.iivDishwareName).getInputText());
        assertEquals("300", input(again, R.id.iivDishwareNumber).getInputText());
    }

    @Test
    public void j33_placeRecords() {
        DisinfectManagerActivity manager = disinfectManager();
        waitForText(manager, "主食库");
        List<String> shown = texts(manager);
        assertTrue(shown.contains("臭氧") && shown.contains("备餐间") && shown.contains("紫外"));
        assertTrue(!shown.contains("留样间"));
    }

    @Test
    public void j34_deviceSwitches() {
        DisinfectManagerActivity manager = disinfectManager();
        waitForText(manager, "主食库");
        manager.findViewById(R.id.title_right).performClick();
        PlaceDisinfectActivity place = next(PlaceDisinfectActivity.class);
        waitForText(place, "设备计划状态：已开启");
        row(place, "区域：主食库").findViewById(R.id.flSwitchClickView).performClick();
        waitForToast("关闭成功");
        waitForText(place, "设备计划状态：未开启");
        assertEquals("0", Store.str(server.store.find("ozoneTasks", "1221"), "taskStatus"));
        View uv = row(place, "区域：备餐间");
        assertTrue(uv.findViewById(R.id.ivSwitch).isSelected());
        uv.findViewById(R.id.flSwitchClickView).performClick();
        waitFor(() -> "false".equals(Store.str(server.store.find("uvRooms", "1231"), "state")));
        waitFor(() -> !row(place, "区域：备餐间").findViewById(R.id.ivSwitch).isSelected());
    }

    /** 消毒管理 → place tab → settings icon. */
    private PlaceDisinfectActivity placeDisinfect() {
        DisinfectManagerActivity manager = disinfectManager();
        waitForText(manager, "主食库");
        manager.findViewById(R.id.title_right).performClick();
        return next(PlaceDisinfectActivity.class);
    }

    /** Opens the week-day picker of a settings screen, toggles a day and confirms. */
    private static void toggleDay(Activity a, String day) {
        input(a, R.id.iivWorkDate).getEtCenter().performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.getWindow().getDecorView(), day);
        d.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void j35_ozonePlan() {
        PlaceDisinfectActivity place = placeDisinfect();
        row(place, "区域：主食库").findViewById(R.id.ll_content).performClick();
        OzoneDisinfectSettingActivity setting = next(OzoneDisinfectSettingActivity.class);
        assertEquals("2.0", input(setting, R.id.iiv_time).getInputText());
        assertEquals("周一,周三,周五", input(setting, R.id.iivWorkDate).getInputText());
        input(setting, R.id.iiv_time).setText("1.5");
        toggleDay(setting, "周二");
        // a second start time, picked with the time dialog
        setting.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        setting.findViewById(R.id.tvSubmit).performClick();
        waitForToast("配置成功");
        JsonObject task = server.store.find("ozoneTasks", "1221");
        assertEquals("1.5|[\"1\",\"2\",\"3\",\"5\"]|张伟|201", Store.str(task, "timeOffset") + "|" + Store.str(task, "repeatType")
                + "|" + Store.str(task, "personName") + "|" + Store.str(task, "personId"));
        JsonArray groups = task.getAsJsonArray("storageOzoneTaskGroups");
        assertEquals(2, groups.size());
        assertEquals("22:00-23:30", Store.str(groups.get(0).getAsJsonObject(), "startTime") + "-" + Store.str(groups.get(0).getAsJsonObject(), "endTime"));
        waitForText(place, "重复：周一,周二,周三,周五");
    }

    @Test
    public void j36_lampScheduleAndChange() {
        PlaceDisinfectActivity place = placeDisinfect();
        waitForText(place, "灯已使用：1小时/（建议不超过1000小时）");
        row(place, "区域：备餐间").performClick();
        AirDisinfectSettingActivity setting = next(AirDisinfectSettingActivity.class);
        assertEquals("李娜", input(setting, R.id.iivWorkPerson).getInputText());
        input(setting, R.id.iiv_time).setText("2");
        toggleDay(setting, "周六");
        setting.findViewById(R.id.tvSubmit).performClick();
        waitForToast("配置成功");
        JsonObject room = server.store.find("uvRooms", "1231");
        assertEquals("周一,周二,周三,周四,周五,周六", Store.str(room, "week"));
        assertEquals("06:00|07:00|2.0", Store.str(room.getAsJsonArray("disinfectionDeviceLightConfs").get(0).getAsJsonObject(), "startTime") + "|"
                + Store.str(room.getAsJsonArray("disinfectionDeviceLightConfs").get(0).getAsJsonObject(), "endTime") + "|"
                + Store.str(room.getAsJsonArray("disinfectionDeviceLightConfs").get(0).getAsJsonObject(), "timeOffset"));
        // the lamp is changed today: its hours count again from zero
        row(place, "区域：备餐间").performClick();
        AirDisinfectSettingActivity change = next(AirDisinfectSettingActivity.class);
        click(change, "换灯");
        waitForText(change, "累计使用时长：1小时/（建议不超过1000小时）");
        change.findViewById(R.id.btn_change_light).performClick();
        waitForToast("灯管更换成功");
        assertEquals(DateUtils.timeStampToYYDDMM(System.currentTimeMillis()), Store.str(room, "lightChangeTime"));
        waitForText(open(PlaceDisinfectActivity.class, null), "灯已使用：0小时/（建议不超过1000小时）");
    }

    @Test
    public void j37_gateways() throws Exception {
        DisinfectManagerActivity manager = disinfectManager();
        View title = manager.findViewById(R.id.title_center);
        for (int i = 0; i < 7; i++) {
            title.performClick();
            idle();
            Thread.sleep(520);
        }
        GatewayActivity gateways = next(GatewayActivity.class);
        waitForText(gateways, "后厨网关");
        assertTrue(texts(gateways).containsAll(Arrays.asList("A4C138000001", "臭氧发生器1")));
        assertFalse(texts(gateways).contains("实验小学网关"));
        // add one: the name typed, the id scanned
        gateways.findViewById(R.id.title_right).performClick();
        GatewayEditActivity edit = next(GatewayEditActivity.class);
        input(edit, R.id.iivGateName).setText("仓库网关");
        input(edit, R.id.iivGatewayId).getIvRight().performClick();
        Intent scan = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(edit).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "A4C1380000FF"));
        edit.findViewById(R.id.tvSubmit).performClick();
        waitForText(gateways, "仓库网关");
        JsonObject added = last("gateways");
        assertEquals("A4C1380000FF|仓库网关|2", Store.str(added, "mac") + "|" + Store.str(added, "macName") + "|" + Store.str(added, "unitId"));
        row(gateways, "仓库网关").findViewById(R.id.btnDelete).performClick();
        waitFor(() -> !texts(gateways).contains("仓库网关"));
        assertNull(server.store.find("gateways", Store.str(added, "id")));
    }

    /** Logged in, the gateway screen, the first gateway's row. */
    private SwitchGroupListActivity switchGroups() {
        login(CANTEEN, CANTEEN_PWD);
        GatewayActivity gateways = open(GatewayActivity.class, null);
        row(gateways, "后厨网关").findViewById(R.id.llContentView).performClick();
        SwitchGroupListActivity list = next(SwitchGroupListActivity.class);
        waitForText(list, "备餐间开关");
        return list;
    }

    @Test
    public void j38_equipmentAndLight() {
        SwitchGroupListActivity list = switchGroups();
        assertTrue(texts(list).containsAll(Arrays.asList("网关：后厨网关", "开关1", "备餐间", "开关2", "未绑定", "消毒柜温度", "108.5℃")));
        // the light of 备餐间 on and off again: one UV run of the room
        row(list, "开关1").findViewById(R.id.iv_image).performClick();
        waitFor(() -> "开".equals(((TextView) row(list, "开关1").findViewById(R.id.tv_status_value)).getText().toString()));
        JsonObject run = last("placeDisinfections");
        assertEquals("1231|1", Store.str(run, "roomId") + "|" + Store.str(run, "status"));
        row(list, "开关1").findViewById(R.id.iv_image).performClick();
        waitFor(() -> "2".equals(Store.str(run, "status")));
        // register, rename and delete an equipment
        list.findViewById(R.id.title_right).performClick();
        SwitchGroupAddActivity add = next(SwitchGroupAddActivity.class);
        input(add, R.id.iivGateName).setText("专间开关");
        input(add, R.id.iivGatewayId).setText("SW-1002");
        add.findViewById(R.id.tvSubmit).performClick();
        waitForText(list, "专间开关");
        JsonObject e = last("equipments");
        assertEquals("1241|SW-1002|2", Store.str(e, "macId") + "|" + Store.str(e, "serialId") + "|" + Store.str(e, "unitId"));
        row(list, "专间开关").findViewById(R.id.tvEdit).performClick();
        SwitchGroupEditActivity edit = next(SwitchGroupEditActivity.class);
        input(edit, R.id.iivGroupName).setText("专间灯");
        edit.findViewById(R.id.tvSubmit).performClick();
        waitForToast("修改成功");
        waitForText(list, "专间灯");
        row(list, "专间灯").findViewById(R.id.tvEdit).performClick();
        SwitchGroupEditActivity del = next(SwitchGroupEditActivity.class);
        del.findViewById(R.id.tvDelete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !texts(list).contains("专间灯"));
        assertNull(server.store.find("equipments", Store.str(e, "id")));
    }

    @Test
    public void j38_bindRoom() {
        SwitchGroupListActivity list = switchGroups();
        row(list, "开关2").performClick();
        SwitchBindActivity bind = next(SwitchBindActivity.class);
        waitForText(bind, "专间");
        assertTrue(texts(bind).containsAll(Arrays.asList("开关2绑定", "未绑定")));
        assertFalse(texts(bind).contains("备餐间"));
        click(bind, "专间");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        waitForText(bind, "备餐间开关-开关2");
        assertEquals("1252", Store.str(server.store.find("uvRooms", "1232"), "deviceId"));
        waitFor(() -> texts(list).contains("专间"));
        click(bind, "专间");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        waitForText(bind, "未绑定");
        assertEquals("", Store.str(server.store.find("uvRooms", "1232"), "deviceId"));
    }

    private static ItemInputView input(Activity a, int id) {
        return (ItemInputView) a.findViewById(id);
    }

    private static JsonObject last(String table) {
        List<JsonObject> rows = server.store.table(table);
        return rows.get(rows.size() - 1);
    }

    private static void waitForText(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

    /** Clicks the shown view with this text (or the nearest ancestor that takes clicks). */
    private static void click(Activity a, String text) {
        waitForText(a, text);
        click(a.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The list row that shows this text. */
    private static View row(Activity a, String text) {
        waitForText(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
