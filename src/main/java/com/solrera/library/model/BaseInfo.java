package com.solrera.library.model;

import java.io.Serializable;

/**
 * Base of beans that carry the server's message along with their data.
 */
public class BaseInfo implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
