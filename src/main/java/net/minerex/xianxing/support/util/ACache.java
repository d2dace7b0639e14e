/*
 * Saves and loads Java-serialized objects as files under the app's cache directory, one file per
 * key. get returns a new instance each time over the same directory. Read and write failures are
 * printed and never thrown.
 */
package net.minerex.xianxing.support.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // Makes sure the directory exists on each get, so a put into it can succeed.
        mCacheDir.mkdirs();
    }

    /**
     * The key is used as the file name as it stands.
     */
    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * Overwrites any earlier value stored under the same key.
     */
    public void put(String key, Serializable value) {
        try {
            // The value and everything it references must be Serializable, otherwise writeObject
            // fails and nothing is written.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mCacheDir, key)));
            try {
                out.writeObject(value);
            } finally {
                // The stream is closed even when the write fails, so the file handle is released.
                out.close();
            }
        } catch (Exception e) {
            // Errors are only printed, so a caller cannot tell that the put failed.
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存或读取失败返回 null
     */
    public Object getAsObject(String key) {
        // Returns null both when the file is missing and when it cannot be read or deserialized.
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
