/*
 * Unpacks a zip file on disk through UnzipAssets with overwriting on, and prints a read or write
 * failure instead of passing it to the caller.
 */
package com.jaldador.ruanxin.tool;

import java.io.FileInputStream;
import java.io.IOException;

public class ZipUtil {
    /**
     * Unpacks every entry of the zip file at zipPath into descDir, folders included, overwriting
     * what is there. A zip that can't be read leaves descDir as it is.
     */
    public static void unZipFiles(String zipPath, String descDir) {
        try {
            UnzipAssets.unZip(new FileInputStream(zipPath), descDir, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
