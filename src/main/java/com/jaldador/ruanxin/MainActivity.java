/*
 * Opens the app on activity_main and fills its dashboard RecyclerView with five cards, each a
 * label paired with a drawable, handed to MyAdapter in the order listed.
 */
package com.jaldador.ruanxin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldador.ruanxin.ui.dashboard.ContactInfo;
import com.jaldador.ruanxin.ui.dashboard.MyAdapter;

import java.util.Arrays;

/**
 * The start: the home screen (HomeFragment, from the layout) and, under it, the dashboard's cards
 * in MyAdapter's order.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView dashboard = findViewById(R.id.dashboard);
        // A LinearLayoutManager lays the cards out one under another in a single vertical column.
        dashboard.setLayoutManager(new LinearLayoutManager(this));
        dashboard.setAdapter(new MyAdapter(dashboard, Arrays.asList(
                new ContactInfo("游戏下载", R.drawable.card_game),
                new ContactInfo("网页下载", R.drawable.card_web),
                new ContactInfo("视频教程", R.drawable.card_video),
                new ContactInfo("模拟器", R.drawable.card_emulator),
                new ContactInfo("设置与工具", R.drawable.card_settings))));
    }
}
