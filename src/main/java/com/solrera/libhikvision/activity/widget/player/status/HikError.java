/*
 * Fixed player errors, each pairing a numeric code with a user-facing message that callers read
 * through the two getters.
 */
package com.solrera.libhikvision.activity.widget.player.status;

/**
 * Error codes the player reports (FAILED/EXCEPTION text, screenshot and record results).
 */
public enum HikError {
    /**
     * Codes run consecutively from 0x10000001 upward, one per constant.
     */
    URL_EMPTY(0x10000001, "取流地址为空"),
    URL_INVALID(0x10000002, "取流地址格式错误"),
    FILE_NOT_FOUND(0x10000003, "视频文件不存在"),
    TIME_INVALID(0x10000004, "回放时间无效"),
    NOT_PLAYING(0x10000005, "没有视频在播放"),
    RECORD_STATE(0x10000006, "录像状态错误"),
    WRITE_FILE(0x10000007, "文件写入失败"),
    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow; new
     * constants go above it.
     */
    ;

    private final int errorCode;
    private final String msg;

    HikError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
