/*
 * Robolectric tests of the home screen that set up fakes first and then build MainActivity,
 * because the screen reads the device, the installed ET and the files when it starts. A test that
 * changes that state calls start() again to see the result. Device facts come from ShadowBuild,
 * the ActivityManager shadow and ShadowStatFs, and the ET card and the ETbtn tool list are driven
 * by clicks. Downloads are answered from files handed to serve() and may finish after the click
 * returns, so those tests poll with waitFor before asserting.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.jaldador.ruanxin.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The home screen: device facts, the ET line and the ET launcher and tools. */
public class HomeTest extends AppTest {
    static final String LIB = "/sdcard/Android/data/com.eltechs.et/files/image/usr/lib/i386-linux-gnu/libmpg123.so.0";
    static final String APK = "/sdcard/RuanXin/ET3.5.0Install.apk";

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out and filled when this returns; each call gives a new activity.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeviceFacts() {
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("Mi 9");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // These byte counts must read as 1.00 GB and 4.00 GB, so the screen divides by 10^9;
        // dividing by 2^30 would show 0.93 GB and 3.73 GB.
        memory.availMem = 1_000_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Sets 1000 blocks in all, with 250 free and 250 available; only the prefix of the ROM
        // line is checked below, so its figures are not pinned here.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        MainActivity activity = start();
        assertEquals("设备型号:Xiaomi Mi 9", text(activity, R.id.XingHao));
        // No SDK level is set in this test, so 15 and 35 are those of the SDK Robolectric runs at.
        assertEquals("安卓版本:15", text(activity, R.id.SDK));
        assertEquals("API版本:35", text(activity, R.id.API));
        assertEquals("RAM(内存):1.00 GB/4.00 GB", text(activity, R.id.RAM));
        assertTrue(text(activity, R.id.ROM).startsWith("ROM(储存):"));
        // The note shows because the maker is not HUAWEI and the SDK is above Android 10; the next
        // test changes only the maker.
        assertEquals("备注：您的手机是Android10以上.请尝试启动saolei.exe", text(activity, R.id.edtext));
    }

    @Test
    public void huaweiAboveAndroid10GetsNoNote() {
        ShadowBuild.setManufacturer("HUAWEI");
        assertEquals("", text(start(), R.id.edtext));
    }

    @Test
    public void etLineTellsTheInstalledVersion() {
        // The line is filled when the activity starts, so after install() a second start() is
        // needed to read the version name.
        assertEquals("启动器未安装，点击安装", text(start(), R.id.ETtext));
        install("com.eltechs.et", "3.5.0");
        assertEquals("当前版本:3.5.0", text(start(), R.id.ETtext));
    }

    @Test
    public void copiesSaoleiToExaGearElseToDownload() throws Exception {
        start();
        assertTrue(new File("/sdcard/ExaGear/saolei.exe").isFile());
        assertFalse(new File("/sdcard/Download/saolei.exe").exists());
        // After this, the second start finds a plain file at /sdcard/ExaGear, so only the fallback
        // can create the Download copy.
        removeSdcard();
        write("/sdcard/ExaGear", new byte[0]); // a file where the folder should be: that copy fails
        start();
        assertTrue(new File("/sdcard/Download/saolei.exe").isFile());
    }

    @Test
    public void installedEtStartsFromItsCard() {
        install("com.eltechs.et", "3.5.0");
        MainActivity activity = start();
        activity.findViewById(R.id.ET).performClick();
        // getNextStartedActivity removes the intent it returns; with ET installed, the card starts
        // that package directly.
        assertEquals("com.eltechs.et", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void missingEtIsDownloadedAfterTheAdAndHandedToTheInstaller() throws Exception {
        // Served under the path that the download asks for on the download host.
        serve("APP/ET/ET3.5.0Install.apk", "apk".getBytes());
        MainActivity activity = start();
        activity.findViewById(R.id.ET).performClick();
        clickButton(dialog(), DialogInterface.BUTTON_NEGATIVE); // 确认, then the ad's reward
        // The download may finish after the click returns, so this polls; peek leaves the intent
        // in place for the get on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertInstaller(shadowOf(activity).getNextStartedActivity(), APK);
        assertEquals("apk", read(APK));
    }

    @Test
    public void etInstallerThatIsThereIsNotDownloadedAgain() throws Exception {
        // With the installer already at APK, nothing is served, so the intent must be there at
        // once without waitFor, and the file keeps its content.
        write(APK, "kept".getBytes());
        MainActivity activity = start();
        activity.findViewById(R.id.ET).performClick();
        clickButton(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertInstaller(shadowOf(activity).getNextStartedActivity(), APK);
        assertEquals("kept", read(APK));
    }

    /**
     * Installs ET, starts a fresh home screen, opens the ETbtn list, picks an item and returns the
     * dialog shown after that pick; item 1 is the library update and item 2 the desktop size.
     */
    private Dialog etTool(int item) {
        install("com.eltechs.et", "3.5.0");
        start().findViewById(R.id.ETbtn).performClick();
        clickItem(dialog(), item);
        return dialog();
    }

    @Test
    public void missingLibraryIsDownloadedIntoEt() throws Exception {
        serve("meven/libmpg123.so.0", "lib".getBytes());
        clickButton(etTool(1), DialogInterface.BUTTON_POSITIVE);
        // Waits for the library file and for the summary, which counts as shown only once the
        // latest dialog is an AlertDialog.
        waitFor(() -> new File(LIB).exists() && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("lib", read(LIB));
        assertEquals("已经补全的文件： \nlibmpg123.so.0", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void presentLibraryHasNoUpdate() throws Exception {
        // The library is already present and nothing is served, so the tool only shows a toast.
        write(LIB, "lib".getBytes());
        etTool(1);
        assertEquals("无更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void desktopSizeIsUnpackedIntoEtsWine() throws Exception {
        // Item 0 of the size list is 640x480; the registry file ends up under
        // HomeFragment.OUTPUT_DIRECTORY.
        clickItem(etTool(2), 0);
        assertTrue(read(HomeFragment.OUTPUT_DIRECTORY + "user.reg").contains("\"Default\"=\"640x480\""));
        assertEquals("桌面解析度已改为640×480", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void android11HasNoUpdateAndNoDesktopSize() {
        // SDK_INT 30 is Android 11, where both tools decline; the field is set before etTool
        // starts the activity, so the screen sees it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        etTool(1);
        assertEquals("无更新", ShadowToast.getTextOfLatestToast());
        assertEquals("安卓11暂时无法使用该功能", ((TextView) etTool(2).findViewById(android.R.id.message)).getText().toString());
    }
}
