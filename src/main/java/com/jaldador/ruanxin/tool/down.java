/*
 * Fetches one URL into a file on a new thread and reports back through an ondown listener.
 * downFile starts the thread, which copies the body in 8192-byte chunks and posts a progress
 * callback after each chunk. Once the streams are closed it posts one finish callback. The
 * listener must be set with setondown before downFile, because the posted callbacks read the field
 * when they run on the main thread.
 */
package com.jaldador.ruanxin.tool;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a worker thread and reports to the main thread: the length and the bytes
 * so far through downing, then downok with the path once the file is whole.
 */
public class down {
    public interface ondown {
        void downing(int max, int progress);

        void downok(String path);
    }

    /**
     * Bound to the main looper, so every callback runs on the UI thread, whichever thread posts
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ondown listener;

    public void setondown(ondown listener) {
        this.listener = listener;
    }

    public void downFile(final String url, final String path) {
        new Thread() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final int max = connection.getContentLength();
                    // Missing parent folders are made before the file is opened, since
                    // FileOutputStream does not create them.
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read, progress = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        progress += read;
                        // A final copy of the running total is needed because progress keeps
                        // changing and the posted Runnable runs later; after chunks of 8192 and
                        // 4000 bytes the two posts carry 8192 and 12192.
                        final int size = progress;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.downing(max, size);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    // downok is posted only after both streams are closed, so the file is complete
                    // when the listener gets the path.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downok(path);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the partial file is removed and downok is never posted, though
                    // progress posts already queued still run.
                    file.delete();
                }
            }
        }.start();
    }
}
