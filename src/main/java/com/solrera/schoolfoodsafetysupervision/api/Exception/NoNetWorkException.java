/*
 * A checked Throwable with no message or cause, so any method throwing it must declare it.
 */
package com.solrera.schoolfoodsafetysupervision.api.Exception;

public class NoNetWorkException extends Throwable {
    public NoNetWorkException() {
        super();
    }
}
