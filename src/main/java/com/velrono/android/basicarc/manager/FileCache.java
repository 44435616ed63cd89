package com.velrono.android.basicarc.manager;

import android.content.Context;

import com.velrono.android.basicarc.util.gson.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * An object cache on disk: each value is stored as JSON in a file named by its key, under the
 * app's cache directory.
 */
public class FileCache {

    private static FileCache instance;

    private final File dir;

    private FileCache(Context context) {
        dir = new File(context.getCacheDir(), "FileCache");
    }

    public static synchronized FileCache get(Context context) {
        if (instance == null) {
            instance = new FileCache(context);
        }
        return instance;
    }

    /** Stores the value under the key, replacing an older one. A failed write is only logged. */
    public synchronized void put(String key, Object value) {
        FileOutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(new File(dir, key));
            out.write(GsonUtils.toJson(value).getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
