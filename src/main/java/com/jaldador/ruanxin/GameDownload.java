/*
 * Lists game archives for download and gates each one behind a per-device unlock code before
 * fetching and unpacking it. Tapping a game card runs one of the inner listener classes. The
 * listener first reports whether that game's marker file (rx.exe, copied from the assets) exists,
 * then offers details, download or delete. Without the marker, download opens getStr's
 * serial-number dialog, and a matching code makes CopyAssetsFile write the marker. Only a later
 * download tap reaches mygamedownload, which streams the archive into the shared zipFilePath
 * through the down helper. It then unpacks the archive on a worker thread into DownloaddescDir or
 * ExaGeardescDir, depending on a flag file.
 */
package com.jaldador.ruanxin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jaldador.ruanxin.tool.DeleteFileUtil;
import com.jaldador.ruanxin.tool.ZipUtil;
import com.jaldador.ruanxin.tool.down;
import com.jaldador.ruanxin.ui.dashboard.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class GameDownload extends Activity  {
    /**
     * Game cards bound in onCreate; each gets its own listener class, and the names don't always
     * match the marker folders (ra2md uses GH, ra2md2 uses YURI, taikou5 uses taikou5).
     */
    private CardView pay,ra2md,ra2md2,cfzz,star,san8,san9,san10,aoe1,aoe2,taikou5;//下载按钮
    /**
     * Key passed to MD5.encodeForLocal together with the serial number; changing it changes every
     * expected unlock code, so codes issued before the change stop matching.
     */
    private static final String KEYKEYKEY="RuanXin";
    /**
     * Asset copied into a game's marker folder when an unlock code matches; the listeners treat
     * the presence of <folder>/rx.exe as the only record of a purchase.
     */
    private String assetsinpath = "rx.exe";
    /**
     * Single download target shared by every game; downFile in mygamedownload writes the same path
     * as a literal, so both must change together or the unzip step reads a different file.
     */
    String zipFilePath = "/sdcard/RuanXin/cpp.zip";
    /**
     * Unpack root used when the .ruanxin flag file in /sdcard/RuanXin is absent; the installed and
     * delete checks in every listener also look under this root.
     */
    String ExaGeardescDir = "/sdcard/ExaGear";
    /**
     * Alternative unpack root, chosen when that flag file exists.
     */
    String DownloaddescDir = "/sdcard/Download";
    /**
     * Progress label of the download dialog; mygamedownload reassigns it on every call, and the
     * progress callback reads the field when it runs, so it updates whichever dialog was opened
     * last.
     */
    private TextView jd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // and the setOnClickListener calls fail.
        setContentView(R.layout.gamedownload);
     //游戏下载页面
        setTitle("游戏列表");
        pay = findViewById(R.id.pay);
        ra2md = findViewById(R.id.ra2md);
        ra2md2 = findViewById(R.id.ra2md2);
        cfzz = findViewById(R.id.cfzz);
        star = findViewById(R.id.star);
        san8 = findViewById(R.id.san8);
        san9 = findViewById(R.id.san9);
        san10 = findViewById(R.id.san10);
        aoe1 = findViewById(R.id.aoe1);
        aoe2 = findViewById(R.id.aoe2);
        // The Taikou5 card is looked up by the id TaiKou5 and gets the listener class TaiKou5,
        // while the field itself is lowercase.
        taikou5 = findViewById(R.id.TaiKou5);

        // Each card gets a fresh instance of the inner listener class of the same name; the
        // listeners share nothing but the activity's fields and helper methods.
        pay.setOnClickListener(new pay());
        ra2md.setOnClickListener(new ra2md());
        ra2md2.setOnClickListener(new ra2md2());
        cfzz.setOnClickListener(new cfzz());
        star.setOnClickListener(new star());
        san8.setOnClickListener(new san8());
        san9.setOnClickListener(new san9());
        san10.setOnClickListener(new san10());
        aoe1.setOnClickListener(new aoe1());
        aoe2.setOnClickListener(new aoe2());
        taikou5.setOnClickListener(new TaiKou5());
        // The purchase notice appears every time the activity is created, including when a
        // configuration change recreates it.
        helps();//触发帮助
    }
    // 下载资源包并解压
    private void mygamedownload(final String urls ){
        // Opens a non-cancelable progress dialog, downloads the archive at urls into the shared
        // zip path, then swaps to an install dialog while ZipUtil unpacks on a worker thread. A
        // toast names the target root at the end. Because back and outside taps are disabled, the
        // user stays on this screen until downok runs.
        final AlertDialog dia = new AlertDialog.Builder(GameDownload.this).create();
        dia.show();
        dia.setCancelable(false);
        Window window = dia.getWindow();
        // The content is set after show(), because AlertDialog installs its own layout when it is
        // first shown and would replace a view set earlier.
        window.setContentView(R.layout.ailunxz);
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Example: on a display 1080 px wide the dialog becomes (int)(1080 * 0.8) = 864 px wide;
        // the height keeps the window's current value.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);
        dia.setCanceledOnTouchOutside(false);

        // Looked up on this dialog's window once its layout is in place, and stored in the field
        // so the anonymous callback below can reach it.
        jd = window.findViewById(R.id.jd);

        // The down helper reports progress through downing and completion through downok; the
        // listener is attached before downFile is called, so callbacks fired from the start
        // already find it.
        down down = new down();
        down.setondown(new down.ondown() {
            @Override
            public void downing(int size, int downloadedSize) {
                // Casting to double before dividing keeps the fraction. For example, 30 of 120
                // units gives 0.25 * 100 = 25%, whereas int division would show 0% until the very
                // end.
                jd.setText(""+"正在下载资源包，请勿离开这个界面……\n进度："+(int)((double)downloadedSize/size*100)+"%");
            }

            @Override
            public void downok(String str) {
                // The progress dialog closes first. The ProgressDialog below reuses the name dia
                // and shadows the outer one, so from here on dia means the install dialog.
                dia.dismiss();
                final ProgressDialog dia= new ProgressDialog(GameDownload.this);
                dia.setCancelable(false);
                dia.setTitle("提示");
                dia.setMessage("正在安装资源包，请稍后……");
                dia.show();
                // Unzipping runs off the main thread so the install dialog keeps drawing during a
                // long extraction; all UI work afterwards goes back through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        // The flag file picks the unpack root: if it exists the archive goes to
                        // DownloaddescDir, otherwise to ExaGeardescDir. The same test is repeated
                        // for the toast, so both steps agree unless the file appears or vanishes
                        // in between.
                        if (new File("/sdcard/RuanXin/10000001.ruanxin").exists()){
                            ZipUtil.unZipFiles(zipFilePath, DownloaddescDir);}
                        else {
                            ZipUtil.unZipFiles(zipFilePath, ExaGeardescDir);}
                        // Dialogs and toasts must be touched on the main thread, hence the hop
                        // back before closing the install dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dia.cancel();
                                // Re-tests the flag file only to pick the message text; the unpack
                                // has already happened.
                                if (new File("/sdcard/RuanXin/10000001.ruanxin").exists()){
                                    Toast.makeText(GameDownload.this, "游戏已安装到:/sdcard/Download（可在设置中更改路径）", Toast.LENGTH_LONG).show();}
                                else {
                                    Toast.makeText(GameDownload.this, "游戏已安装到:/sdcard/ExaGear（可在设置中更改路径）", Toast.LENGTH_LONG).show();}
                            }
                        });

                    }
                }.start();
            }
        });
        // The destination is spelled out here instead of reading zipFilePath; it resolves to the
        // same path, and the unzip step in downok relies on that.
        down.downFile(urls, "/sdcard/RuanXin/cpp" + ".zip");
    }
    /**
     * Copies one asset into outpath, creating the folder first, and returns whether it succeeded.
     * Example: filename rx.exe with outpath .../Software/san8/ writes .../Software/san8//rx.exe,
     * and the doubled slash resolves to the same file the listeners test for.
     */
    private Boolean CopyAssetsFile(String filename,String outpath){
        Boolean flg = true;
        AssetManager assetmanager = this.getAssets();
        File outPath = new File(outpath);
        // mkdirs also creates missing parents, such as the Software folder, on a first purchase.
        if (!outPath.exists())
            outPath.mkdirs();
        try {
            InputStream open=assetmanager.open(filename);
            String outfilename = outpath+"/"+filename;
            FileOutputStream fout = new FileOutputStream(outfilename);
            int byteCount = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1; writing only byteCount bytes keeps
            // a short final chunk from carrying stale buffer bytes.
            while ((byteCount=open.read(buffer))!=-1){
                fout.write(buffer, 0, byteCount);
            }
            open.close();
            fout.flush();
            fout.close();
        }catch (Exception e){
            // Any failure, such as a missing asset or an unwritable folder, lands here and makes
            // the result false; the marker may then be missing or incomplete.
            e.printStackTrace();
            flg = false;
        }
        return flg;
    }
    //序列码
    public String getStr(int a,String outpath){
        // Builds an a-digit random serial and shows it in a dialog that asks for the matching
        // code; on a match it copies the marker asset into outpath. The expected code is the
        // MD5.encodeForLocal result for the serial and KEYKEYKEY. It is computed before the dialog
        // opens and captured by the button listener, so each dialog accepts only the code for its
        // own serial.
        Random random = new Random();
        String text = "";
        // Each pass appends one digit from 0 to 9, so a = 4 gives four characters such as 0427;
        // digits may repeat and a leading zero is allowed.
        for (int i = 0; i < a; i++) {
            text = text + String.valueOf(random.nextInt(10));
        }
        // Integer.parseInt drops leading zeros, so serial 0427 is hashed as 427 while the title
        // still shows 0427. a must be between 1 and 9 so the text always parses as an int; every
        // caller passes 4.
        String aa = String.valueOf(MD5.encodeForLocal(String.valueOf(Integer.parseInt(text)), KEYKEYKEY));
        // Field for the typed code, read by the positive button's listener when it is tapped.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("序列号"+text+"（请输入正确的邀请码！）")
                .setView(et)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Compares the typed text to the expected code exactly; case, spaces or extra
                    // characters make it fail, and the dialog closes either way.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input=et.getText().toString();
                        if (input.equals(aa)){
                            // Writing the marker is what makes later taps report purchased and
                            // reach the download branch; the returned flag is not checked, so the
                            // success toast shows even if the copy failed.
                            CopyAssetsFile(assetsinpath,outpath);
                            Toast.makeText(GameDownload.this, "恭喜您购买成功，请点击下载游戏！", Toast.LENGTH_LONG).show();
                            ;}else {
                            Toast.makeText(GameDownload.this, "不存在这个邀请码，输入错误", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and the serial is lost; the next purchase
                    // attempt generates a new serial that needs a new code.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

        // The serial is returned as shown in the title, but the listeners ignore the return value.
        return text;
    }
    //帮助
    private void helps(){

        // Purchase notice with two exits: the negative button leads on to qqgroup, and the
        // positive one only closes the notice.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.head_sculpture28);
        builder.setTitle("购买须知");
        builder.setMessage("\n”有能力自己动手，伸手党一键无忧“ \n\n一、下载游戏需要购买\n——————————\n\n1.购买游戏后，即可在本设备获得游戏的永久下载权（更换设备后需要重新购买）\n2.购买游戏需要使用邀请码，邀请码需要从开发者那里购买，加群私聊开发者购买！\n3.需要截图你选择购买游戏的序列号发给开发者，付费后，开发者会给你正确的邀请码！\n4.每次选择购买游戏时，序列号都会不同，所以打开后请勿直接关闭序列号输入界面，以免麻烦，邀请码是和每个序列号对应的！\n5.游戏下载完成后，在主页启动器选择正确的启动项启动游戏\n\n——————————\n\n\n二、免责声明\n\n本免责及隐私保护声明（以下简称“隐私声明”或“本声明”）适用于软心安装器App(以下简称“软心安装器”或“本软件”)在您阅读本声明后若不同意此声明中的任何条款，或对本声明存在质疑，请立刻停止使用我们的软件和该功能。若您已经开始或正在使用软心安装器，则表示您已阅读并同意本声明的所有条款之约定。\n总则\n本软件可随时执行全权决定更改“条款”。如“条款”有任何变更，软件更新即时发布通知。经修订的“条款”一经在软件上公布后，立即自动生效，请及时更新软件！\n1.关于软心安装器\n本软件是一款集游戏、工具、安卓模拟器的便捷安装平台，所有内容均为互联网搜集，本软件不提供内容制作，仅仅收取部分下载费用，我们始终坚持“有能力自己动手，伸手党一键无忧”的原则。\n2.用户使用规则\n用户不得利用软心安装器制作、复制、发布、传播、储存含有下列内容的信息\n（一）反对宪法所确定的基本原则的；\n（二）危害国家安全，泄漏国家机密，颠覆国家政权，破坏国家统一的；\n（三）损害国家荣誉和利益的；\n（四）煽动民族仇恨、民族歧视，破坏民族团结的；\n（五）破坏国家宗教政策，宣扬邪教和封建迷信的；\n（六）散布谣言，扰乱社会秩序，破坏社会稳定的；\n（七）散布淫秽、赌博、暴力、恐怖或教唆犯罪的；\n（八）侮辱或者诽谤他人，侵害他人合法权益的；\n（九）含有法律、行政法规禁止的其他内容的。\n3.用户必须清楚使用规则，不可做敌对软心安装器的行动。\n4.软件内容若有侵权，维权请联系作者删除侵权内容。\n\n——————————");
        builder.setNegativeButton("获取邀请码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                qqgroup();
            }
        });
        // A null listener still lets the button close the dialog.
        builder.setPositiveButton("已详细阅读", null);
        builder.show();
        }
    //QQ群
    private void qqgroup(){

        // Lists group entries; picking one opens its card through an ACTION_VIEW intent with a
        // custom-scheme URI, and the last entry closes the list.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.qq_group);
        // Indexes 0 to 4 match the switch cases below; index 5 has no case, so picking it only
        // closes the list.
        final String items[]={"付费群『ExaGear』(主力群)","免费群『ExaGear』2(附属群)","免费群『ExaGear』3(附属群)","付费群『ExaGear』4（附属群）","免费群『ExaGear』5(附属群)","取消"};
        builder.setTitle("进群或者添加作者获取激活码！");
        // Back and outside taps do nothing, so the list closes only when an item, possibly the
        // last one, is picked.
        builder.setCancelable(false);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The five cases differ only in the group number inside the URI.
                switch (which) {
                    case 0:
                        Intent intent = new Intent();
                        Uri data = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000001");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(data);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent();
                        Uri data1 = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000002");
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.setData(data1);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        Uri data2 = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000003");
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setData(data2);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent();
                        Uri data3 = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000004");
                        intent3.setAction(Intent.ACTION_VIEW);
                        intent3.setData(data3);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent();
                        Uri data4 = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000005");
                        intent4.setAction(Intent.ACTION_VIEW);
                        intent4.setData(data4);
                        startActivity(intent4);
                        break;
                }}});

        builder.show();
    }

    //游戏选择界面
    //购买付费群
    class pay implements View.OnClickListener {
        /**
         * The pay card opens the same group list as the help dialog's negative button, without
         * showing the notice again.
         */
        @Override
        public void onClick(View v) {

            qqgroup();
        }
    }
    //三国志8威力加强版
    class san8 implements View.OnClickListener {
        /**
         * Every game listener follows one pattern: a toast reports purchase state from the marker,
         * then a menu offers details, download or delete. For this game the marker folder is
         * Software/san8, the installed check looks for SAN8.EXE in san8pk/San8PK under
         * ExaGeardescDir, and delete removes san8pk.
         */
        @Override
        public void onClick(View v) {
            // Purchase state is only whether the marker file exists; its contents are never read.
            if (new File("/sdcard/.Android/Software/san8/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            // The toast shows on every tap, before and alongside the menu.
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // The item order is tied to the switch: 0 details, 1 download, 2 delete; 3 has no case
            // and only closes the menu.
            final String items[]={"详情", "下载", "删除", "取消"};
            // With back disabled, the last item is the way out of the menu.
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only; nothing in the code reads these values.
                            builder.setMessage("价格:￥6\n大小:155.63MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：SAN8.EXE\n2.分辨率：800X600\n3.语言环境：ZH_TW.UTF-8\n4.注意在ET控制台更新数据包\n\n——————————");

                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Download is skipped whenever the launch file already exists,
                                // whatever the marker says.
                                if (!new File("/sdcard/ExaGear/san8pk/San8PK/SAN8.EXE").exists()) {
                                    // With no marker, the unlock dialog opens instead of a
                                    // download; after a correct code the user must tap download
                                    // again to fetch the archive.
                                    if (!new File("/sdcard/.Android/Software/san8/rx.exe").exists()) {
                                        // The trailing slash in outpath is followed by
                                        // CopyAssetsFile's own slash; the marker still ends up at
                                        // the path tested above.
                                        getStr(4, "/sdcard/.Android/Software/san8/");
                                        Toast.makeText(GameDownload.this,
                                                "三国志8威力加强版........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached only with the marker present and the launch file
                                        // missing.
                                        mygamedownload("https://downloads.example/Game1/san8pk.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception just leaves the switch with no message.
                                break;
                            }break;
                        case 2:
                            try {
                                // Delete is offered only once the launch file exists; otherwise a
                                // toast says the game isn't downloaded.
                                if (!new File("/sdcard/ExaGear/san8pk/San8PK/SAN8.EXE").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation; there is no negative
                                    // button, so back or an outside tap is the only way to
                                    // decline.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the whole san8pk folder, one level above the
                                            // launch file's folder. The marker stays, so the game
                                            // still reads as purchased and download fetches it
                                            // again without a new code.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/san8pk/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the toast, so both appear together.
            builder.show();


        }
    }
    //星际争霸
    class star implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/star, the installed check looks for
         * StarCraft.exe in the 星际争霸 folder under ExaGeardescDir, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // The purchase state comes from this game's marker folder alone; other games' markers
            // don't count.
            if (new File("/sdcard/.Android/Software/star/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // The item order must stay in step with the switch cases; the last item has no case.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only; the launch item named here is not checked against
                            // the installed file.
                            builder.setMessage("价格:￥6\n大小:136.78MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：StarCraft.exe\n2.分辨率：800X600\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // This path decides both "already downloaded" and whether delete
                                // is offered.
                                if (!new File("/sdcard/ExaGear/星际争霸/StarCraft.exe").exists()) {
                                    // A missing marker routes to the unlock dialog instead of the
                                    // download.
                                    if (!new File("/sdcard/.Android/Software/star/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/star/");
                                        Toast.makeText(GameDownload.this,
                                                "星际争霸1........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Downloads into the shared zip path like every game, so
                                        // starting another download while this one runs would use
                                        // the same file.
                                        mygamedownload("https://downloads.example/Game2/StarCarft.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception leaves the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/星际争霸/StarCraft.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Confirmation is required before deletion; declining means
                                    // backing out of the dialog.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The marker is kept, so a later download needs no new
                                            // code.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/星际争霸/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the purchase toast.
            builder.show();


        }
    }
    //帝国时代2
    class aoe2 implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/aoe2, the installed check looks for
         * empires2.EXE in the 帝国时代2 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks only this game's marker folder.
            if (new File("/sdcard/.Android/Software/aoe2/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // Indexes 0 to 2 map to cases; index 3 closes the menu without action.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥10\n大小:524.60MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：empires2.EXE\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // The launch file decides whether download is skipped and whether
                                // delete is allowed.
                                if (!new File("/sdcard/ExaGear/帝国时代2/empires2.EXE").exists()) {
                                    // Without the marker, getStr opens the unlock dialog for this
                                    // game's folder.
                                    if (!new File("/sdcard/.Android/Software/aoe2/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/aoe2/");
                                        Toast.makeText(GameDownload.this,
                                                "帝国时代2........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Called only once the marker exists and the launch file
                                        // is absent.
                                        mygamedownload("https://downloads.example/Game2/Age2.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions end the case silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/帝国时代2/empires2.EXE").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A confirmed tap is needed before anything is removed.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deleting the folder makes the launch-file check fail
                                            // again, so download becomes available without a new
                                            // code.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/帝国时代2/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // The menu opens right after the toast.
            builder.show();


        }
    }
    //帝国时代1罗马复兴
    class aoe1 implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/aoe1, the installed check looks for aoe.exe
         * in the 罗马复兴 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks only this game's marker folder.
            if (new File("/sdcard/.Android/Software/aoe1/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // Index 3 has no case and only closes the menu.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only; the installed check below tests aoe.exe, not the
                            // launch item named here.
                            builder.setMessage("价格:￥5\n大小:90.62MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：empiresx.exe\n2.分辨率：640X480\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Both download and delete are decided by this one file.
                                if (!new File("/sdcard/ExaGear/罗马复兴/aoe.exe").exists()) {
                                    // A missing marker opens the unlock dialog rather than
                                    // downloading.
                                    if (!new File("/sdcard/.Android/Software/aoe1/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/aoe1/");
                                        Toast.makeText(GameDownload.this,
                                                "帝国时代1罗马复兴........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached with the marker present and aoe.exe missing.
                                        mygamedownload("https://downloads.example/Game2/aoe1.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/罗马复兴/aoe.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Confirmation is needed before deletion.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The marker survives, so re-downloading needs no new
                                            // code.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/罗马复兴/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the purchase toast.
            builder.show();


        }
    }
    //三国志9
    class san9 implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/san9, the installed check looks for
         * San9.exe in the 三国志9 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Purchase state comes from this game's marker alone.
            if (new File("/sdcard/.Android/Software/san9/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // The item order is tied to the switch cases.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥6\n大小:164.52MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：san9.exe\n2.分辨率：1024X768\n3.内部分辨率：1024X768\n在ET模拟器控制台调整内部分辨率\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // The same path governs the "already downloaded" toast and whether
                                // delete is allowed.
                                if (!new File("/sdcard/ExaGear/三国志9/San9.exe").exists()) {
                                    // Without the marker, the user must first enter the code for a
                                    // new serial.
                                    if (!new File("/sdcard/.Android/Software/san9/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/san9/");
                                        Toast.makeText(GameDownload.this,
                                                "三国志9........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Downloads into the shared zip path and unpacks to the
                                        // root chosen by the flag file.
                                        mygamedownload("https://downloads.example/Game1/san9.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/三国志9/San9.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion proceeds only after the positive button is tapped.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The marker is kept, so the game stays purchased
                                            // after deletion.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/三国志9/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // The menu appears alongside the toast.
            builder.show();


        }
    }
    //三国志10
    class san10 implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/san10, the installed check looks for
         * San_X.exe in the 三国志10 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks only this game's marker folder.
            if (new File("/sdcard/.Android/Software/san10/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // Index 3 closes the menu with no case.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥10\n大小:510.36MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：San_X.exe\n2.分辨率：1024X768(必要)\n3.颜色深度：32dp(必要)\n启动启动项后出现杜牧的古诗《赤壁》，点击确定后，黑屏几秒点触屏幕进入游戏！\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Decides both the skip toast and whether delete is allowed.
                                if (!new File("/sdcard/ExaGear/三国志10/San_X.exe").exists()) {
                                    // A missing marker routes to the unlock dialog.
                                    if (!new File("/sdcard/.Android/Software/san10/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/san10/");
                                        Toast.makeText(GameDownload.this,
                                                "三国志10........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached once purchased and not yet installed.
                                        mygamedownload("https://downloads.example/Game1/san10.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/三国志10/San_X.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the game folder but not the marker.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/三国志10/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the toast.
            builder.show();


        }
    }


    //红色警戒2之尤里的复仇
    class ra2md2 implements View.OnClickListener {
        /**
         * Same flow as san8, for the ra2md2 card. The marker is in Software/YURI, the installed
         * check looks for Ra2md.exe in the YURI folder under ExaGeardescDir, and delete removes
         * that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks the YURI marker folder, not one named after the card.
            if (new File("/sdcard/.Android/Software/YURI/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // Index 3 has no case and only closes the menu.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥8\n大小:321.12MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：Ra2md.exe\n2.分辨率：800X600\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // The launch file decides whether download is skipped and whether
                                // delete is offered.
                                if (!new File("/sdcard/ExaGear/YURI/Ra2md.exe").exists()) {
                                    // Without the YURI marker, the unlock dialog opens for this
                                    // folder.
                                    if (!new File("/sdcard/.Android/Software/YURI/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/YURI/");
                                        Toast.makeText(GameDownload.this,
                                                "红色警戒2尤里的复仇........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Called only once purchased and not yet installed.
                                        mygamedownload("https://downloads.example/Game1/Ra2mdYURI.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/YURI/Ra2md.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The marker survives the delete.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/YURI/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the purchase toast.
            builder.show();


        }
    }
    //红色警戒2共和国之辉
    class ra2md implements View.OnClickListener {
        /**
         * Same flow as san8, for the ra2md card. The marker is in Software/GH, the installed check
         * looks for ra2.exe in the 共和国之辉 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks the GH marker folder.
            if (new File("/sdcard/.Android/Software/GH/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // The item order is tied to the switch cases.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("详情");
                            // Display text only; this dialog is titled differently from the other
                            // games' detail dialogs.
                            builder.setMessage("价格:￥6\n大小:178.62MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：ra2.exe\n2.分辨率：800X600\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Decides both the skip toast and whether delete is allowed.
                                if (!new File("/sdcard/ExaGear/共和国之辉/ra2.exe").exists()) {
                                    // A missing GH marker routes to the unlock dialog.
                                    if (!new File("/sdcard/.Android/Software/GH/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/GH/");
                                        Toast.makeText(GameDownload.this,
                                                "红色警戒2共和国之辉........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached once purchased and not yet installed.
                                        mygamedownload("https://downloads.example/Game1/Ra2mdGH.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/共和国之辉/ra2.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the game folder but keeps the marker.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/共和国之辉/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // The menu opens right after the toast.
            builder.show();


        }
    }
    //战国美少女2春风之章
    class cfzz implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/cfzz, the installed check looks for
         * HARUKAZE.EXE in the 战国美少女2春风之章 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks only this game's marker folder.
            if (new File("/sdcard/.Android/Software/cfzz/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // Index 3 closes the menu with no case.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥5\n大小:97.62MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：HARUKAZE.EXE\n2.分辨率：640X480\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Governs both download and delete.
                                if (!new File("/sdcard/ExaGear/战国美少女2春风之章/HARUKAZE.EXE").exists()) {
                                    // Without the marker, the unlock dialog opens; this toast is
                                    // the only one that says a purchase is in progress.
                                    if (!new File("/sdcard/.Android/Software/cfzz/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/cfzz/");
                                        Toast.makeText(GameDownload.this,
                                                "正在购买战国美少女2春风之章........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached once purchased and not yet installed.
                                        mygamedownload("https://downloads.example/Game2/CFZZ.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/战国美少女2春风之章/HARUKAZE.EXE").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This folder path has no trailing slash, unlike the
                                            // other games' delete calls.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/战国美少女2春风之章");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // Shown after the purchase toast.
            builder.show();


        }
    }
    //太阁立志传5
    class TaiKou5 implements View.OnClickListener {
        /**
         * Same flow as san8. The marker is in Software/taikou5, the installed check looks for
         * Taikou5.exe in the 太阁立志传5 folder, and delete removes that folder.
         */
        @Override
        public void onClick(View v) {
            // Checks only this game's marker folder.
            if (new File("/sdcard/.Android/Software/taikou5/rx.exe").exists()) {
                Toast.makeText(GameDownload.this, "已购买", Toast.LENGTH_SHORT).show();}
            else {
                Toast.makeText(GameDownload.this, "未购买", Toast.LENGTH_SHORT).show();}
            AlertDialog.Builder builder = new AlertDialog.Builder(GameDownload.this);
            builder.setIcon(R.drawable.head_sculpture28);
            // The item order is tied to the switch cases; the last item only closes the menu.
            final String items[]={"详情", "下载", "删除", "取消"};
            builder.setCancelable(false);
            builder.setTitle(" ");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            AlertDialog.Builder builder=new AlertDialog.Builder(GameDownload.this);
                            builder.setIcon(R.drawable.head_sculpture28);
                            builder.setTitle("配置参数");
                            // Display text only.
                            builder.setMessage("价格:￥10\n大小:453.20MB\n——————————\n游戏配置必要参数:\n——————————\n\n1.启动项：Taikou5.exe\n\n——————————");


                            builder.setNegativeButton("确定", null);
                            builder.show();
                            break;
                        case 1:

                            try {
                                // Decides both the skip toast and whether delete is allowed.
                                if (!new File("/sdcard/ExaGear/太阁立志传5/Taikou5.exe").exists()) {
                                    // A missing marker opens the unlock dialog for this game's
                                    // folder.
                                    if (!new File("/sdcard/.Android/Software/taikou5/rx.exe").exists()) {
                                        getStr(4, "/sdcard/.Android/Software/taikou5/");
                                        Toast.makeText(GameDownload.this,
                                                "太阁立志传5........", Toast.LENGTH_LONG).show();

                                    }
                                    else {
                                        // Reached once purchased and not yet installed; the
                                        // archive passes through the shared zip path like every
                                        // other game's.
                                        mygamedownload("https://downloads.example/Game1/Taikou5.zip");
                                    }
                                }
                                else {
                                    Toast.makeText(GameDownload.this,
                                            "已下载，无需再重复下载", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Exceptions leave the switch silently.
                                break;
                            }break;
                        case 2:
                            try {
                                if (!new File("/sdcard/ExaGear/太阁立志传5/Taikou5.exe").exists()) {
                                    Toast.makeText(GameDownload.this,
                                            "您还没有下载这个游戏", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Deletion waits for confirmation.
                                    new AlertDialog.Builder(GameDownload.this).setTitle("提示！").setMessage("删除后无法恢复，确定要继续吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The marker stays, so the game can be downloaded
                                            // again without a new code.
                                            DeleteFileUtil.deleteDirectory("/sdcard/ExaGear/太阁立志传5/");
                                            Toast.makeText(GameDownload.this, "已删除", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                                }
                            }catch (Exception e){
                                break;
                            }
                            break;


                    }}});

            // The menu opens alongside the purchase toast.
            builder.show();


        }
    }

}
