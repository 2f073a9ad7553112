/*
 * Drives the emulator page end to end. In the first test one emulator is installed and the other's
 * installer is served: both labels are checked, the installed app's launcher is started, and the
 * download ends in an installer intent. In the second test an installer already on disk is
 * installed without any fetch.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The emulator page: an installed emulator starts, a missing one's installer is fetched. */
public class EmulatorTest extends AppTest {
    /**
     * Where the page keeps the second emulator's installer.
     */
    static final String APK = "/sdcard/RuanXin/CRV5_3.5.0_1Install.apk";

    @Test
    public void installedStartsAndMissingIsDownloadedForTheInstaller() throws Exception {
        install("com.eltechs.et", "3.5.0");
        serve("APP/ET/CRV5_3.5.0_1Install.apk", "crv".getBytes());
        Emulator page = Robolectric.buildActivity(Emulator.class).setup().get();
        assertEquals("当前版本:3.5.0", ((TextView) page.findViewById(R.id.ettext)).getText().toString());
        assertEquals("未安装，点击安装", ((TextView) page.findViewById(R.id.estext)).getText().toString());
        page.findViewById(R.id.et).performClick();
        assertEquals("com.eltechs.et", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        page.findViewById(R.id.es).performClick();
        // The download runs on down's worker thread and the installer starts from its posted
        // callback, so the test must poll.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertInstaller(shadowOf(page).getNextStartedActivity(), APK);
        assertEquals("crv", read(APK));
    }

    @Test
    public void installerThatIsThereIsNotDownloadedAgain() throws Exception {
        // Nothing is served here, so reading the same bytes back afterwards shows that no fetch
        // replaced them.
        write(APK, "kept".getBytes());
        Emulator page = Robolectric.buildActivity(Emulator.class).setup().get();
        page.findViewById(R.id.es).performClick();
        assertInstaller(shadowOf(page).getNextStartedActivity(), APK);
        assertEquals("kept", read(APK));
    }
}
