/*
 * Robolectric tests for the unit's camera list, its player and the AI capture tab, run against a
 * test server whose store is seeded by capture and read back afterwards. kitchen() logs in and
 * opens BrightKitchenActivity, and captureTab switches that activity to the capture fragment.
 * Robolectric provides no video surfaces, so surface() installs a SurfaceTexture and calls the
 * view's listener itself before any playback state is checked. Filter and calendar helpers tap
 * views in the latest popup, and waitForCount polls the count text and then idles so the rows are
 * bound.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.solrera.libhikvision.ui.LocalVideoActivity;
import com.solrera.libhikvision.ui.PlayerActivity;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.BrightKitchenActivity;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Date;

/** J60 (the unit's cameras, live inline and in the player with playback) and J61 (AI captures: filters, deletes, clip). */
@Config(qualifiers = "w360dp-h2400dp")
public class VideoJobsTest extends AppTestBase {
    /**
     * One day in milliseconds, used to place capture times on earlier days.
     */
    private static final long DAY = 86400000L;

    /** The canteen user opens 明厨亮灶 from the unit home (lit when the unit has cameras). */
    private BrightKitchenActivity kitchen() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        // the rights of an earlier test's user hold until this user's detail comes
        waitFor(() -> main.findViewById(R.id.llVideo).isSelected() && AuthManager.getInstance().hasCaptureOrVideo());
        click(main, R.id.llVideo);
        return next(BrightKitchenActivity.class);
    }

    /** A capture of a unit-2 camera at this time. */
    private static void capture(String camera, long time, String category, String type, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("unitId", "2");
        c.addProperty("cameraId", camera);
        // The capture copies the camera's videoName, so the camera id must exist in the cameras
        // table or the get call fails.
        c.addProperty("cameraName", server.store.find("cameras", camera).get("videoName").getAsString());
        c.addProperty("recognizeCategory", category);
        c.addProperty("recognizeType", type);
        c.addProperty("description", text);
        // captureTime is stored as epoch milliseconds.
        c.addProperty("captureTime", time);
        server.store.insert("captures", c);
    }

    /** The system's part: the view's surface comes (Robolectric makes none) and its listener hears of it. */
    private static void surface(View v) {
        TextureView t = (TextureView) v;
        // setSurfaceTexture does not notify the listener, so availability is reported by hand with
        // a 640 by 360 size.
        SurfaceTexture s = new SurfaceTexture(0);
        t.setSurfaceTexture(s);
        t.getSurfaceTextureListener().onSurfaceTextureAvailable(s, 640, 360);
    }

    private static long netWatches() {
        // Receivers are matched by class name suffix, counting each LocalPlayer$NetChangedReceiver
        // still registered.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getName().endsWith("LocalPlayer$NetChangedReceiver")).count();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void j60_camerasPlayInlineAndOneOpensLiveAndPlayback() {
        // A capture on camera 801 at the current time makes that camera's counts read 今日：1次 and
        // 本月：1次.
        capture("801", System.currentTimeMillis(), "kitchen_rule", "rule_smoke", "后厨吸烟");
        BrightKitchenActivity kitchen = kitchen();
        RecyclerView list = kitchen.findViewById(R.id.rl_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        assertTrue(texts(kitchen.getWindow()).containsAll(Arrays.asList("后厨切配间", "12", "今日：1次", "本月：1次", "后厨烹饪区", "8", "食堂大厅")));
        assertTrue(server.calls.contains("POST /data/v1/video/getCamerasByUnitIdAppWithParam 200"));

        // the first camera loads once its surface is there, and shows when the player reports success
        View row = list.getChildAt(0), loading = row.findViewById(R.id.rl_holder);
        // The loading holder appears once the surface is available and disappears when playback
        // succeeds, so the test waits for both states in order.
        surface(row.findViewById(R.id.texture_view));
        waitFor(() -> loading.getVisibility() == View.VISIBLE);
        waitFor(() -> loading.getVisibility() == View.GONE);

        // a tap counts a play and opens the camera in the player
        click(row);
        waitFor(() -> server.calls.contains("POST /risk/v1/camera/videoPlay 200"));
        // The play count rises from the 12 shown in the list to 13 after one tap.
        assertEquals(13, server.store.find("cameras", "801").get("playTimes").getAsInt());
        PlayerActivity player = next(PlayerActivity.class);
        assertTrue(texts(player.getWindow()).contains("后厨切配间"));
        TextView status = player.findViewById(R.id.hik_status), time = player.findViewById(R.id.hik_time);
        surface(player.findViewById(R.id.texture_view));
        // The status reads 加载中 until the stream starts.
        assertEquals("加载中", text(status));
        waitFor(() -> status.getVisibility() == View.GONE && text(time).startsWith("实时 "));

        // dragging the time bar to an earlier time plays back from there; 实时 goes live again
        View bar = player.findViewById(R.id.hik_timebar);
        // All three events share the downTime t0, so the bar sees one drag from x=100 to x=300.
        long t0 = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_MOVE, 300, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 100, MotionEvent.ACTION_UP, 300, 10, 0));
        waitFor(() -> status.getVisibility() == View.GONE && text(time).startsWith("回放 "));
        click(player, R.id.hik_live);
        waitFor(() -> status.getVisibility() == View.GONE && text(time).startsWith("实时 "));
    }

    @Test
    public void withoutTheKitchenMenuTheVideoButtonOpensNothing() {
        JsonArray menu = server.store.find("users", "102").getAsJsonObject("appMenu").getAsJsonArray("children");
        // Entries are removed going backwards, so removing one does not shift an entry that has
        // not been checked yet.
        for (int i = menu.size() - 1; i >= 0; i--) {
            if (menu.get(i).getAsJsonObject().get("code").getAsString().equals("04")) menu.remove(i);
        }
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        waitFor(() -> main.findViewById(R.id.llVideo).isSelected());
        click(main, R.id.llVideo);
        // Every started activity is drained and checked, so a kitchen screen started at any point
        // fails the test.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(BrightKitchenActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void aBrokenStreamAddressShowsThePlayersError() {
        // An address with only a scheme and no host makes the player report a format error on its
        // status line.
        server.store.find("cameras", "802").addProperty("appUrl", "rtsp://");
        RecyclerView list = kitchen().findViewById(R.id.rl_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        click(list.getChildAt(1));
        PlayerActivity player = next(PlayerActivity.class);
        surface(player.findViewById(R.id.texture_view));
        waitFor(() -> text(player.findViewById(R.id.hik_status)).equals("播放失败：取流地址格式错误"));
    }

    private static Fragment captureTab(BrightKitchenActivity kitchen) {
        // tvRight switches to the capture tab, whose fragment is looked up by tag; the tab counts
        // as loaded once its count text begins with 共有.
        click(kitchen, R.id.tvRight);
        Fragment f = kitchen.getSupportFragmentManager().findFragmentByTag("AbnormalCaptureFragment");
        waitFor(() -> text(f.getView().findViewById(R.id.tv_count)).startsWith("共有"));
        return f;
    }

    private static void waitForCount(Fragment f, int n) {
        // The exact count text is awaited, then idle lets the list bind its rows before callers
        // read them.
        waitFor(() -> text(f.getView().findViewById(R.id.tv_count)).equals("共有" + n + "个抓拍数据"));
        idle();
    }

    private static RecyclerView captures(Fragment f) {
        return find(f.getView().findViewById(R.id.rlContent), RecyclerView.class);
    }

    /** Opens a filter and picks one of its choices. */
    private static void pick(Fragment f, int filter, String choice) {
        click(f.getView().findViewById(filter));
        click(inPopup(choice));
    }

    /** Taps a day in the open calendar. */
    private static void tapDay(long time) {
        // The latest popup is taken to be the open calendar, and the day's view is searched for
        // inside it.
        click(dayView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), CalendarDay.from(new Date(time))));
    }

    private static View dayView(View v, CalendarDay day) {
        // Hidden views are skipped, so only days on the visible month page can match; the search
        // goes depth first and returns the first match.
        if (!v.isShown()) return null;
        // DayView is matched by simple class name, and its date is read by reflection and compared
        // with the wanted CalendarDay.
        if (v.getClass().getSimpleName().equals("DayView") && day.equals(ReflectionHelpers.callInstanceMethod(v, "getDate"))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = dayView(((ViewGroup) v).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void j61_capturesByTimeCalendarLocationTypeAndModule() {
        long now = System.currentTimeMillis();
        capture("801", now, "kitchen_rule", "rule_smoke", "后厨吸烟");
        capture("802", now - 2 * DAY, "kitchen_dress", "dress_uniform", "未穿工服");
        Fragment f = captureTab(kitchen());
        // 6 is the 4 seeded captures plus the 2 added above.
        waitForCount(f, 6);
        assertEquals(6, captures(f).getAdapter().getItemCount());
        assertTrue(texts(f.getActivity().getWindow()).containsAll(Arrays.asList("后厨切配间", "违规操作", "后厨吸烟", "后厨烹饪区", "着装不规范", "未穿工服")));

        pick(f, R.id.pop_time, "今天");
        waitForCount(f, 1);
        assertTrue(texts(f.getActivity().getWindow()).contains("后厨吸烟"));
        pick(f, R.id.pop_time, "近三天");
        // The last three days hold only the two added captures, so the seeded ones are older.
        waitForCount(f, 2);
        pick(f, R.id.pop_time, "日历查询");
        // The two taps bound the calendar query, and only the 未穿工服 capture from two days ago
        // matches.
        tapDay(now - 2 * DAY);
        tapDay(now - DAY);
        waitForCount(f, 1);
        assertTrue(texts(f.getActivity().getWindow()).contains("未穿工服"));
        pick(f, R.id.pop_time, "全部");
        waitForCount(f, 6);

        // the unit's capture points; then 危害物入侵 › 老鼠 at that place
        pick(f, R.id.pop_pos, "后厨烹饪区");
        // Three of the six captures come from 后厨烹饪区.
        waitForCount(f, 3);
        click(f.getView().findViewById(R.id.pop_type));
        // The type filter is picked in two steps, category first and then the type inside it.
        click(inPopup("危害物入侵"));
        click(inPopup("老鼠"));
        waitForCount(f, 1);
        assertEquals("老鼠", text(f.getView().findViewById(R.id.tv_title_type)));
        assertTrue(texts(f.getActivity().getWindow()).containsAll(Arrays.asList("后厨烹饪区", "危害物入侵", "灶台下发现老鼠")));
        assertTrue(server.calls.contains("GET /base/v1/unit/unitCameraLocationList/2 200"));
    }

    @Test
    public void j61_deleteOneAndABatchAndOpenAClip() {
        BrightKitchenActivity kitchen = kitchen();
        Fragment f = captureTab(kitchen);
        // Only the 4 seeded captures exist in this test.
        waitForCount(f, 4);
        RecyclerView list = captures(f);

        // the newest capture's clip opens in the local player
        click(list.getChildAt(0).findViewById(R.id.iv_play));
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/clip-951.mp4", clip.getStringExtra("filePath"));
        // its player, closed before the picture came, stops watching the network
        ActivityController<LocalVideoActivity> player = Robolectric.buildActivity(LocalVideoActivity.class, clip).setup();
        assertEquals(1, netWatches());
        player.pause().stop().destroy();
        assertEquals(0, netWatches());

        click(list.getChildAt(0).findViewById(R.id.btnDelete));
        // Confirming the single delete removes capture 951 from the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitForCount(f, 3);
        assertNull(server.store.find("captures", "951"));

        // 批量处理 ticks every row; one is unticked, the rest go
        TextView batch = kitchen.findViewById(R.id.title_right);
        assertEquals("批量处理", text(batch));
        // Entering batch mode ticks every row and the select-all mark.
        click(batch);
        assertEquals("批量删除", text(batch));
        View all = f.getView().findViewById(R.id.iv_all_selected);
        assertTrue(all.isSelected());
        // Unticking one row clears select-all, leaving 2 of the 3 rows ticked, which the
        // confirmation message counts.
        click(captures(f).getChildAt(0).findViewById(R.id.ivEdit));
        assertFalse(all.isSelected());
        click(batch);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除2条数据？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("批量删除成功！");
        waitForCount(f, 1);
        // Only the unticked row is left for unit 2, and it is capture 952.
        assertEquals(1, server.store.where("captures", c -> c.get("unitId").getAsString().equals("2")).size());
        assertNotNull(server.store.find("captures", "952"));
        // batch mode is over: the next tap starts a new one
        assertEquals("批量处理", text(batch));
        // After the batch delete the select-all control is hidden and the button label resets, so
        // the next tap starts a new batch.
        assertEquals(View.GONE, all.getVisibility());
        click(batch);
        assertEquals("批量删除", text(batch));
    }
}
