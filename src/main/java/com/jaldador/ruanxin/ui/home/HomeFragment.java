/*
 * Builds a home screen that shows device model, OS version, free and total memory and internal
 * storage, and installs or launches a separate emulator launcher package. onCreateView fills the
 * info views, picks a compatibility note from manufacturer and API level, copies a bundled
 * executable out of the assets, and wires the launcher button's menu. When the launcher is
 * missing, startET shows a rewarded video ad; the ad callbacks chain from onPreload to onReward,
 * which downloads and installs the launcher. The download helpers share the jd field, which points
 * at the progress label of whichever download dialog was opened last.
 */
package com.jaldador.ruanxin.ui.home;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.jaldador.ruanxin.R;
import com.jaldador.ruanxin.tool.UnzipAssets;
import com.jaldador.ruanxin.tool.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own rewarded-video listener, so the ad object created in onCreateView reports every
 * load, show and reward event back to the methods below.
 */
public class HomeFragment extends Fragment implements RewardVideoADListener {
    private static final String TAG="RewardVideoADAct";
    /**
     * Destination for the desktop-resolution archives, under the launcher's own external data
     * folder; it is built once, when the class loads.
     */
    public static  String OUTPUT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.eltechs.et/files/image/home/xdroid/.wine/";
    private TextView jd;
    private TextView ETtext,ROM,RAM;
    private TextView edtext;
    private TextView XingHao,SDK,API;
    private RewardVideoAD mRewardVideoAD;//广告
    /**
     * The asset name is also the output file name, so CopyAssetsFile writes it as
     * outpath/saolei.exe or outpath2/saolei.exe.
     */
    private String assetsinpath="saolei.exe",outpath="/sdcard/ExaGear",outpath2="/sdcard/Download";

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        //获取手机品牌机型
        XingHao=root.findViewById(R.id.XingHao);
        XingHao.setText("设备型号:"+Build.BRAND+" "+Build.MODEL);
        //安卓版本
        SDK=root.findViewById(R.id.SDK);
        SDK.setText("安卓版本:"+Build.VERSION.RELEASE);
        //API版本
        API=root.findViewById(R.id.API);
        API.setText("API版本:"+Build.VERSION.SDK);
        RAM=root.findViewById(R.id.RAM);
        ROM=root.findViewById(R.id.ROM);
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        StringBuilder memory = new StringBuilder();
        // Formatter.formatFileSize turns the raw byte counts from MemoryInfo into readable units,
        // shown as available over total.
        memory.append("RAM(内存):").append(Formatter.formatFileSize(getActivity().getBaseContext(), mi.availMem)).append("/").append(Formatter.formatFileSize(getActivity().getBaseContext(), mi.totalMem));
        RAM.setText(memory);
        //获取内部储存空间
        memory.setLength(0);
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();
        long availableCount = stat.getAvailableBlocksLong();
        // Sizes come from block counts times block size in long arithmetic, for example 1,000,000
        // available blocks × 4096 bytes = 4,096,000,000 bytes, which would overflow an int.
        ROM.setText(memory.append("ROM(储存):").append(Formatter.formatFileSize(getActivity().getApplicationContext(),
                availableCount * blockSize)).append("/").append(Formatter.formatFileSize(getActivity().getApplicationContext(), blockCount * blockSize)));

        //判断手机是否是华为
        String Vendor = Build.MANUFACTURER;//手机品牌
        int sdkapi = Build.VERSION.SDK_INT;
        edtext=root.findViewById(R.id.edtext);
        // For the matched manufacturer, only API exactly Q gets the yellow note and API M or lower
        // gets the red one; any level in between keeps the layout's default text. Every other
        // manufacturer gets the yellow note on Q or newer.
        if (Vendor.equalsIgnoreCase("huawei")) {
            if (sdkapi==Build.VERSION_CODES.Q) {
                edtext.setText("备注：您的手机是Android10以上.请尝试启动saolei.exe");
                edtext.setTextColor(Color.YELLOW);
            }
            if (sdkapi<=Build.VERSION_CODES.M) {
                edtext.setText("备注：您的手机是EMUI系统Android6以下，可能无法使用我们的模拟器\n\n原因：第三方系统系统兼容性弱）\n\n解决方案：换手机");
                edtext.setTextColor(Color.RED);
            }
        }else {
            if (sdkapi>=Build.VERSION_CODES.Q) {
                edtext.setText("备注：您的手机是Android10以上.请尝试启动saolei.exe");
                edtext.setTextColor(Color.YELLOW);
            }
        }

        // A missing package makes the label invite installation instead of showing a version;
        // onReward rewrites this label after a later install.
        if (isAppInstalled("com.eltechs.et")){
            String appVerName = getAppVersionNameByPackageName(getActivity(),"com.eltechs.et");
            ETtext=root.findViewById(R.id.ETtext);
            ETtext.setText("当前版本:"+appVerName);
        }else {
            ETtext=root.findViewById(R.id.ETtext);
            ETtext.setText("启动器未安装，点击安装");
        }
        //扫雷程序复制

        if (!new File("/sdcard/ExaGear/saolei.exe").exists())
        CopyAssetsFile(assetsinpath,outpath);
        // The second copy runs only while the file is still absent under the first directory, for
        // example when that copy failed, and then the asset is written into the download folder
        // instead.
        if (!new File("/sdcard/ExaGear/saolei.exe").exists())
            CopyAssetsFile(assetsinpath,outpath2);

//启动并且更新
        Button button = root.findViewById(R.id.ETbtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when the launcher is installed; otherwise a tap on this
                // button does nothing, and installation starts from the card below through
                // startET.
                if (isAppInstalled("com.eltechs.et")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    String[] items = new String[]{"启动", "更新数据包", "桌面解析度", "取消"};
                    builder1.setCancelable(false);
                    builder1.setTitle("ExaGear ET");
                    builder1.setItems(items, new DialogInterface.OnClickListener() {

                    @SuppressLint("NewApi")
                    @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The value of which is the index into items, so the order of that
                            // array decides which branch runs.
                            switch (which) {
                                case 0:
                                    startET();
                                    break;
                                case 1:
                                    // On API R the update check is skipped and "no update" is
                                    // shown; on other levels a single library file's presence
                                    // decides whether the fill-in download is offered.
                                    if (sdkapi==Build.VERSION_CODES.R)Toast.makeText(getActivity(), "无更新", Toast.LENGTH_SHORT).show();
                                        else {
                                            String path = "/sdcard/Android/data/com.eltechs.et/files/image/usr/lib/i386-linux-gnu/libmpg123.so.0";
                                            boolean flag = new File(path).exists();
                                            if (!flag) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle("补全数据包");
                                                builder.setCancelable(false);
                                                builder.setMessage("你的ET数据包缺失了文件!是否自动补全以下文件：\n1.libmpg123.so.0（310.99KB）");
                                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        String url1 = "https://downloads.example/meven/libmpg123.so.0";
                                                        // The suffix is appended to a fixed destination
                                                        // prefix in download, so the file is saved as
                                                        // libmpg123.so.0 next to the path checked above.
                                                        download(url1, ".so.0");
                                                    }
                                                });
                                                builder.setNegativeButton("取消", null);
                                                builder.show();
                                            } else {
                                                Toast.makeText(getActivity(), "无更新", Toast.LENGTH_SHORT).show();
                                                break;
                                            }
                                        }
                                    break;
                                case 2:
                                    // On API R only a notice is shown; on other levels a second
                                    // list lets the user pick one of four resolution archives.
                                    if (sdkapi==Build.VERSION_CODES.R)
                                    {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("提示")
                                                .setMessage("安卓11暂时无法使用该功能")
                                                .setPositiveButton("OK", null)
                                                .show();
                                    }
                                    else {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

                                        String[] items2 = new String[]{"640×480", "800×600（默认）", "1024×768","1280×720"};
                                        builder1.setTitle("请选择需要修改到的桌面解析度");
                                        builder1.setItems(items2, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        try {
                                                            // Each choice unzips a matching asset archive into
                                                            // OUTPUT_DIRECTORY; an IOException only changes the
                                                            // toast to a failure message and leaves the dialog
                                                            // flow intact.
                                                            UnzipAssets.unZip(getActivity(),"et_640-480.zip", OUTPUT_DIRECTORY, true);
                                                            Toast.makeText(getActivity(), "桌面解析度已改为640×480", Toast.LENGTH_SHORT).show();}
                                                        catch (IOException e) {Toast.makeText(getActivity(), "桌面解析度修改失败", Toast.LENGTH_SHORT).show();}
                                                        break;
                                                    case 1:
                                                        try {
                                                            UnzipAssets.unZip(getActivity(),"et_800-600.zip", OUTPUT_DIRECTORY, true);
                                                            Toast.makeText(getActivity(), "桌面解析度已改为800×600", Toast.LENGTH_SHORT).show();}
                                                        catch (IOException e) {Toast.makeText(getActivity(), "桌面解析度修改失败", Toast.LENGTH_SHORT).show();}
                                                        break;
                                                    case 2:
                                                        try {
                                                            UnzipAssets.unZip(getActivity(),"et_1024-768.zip", OUTPUT_DIRECTORY, true);
                                                            Toast.makeText(getActivity(), "桌面解析度已改为1024×768", Toast.LENGTH_SHORT).show();}
                                                        catch (IOException e) {Toast.makeText(getActivity(), "桌面解析度修改失败", Toast.LENGTH_SHORT).show();}
                                                        break;
                                                    case 3:
                                                        try {
                                                            UnzipAssets.unZip(getActivity(),"et_1280-720.zip", OUTPUT_DIRECTORY, true);
                                                            Toast.makeText(getActivity(), "桌面解析度已改为1280×720", Toast.LENGTH_SHORT).show();}
                                                        catch (IOException e) {Toast.makeText(getActivity(), "桌面解析度修改失败", Toast.LENGTH_SHORT).show();}

                                                        break;
                                                    default:
                                                        break;

                                                }
                                            }
                                        });
                                        builder1.show();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder1.show();
                }
            }
        });
        //启动按钮

        CardView ET = root.findViewById(R.id.ET);
        // Radius, elevation and padding are fixed pixel-free values passed straight to the
        // CardView API.
        ET.setRadius(8);
        ET.setCardElevation(8);
        ET.setContentPadding(5, 5, 5, 5);
        ET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startET();
            }
        });
        // The ad is only constructed here; nothing loads until startET calls preloadAD after the
        // user confirms.
        mRewardVideoAD=new RewardVideoAD(getActivity(), "YOUR_REWARD_VIDEO_POS_ID", this);

        // These fixed reward parameters are attached before any load, so every reward request from
        // this fragment carries the same values.
        Map<String, String> extraMap=new HashMap<String,String>();
        extraMap.put("user_id","user01");
        extraMap.put("reward_name","reward02");
        extraMap.put("reward_amount","31");
        extraMap.put("reward_extra","rewardExt");
        mRewardVideoAD.setRewardParams(extraMap);
        return root;
    }
    //广告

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
    public void onADPresentLP(int i, String s) {
        Log.i(TAG, "onADPresentLP");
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
    public void onReward() {
        Log.i(TAG, "onReward");
        String path="/sdcard/RuanXin/ET3.5.0Install.apk";
        boolean flag = new File(path).exists();
        //判断apk是否存在，不存在则先下载
        if (!flag) {
            // The plain thread only posts back to the UI thread, so all dialog and view work below
            // runs on the main thread.
            new Thread(){ @Override public void run(){ getActivity().runOnUiThread(new Runnable() { @Override public void run(){
                AlertDialog dia;
                dia= new AlertDialog.Builder(getActivity()).create();
                // The dialog is shown before its window content is replaced, because getWindow is
                // used to swap in the custom progress layout once it is showing.
                dia.show();
                dia.setCancelable(false);
                Window setWindow=dia.getWindow();
                setWindow.setContentView(R.layout.ailunxz);
                Display d=getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p=setWindow.getAttributes();
                // The dialog width is 80% of the display width, for example 1080 × 0.8 = 864
                // pixels.
                p.width=(int) (d.getWidth()*0.8f);
                setWindow.setAttributes(p);
                dia.setCanceledOnTouchOutside(false);
                jd=setWindow.findViewById(R.id.jd);
                down d1=new down();
                d1.setondown(new down.ondown(){ @Override public void downing(int max_size, int size){
                    // Progress is computed in double to avoid integer division: size 512 of
                    // max_size 2048 gives 0.25 × 100 = 25%. A max_size of 0 gives Infinity for a
                    // positive size, which the int cast turns into 2147483647, and gives NaN for
                    // size 0, which the int cast turns into 0.
                    jd.setText("正在下载"+(int)((double)size/max_size*100)+"%");}

                    @Override public void downok(String p){
                        dia.dismiss();
                        installApk(getActivity(), new File("/sdcard/RuanXin/ET3.5.0Install.apk"));
                        // The version is read right after the installer intent is sent, so it can
                        // still be null while installation is pending; the null check then leaves
                        // the label unchanged.
                        String appVerName = getAppVersionNameByPackageName(getActivity(),"com.eltechs.et");
                        if (appVerName != null) ETtext.setText("当前版本:"+appVerName);//重写启动器版本
                    }});
                d1.downFile("https://downloads.example/APP/ET/ET3.5.0Install.apk", "/sdcard/RuanXin/ET3.5.0Install.apk");
            }});
            }}.start();
        } else {
            // When the apk already exists, the installer opens directly without any download
            // dialog.
            installApk(getActivity(), new File("/sdcard/RuanXin/ET3.5.0Install.apk"));
        }
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onFailed(int i, AdError adError) {
        Log.i(TAG, "onFailed, eCode="+adError.getErrorCode()+" msg:"+adError.getErrorMsg());
    }

    @Override
    public void onSuccess(int i) {
    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG, "onSkippedVideo");
    }

    /**
     * Called after preloadAD. A ready ad is shown at once, so the reward callbacks can follow;
     * otherwise loadAD is requested.
     */
    @Override
    public void onPreload() {//预加载
        Log.i(TAG, "onPreload");
        if (mRewardVideoAD.isPreloaded())
        {
            mRewardVideoAD.showAD(getActivity());
        }else{
            mRewardVideoAD.loadAD();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned the ad, and
        // destroy releases it with the fragment.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.destroy();
        }
    }

    //判断ET是否安装
    private boolean isAppInstalled(String packageName) {

        final PackageManager packageManager = getActivity().getPackageManager();// 获取
        // 得到安装的applicaton 的匹配
        boolean flag = true;
        try {
            // Only the exception matters here: a NameNotFoundException means the package is
            // absent, and any successful lookup counts as installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        return flag;
    }
//获取版本


    /**
     * 根据包名获取已安装的app应用的版本名称
     * context 上下文
     * packageName 包名
     * @return 版本名称，获取失败时为null
     */

    public static synchronized String getAppVersionNameByPackageName(Context context, String packageName) {
        // Any exception, including a missing package, is printed and leaves the result null, so
        // callers must handle null.
        String versionName = null;

        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
//复制扫雷

    private Boolean CopyAssetsFile(String fileName,String path){
        Boolean flag=true;
        AssetManager asm=getActivity().getAssets();

        File o=new File(path);
        if(!o.exists()){

            o.mkdirs();
            //path是需要拷贝到的目的路径

        }

        try (InputStream in=asm.open(fileName);
//asm.open表示读取的asset文件名称
             FileOutputStream fou=new FileOutputStream(path+ "/" +fileName)) {
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only len
            // bytes each time so the last partial chunk is not padded.
            byte[] buff=new byte[1024];
            int len=0;
            while((len=in.read(buff))!=-1){
                fou.write(buff, 0, len);
            }
            in.close();
            fou.flush();
            fou.close();
            flag=true;

        } catch (Exception e) {
            e.printStackTrace();
            flag=false;
        }
        return flag;
    }
    private String getVersionName() throws Exception {

//获取包的管理者
        PackageManager packageManager = getActivity().getPackageManager();

//获取packageinfo
        PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
//返回版本号

        return packageInfo.versionName;
    }
    /**
     * Starts the system package installer for the given apk file. FLAG_ACTIVITY_NEW_TASK lets the
     * call work from a non-activity context.
     */
    public static void installApk(Context context, File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

//判断是否是AndroidN以及更高的版本
//7.0引入了一个FileProvider作为ContentProvider的子类

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

//参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件,即apk包的file类
            Uri contentUri = FileProvider.getUriForFile(context,

                    "com.jaldador.ruanxin.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://"+file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

//启动ET
    private void startET(){
        // An installed launcher is opened through its launch intent; otherwise the user is asked
        // to watch an ad before the launcher download.
        if (isAppInstalled("com.eltechs.et")){

            startActivity(this.getActivity().getPackageManager().getLaunchIntentForPackage("com.eltechs.et"));}
        else{
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getContext());
            alertDialog.setIcon(R.drawable.head_sculpture28);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("由于政策原因，软心安装器自2021年7月23日起将不再携带数据包，下载启动器将消耗60MB的流量，成本原因，我们需要您观看一个20—50s的视频广告，广告费将用于维持对象储存链接的快速与稳定，并维持后台服务器的运行，点击确认开始……");
            // The negative button carries the confirm label and starts the ad preload, while the
            // positive button carries the cancel label and only closes the dialog.
            alertDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mRewardVideoAD.preloadAD();
                }});
            alertDialog.setPositiveButton("取消", null);
            alertDialog.show();
        }
    }
//下载缺失的数据包文件
    private void download(String url,String hz) {
        AlertDialog dia;
        dia = new AlertDialog.Builder(getActivity()).create();
        dia.show();
        dia.setCancelable(false);
        Window setWindow = dia.getWindow();
        setWindow.setContentView(R.layout.ailunxz);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = setWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.8f);
        setWindow.setAttributes(p);
        dia.setCanceledOnTouchOutside(false);
        jd = setWindow.findViewById(R.id.jd);

        down d1 = new down();
        d1.setondown(new down.ondown() {
            @Override
            public void downing(int max_size, int size) {
                // Percentage uses the same double division as onReward, for example size 159,000
                // of max_size 318,000 gives 50%.
                jd.setText("正在获取libmpg123.so.0||进度：" + (int) ((double) size / max_size * 100) + "%");
            }

            @Override
            public void downok(String p) {
                dia.dismiss();
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("OK")
                        .setCancelable(false)
                        .setMessage("已经补全的文件： \nlibmpg123.so.0").setPositiveButton("OK", null).show();
            }

        });
        d1.downFile(url, "/sdcard/Android/data/com.eltechs.et/files/image/usr/lib/i386-linux-gnu/libmpg123" + hz);
    }
}
