// Stand-in for GSYRecordWave's FileUtils: the folder recordings go to, and file deletion.
package com.shuyu.waveview;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The recordings folder on external storage, ending with a separator (not created here). */
    public static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "recordwave" + File.separator;
    }

    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
