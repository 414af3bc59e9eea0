package cleaner;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cached and stored files.
 */
public class DataCleaner {
    /** Deletes the files under the app's cache directory. */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** Deletes the app's databases. */
    public static void cleanDatabases(Context context) {
        deleteContents(context.getDatabasePath("x").getParentFile());
    }

    /** Deletes the files under the given directory; nothing for null. */
    public static void cleanCustomCache(File dir) {
        deleteContents(dir);
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
