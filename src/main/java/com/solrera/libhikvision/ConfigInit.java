package com.solrera.libhikvision;

import android.app.Application;

/**
 * Set by the host app at start-up; the player writes its screenshots and records through it.
 */
public class ConfigInit {
    public static Application application;
}
