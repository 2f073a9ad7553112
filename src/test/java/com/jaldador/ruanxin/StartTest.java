/*
 * Robolectric tests that build MainActivity, print its visible text and click each dashboard card
 * in turn, checking the class that each started intent names; the third card's page is also built
 * from its intent to see which URL its WebView loads.
 */
package com.jaldador.ruanxin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldador.ruanxin.tool.MyWebView;
import com.jaldador.ruanxin.ui.dashboard.FireDownLoad;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: MainActivity shows the home screen and, under it, the five cards that open their
 * pages. The first test prints what shows, so `mvn -q test -Dtest=StartTest` starts the app here.
 */
public class StartTest extends AppTest {
    @Test
    public void startShowsTheHomeScreenAndFiveCards() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.findViewById(android.R.id.content));
        assertEquals("API版本:35", ((TextView) activity.findViewById(R.id.API)).getText().toString());
        RecyclerView dashboard = activity.findViewById(R.id.dashboard);
        // getChildCount counts only the card views that are laid out, so 5 holds only while all
        // the cards fit on the Robolectric screen.
        assertEquals(5, dashboard.getChildCount());
        assertEquals("游戏下载", ((TextView) dashboard.getChildAt(0).findViewById(R.id.item_tv)).getText().toString());
    }

    @Test
    public void theFiveCardsOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView dashboard = activity.findViewById(R.id.dashboard);
        // Indexed like the cards: position i must start pages[i].
        Class<?>[] pages = {GameDownload.class, FireDownLoad.class, MyWebView.class, Emulator.class, Fit.class};
        for (int i = 0; i < pages.length; i++) {
            dashboard.getChildAt(i).performClick();
            // getNextStartedActivity pops the intent, so each pass sees only the start made by its
            // own card.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            if (i == 2) {
                // Built from the started intent so the page starts as the card launched it;
                // getLastLoadedUrl gives the URL the WebView shadow last loaded.
                MyWebView video = Robolectric.buildActivity(MyWebView.class, started).setup().get();
                assertEquals("http://app-portal.example/zx/Video/", shadowOf(video.<android.webkit.WebView>findViewById(R.id.webView1)).getLastLoadedUrl());
            }
        }
    }

    /**
     * Walks the tree depth first and prints the visible TextViews; visibility is checked on each
     * view alone, so a visible TextView inside a hidden group still prints.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
