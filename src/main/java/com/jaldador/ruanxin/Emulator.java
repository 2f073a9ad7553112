/*
 * Builds the emulator page: each of the two cards shows the installed version or a not-installed
 * prompt, and a tap starts the emulator, installs an installer already in the RuanXin folder on
 * the sdcard, or first downloads it. During a download a dialog that cannot be cancelled shows the
 * percent. Control passes from the click handler to down's worker thread, then back through down's
 * callbacks on the main thread, which close the dialog and hand the file to
 * HomeFragment.installApk.
 */
package com.jaldador.ruanxin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldador.ruanxin.tool.down;
import com.jaldador.ruanxin.ui.home.HomeFragment;

import java.io.File;

/**
 * The page of the two emulators, ET and CRV5: an installed one starts, a missing one's installer
 * is downloaded to /sdcard/RuanXin and handed to the package installer.
 */
public class Emulator extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emulator);
        emulator(R.id.et, R.id.ettext, "com.eltechs.et", "ET3.5.0Install.apk");
        emulator(R.id.es, R.id.estext, "com.eltechs.es", "CRV5_3.5.0_1Install.apk");
    }

    /**
     * card is the view that takes the tap and text is the label beside it; packageName and apkName
     * are final because the click handler reads them later.
     */
    private void emulator(int card, int text, final String packageName, final String apkName) {
        // A null version name is shown as not installed.
        String versionName = HomeFragment.getAppVersionNameByPackageName(this, packageName);
        ((TextView) findViewById(text)).setText(versionName != null ? "当前版本:" + versionName : "未安装，点击安装");
        findViewById(card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                final File apk = new File("/sdcard/RuanXin/" + apkName);
                // The launch intent is checked first, so an installed emulator starts even when
                // its installer is still on disk. Only a missing app falls through to the file,
                // and only a missing file leads to a download.
                if (launch != null) {
                    startActivity(launch);
                } else if (apk.exists()) {
                    HomeFragment.installApk(Emulator.this, apk);
                } else {
                    final AlertDialog dia = new AlertDialog.Builder(Emulator.this).create();
                    dia.setCancelable(false);
                    // The layout is swapped in after show(), so the dialog's own layout, which it
                    // installs when first shown, does not cover R.layout.ailunxz.
                    dia.show();
                    dia.getWindow().setContentView(R.layout.ailunxz);
                    final TextView jd = dia.getWindow().findViewById(R.id.jd);
                    down d = new down();
                    d.setondown(new down.ondown() {
                        @Override
                        public void downing(int max, int progress) {
                            // The cast to double keeps integer division from cutting the share to
                            // 0; for 512 of 2048 bytes the share is 0.25, times 100 gives 25,
                            // shown as 25%.
                            jd.setText("正在下载" + (int) ((double) progress / max * 100) + "%");
                        }

                        @Override
                        public void downok(String path) {
                            dia.dismiss();
                            // downok's path names the same file as apk, so the installer gets
                            // exactly what was written.
                            HomeFragment.installApk(Emulator.this, apk);
                        }
                    });
                    d.downFile("https://downloads.example/APP/ET/" + apkName, apk.getPath());
                }
            }
        });
    }
}
