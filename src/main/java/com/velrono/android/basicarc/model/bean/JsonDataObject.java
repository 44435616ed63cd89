package com.velrono.android.basicarc.model.bean;

import android.content.Context;
import com.velrono.android.basicarc.util.VelronoLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps API data as JSON text in a private file of the app's internal storage.
 */
public class JsonDataObject {
    private static final String TAG = "JsonDataObject";

    /**
     * Writes data to the internal file name, replacing an older copy. A failure is only logged.
     */
    public static void save2File(Context context, String data, String name) {
        if (context == null || data == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            VelronoLog.e(TAG, "save " + name + " failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }
}
