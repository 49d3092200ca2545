package com.solrera.schoolfoodsafetysupervision;

import android.app.Activity;

import org.junit.Test;

/**
 * The start (README: mvn -B test -Dtest=PhoneStart): plays the phone. AppTestBase has started the server stand-in and
 * set its address in the app's settings; the Application from the manifest runs, the launcher opens LaunchActivity,
 * and the screen it leads to is printed.
 */
public class PhoneStart extends AppTestBase {
    @Test
    public void start() {
        Activity screen = launch();
        System.out.println("server stand-in: http://127.0.0.1:" + server.port() + "/");
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow())) System.out.println("  " + text);
    }
}
