/*
 * Drives the news tab and the push-message flows under Robolectric against the `server` set up by
 * AppTestBase, and checks what screens show and which URLs their web views load. The news tests
 * log in, open the info tab through infoTab, and reach a type page's RecyclerView through the
 * fragment tags that list() rebuilds. The push tests send JPush broadcasts to the application and
 * follow the notification or the chain of started activities with next(). Every push test shares
 * the PUSH payload, and assertOpensPushedItem checks that payload's jumpLink and title on the web
 * screen that opens.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.ui.LaunchActivity;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;
import com.solrera.schoolfoodsafetysupervision.ui.info.InformationFragment;
import com.solrera.schoolfoodsafetysupervision.ui.web.InfoShareWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** J11 (news tab) and J12 (push messages). */
public class NewsJobsTest extends AppTestBase {
    /**
     * Custom-message body delivered in EXTRA_MESSAGE; its title and summary become the
     * notification's title and text, and its jumpLink is the URL the web screen must load. The
     * opened-notification test sends the same JSON wrapped under an info key.
     */
    private static final String PUSH = "{\"title\":\"食堂检查通知\",\"summary\":\"明天上午检查后厨\",\"jumpLink\":\"http://127.0.0.1/news/9.html\",\"imgUrl\":\"\"}";

    /**
     * Checks the three type tabs in order and a tap on the banner, then paging: the first page
     * holds 10 items, and scrolling past its end brings a second page of 2, for 12 in all.
     */
    @Test
    public void infoTabShowsTypesPagesItemsAndOpensOne() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        TabLayout tabs = infoTab(main);
        List<String> names = new ArrayList<>();
        // getText returns a CharSequence, and String.valueOf turns each one into a String the list
        // comparison can match.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("食安动态", "政策法规", "科普知识"), names);
        // the banner holds the types' newest items; a tap opens one under its own title
        clickText(main.getWindow(), "暑期前学校食堂库存食品清理检查");
        assertTrue(texts(next(InfoShareWebActivity.class).getWindow()).contains("暑期前学校食堂库存食品清理检查"));

        RecyclerView list = list(main, 0);
        LoadMoreRecycleAdapter<?, ?> adapter = (LoadMoreRecycleAdapter<?, ?>) list.getAdapter();
        // The first page must be in the adapter before the scroll, so that the scroll reaches the
        // end of a filled list.
        waitFor(() -> adapter.getData().size() == 10);
        // A scroll of 100000 pixels overshoots any list height and puts the last row in view,
        // which is what the next wait relies on to see the count go from 10 to 12.
        list.scrollBy(0, 100_000);
        waitFor(() -> adapter.getData().size() == 12);
        // newest first, the second page after the first
        assertEquals("暑期前学校食堂库存食品清理检查", ((InfoBean) adapter.getData().get(0)).title);
        assertEquals("市局开展春季学校食堂食品安全专项检查", ((InfoBean) adapter.getData().get(11)).title);

        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list goes back to the top and idle lets the layout run before row 0 is tapped.
        list.scrollToPosition(0);
        idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        InfoShareWebActivity web = next(InfoShareWebActivity.class);
        assertTrue(texts(web.getWindow()).contains("暑期前学校食堂库存食品清理检查"));
        // The tapped row is item 0, the newest one, so the web view must load that item's own
        // link.
        assertEquals("http://portal.example:9089/news/112.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Checks that an error from the news call reaches the screen as the message text the server
     * sent.
     */
    @Test
    public void aFailedNewsCallShowsTheServersMessage() {
        MainActivity main = login(CANTEEN, CANTEEN_PWD);
        TabLayout tabs = infoTab(main);
        // The type is removed after the tabs have loaded, so the third tab still exists but the
        // server can no longer find its type when the tab is selected.
        server.store.remove("newsTypes", "3");
        tabs.getTabAt(2).select();
        waitFor(() -> texts(main.getWindow()).contains("信息类型不存在"));
    }

    /**
     * Follows a custom message to a notification and then a tap while no screen is open: the
     * launch screen comes first, then login, and only after login does the pushed item open.
     */
    @Test
    public void pushMessageBecomesNotificationWhichOpensTheItemAfterLogin() throws Exception {
        Notification n = postPush();
        assertEquals("食堂检查通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天上午检查后厨", n.extras.getString(Notification.EXTRA_TEXT));
        // On API levels with channels, a notification needs a channel the manager knows; together,
        // these two checks show that the channel was created before posting.
        assertNotNull(n.getChannelId());
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));

        // the app is not running: the tap starts it, and the item opens after the login
        n.contentIntent.send();
        next(LaunchActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etUserName, CANTEEN);
        type(login, R.id.etPassword, CANTEEN_PWD);
        click(login, R.id.btnLogin);
        next(MainActivity.class);
        assertOpensPushedItem();
    }

    /**
     * With a user already logged in, the tap still passes through LaunchActivity, which then goes
     * straight to MainActivity with no login screen before the item opens.
     */
    @Test
    public void tappedNotificationOfALoggedInUserOpensTheItemFromTheStart() throws Exception {
        login(CANTEEN, CANTEEN_PWD);
        postPush().contentIntent.send();
        next(LaunchActivity.class);
        next(MainActivity.class);
        assertOpensPushedItem();
    }

    /**
     * Makes the app look running by giving ActivityManager one task whose base activity is
     * MainActivity; an opened-notification broadcast must then open the item directly, with no
     * launch or login screen in between.
     */
    @Test
    public void openedPushWhileTheAppRunsShowsTheItemAtOnce() {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseActivity = new ComponentName(app(), MainActivity.class);
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(appTask));
        // This route reads the item from EXTRA_EXTRA as JSON with the payload under an info key,
        // unlike the custom message, which carries PUSH in EXTRA_MESSAGE.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"info\":" + PUSH + "}"));
        assertOpensPushedItem();
    }

    /**
     * An opened-notification broadcast with no extras must start no activity; idle runs the
     * receiver before the check.
     */
    @Test
    public void tappedNotificationWithoutPayloadOpensNothing() {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** JPush hands over a custom message; returns the one notification it became. */
    private Notification postPush() {
        // idle runs the broadcast and the notification posting on the main looper before the
        // manager is read.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, PUSH));
        idle();
        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one, so this also fails if the same message was posted twice.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private void assertOpensPushedItem() {
        InfoShareWebActivity web = next(InfoShareWebActivity.class);
        assertEquals("http://127.0.0.1/news/9.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(texts(web.getWindow()).contains("食堂检查通知"));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the info tab and waits for its type tabs. */
    private static TabLayout infoTab(MainActivity main) {
        click(main, R.id.rBtnTabInfo);
        // The TabLayout exists only once the info fragment's view is built, and it has tabs only
        // after the news types arrive, so both conditions are required.
        waitFor(() -> main.findViewById(R.id.tlChannelTop) != null && ((TabLayout) main.findViewById(R.id.tlChannelTop)).getTabCount() > 0);
        return main.findViewById(R.id.tlChannelTop);
    }

    private static RecyclerView list(MainActivity main, int page) {
        Fragment info = main.getSupportFragmentManager().findFragmentByTag(InformationFragment.class.getSimpleName());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // rebuilds the tag of the given page under the info fragment's child manager.
        Fragment f = info.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerContent + ":" + page);
        // The list id comes from the library module's R class, not the app's.
        return f.getView().findViewById(com.solrera.library.R.id.my_recycler_view);
    }
}
