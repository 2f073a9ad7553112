/*
 * Tests the settings page Fit builds: the install folder switch and how game and web downloads
 * follow it, sound patches for either emulator, cleanup of leftover files, and the DirectX patch
 * taken from download folders. It also covers the reset of the first emulator's home, the info
 * dialogs, mail, the website and the Android 11 notice. Most tests open Fit, click a button, then
 * pick from or confirm the dialog it shows. Checks that need an emulator register it with
 * AppTest.install.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The settings and tools page. */
public class FitTest extends AppTest {
    /**
     * Home folder of the first emulator, into which the reset and the DirectX patch write.
     */
    static final String XDROID = "/sdcard/Android/data/com.eltechs.et/files/image/home/xdroid/";

    static Fit open() {
        // Each call builds a new page that reads its settings again, which lets tests check that a
        // choice persists.
        return Robolectric.buildActivity(Fit.class).setup().get();
    }

    static String folder(Fit fit) {
        return ((TextView) fit.findViewById(R.id.fittext1)).getText().toString();
    }

    static void choose(Fit fit, int button, int item) {
        fit.findViewById(button).performClick();
        // item is a position in the list dialog that the button opens.
        clickItem(dialog(), item);
    }

    @Test
    public void installFolderSwitchSendsGameAndWebDownloadsThere() throws Exception {
        Fit fit = open();
        assertEquals("当前安装目录:/sdcard/ExaGear", folder(fit));
        // Item 1 picks the Download folder and item 0 the default one, as the labels show.
        choose(fit, R.id.fitbtn3, 1);
        assertEquals("当前安装目录:/sdcard/Download", folder(fit));
        // A newly opened page shows the same folder, so the choice is stored and not held only by
        // this instance.
        assertEquals("当前安装目录:/sdcard/Download", folder(open()));

        // GameTest.download and FireDownLoadTest.downloadZip are reused so that both download
        // paths are checked against the chosen folder.
        GameTest.download(GameTest.GAMES[0]);
        waitFor(() -> "游戏已安装到:/sdcard/Download（可在设置中更改路径）".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File("/sdcard/Download/" + GameTest.GAMES[0][2]).isFile());
        write(FireDownLoadTest.MARKER, "RuanXin".getBytes());
        FireDownLoadTest.downloadZip(FireDownLoadTest.page());
        waitFor(() -> "程序已安装到:/sdcard/Download（可在设置中更改路径）".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File("/sdcard/Download/pack/run.exe").isFile());

        // Back on item 0 the next game lands in the default folder again; only the file is awaited
        // here.
        choose(fit, R.id.fitbtn3, 0);
        assertEquals("当前安装目录:/sdcard/ExaGear", folder(open()));
        GameTest.download(GameTest.GAMES[1]);
        waitFor(() -> new File("/sdcard/ExaGear/" + GameTest.GAMES[1][2]).isFile());
    }

    /** Button, the words in its asset's dsound.dll; btn10 explains itself first. */
    static final Object[][] SOUND = {{R.id.fitbtn1, "ET"}, {R.id.fitbtn2, "common"}, {R.id.fitbtn8, "CRV5"}, {R.id.fitbtn10, "multi-threaded"}};

    static void sound(Fit fit, Object[] patch, int emulator) {
        fit.findViewById((int) patch[0]).performClick();
        // The last button first shows an explanation that must be confirmed before the emulator
        // list appears.
        if (patch[0].equals(R.id.fitbtn10)) clickButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        // emulator 0 writes into Fit.wineDir_et and 1 into Fit.wineDir_crv, as the asserts below
        // check.
        clickItem(dialog(), emulator);
    }

    @Test
    public void soundPatchesAreWrittenIntoTheChosenEmulator() throws Exception {
        install("com.eltechs.et", "3.5.0");
        install("com.eltechs.es", "3.5.0");
        Fit fit = open();
        for (Object[] patch : SOUND) {
            sound(fit, patch, 0);
            // Each button's asset holds a dsound.dll whose text names its patch, so the content
            // tells which zip was unpacked.
            assertEquals("dsound.dll: " + patch[1] + " sound patch placeholder\n", read(Fit.wineDir_et + "/dsound.dll"));
            sound(fit, patch, 1);
            assertEquals("dsound.dll: " + patch[1] + " sound patch placeholder\n", read(Fit.wineDir_crv + "/dsound.dll"));
            assertEquals("写入成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @After
    public void unblockWineFolders() {
        new File(Fit.wineDir_et).delete();
        new File(Fit.wineDir_crv).delete();
    }

    @Test
    public void soundPatchThatCanNotBeUnpackedIsNotReportedWritten() throws Exception {
        install("com.eltechs.et", "3.5.0");
        install("com.eltechs.es", "3.5.0");
        // A one-byte file where the wine folder should be leaves nowhere to unpack, so every write
        // must report failure.
        write(Fit.wineDir_et, new byte[1]);
        write(Fit.wineDir_crv, new byte[1]);
        Fit fit = open();
        for (Object[] patch : SOUND) {
            for (int emulator = 0; emulator < 2; emulator++) {
                sound(fit, patch, emulator);
                assertEquals("写入失败", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void soundPatchesNeedTheEmulator() {
        Fit fit = open();
        for (Object[] patch : SOUND) {
            for (int emulator = 0; emulator < 2; emulator++) {
                sound(fit, patch, emulator);
                assertEquals("请先安装模拟器", ShadowToast.getTextOfLatestToast());
            }
        }
        // With no emulator installed, nothing may be written into either wine folder.
        assertFalse(new File(Fit.wineDir_et + "/dsound.dll").exists() || new File(Fit.wineDir_crv + "/dsound.dll").exists());
    }

    @Test
    public void cleanUpRemovesLeftoverDownloadsAndObbFolders() throws Exception {
        // Leftover installers, zips, an update file and the obb data of four packages; one byte
        // each is enough, since only existence is checked.
        String[] leftovers = {"/sdcard/RuanXin/app.apk", "/sdcard/RuanXin/ET3.5.0Install.apk", "/sdcard/RuanXin/CRV5_3.5.0_1Install.apk",
                "/sdcard/RuanXin/cpp.zip", "/sdcard/RuanXin/Roms/ED/SO.zip", "/sdcard/updata.apk", "/sdcard/Android/obb/com.eltechs.et/main.obb",
                "/sdcard/Android/obb/com.eltechs.es/main.obb", "/sdcard/Android/obb/com.eltechs.ed/main.obb", "/sdcard/Android/obb/com.eltechs.ex/main.obb"};
        for (String leftover : leftovers) write(leftover, new byte[1]);
        open().findViewById(R.id.fitbtn4).performClick();
        assertEquals("清理完毕！", ShadowToast.getTextOfLatestToast());
        for (String leftover : leftovers) assertFalse(leftover, new File(leftover).exists());
        // The obb package folder goes too, not only the file inside it.
        assertFalse(new File("/sdcard/Android/obb/com.eltechs.et").exists());
    }

    static Dialog dxPicker(Fit fit) {
        // The button first shows an explanation; its positive button opens the emulator picker,
        // which is returned.
        fit.findViewById(R.id.fitbtn5).performClick();
        clickButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        return dialog();
    }

    @Test
    public void dxPatchIsUnpackedFromTheFirstDownloadFolderThatHasIt() throws Exception {
        install("com.eltechs.et", "3.5.0");
        install("com.eltechs.es", "3.5.0");
        // Both receive folders hold a DirectX.zip with different text, so the unpacked content
        // tells which one was used.
        write("/sdcard/Tencent/QQfile_recv/DirectX.zip", zip("DirectX/dx.txt", "QQ"));
        write("/sdcard/Tencent/TIMfile_recv/DirectX.zip", zip("DirectX/dx.txt", "TIM"));
        Fit fit = open();
        clickItem(dxPicker(fit), 0);
        waitFor(() -> "写入完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("QQ", read(XDROID + "DirectX/dx.txt"));
        // With the first folder's copy gone, the second one's is used, here for emulator 1 and its
        // xdroid-800x600 home.
        new File("/sdcard/Tencent/QQfile_recv/DirectX.zip").delete();
        clickItem(dxPicker(fit), 1);
        waitFor(() -> new File("/sdcard/Android/data/com.eltechs.es/files/image/home/xdroid-800x600/DirectX/dx.txt").exists());
        assertEquals("TIM", read("/sdcard/Android/data/com.eltechs.es/files/image/home/xdroid-800x600/DirectX/dx.txt"));
    }

    @Test
    public void dxPatchNotFoundOrEmulatorMissing() {
        Fit fit = open();
        // Item 1 with no emulator installed is refused first; item 0, after the first emulator is
        // installed, reaches the search and finds no zip.
        clickItem(dxPicker(fit), 1);
        assertEquals("请先安装模拟器", ShadowToast.getTextOfLatestToast());
        install("com.eltechs.et", "3.5.0");
        clickItem(dxPicker(fit), 0);
        assertEquals("未找到DirectX.zip，请前往QQ群下载", ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
    }

    @Test
    public void resetDeletesEtsHomeThenRestoresItFromInitialZip() throws Exception {
        write(XDROID + "old.txt", new byte[1]);
        open().findViewById(R.id.deleteD).performClick();
        // The home folder is gone before any confirm, so deletion happens on the click and only
        // the restore waits for the dialog.
        assertFalse(new File(XDROID).exists());
        clickButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The restore finishes off the main thread, so the test polls for a file that the initial
        // zip holds.
        waitFor(() -> new File(XDROID + ".wine/user.reg").isFile());
        assertTrue(new File(XDROID + ".wine/drive_c/windows").isDirectory());
    }

    @Test
    public void developerAndLicenceDialogs() {
        Fit fit = open();
        fit.findViewById(R.id.fitbtn6).performClick();
        assertEquals("开发者信息", ((SweetAlertDialog) dialog()).getTitleText());
        fit.findViewById(R.id.fitbtn11).performClick();
        // The licence dialog is an AppCompat alert, so its title is read from the alertTitle view.
        assertEquals("开放源代码许可", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void mailNeedsAMailApp() throws Exception {
        Fit fit = open();
        fit.findViewById(R.id.fitbtn7).performClick();
        // With no activity for the mail intent, the page shows a toast instead of starting one.
        assertEquals("需要安装邮箱软件", ShadowToast.getTextOfLatestToast());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Registering an activity for ACTION_SEND with the message/rfc822 type is what lets the
        // second click start the intent.
        filter.addDataType("message/rfc822");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        fit.findViewById(R.id.fitbtn7).performClick();
        Intent sent = shadowOf(fit).getNextStartedActivity();
        assertEquals("message/rfc822", sent.getType());
        assertArrayEquals(new String[]{"10000001@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void websiteOpens() {
        Fit fit = open();
        fit.findViewById(R.id.fitbtn9).performClick();
        Intent site = shadowOf(fit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://site.example/", site.getDataString());
    }

    @Test
    public void android11GetsTheNotice() {
        // SDK_INT is set to 30 before the page opens, which is when the notice appears.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        open();
        assertEquals("由于您的手机是安卓11，黑线上方的功能将无法使用", shadowOf((android.app.AlertDialog) dialog()).getMessage().toString());
    }
}
