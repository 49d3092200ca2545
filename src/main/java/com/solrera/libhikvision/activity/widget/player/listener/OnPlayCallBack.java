/*
 * Single callback through which a player hands each HikStatus to its listener.
 */
package com.solrera.libhikvision.activity.widget.player.listener;

import com.solrera.libhikvision.activity.widget.player.status.HikStatus;

public interface OnPlayCallBack {
    void onStatusCallback(HikStatus status);
}
