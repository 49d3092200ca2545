/*
 * Robolectric tests that open the version log screen and the debug grid hidden inside it, then
 * drive one grid tool per step. They reach the log through the settings page, whose log row
 * appears only after a long press. Seven taps on the log text then show the tool grid. `grid`
 * chains `login` and `versionLog` and the tapping, and each test opens a tool by its label through
 * `tool`. Results are checked on screen, in the latest toast, in the shared server's call log and
 * store, in `UserManager4` and `AuthManager`, or in the written log file and the mail it produces.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.solrera.schoolfoodsafetysupervision.base.ContentFgActivity;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.SettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.test.AuthTestActivity;
import com.solrera.schoolfoodsafetysupervision.ui.test.DebugActivity;
import com.solrera.schoolfoodsafetysupervision.ui.test.VersionLogActivity;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthEnum;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** J62-J66: the version log and its hidden debug grid (device and server tools, HTTP tester, oil calculator, rights, log mail). */
@Config(qualifiers = "w360dp-h1200dp")
public class DebugToolsJobsTest extends AppTestBase {

    /** Opens Setting from the drawer, long-presses it and opens the version log. */
    private VersionLogActivity versionLog(MainActivity main) {
        click(main, R.id.rBtnTabMe);
        click(main, R.id.rlSetting);
        SettingActivity settings = next(SettingActivity.class);
        // The log row must still be hidden here, so the long press on `layout_all` on the next
        // line is what reveals it; clicking `rl_log` before that press would not open the log.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_log).getVisibility());
        settings.findViewById(R.id.layout_all).performLongClick();
        click(settings, R.id.rl_log);
        return next(VersionLogActivity.class);
    }

    /** The version log with its grid opened by 7 taps on the text. */
    private VersionLogActivity grid(String user, String password) {
        VersionLogActivity log = versionLog(login(user, password));
        // Six taps only show the easter-egg toast and leave the grid hidden (j62 checks this), so
        // the seventh tap is the one that makes `rv_config` visible.
        for (int i = 0; i < 7; i++) click(log, R.id.tv_show);
        assertEquals(View.VISIBLE, log.findViewById(R.id.rv_config).getVisibility());
        return log;
    }

    private static void tool(Activity log, String name) {
        // Waits until the label is among the window's texts so the click is not attempted before
        // the grid has listed that tool.
        waitFor(() -> texts(log.getWindow()).contains(name));
        clickText(log.getWindow(), name);
    }

    private static TextView shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // `FIND_VIEWS_WITH_TEXT` matches views whose text contains the given text, ignoring case,
        // so a longer label also matches; the first match is returned, and the test fails if there
        // is none.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) fail("not shown: " + text);
        return (TextView) found.get(0);
    }

    private static String text(Activity a, int id) {
        // Assumes the view with this id is a `TextView`; any other view type throws
        // `ClassCastException`.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j62_versionLogOpensTheGridWhichWritesAndShowsTheLog() {
        VersionLogActivity log = versionLog(login(CANTEEN, CANTEEN_PWD));
        assertTrue(texts(log.getWindow()).contains("版本日志"));
        assertTrue(text(log, R.id.tv_show).startsWith("版本更新记录"));
        for (int i = 0; i < 6; i++) click(log, R.id.tv_show);
        // After six taps the toast says one more tap opens debug mode, and the grid is still
        // hidden.
        assertEquals("恭喜你发现彩蛋啦！再点击1次打开调试模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, log.findViewById(R.id.rv_config).getVisibility());
        click(log, R.id.tv_show);
        assertEquals(View.VISIBLE, log.findViewById(R.id.rv_config).getVisibility());
        tool(log, "写入一行日志到sd卡的目录");
        tool(log, "写入一行日志到sd卡的目录");
        tool(log, "显示日志");
        waitFor(() -> entries(text(log, R.id.tv_show)) == 2);
    }

    /** The lines that hold a written log entry. */
    private static long entries(String log) {
        // Splits on both `\r\n` and `\n`, then counts lines ending in " : " followed by the write
        // tool's label. A line "12:00 : 写入一行日志到sd卡的目录" counts, while the bare label without the "
        // : " prefix does not. `j66` uses the same count on the mailed body.
        return Arrays.stream(log.split("\r?\n")).filter(line -> line.endsWith(" : 写入一行日志到sd卡的目录")).count();
    }

    @Test
    public void j62_greyTestBinarisesTheCachedImageAtMidGrey() throws Exception {
        VersionLogActivity log = grid(CANTEEN, CANTEEN_PWD);
        // This is a 2x1 image with one light pixel (200 grey) and one dark pixel (60 grey),
        // written below as `qr_png.png` in the cache directory, where the grey-test page reads it.
        Bitmap image = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        image.setPixel(0, 0, Color.rgb(200, 200, 200));
        image.setPixel(1, 0, Color.rgb(60, 60, 60));
        try (FileOutputStream out = new FileOutputStream(new File(log.getCacheDir(), "qr_png.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tool(log, "图片灰度测试");
        ContentFgActivity page = next(ContentFgActivity.class);
        // `btn_zero` runs the binarisation: 200 lies above mid grey and becomes white, 60 lies
        // below it and becomes black.
        click(page, R.id.btn_zero);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        assertEquals(Color.WHITE, shown.getPixel(0, 0));
        assertEquals(Color.BLACK, shown.getPixel(1, 0));
    }

    @Test
    public void j62_serverToolsUserInfoUnitTreeAndImageUpload() throws Exception {
        VersionLogActivity log = grid(ADMIN, ADMIN_PWD);
        JsonArray addOnly = new JsonArray();
        addOnly.add("0");
        server.store.find("users", "101").add("operateList", addOnly);
        tool(log, "获取用户信息并保存");
        waitFor(() -> UserManager4.getUserInfo().getOperateList().equals(Arrays.asList("0")));

        tool(log, "单位树");
        ContentFgActivity tree = next(ContentFgActivity.class);
        waitFor(() -> texts(tree.getWindow()).containsAll(Arrays.asList("城区第一中学食堂", "城区实验小学食堂")));

        tool(log, "图片上传测试");
        ContentFgActivity upload = next(ContentFgActivity.class);
        click(upload, R.id.btn_choose);
        // The upload page's pick request is taken first, because its result must later be
        // delivered back by hand.
        ShadowActivity.IntentForResult pickRequest = shadowOf(upload).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = next(MultiImageSelectorActivity.class);
        File photo = new File(upload.getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker itself starts a chooser for a result. It is answered with the file URI of the
        // 40x30 JPEG written above, after which the picker finishes.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result to the upload page, so the picker's
        // result code and intent are fed to the upload page's pick request here.
        shadowOf(upload).receiveResult(pickRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(upload, R.id.btn_upload);
        // The upload reports the stored file's address in a toast. That address points at the
        // local server, and `server.upload` must then find a file under it.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("http://127.0.0.1:"));
        assertNotNull(server.upload(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.calls.contains("POST /base/v1/file 200"));
    }

    @Test
    public void j63_httpTesterCallsTheChosenWrapperWithTheTypedValues() {
        tool(grid(CANTEEN, CANTEEN_PWD), "接口页面调试");
        ContentFgActivity page = next(ContentFgActivity.class);
        Spinner services = page.findViewById(R.id.sp_choose_service), methods = page.findViewById(R.id.sp_choose);
        waitFor(() -> services.getAdapter() != null);
        select(services, "PersonService");
        waitFor(() -> methods.getAdapter() != null && position(methods, "getPersonInfo") >= 0);
        RecyclerView rows = page.findViewById(R.id.rv_input);
        // The old adapter is kept so the wait below can tell when choosing a method has replaced
        // the parameter rows.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        select(methods, "getPersonInfo");
        // `getPersonInfo` takes one parameter, so the new adapter lays out exactly one row, whose
        // type label reads `java.lang.String`.
        waitFor(() -> rows.getAdapter() != before && rows.getChildCount() == 1);
        assertEquals("java.lang.String", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_p_type)).getText().toString());
        EditText value = rows.getChildAt(0).findViewById(R.id.et_p_value);
        value.setText("201");
        click(page, R.id.btn_send);
        waitFor(() -> text(page, R.id.tv_result).startsWith("结果："));
        assertTrue(text(page, R.id.tv_result).contains("\"name\":\"张伟\""));
        assertTrue(server.calls.contains("GET /person/v1/info/201 200"));
        value.setText("299");
        click(page, R.id.btn_send);
        // For the unknown id 299, the page shows "错误：" followed by the server's message instead of
        // a result.
        waitFor(() -> text(page, R.id.tv_result).equals("错误：人员不存在"));
    }

    private static int position(Spinner s, String item) {
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (item.equals(s.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    private static void select(Spinner s, String item) {
        s.setSelection(position(s, item));
        // `setSelection` alone does not prove the spinner has taken the item, so this waits until
        // `getSelectedItem` reports it.
        waitFor(() -> item.equals(s.getSelectedItem()));
    }

    @Test
    public void j64_oilCalculatorJudgesTheTypedValues() {
        tool(grid(CANTEEN, CANTEEN_PWD), "ATP调试");
        DebugActivity calc = next(DebugActivity.class);
        type(calc, R.id.et_365, "120");
        type(calc, R.id.et_450, "500");
        type(calc, R.id.et_537, "300");
        type(calc, R.id.et_365_u, "110");
        type(calc, R.id.et_450_u, "480");
        type(calc, R.id.et_537_u, "290");
        click(calc, R.id.btn_start);
        assertTrue(text(calc, R.id.tv_show).contains("判定结果合格\n值：18.0%"));
        click(((RadioGroup) calc.findViewById(R.id.group)).getChildAt(1));
        type(calc, R.id.et_450, "800");
        click(calc, R.id.btn_start);
        assertTrue(text(calc, R.id.tv_show).contains("此次目标油类型:1"));
        assertTrue(text(calc, R.id.tv_show).contains("判定结果异常\n值：29.0%"));
        // Emptying one reading makes the calculation fail, and the toast asks for all fields to be
        // filled.
        type(calc, R.id.et_537, "");
        click(calc, R.id.btn_start);
        waitForToast("数值计算出错，可能是你没填满啦！");
        // the uncalibrated 537 at 1200 or more is water or air
        type(calc, R.id.et_537, "300");
        type(calc, R.id.et_537_u, "1300");
        click(calc, R.id.btn_start);
        assertTrue(text(calc, R.id.tv_show).contains("判定结果水"));
    }

    @Test
    public void j65_rightsScreensShowAndOverrideTheRightsAndTheHomeCardsFollow() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        // The user detail is fetched twice at login; after the second fetch and `idle`, the home
        // cards reflect the rights before they are checked.
        waitFor(() -> server.calls.stream().filter("GET /base/v1/user/detail/0 200"::equals).count() >= 2);
        idle();
        // References to the home cards of `MainActivity` are kept, so their visibility can be
        // checked while the rights screens are on top.
        View disinfect = main.findViewById(R.id.cvDisinfect), person = main.findViewById(R.id.cvPerson);
        assertEquals(View.VISIBLE, disinfect.getVisibility());
        VersionLogActivity log = versionLog(main);
        for (int i = 0; i < 7; i++) click(log, R.id.tv_show);

        // 权限配置: the rights as check boxes; clearing one hides its home card
        tool(log, "权限配置");
        AuthTestActivity boxes = next(AuthTestActivity.class);
        assertTrue(((CheckBox) boxes.findViewById(R.id.rb_0204)).isChecked());
        assertTrue(((CheckBox) boxes.findViewById(R.id.cb_del)).isChecked());
        click(boxes, R.id.rb_0204);
        click(boxes, R.id.cb_del);
        // The summary shows each rights group as a digit string and the add/export/delete flags.
        // Unchecking 0204 turns one digit in group 02 to 0, and delete reads false.
        assertEquals("01:11111111\n02:1110111\n新增:true 导出:true 删除:false", text(boxes, R.id.tv_show));
        assertFalse(AuthManager.getInstance().hasByAuth(AuthEnum.CODE_0204));
        assertFalse(AuthManager.getInstance().isDelAuth());
        // Clearing 0204 in `AuthManager` hides the disinfect home card at once, without returning
        // to the main screen.
        assertEquals(View.GONE, disinfect.getVisibility());

        // 新权限树: the same rights as a tree; a node toggled there changes them again
        tool(log, "新权限树");
        ContentFgActivity tree = next(ContentFgActivity.class);
        waitFor(() -> texts(tree.getWindow()).contains("人员健康（含首页人员情况）-0205"));
        // The tree starts from the rights changed above, so its delete box is already unchecked.
        assertFalse(((CheckBox) tree.findViewById(R.id.cb_del_auth)).isChecked());
        // The row is the parent of the label; its status icon toggles that node, and re-selecting
        // 0204 shows the disinfect card again.
        View row = (View) shown(tree, "消毒情况 （含首页消毒情况）-0204").getParent();
        click(row.findViewById(R.id.iv_selected_status));
        assertEquals(View.VISIBLE, disinfect.getVisibility());
        row = (View) shown(tree, "人员健康（含首页人员情况）-0205").getParent();
        click(row.findViewById(R.id.iv_selected_status));
        assertEquals(View.GONE, person.getVisibility());
        // The add right was on, so clicking its box turns it off in `AuthManager`.
        click(tree, R.id.cb_add_auth);
        assertFalse(AuthManager.getInstance().isAddAuth());
    }

    @Test
    public void j66_theLogIsMailedToTheSmtpServerAndDeleted() throws Exception {
        VersionLogActivity log = grid(CANTEEN, CANTEEN_PWD);
        tool(log, "写入一行日志到sd卡的目录");
        tool(log, "写入一行日志到sd卡的目录");
        // The write tool appends to `fileLog/Android_Log.txt` under the app's external files
        // directory; two entries are written first so the mail body can be counted.
        File file = new File(log.getExternalFilesDir(null), "fileLog/Android_Log.txt");
        assertTrue(file.exists());
        tool(log, "发送日志");
        // Sending is complete only when exactly one mail has been captured and the log file has
        // been deleted.
        waitFor(() -> mails.size() == 1 && !file.exists());
        // The captured raw bytes are parsed back into a `MimeMessage`; a session with empty
        // properties is enough for parsing.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(mails.get(0)));
        assertEquals("安食智厨日志", mail.getSubject());
        assertEquals("receiver@mail.example", mail.getRecipients(MimeMessage.RecipientType.TO)[0].toString());
        assertEquals("sender@mail.example", mail.getRecipients(MimeMessage.RecipientType.CC)[0].toString());
        // The first body part of the multipart mail carries the log text, which must hold the two
        // entries written above.
        String body = (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
        assertEquals(2, entries(body));
    }
}
