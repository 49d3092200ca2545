// Stand-in for the Hikvision HatomPlayer SDK's play status callback (vendor SDK, not served by any registry).
package com.hikvision.hatomplayer;

/**
 * Receives the player's status; for FAILED and EXCEPTION the text is the decimal error code.
 */
public interface PlayCallback {
    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    void onPlayerStatus(Status status, String errorCode);
}
