package com.velrono.android.base.general.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads and writes files in the app's internal storage (Context.getFilesDir()).
 */
public class FileUtil {

    /** Writes the content to the named file, replacing it. Returns false when writing fails. */
    public static boolean saveFile2InternalStorage(Context context, String fileName, String content) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (content != null) {
                out.write(content.getBytes(Charset.forName("UTF-8")));
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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

    /** Deletes the named file. Returns true when it was deleted. */
    public static boolean deleteInternalStorageFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }
}
