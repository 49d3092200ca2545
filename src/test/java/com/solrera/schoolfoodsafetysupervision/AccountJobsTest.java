/*
 * End-to-end Robolectric tests that drive the account screens against the base class's local test
 * server, checking both what the UI shows and what the server recorded. Each test starts the app
 * with launch() or login(), acts with click and type, and follows screen changes with next(). It
 * waits for asynchronous results with waitFor or waitForToast. The server's call log and data
 * store are read and edited directly to stage conditions such as expired tokens, a newer build or
 * a changed operate list.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.network.NetworkConfig;
import com.solrera.schoolfoodsafetysupervision.api.Oauth2Dao;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.NetSettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.AboutActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.ChangePwdActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.HelpActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.MyCollectionActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.OpinionActivity;
import com.solrera.schoolfoodsafetysupervision.ui.me.SettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.web.WebActivity;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import standin.AccountApi;

/** Jobs J01-J10: start, log-in, server address, session, main shell and the "me" pages. */
public class AccountJobsTest extends AppTestBase {

    /** Opens a page of the "me" drawer. */
    private <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> page) {
        // The me tab must be clicked first so the drawer item can be reached; next() then yields
        // the started page of the given class.
        click(main, R.id.rBtnTabMe);
        click(main, item);
        return next(page);
    }

    /** The shown AlertDialog (not the loading one), or null. */
    private static AlertDialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs can stay in the shown list, hence the isShowing check; the first
            // match is returned.
            if (d instanceof AlertDialog && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void j01_startRoutesByStoredToken() {
        // With no stored token the first screen is login; after a login the same launch goes
        // straight to the main screen.
        assertTrue(launch() instanceof LoginActivity);
        login(CANTEEN, CANTEEN_PWD);
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void j02_logInShowsTheServersAnswer() {
        LoginActivity login = (LoginActivity) launch();
        // The first submit has no user name and gets the app's own string resource; the wrong
        // password then yields the server's message text.
        click(login, R.id.btnLogin);
        waitForToast(login.getString(R.string.login_username_empty));
        type(login, R.id.etUserName, CANTEEN);
        type(login, R.id.etPassword, "Wrong@2024");
        click(login, R.id.btnLogin);
        waitForToast("用户名或密码错误");
        type(login, R.id.etPassword, CANTEEN_PWD);
        click(login, R.id.btnLogin);
        next(MainActivity.class);
        // After success, the stored token, user detail and title must hold the canteen account's
        // values as the server returned them.
        assertEquals(3, UserManager4.getTokenInfo().getTokenDetail().getUserType());
        assertEquals("城区第一中学食堂", UserManager4.getUserInfo().getAffiliatedUnit().getName());
        assertEquals("校园食品安全监管", UserManager4.getAppTitle());
    }

    @Test
    public void j03_serverAddressIsSetOnTheLoginScreen() {
        // Port 1 replaces the working port and the API service is rebuilt, so the final log-in
        // reaches the test server only through the address typed on the settings screen.
        NetworkConfig.setPORT("1");
        Oauth2Dao.rebuildMainApiService();
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.tvSetting);
        NetSettingActivity net = next(NetSettingActivity.class);
        type(net, R.id.iivIP, "abc");
        click(net, R.id.tvSubmit);
        // "abc" is rejected as an IP and the screen stays open; a valid address with the server's
        // port closes it and is saved under KEY_IP_CONFIGS.
        waitForToast("请输入正确的ip地址!");
        type(net, R.id.iivIP, "127.0.0.1");
        type(net, R.id.iivPort, String.valueOf(server.port()));
        click(net, R.id.tvSubmit);
        assertTrue(net.isFinishing());
        assertTrue(((String) SPHelp.getAppParam("KEY_IP_CONFIGS", "")).contains("\"port\":\"" + server.port() + "\""));
        type(login, R.id.etUserName, CANTEEN);
        type(login, R.id.etPassword, CANTEEN_PWD);
        click(login, R.id.btnLogin);
        next(MainActivity.class);
    }

    @Test
    public void j04_expiredTokenIsRefreshedRefusedRefreshLogsOut() {
        login(CANTEEN, CANTEEN_PWD);
        String old = UserManager4.getTokenInfo().getAccessToken();
        // Only access tokens expire here, so the refresh token still works; the call log is
        // cleared so that the checks below see just the relaunch.
        server.expireAccessTokens();
        server.calls.clear();
        launch();
        // the screens' first calls go out together: one of them is refused and sent again after the refresh
        waitFor(() -> {
            // Finds the first refused request and waits until the same line with 200 appears after
            // it: "GET /x 401" at index 2 and "GET /x 200" at index 5 passes. With no 401 yet,
            // "none 401" gives -1 < -1, which is false, so the wait goes on.
            String refused = server.calls.stream().filter(c -> c.endsWith(" 401")).findFirst().orElse("none 401");
            return server.calls.indexOf(refused) < server.calls.lastIndexOf(refused.replace(" 401", " 200"));
        });
        assertTrue(server.calls.contains("POST /uaa/v1/auth/oauth2/refreshToken 200"));
        assertFalse(old.equals(UserManager4.getTokenInfo().getAccessToken()));
        // With the refresh token also expired, the app must return to log-in and clear the stored
        // token.
        server.expireAllTokens();
        launch();
        next(LoginActivity.class);
        assertNull(UserManager4.getTokenInfo());
    }

    @Test
    public void j05_shellByRoleReloadsUserDetail() {
        MainActivity main = login(ADMIN, ADMIN_PWD);
        // The admin role shows the map tab, which canteen2 in the next test does not get, and no
        // simple-password prompt appears.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rBtnTabMap).getVisibility());
        assertNotEquals(((TextView) main.findViewById(R.id.rBtnTabInfo)).getCurrentTextColor(), // the checked tab stands out
                ((TextView) main.findViewById(R.id.rBtnTabList)).getCurrentTextColor());
        assertNull(prompt());
        click(main, R.id.rBtnTabMe);
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(frame); // the display's frames run the drawer's slide
            return ((DrawerLayout) main.findViewById(R.id.smlMain)).isDrawerOpen(GravityCompat.END);
        });
        assertTrue(texts(main.getWindow()).contains(ADMIN));
        JsonArray addOnly = new JsonArray();
        addOnly.add("0");
        // User 101 is given an operate list holding only "0"; after the relaunch the test waits
        // for the reloaded detail to have one entry and expects delete authority to be gone.
        server.store.find("users", "101").add("operateList", addOnly);
        launch();
        waitFor(() -> UserManager4.getUserInfo().getOperateList().size() == 1);
        assertFalse(AuthManager.getInstance().isDelAuth());
    }

    @Test
    public void j05_simplePasswordIsQuestioned() {
        // 123456 must trigger the simple-password prompt; accepting it opens the change screen
        // with the user name as the userName extra.
        MainActivity main = login("canteen2", "123456");
        assertEquals(View.GONE, main.findViewById(R.id.rBtnTabMap).getVisibility());
        assertTrue(texts(prompt().getWindow()).contains("密码过于简单，是否跳转修改？"));
        click(prompt().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("canteen2", next(ChangePwdActivity.class).getIntent().getStringExtra("userName"));
    }

    @Test
    public void j06_changePassword() {
        SettingActivity settings = fromDrawer(login(CANTEEN, CANTEEN_PWD), R.id.rlSetting, SettingActivity.class);
        click(settings, R.id.rl_change);
        ChangePwdActivity change = next(ChangePwdActivity.class);
        type(change, R.id.ext_old_pw, CANTEEN_PWD);
        type(change, R.id.ext_new_pw, "Newer@2025");
        // Three submits follow: a mismatched confirmation, a wrong old password, then success,
        // each checked by its toast. Success logs out, and the stored hash must equal
        // AccountApi.md5 of the user name plus the new password.
        type(change, R.id.ext_new_pw_confirm, "Newer@2026");
        click(change, R.id.tvSubmit);
        waitForToast("两次填写密码不一致");
        type(change, R.id.ext_new_pw_confirm, "Newer@2025");
        type(change, R.id.ext_old_pw, "Older@2020");
        click(change, R.id.tvSubmit);
        waitForToast("原密码错误");
        type(change, R.id.ext_old_pw, CANTEEN_PWD);
        click(change, R.id.tvSubmit);
        waitForToast("修改密码成功！");
        next(LoginActivity.class);
        assertEquals(AccountApi.md5(CANTEEN + "Newer@2025"), server.store.find("users", "102").get("passwordHash").getAsString());
    }

    @Test
    public void j07_logOutKeepsTheRememberedLogIn() {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.etUserName, CANTEEN);
        type(login, R.id.etPassword, CANTEEN_PWD);
        // Remember-password is ticked before log-in; after logout the token is gone but both
        // fields and the box are restored, and a relaunch reaches the main screen.
        click(login, R.id.cbRememberPsw);
        click(login, R.id.btnLogin);
        SettingActivity settings = fromDrawer(next(MainActivity.class), R.id.rlSetting, SettingActivity.class);
        click(settings, R.id.rlLogout);
        login = next(LoginActivity.class);
        assertNull(UserManager4.getTokenInfo());
        assertTrue(texts(login.getWindow()).containsAll(Arrays.asList(CANTEEN, CANTEEN_PWD)));
        assertTrue(((CheckBox) login.findViewById(R.id.cbRememberPsw)).isChecked());
        launch();
        next(MainActivity.class);
    }

    @Test
    public void j08_updateCheckDownloadsANewerBuildAndInstallsOnlyThisApps() {
        SettingActivity settings = fromDrawer(login(CANTEEN, CANTEEN_PWD), R.id.rlSetting, SettingActivity.class);
        click(settings, R.id.rlVersionUpdate);
        waitForToast("已经是最新版本了！");
        assertEquals(View.GONE, settings.findViewById(R.id.ivNewVersion).getVisibility());

        // a newer build is published, and installs from this app are allowed
        JsonObject build = server.store.table("builds").get(0);
        // Editing the first build row gives the server a newer version to offer; install
        // permission is granted on the shadow package manager.
        build.addProperty("buildVersion", "4.1.3");
        build.addProperty("buildVersionNo", "417");
        ShadowPackageManager pm = shadowOf(settings.getPackageManager());
        pm.setCanRequestPackageInstalls(true);
        File apk = new File(settings.getExternalCacheDir(), "food_safety_4.1.3_417.apk");
        // first an archive that is not this app's, then one that is, with the installed signatures
        for (boolean own : new boolean[]{false, true}) {
            click(settings, R.id.rlVersionUpdate);
            waitFor(() -> prompt() != null);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.ivNewVersion).getVisibility());
            assertTrue(texts(prompt().getWindow()).contains("是否下载最新版本？"));
            if (own) {
                PackageInfo archive = new PackageInfo();
                archive.packageName = settings.getPackageName();
                // The same Signature array is set on both the archive and the installed package,
                // so the two compare equal.
                archive.signatures = pm.getInternalMutablePackageInfo(settings.getPackageName()).signatures = new Signature[]{new Signature("0a1b")};
                pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
            }
            click(prompt().getButton(DialogInterface.BUTTON_POSITIVE));
            if (!own) {
                waitForToast("安装包校验失败");
                assertFalse(apk.exists());
            }
        }
        Intent[] install = new Intent[1];
        // The install intent is started asynchronously after the download, so the test polls for
        // it.
        waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install[0].getAction() + " " + install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("/food_safety_4.1.3_417.apk"));
        // Two downloads are expected, one per pass, so the rejected archive did not stop the
        // second pass from fetching again.
        assertEquals(2, server.calls.stream().filter("GET /files/food_safety.apk 200"::equals).count());
    }

    @Test
    public void j09_settingsShowAndClearTheCache() throws IOException {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        // A 2048-byte file in the cache dir guarantees a non-zero size, so clearing must show that
        // same text in the toast and then 0B.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = fromDrawer(main, R.id.rlSetting, SettingActivity.class);
        TextView size = settings.findViewById(R.id.tvCacheSize);
        String shown = size.getText().toString();
        assertFalse(shown.equals("0B"));
        click(settings, R.id.rlClearCache);
        waitForToast("共清除" + shown + "！");
        assertEquals("0B", size.getText().toString());
        // The settings page also shows the version name with a V prefix and the channel from App.
        assertTrue(texts(settings.getWindow()).containsAll(Arrays.asList("V" + BuildConfig.VERSION_NAME, "当前渠道:" + App.Companion.getChannel())));
    }

    @Test
    public void j10_mePages() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        assertTrue(texts(fromDrawer(main, R.id.rlHelper, HelpActivity.class).getWindow()).contains("温馨提示"));
        AboutActivity about = fromDrawer(main, R.id.rlAbout, AboutActivity.class);
        click(about, R.id.rlTechConsult);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent must carry the number shown on the about page, and the home-page row
        // must load exactly the shown URL in the web view.
        assertEquals("tel:" + ((TextView) about.findViewById(R.id.tvTechConsultNumber)).getText(), dial.getDataString());
        click(about, R.id.rlMainPage);
        WebActivity web = next(WebActivity.class);
        assertEquals(((TextView) about.findViewById(R.id.tvMainPageUrl)).getText(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        OpinionActivity opinion = fromDrawer(main, R.id.rlOpinion, OpinionActivity.class);
        type(opinion, R.id.etOpinion, "希望增加夜间模式");
        click(opinion, R.id.tvSubmit);
        // Submitting feedback leaves the opinion screen open.
        assertFalse(opinion.isFinishing());
        MyCollectionActivity collection = fromDrawer(main, R.id.rlCollect, MyCollectionActivity.class);
        // The collection list loads asynchronously, so the test waits for the item text before
        // clicking it; the item opens in the web view over https.
        waitFor(() -> texts(collection.getWindow()).contains("震惊，古宅中竟然挖出了这种东西"));
        clickText(collection.getWindow(), "震惊，古宅中竟然挖出了这种东西");
        assertTrue(shadowOf((WebView) next(WebActivity.class).findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("https://"));
    }
}
