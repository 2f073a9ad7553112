/*
 * Tests the page FireDownLoad builds through its WebView's shadow. It covers what the page loads
 * online and offline, and how a zip download link depends on a marker file that a confirm writes.
 * It also checks how a downloaded zip is unpacked into the default install folder, and the page's
 * JavaScript confirm, link routing and back key.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.jaldador.ruanxin.ui.dashboard.FireDownLoad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The web download page: the portal or the offline page, its zip links, confirms and links. */
public class FireDownLoadTest extends AppTest {
    /**
     * The marker whose presence lets a zip download proceed; the tests show the confirm writes it
     * and a finished download removes it.
     */
    static final String MARKER = "/sdcard/RuanXin/data/firedown/rx.exe";

    static WebView page() {
        // Each call builds a new activity, so it sees connectivity that was set just before.
        return Robolectric.buildActivity(FireDownLoad.class).setup().get().findViewById(R.id.webView1);
    }

    /** The page's zip link, as the web view hands it on. */
    static void downloadZip(WebView page) throws Exception {
        serve("zx/pack.zip", zip("pack/run.exe", "exe"));
        // Calls the listener as the WebView would, with URL, user agent, content disposition, MIME
        // type and length; the user agent and disposition are empty and the length is 0.
        shadowOf(page).getDownloadListener().onDownloadStart("https://downloads.example/zx/pack.zip", "", "", "application/zip", 0);
    }

    @Test
    public void opensThePortalOnlineAndTheErrorPageOffline() {
        assertEquals("https://app-portal.example/zx/FireDownload/", shadowOf(page()).getLastLoadedUrl());
        // A null active network makes the next page that opens count as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/error_handle.html", shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void zipLinkWithoutTheMarkerAsksForTheAdWhoseRewardWritesIt() throws Exception {
        WebView page = page();
        // A non-zip link shows no dialog, so the dialog below can only come from the zip link.
        shadowOf(page).getDownloadListener().onDownloadStart("https://downloads.example/zx/app.apk", "", "", "", 0);
        assertNull(ShadowDialog.getLatestDialog());
        downloadZip(page);
        SweetAlertDialog watch = (SweetAlertDialog) dialog();
        assertEquals("观看一个10s-30s的视频广告可以获得一次免费的下载机会", watch.getTitleText());
        // Confirming writes the marker but starts no download, as the absent unpacked file shows.
        watch.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(new File(MARKER).isFile());
        assertFalse(new File("/sdcard/ExaGear/pack/run.exe").exists());
    }

    @Test
    public void zipLinkWithTheMarkerIsDownloadedAndUnpacked() throws Exception {
        write(MARKER, "RuanXin".getBytes());
        downloadZip(page());
        waitFor(() -> "程序已安装到:/sdcard/ExaGear（可在设置中更改路径）".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("exe", read("/sdcard/ExaGear/pack/run.exe"));
        // The marker is used up by the download, so a later zip needs a new one.
        assertFalse(new File(MARKER).exists());
    }

    @Test
    public void confirmsAreAnsweredOtherLinksOpenByIntentAndBackGoesBack() {
        WebView page = page();
        boolean[] answer = new boolean[1];
        JsResult result = new JsResult(r -> answer[0] = r.getResult());
        // onJsConfirm returns true when the page handles the confirm itself, and the positive
        // button answers it with true.
        assertTrue(shadowOf(page).getWebChromeClient().onJsConfirm(page, "", "继续下载？", result));
        clickButton(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(answer[0]);

        // A non-web scheme is claimed by the client and handed to an activity; a web address
        // returns false and stays in the view.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mqqapi://card/show_pslcard"));
        assertEquals("mqqapi://card/show_pslcard", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app-portal.example/zx/a"));

        shadowOf(page).pushEntryToHistory("https://app-portal.example/zx/FireDownload/");
        shadowOf(page).pushEntryToHistory("https://app-portal.example/zx/a");
        FireDownLoad activity = (FireDownLoad) page.getContext();
        // With two history entries, back goes one page back instead of closing, and onKeyDown
        // reports the key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("https://app-portal.example/zx/FireDownload/", page.getUrl());
    }
}
