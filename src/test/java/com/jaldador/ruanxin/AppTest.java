/*
 * Lays the ground the Robolectric tests share. A static block sends HTTPS requests for the
 * download host to a local file server over loopback, so app downloads read files that serve puts
 * there. Each test writes inputs with write, serve or zip, drives a page, and uses waitFor to let
 * worker threads and their posted callbacks finish. The dialog helpers read and click dialogs, and
 * the @After method wipes every file written.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.jaldador.ruanxin.stubs.FileServer;
import com.jaldador.ruanxin.tool.DeleteFileUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What the tests share: the download host pointed at the file server in stubs/, the literal
 * /sdcard folders that the app writes (removed after each test), installed emulator apps, and
 * reading the dialogs that the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The root the file server serves from; serve writes under it and removeSdcard empties it. It
     * is made absolute once, so later working-directory changes do not move it.
     */
    static final File DOWNLOADS = new File("target/downloads.example").getAbsoluteFile();

    static {
        // Set once a JVM: https://downloads.example/... is fetched from the file server instead.
        if (System.getProperty("downloads.example.port") == null) {
            // The guard is a system property because properties are shared by the whole JVM, while
            // this static block can run again if the class is loaded anew;
            // URL.setURLStreamHandlerFactory throws an Error on a second call.
            try {
                final int port = new FileServer(DOWNLOADS).getPort();
                System.setProperty("downloads.example.port", String.valueOf(port));
                // Only https gets the custom handler; returning null leaves every other protocol,
                // including the http used for the loopback hop, to the JDK's own handler.
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        // Any other https host fails at once, so no test reaches the network.
                        if (!"downloads.example".equals(url.getHost())) throw new IOException("no network: " + url);
                        // getFile keeps the path and query, so a request for /APP/ET/a.apk on the
                        // download host becomes the same path on the loopback server at port.
                        return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
                    }
                });
            } catch (IOException e) {
                // A server that cannot start stops class setup, which fails every test.
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void removeSdcard() {
        // These are the top folders under /sdcard that the app and the tests write; files put
        // anywhere else are not cleaned.
        for (String dir : new String[]{"RuanXin", "ExaGear", "Download", ".Android", "Android", "Tencent"}) {
            DeleteFileUtil.deleteDirectory("/sdcard/" + dir);
        }
        // /sdcard itself goes only once empty, since File.delete fails on a folder with anything
        // left in it.
        new File("/sdcard").delete();
        DeleteFileUtil.deleteDirectory(DOWNLOADS.getPath());
    }

    /**
     * Makes the parent folders, then replaces any existing content with data.
     */
    static File write(String path, byte[] data) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Places data where the server serves it, so serve("zx/pack.zip", ...) backs a request for
     * /zx/pack.zip on the download host.
     */
    static void serve(String path, byte[] data) throws IOException {
        write(DOWNLOADS + "/" + path, data);
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** A zip of name, content pairs. */
    static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        // entries alternate name and content, so an odd count fails on the absent last content;
        // zip("a/b.txt", "x") gives one entry, b.txt inside folder a, holding x.
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new ZipEntry(entries[i]));
            out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        out.close();
        return bytes.toByteArray();
    }

    /** Installs packageName with a launcher activity, as the emulator apps are. */
    static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A MAIN/LAUNCHER activity is registered too, because getLaunchIntentForPackage returns
        // null for a package without one, and the emulator page would then treat the app as not
        // installed.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Checks an installer intent: the view action, the APK MIME type, and a content URI from the
     * app's file provider that names apk's file inside RuanXin.
     */
    static void assertInstaller(Intent intent, String apk) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://com.jaldador.ruanxin.fileprovider/RuanXin/" + new File(apk).getName(), intent.getDataString());
    }

    /** Runs the main looper until done holds, as worker threads finish. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 rounds of 20 ms, about 10 s. Each round idles the main looper, so
        // callbacks that worker threads posted there, such as down's progress and finish, get to
        // run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition never held within that time.
        assertTrue(done.getAsBoolean());
    }

    static Dialog dialog() {
        // Idling first lets dialogs posted by a click appear; the result is null when no dialog
        // has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void clickItem(Dialog dialog, int item) {
        // Accepts both AppCompat and framework alert dialogs, since the pages under test show both
        // kinds.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // Position and id are both passed as item; idling afterwards runs what the click posted.
        list.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    static void clickButton(Dialog dialog, int which) {
        (dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
