package com.velrono.android.module.h5offline;

import android.net.Uri;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;

import java.io.File;

/**
 * Offline H5 bundles: files stored under {@code files/h5bundle/<host>/<path>} that are served instead of
 * fetching their URL.
 */
public class H5BundleManager {

    private static final String BUNDLE_DIR = "h5bundle";

    /**
     * The stored file of a URL.
     *
     * @return null when no bundle holds the URL (the normal case)
     */
    public static CacheFileInfo getCacheFileInfo(String url) {
        if (VelronoApplication.instance == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || path.contains("..")) {
            return null;
        }
        File file = new File(new File(VelronoApplication.instance.getFilesDir(), BUNDLE_DIR), host + path);
        return file.isFile() ? new CacheFileInfo(file) : null;
    }
}
