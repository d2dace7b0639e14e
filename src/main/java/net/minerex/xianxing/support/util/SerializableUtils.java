/*
 * Converts an object to and from a Java-serialized byte array in memory. Each failure is printed
 * and returned as null, so callers must check for null.
 */
package net.minerex.xianxing.support.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字节数组互转（Java 序列化），数据库 blob 列和缓存用
 */
public class SerializableUtils {

    private SerializableUtils() {
    }

    /**
     * 失败返回 null
     */
    public static byte[] toByteArray(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing the stream before reading the buffer flushes the stream's buffered data into
            // the array.
            oos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A failure, including an object that cannot be serialized, returns null.
            return null;
        }
    }

    /**
     * 失败返回 null
     */
    public static Object fromBytes(byte[] bytes) {
        // A null input returns null without reading.
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            // A class missing at load time is treated like any other read failure.
            e.printStackTrace();
            return null;
        }
    }
}
