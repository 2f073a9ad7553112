/*
 * Removes a file or a whole folder tree from the bottom up, and ignores whatever cannot be
 * removed.
 */
package com.jaldador.ruanxin.tool;

import java.io.File;

public class DeleteFileUtil {
    /**
     * Deletes the folder dir with all that it holds; a missing folder is no error.
     */
    public static void deleteDirectory(String dir) {
        delete(new File(dir));
    }

    /**
     * Children go first because File.delete does not remove a folder that still holds anything;
     * listFiles gives null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
