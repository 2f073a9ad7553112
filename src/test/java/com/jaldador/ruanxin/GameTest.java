/*
 * Tests the game shop GameDownload builds. It covers the purchase notice with its group list, and
 * an unbought game's details and serial prompt. For every game it also covers the download, the
 * unpacking into the default folder, the refusal of a second download and the delete. Each game
 * card opens a list whose item 0 shows details, item 1 downloads and item 2 deletes.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The game shop: the purchase notice, the groups, and each game's details, download and delete. */
public class GameTest extends AppTest {
    /** Card, bought-marker folder, the file that marks it installed under /sdcard/ExaGear, its zip. */
    static final Object[][] GAMES = {
            {R.id.san8, "san8", "san8pk/San8PK/SAN8.EXE", "Game1/san8pk.zip"},
            {R.id.star, "star", "星际争霸/StarCraft.exe", "Game2/StarCarft.zip"},
            {R.id.aoe2, "aoe2", "帝国时代2/empires2.EXE", "Game2/Age2.zip"},
            {R.id.aoe1, "aoe1", "罗马复兴/aoe.exe", "Game2/aoe1.zip"},
            {R.id.san9, "san9", "三国志9/San9.exe", "Game1/san9.zip"},
            {R.id.san10, "san10", "三国志10/San_X.exe", "Game1/san10.zip"},
            {R.id.ra2md2, "YURI", "YURI/Ra2md.exe", "Game1/Ra2mdYURI.zip"},
            {R.id.ra2md, "GH", "共和国之辉/ra2.exe", "Game1/Ra2mdGH.zip"},
            {R.id.cfzz, "cfzz", "战国美少女2春风之章/HARUKAZE.EXE", "Game2/CFZZ.zip"},
            {R.id.TaiKou5, "taikou5", "太阁立志传5/Taikou5.exe", "Game1/Taikou5.zip"},
    };

    /**
     * Each call builds a new shop, which shows the purchase notice again.
     */
    static GameDownload open() {
        return Robolectric.buildActivity(GameDownload.class).setup().get();
    }

    static void choose(GameDownload shop, int card, int item) {
        shop.findViewById(card).performClick();
        clickItem(dialog(), item);
    }

    /** Buys (places the marker a right invite code writes), serves and downloads one game. */
    static void download(Object[] game) throws Exception {
        // The marker in the game's folder under .Android/Software counts as bought, so no serial
        // prompt appears.
        write("/sdcard/.Android/Software/" + game[1] + "/rx.exe", "RuanXin".getBytes());
        // The served zip holds only the file that marks the game installed, with the text exe.
        serve((String) game[3], zip((String) game[2], "exe"));
        choose(open(), (int) game[0], 1);
    }

    @Test
    public void noticeThenGroupChoiceOpensQq() {
        GameDownload shop = open();
        AlertDialog notice = (AlertDialog) dialog();
        assertEquals("购买须知", shadowOf(notice).getTitle().toString());
        clickButton(notice, DialogInterface.BUTTON_NEGATIVE); // 获取邀请码
        // Group item 0 opens a view intent for the first group; the pay card's item 4 opens the
        // fifth, and the uin at the end tells them apart.
        clickItem(dialog(), 0);
        Intent group = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertTrue(group.getDataString().startsWith("mqqapi://card/show_pslcard?") && group.getDataString().endsWith("uin=100000001"));
        choose(shop, R.id.pay, 4);
        assertTrue(shadowOf(shop).getNextStartedActivity().getDataString().endsWith("uin=100000005"));
    }

    @Test
    public void unboughtGameShowsDetailsRefusesAWrongCodeAndHasNothingToDelete() {
        GameDownload shop = open();
        // Item 0 on an unbought game shows a not-bought toast and a dialog with its price and
        // size.
        choose(shop, R.id.san8, 0);
        assertEquals("未购买", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((AlertDialog) dialog()).getMessage().toString().startsWith("价格:￥6\n大小:155.63MB"));
        choose(shop, R.id.san8, 1);
        AlertDialog serial = (AlertDialog) dialog();
        // The title carries a four-digit serial, matched by pattern since its digits are not fixed
        // here.
        assertTrue(shadowOf(serial).getTitle().toString().matches("序列号\\d{4}（请输入正确的邀请码！）"));
        ((EditText) shadowOf(serial).getView()).setText("1234");
        clickButton(serial, DialogInterface.BUTTON_POSITIVE);
        // A wrong code is refused and writes no bought marker.
        assertEquals("不存在这个邀请码，输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new File("/sdcard/.Android/Software/san8/rx.exe").exists());
        choose(shop, R.id.san8, 2);
        // Item 2 with nothing installed only shows a toast.
        assertEquals("您还没有下载这个游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boughtGamesDownloadUnpackAndDelete() throws Exception {
        for (Object[] game : GAMES) {
            download(game);
            // showedToast searches every toast shown, since the bought toast is soon followed by
            // the install toast.
            assertTrue(ShadowToast.showedToast("已购买"));
            waitFor(() -> ShadowToast.getTextOfLatestToast().equals("游戏已安装到:/sdcard/ExaGear（可在设置中更改路径）"));
            File installed = new File("/sdcard/ExaGear/" + game[2]);
            assertEquals("exe", read(installed.getPath()));
            // A new shop must see the unpacked file and refuse a second download.
            GameDownload shop = open();
            choose(shop, (int) game[0], 1);
            assertEquals("已下载，无需再重复下载", ShadowToast.getTextOfLatestToast());
            choose(shop, (int) game[0], 2);
            // Delete asks first; confirming removes the installed file.
            clickButton(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals("已删除", ShadowToast.getTextOfLatestToast());
            assertFalse(game[2] + " deleted", installed.exists());
        }
    }
}
