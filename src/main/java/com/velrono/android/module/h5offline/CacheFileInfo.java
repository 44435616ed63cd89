package com.velrono.android.module.h5offline;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A file of an offline H5 bundle that stands in for a URL.
 */
public class CacheFileInfo {

    private final File file;

    public CacheFileInfo(File file) {
        this.file = file;
    }

    /** The file's content; null when it cannot be opened. */
    public InputStream getCacheFileInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
