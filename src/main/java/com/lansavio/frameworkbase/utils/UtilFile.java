package com.lansavio.frameworkbase.utils;

import java.io.File;

public class UtilFile {

    /** Deletes the file at path; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (UtilString.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
