/*
 * Hosts a web page in a WebView and puts a rewarded video ad in front of each .zip download the
 * page starts. A marker file, rx.exe, copied from the app assets into datadown, records that a
 * reward was earned: onDownloadStart downloads straight away through downpath when the marker
 * exists and otherwise offers the ad. The ad callbacks run preloadAD, then onPreload (show or
 * load), then onReward, which copies the marker. downpath saves the archive to zipFilePath, unzips
 * it on a worker thread into descDir or descDir2, then deletes the marker, so every download costs
 * one reward.
 */
package com.jaldador.ruanxin.ui.dashboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.jaldador.ruanxin.R;
import com.jaldador.ruanxin.tool.ZipUtil;
import com.jaldador.ruanxin.tool.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class FireDownLoad extends Activity implements RewardVideoADListener {
    private RewardVideoAD mRewardVideoAD;
    private static final String TAG = "RewardVideoADAct";
    WebView mWebview;
    /**
     * Asset name of the marker file that onReward copies into datadown and that onDownloadStart
     * and downok check for under the same name.
     */
    private String assetsinpath3="rx.exe";
    private TextView jd;
    /**
     * Marker directory; the trailing slash plus the "/" added in CopyAssetsFile gives a doubled
     * slash, which still names the same file that onDownloadStart checks.
     */
    private String datadown="/sdcard/RuanXin/data/firedown/";
    WebSettings mWebSettings;
    /**
     * Must equal the target path passed to downFile in downpath, because downok unzips from this
     * field rather than from the path it is given.
     */
    String zipFilePath = "/sdcard/RuanXin/cpp.zip";
    //解压到的目标
    String descDir= "/sdcard/ExaGear";
    /**
     * Unzip destination used instead of descDir when the 10000001.ruanxin file exists under
     * /sdcard/RuanXin.
     */
    String descDir2= "/sdcard/Download";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywebview);
        mWebview=findViewById(R.id.webView1);
        mWebSettings=mWebview.getSettings();
        // With a connection the remote portal page is loaded; without one a bundled error page is
        // shown from the app assets.
        if (isNetworkAvailable(getApplicationContext())){
            mWebview.setLayerType(WebView.LAYER_TYPE_HARDWARE,null);
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebview.loadUrl("https://app-portal.example/zx/FireDownload/");
            mWebview.reload();//刷新
            mWebview.clearCache(true);
        }else{
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先读取缓存
            mWebview.loadUrl("file:///android_asset/error_handle.html");
        }

        // JavaScript is needed for the autoplay script injected in onPageFinished and for page
        // confirm() calls to reach onJsConfirm below.
        mWebSettings.setJavaScriptEnabled(true);
        //允许JS弹窗
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.supportMultipleWindows();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //隐藏原生的缩放控件
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        //开启应用程序缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置允许访问文件数据
        mWebSettings.setAllowFileAccess  (true);
        //开启DOM
        mWebSettings.setDomStorageEnabled(true);
        //开启数据库
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        //设置默认等宽字体大小
        mWebSettings.setDefaultFixedFontSize(13);
        //设置网页的编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");//设置字符集
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setSupportZoom(true);////设置可以支持缩放
        mWebSettings.setSaveFormData(false);//设置不保存表单数据



        mWebview.setWebViewClient(new WebViewClient() {



            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    view.loadUrl(request.getUrl().toString());
                }else{
                    view.loadUrl(request.toString());
                }
                return true; // 表示内部进行处理, 不需要系统再处理
            }
        });

        // Routes links by scheme: anything not starting with http, ftp or file is handed to the
        // system, and returning false lets the WebView load the rest itself.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Example: a "tel:" link fails all four prefix tests, so it is sent out as
                // ACTION_VIEW; if no app accepts it the exception is only logged, and the link is
                // still consumed by returning true.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")&& !url.startsWith("file")) {

                    try {
                        Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(n);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            //页面加载完成后自动播放视频
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including the local error page, and calls play()
                // on each video element found.
                mWebview.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");

            }
        });
        // 处理网页的确认框
        final WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // The dialog cannot be dismissed without a button, so the page always receives
                // either confirm or cancel; returning true tells the WebView the prompt is being
                // handled here.
                new AlertDialog.Builder(FireDownLoad.this).setTitle("通知").setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).setCancelable(false).show();
                return true;
            }
        };
        mWebview.setWebChromeClient(wvcc);

        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                 // Only URLs ending in .zip are acted on; any other download request is ignored.
                 if (url.endsWith(".zip")) {
                    File file = new File("/sdcard/RuanXin/data/firedown/rx" + ".exe");//创建文件对象
                    // The marker's presence means a reward was already earned and not yet spent by
                    // a completed download.
                    if(file.exists()) {
                        FireDownLoad.this.downpath(url);
                    }else{
                        SweetAlertDialog pDialog = new SweetAlertDialog(FireDownLoad.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        pDialog.setTitleText("观看一个10s-30s的视频广告可以获得一次免费的下载机会");
                        pDialog.setConfirmText("观看")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                        File file = new File("/sdcard/RuanXin/data/firedown");
                                        //判断文件是否存在
                                        if (!file.exists()) {
                                            file.mkdir();//没有就创建一个目录
                                        }
                                        // Starts the ad chain; onPreload then shows or loads the
                                        // ad, and the marker only appears once onReward runs,
                                        // after which the user has to start the download again.
                                        mRewardVideoAD.preloadAD();//预加载激励视频广告
                                        Toast.makeText(FireDownLoad.this,"加载中......",Toast.LENGTH_SHORT).show();
                                    }
                                });
                        pDialog.setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        });

                        pDialog.show();

                    }

                 }
            }
        });

        // The listener is this activity, so the ad callbacks below drive the reward flow; the map
        // is passed as key/value reward parameters.
        mRewardVideoAD = new RewardVideoAD(this, "YOUR_REWARD_VIDEO_POS_ID", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", "user01");
        map.put("reward_name", "reward02");
        map.put("reward_amount", "31");
        map.put("reward_extra", "rewardExt");
        mRewardVideoAD.setRewardParams(map);
    }
    @Override
    public void onADLoad() {
        Log.i(TAG, "onADLoad");
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");

    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onADPresentLP(int code ,String info) {
        Log.i(TAG, "onADPresentLP");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
        // Creates the marker, so the next .zip download request skips the ad and goes to downpath.
        CopyAssetsFile(assetsinpath3,datadown);
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onFailed(int code, AdError error) {
        Log.i(TAG, "onFailed, eCode=" + error.getErrorCode() + " msg:" + error.getErrorMsg());
    }

    @Override
    public void onSuccess(int i) {

    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
    }

    @Override
    public void onPreload() {
        Log.i(TAG, "onPreload");
        // Shows the ad when preloading succeeded; otherwise falls back to a normal load.
        if (mRewardVideoAD.isPreloaded()) {
            mRewardVideoAD.showAD(this);
        } else {
            mRewardVideoAD.loadAD();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad object when the activity is destroyed; the check keeps destroy from
        // running on a null reference.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroy();
        }
    }


    /**
     * Downloads apkUrl into the fixed archive path while a non-cancelable dialog shows the
     * percentage, then installs it in downok; any exception thrown while building the dialog or
     * starting the download is swallowed with no message.
     */
    public void downpath(final String apkUrl) {
        try {
            final down downloader = new down();
            final AlertDialog dia =new AlertDialog.Builder(this).create();
            dia.show();
            dia.setCancelable(false);//取消返回键
            Window window=dia.getWindow();
            window.setContentView(R.layout.ailunxz);//设置窗口应用的布局文件
            //设置xml中控件的宽和高
            Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参值
            // Example: on a 1080-pixel-wide display the dialog becomes 864 pixels wide.
            p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
            window.setAttributes(p);
            dia.setCanceledOnTouchOutside(false);
            // Kept in a field so the downing callback can update the progress text of this dialog.
            jd=window.findViewById(R.id.jd);
            downloader.setondown(new down.ondown(){
                @Override
                public void downing(int max, int progress) {
                    // Example: progress 512 of max 2048 gives 25.0, shown as 25%; with max 0 the
                    // double division gives NaN or Infinity instead of throwing, and the int cast
                    // shows 0 or Integer.MAX_VALUE.
                    double d=(((double)progress/max)*100);
                    jd.setText("下载进度："+(int)d+"%");
                }
                @Override
                public void downok(String path)
                {
                    // Replaces the progress dialog with a second non-cancelable dialog that stays
                    // up until unzipping ends.
                    dia.dismiss();
                    final ProgressDialog dialog = new ProgressDialog(FireDownLoad.this);
                    dialog.setCancelable(false);//不可取消
                    dialog.setTitle("提示");
                    dialog.setMessage("正在安装资源包，请稍后……");
                    dialog.show();
                    // Unzipping blocks on file I/O, so it runs off the UI thread; the dialog and
                    // toasts are then handled back on the UI thread through runOnUiThread.
                    new Thread(){
                        @Override
                        public void run() {
                            File file = new File("/sdcard/RuanXin/10000001" + ".ruanxin");//创建文件对象
                            // Same existence test as the toasts below, so the reported folder
                            // matches the folder actually used.
                            if(file.exists()) {
                               ZipUtil.unZipFiles(zipFilePath,descDir2);
                            }else{
                                ZipUtil.unZipFiles(zipFilePath,descDir);
                            }
                           runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.cancel();
                                    File file = new File("/sdcard/RuanXin/data/firedown/rx" + ".exe");//创建文件对象
                                    //判断文件是否存在
                                    if(file.exists()) {
                                        // Spends the reward: without the marker the next .zip
                                        // download goes back to the ad prompt.
                                        file.delete();
                                    }
                                    File file1 = new File("/sdcard/RuanXin/10000001" + ".ruanxin");//创建文件对象
                                    //判断文件是否存在
                                    if(file1.exists()) {
                                        Toast.makeText(FireDownLoad.this, "程序已安装到:/sdcard/Download（可在设置中更改路径）", Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(FireDownLoad.this, "程序已安装到:/sdcard/ExaGear（可在设置中更改路径）", Toast.LENGTH_LONG).show();
                                    }

                                }
                            });
                        }
                    }.start();
                }});
            // The target must be the same file as zipFilePath, which downok unzips.
            downloader.downFile(apkUrl, "/sdcard/RuanXin/cpp"+".zip");
        } catch (Exception e) {
        }
    }
    /**
     * Returns true only when a connectivity service exists and its active network reports both
     * isConnected and state CONNECTED; no service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context){

        // 获取手机所有连接管理对象
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if(manager !=null){
            // 获取网络连接管理的对象
            NetworkInfo info = manager.getActiveNetworkInfo();

            if(info != null && info.isConnected()){

                if(info.getState() == NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // Back steps through WebView history and consumes the key; with no history the default
        // handling runs, which closes the activity.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&mWebview.canGoBack()){

            if(mWebview.canGoBack()){

                mWebview.goBack();//返回上一页面

            }else{

                finish();//关闭页面
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Copies an asset into outPath, creating missing directories first, and returns false if
     * opening, reading or writing throws.
     */
    private Boolean CopyAssetsFile(String filename, String outPath) {   // 将assets的filename文件复制到SD卡的outPath路径
        Boolean ret = true;
        InputStream is = null;
        OutputStream os = null;
        AssetManager am = this.getAssets();
        File out = new File( outPath );

        if ( ! out.exists() ) {       // 如果文件夹不存在
            out.mkdirs();
        }

        try {
            is = am.open(filename);

            // The existing file of that name is overwritten.
            String FileName = outPath + "/" + filename;
            os = new FileOutputStream(FileName);

            // Copies in 1 KB chunks, writing only the bytes each read returned, until read reports
            // -1 at end of stream.
            byte[] buffer = new byte[1024];
            int length = -1;

            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }

            is.close();
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
}
