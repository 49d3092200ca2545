package com.solrera.printer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Printer commands passed between screens in a Bundle (putSerializable).
 */
public class PrintData implements Serializable {
    private final ArrayList<byte[]> data;

    public PrintData(List<byte[]> data) {
        this.data = data == null ? new ArrayList<byte[]>() : new ArrayList<>(data);
    }

    public List<byte[]> getData() {
        return data;
    }
}
