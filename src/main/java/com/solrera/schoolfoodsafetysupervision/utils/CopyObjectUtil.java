/*
 * Deep-copies an object by writing it to an in-memory byte buffer with Java serialization and
 * reading it back as a new object graph.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CopyObjectUtil {
    /**
     * Every object reachable from the argument must be Serializable, or writeObject throws
     * NotSerializableException, which is an IOException. Transient fields come back with default
     * values.
     */
    public static <T extends Serializable>T clone(T object) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ObjectOutputStream outputStream2 = new ObjectOutputStream(outputStream);
        // 写入字节流
        outputStream2.writeObject(object);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        ObjectInputStream inputStream2 = new ObjectInputStream(inputStream);
        return (T) inputStream2.readObject();

    }
}
