package com.solrera.library.rx;

/**
 * An error as shown to the user: a code (server code, HTTP code or one of the app's network
 * codes) and a message.
 */
public class ErrorThrowable extends Exception {
    /** Any other failure. */
    public static final int CODE_UNKNOWN = 65792;
    public int code;
    public String msg;

    public ErrorThrowable(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    /** The throwable itself when it is one, otherwise an unknown error with an empty message. */
    public static ErrorThrowable from(Throwable e) {
        if (e instanceof ErrorThrowable) {
            return (ErrorThrowable) e;
        }
        e.printStackTrace();
        return new ErrorThrowable(CODE_UNKNOWN, "");
    }
}
