package com.beldavex.live.utils;

public class FileUtils {
    /** The text after the last '.' of the name, without the dot; "" when there is none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1);
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }
}
