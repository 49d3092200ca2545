/*
 * Message codes and bundle keys shared by the transfer service and BtManager.DeviceHandler; the
 * codes are distinct so a switch on Message.what can tell them apart.
 */
package com.solrera.schoolfoodsafetysupervision.utils.bluetooth;

public final class Constants {
    // Message types handled by BtManager.DeviceHandler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    /**
     * DeviceHandler has no case for MESSAGE_READING or MESSAGE_WRITING, so such messages are
     * ignored there.
     */
    public static final int MESSAGE_READING = 3;
    public static final int MESSAGE_WRITE = 4;
    public static final int MESSAGE_WRITING = 7;
    public static final int MESSAGE_DEVICE_NAME = 5;
    public static final int MESSAGE_TOAST = 6;

    // Keys of the message data bundle
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String TOAST = "toast";
}
