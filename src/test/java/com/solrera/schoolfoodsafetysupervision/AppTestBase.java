package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrera.library.network.NetworkConfig;
import com.solrera.schoolfoodsafetysupervision.api.Oauth2Dao;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoDao;
import com.solrera.schoolfoodsafetysupervision.ui.LaunchActivity;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;
import com.solrera.schoolfoodsafetysupervision.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.subethamail.smtp.server.SMTPServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.Areas;
import standin.StandInServer;

/**
 * Base of the app's tests: one stand-in server per JVM on 127.0.0.1, reset to its seed before each test and set as
 * the app's server address (NetSettingActivity's setting, the news host, and the update check's pgyer.url) before
 * any screen is built; and one local SMTP server for the log mail.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded users (stubs/server/seed.json): the supervisor, the first canteen's user. */
    public static final String ADMIN = "admin", ADMIN_PWD = "Admin@2024", CANTEEN = "canteen1", CANTEEN_PWD = "Canteen@2024";
    protected static StandInServer server;
    /** Mails (raw) that reached the local SMTP server, where the app's mail setting (SendMailUtil) points. */
    protected static final List<byte[]> mails = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private static long lastClick;
    /** Hosts other than 127.0.0.1 (fixed in the code: images, news, pages) go to a closed port, never out. */
    private static final ProxySelector LOCAL_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                    : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException e) {
        }
    };

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            ProxySelector.setDefault(LOCAL_ONLY);
            server = new StandInServer();
            Areas.registerAll(server);
            server.start(0);
            SMTPServer smtp = SMTPServer.port(0).bindAddress(InetAddress.getLoopbackAddress())
                    .messageHandler((context, from, to, data) -> mails.add(data)).build();
            smtp.start();
            System.setProperty("sendmail.host", "127.0.0.1");
            System.setProperty("sendmail.port", String.valueOf(smtp.getPortAllocated()));
            System.setProperty("pgyer.url", "http://127.0.0.1:" + server.port() + "/app/newest");
        }
        server.reset();
        mails.clear();
        NetworkConfig.setIP("127.0.0.1");
        NetworkConfig.setPORT(String.valueOf(server.port()));
        InfoDao.setBaseUrl("http://127.0.0.1:" + server.port());
        Oauth2Dao.rebuildMainApiService();
    }

    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
    }

    /** Builds a screen from an intent (created, started, resumed, visible), as the system would. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Starts the app from the launcher and returns the screen LaunchActivity opens. */
    protected Activity launch() {
        open(LaunchActivity.class, null);
        return next(Activity.class);
    }

    /** Waits for the app to start a screen of this type (skipping others) and builds it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.isAssignableFrom(classOf(i))) found[0] = i;
            }
            return found[0] != null;
        });
        return (T) open(classOf(found[0]), found[0]);
    }

    /** Logs in through the real LoginActivity (typed and clicked) and returns the MainActivity reached. */
    protected MainActivity login(String user, String password) {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.etUserName, user);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return next(MainActivity.class);
    }

    /** Runs the main looper, its clock following real time, until the condition holds (the app's network work ends on it); fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field (an EditText, or the first one inside a compound input view). */
    protected static void type(Activity a, int id, String text) {
        editText(a.findViewById(id)).setText(text);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks what shows this text in a window: the view, or the row or button around it that takes clicks. */
    protected static void clickText(Window w, String text) {
        View v = withText(w.getDecorView(), text);
        if (v == null) fail("not shown: " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** The first shown TextView under v with exactly this text. */
    protected static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view of this type under v, shown or not. */
    protected static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown view with this text in the latest popup, or the row around it that takes clicks. */
    protected static View inPopup(String text) {
        View v = withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** Clicks as a user would: the app drops a second click within 500 ms, so clicks are spaced. */
    protected static void click(View v) {
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) sleep(wait);
        v.performClick();
        lastClick = System.currentTimeMillis();
        idle();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The texts shown in a window (a screen's or a dialog's), top to bottom; an empty field shows its hint. */
    public static List<String> texts(Window w) {
        List<String> out = new ArrayList<>();
        collect(w.getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
