/*
 * Writes to a wrapped DataOutputStream. The int, long and short values pass through
 * ByteOrder.reverse before DataOutputStream writes them in its own big-endian order.
 */
package com.solrera.schoolfoodsafetysupervision.dialog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

class DataOutputStreamLittleEndian {

    private DataOutputStream systemStream;

    public DataOutputStreamLittleEndian(DataOutputStream dos) {
        systemStream = dos;
    }

    public void close() throws IOException {
        systemStream.close();
    }


    public void write(byte[] buffer) throws IOException {
        systemStream.write(buffer);
    }

    public void write(int[] buffer) throws IOException {
        // ByteBuffer defaults to big-endian, and this path skips ByteOrder.reverse, so the int 1
        // is written as bytes 00 00 00 01.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 * buffer.length);
        IntBuffer intBuffer = byteBuffer.asIntBuffer();
        intBuffer.put(buffer);
        write(byteBuffer.array());
    }

    public void writeInt(int i) throws IOException {
        systemStream.writeInt(ByteOrder.reverse(i));
    }


    public void writeLong(long v) throws IOException {
        systemStream.writeLong(ByteOrder.reverse(v));
    }


    public void writeShort(short v) throws IOException {
        systemStream.writeShort(ByteOrder.reverse(v));
    }

    public void writeString(String s) throws IOException {
        // writeBytes writes only the low byte of each char, one byte per char, with no length
        // prefix.
        systemStream.writeBytes(s);
    }

}
