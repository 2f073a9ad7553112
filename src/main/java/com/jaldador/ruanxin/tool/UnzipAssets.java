/*
 * Unpacks zip archives, taken from the app's assets or from any stream, into a folder, and either
 * keeps or overwrites files that are already there.
 */
package com.jaldador.ruanxin.tool;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {
    /**
     * Unpacks a zip from the app's assets into outputDirectory; files that are there are
     * overwritten only when isReWrite is true.
     */
    public static void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite) throws IOException {
        unZip(context.getAssets().open(assetName), outputDirectory, isReWrite);
    }

    static void unZip(InputStream zip, String outputDirectory, boolean isReWrite) throws IOException {
        ZipInputStream in = new ZipInputStream(zip);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        // Each entry name is resolved against outputDirectory, so pack/run.exe becomes
        // outputDirectory/pack/run.exe.
        while ((entry = in.getNextEntry()) != null) {
            File file = new File(outputDirectory, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
            } else if (isReWrite || !file.exists()) {
                // Parents are created first because a file entry can come before, or without, an
                // entry for its folder, and FileOutputStream does not create folders.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int read;
                // read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
            }
        }
        in.close();
    }
}
