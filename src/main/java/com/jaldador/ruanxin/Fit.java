/*
 * Runs one screen of tappable cards that copy patch archives into two emulator apps' external
 * storage folders, clear leftover downloads, switch an install-folder marker file and show info
 * dialogs. onCreate binds each card to a fresh instance of its same-named inner listener class.
 * Most listeners open a two-item picker: item 0 targets wineDir_et or descDir, item 1 targets
 * wineDir_crv or descDir2, and each first checks the target package with isAppInstalled. dx and
 * deleteD extract on a background thread behind a non-cancelable progress dialog and dismiss it
 * through runOnUiThread. The marker file under /sdcard/RuanXin is the state shared between btn3,
 * which writes or deletes it, and onCreate, which reads it to set the label.
 */
package com.jaldador.ruanxin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaldador.ruanxin.tool.DeleteFileUtil;
import com.jaldador.ruanxin.tool.UnzipAssets;
import com.jaldador.ruanxin.tool.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Fit extends Activity{
	/**
	 * Built once when the class loads, from the external storage root plus a fixed suffix into the
	 * first emulator package's wine library folder; the dsound pickers use it for item 0.
	 */
	public static String wineDir_et = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.eltechs.et/files/image/usr/lib/i386-linux-gnu/wine";
	/**
	 * Same layout as wineDir_et but under the second emulator package; the dsound pickers use it
	 * for item 1.
	 */
	public static String wineDir_crv = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.eltechs.es/files/image/usr/lib/i386-linux-gnu/wine";
	private TextView fittext1;
	private CardView btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10,btn11,deleteD;
	/**
	 * Asset that btn3 copies into outpath3, giving /sdcard/RuanXin/10000001.ruanxin. onCreate and
	 * btn3 check that path as a hard-coded literal, so renaming this field's value or outpath3
	 * without that literal breaks the marker check.
	 */
	private String assetsinpath3="10000001.ruanxin";
	private String outpath3="/sdcard/RuanXin";
	/**
	 * btn5 checks the three DirectX.zip locations in this order: zipFilePath, then TimzipFilePath,
	 * then newQQFile. descDir is the extraction target for item 0 and descDir2 for item 1.
	 */
	String zipFilePath= "/sdcard/Tencent/QQfile_recv/DirectX.zip";
	String descDir = "/sdcard/Android/data/com.eltechs.et/files/image/home/xdroid/";
	String TimzipFilePath= "/sdcard/Tencent/TIMfile_recv/DirectX.zip";
	String descDir2 = "/sdcard/Android/data/com.eltechs.es/files/image/home/xdroid-800x600/";
	String newQQFile="/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/DirectX.zip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Matches API level 30 exactly, so the warning is skipped on every other version, older or
		// newer.
		if(Build.VERSION.SDK_INT==Build.VERSION_CODES.R){
			final AlertDialog.Builder builderversionWarning = new AlertDialog.Builder(this);
			builderversionWarning.setIcon(R.drawable.head_sculpture28);
			builderversionWarning.setCancelable(false);
			builderversionWarning.setTitle("提示");
			builderversionWarning.setMessage("由于您的手机是安卓11，黑线上方的功能将无法使用");
			builderversionWarning.setNegativeButton("OK",null);
			builderversionWarning.show();}
		setContentView(R.layout.fit);
		fittext1=findViewById(R.id.fittext1);
		btn1 = findViewById(R.id.fitbtn1);
		btn1.setOnClickListener(new btn1());
		btn2=findViewById(R.id.fitbtn2);
		btn2.setOnClickListener(new btn2());
		btn3=findViewById(R.id.fitbtn3);
		btn3.setOnClickListener(new btn3());
		btn4=findViewById(R.id.fitbtn4);
		btn4.setOnClickListener(new btn4());
		btn5=findViewById(R.id.fitbtn5);
		btn5.setOnClickListener(new btn5());
		btn6=findViewById(R.id.fitbtn6);
		btn6.setOnClickListener(new btn6());
		btn7=findViewById(R.id.fitbtn7);
		btn7.setOnClickListener(new btn7());
		btn8=findViewById(R.id.fitbtn8);
		btn8.setOnClickListener(new btn8());
		btn9=findViewById(R.id.fitbtn9);
		btn9.setOnClickListener(new btn9());
		btn10=findViewById(R.id.fitbtn10);
		btn10.setOnClickListener(new btn10());
		btn11=findViewById(R.id.fitbtn11);
		btn11.setOnClickListener(new btn11());
		deleteD=findViewById(R.id.deleteD);
		deleteD.setOnClickListener(new deleteD());
		// The label follows the marker: absent gives the /sdcard/ExaGear text, present gives
		// /sdcard/Download. If the check throws, the exception is swallowed and the label keeps
		// its layout text.
		try {
			File file =new File("/sdcard/RuanXin/10000001.ruanxin");
			if(!file.exists()){fittext1.setText("当前安装目录:/sdcard/ExaGear");}
			else{fittext1.setText("当前安装目录:/sdcard/Download");}
		}catch(Exception e){}
	}
	/**
	 * Starts from true and turns false only when the package manager throws NameNotFoundException
	 * for the given package name.
	 */
	private boolean isAppInstalled(String packagename)
	{
		PackageManager pManager = getPackageManager();
		boolean installed = true;
		
		try {
			pManager.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}	
	/**
	 * Creates outpath and any missing parents, then streams the named asset to outpath/filename
	 * and replaces an existing file. It returns false on any exception, including a missing asset,
	 * after printing the stack trace.
	 */
	private Boolean CopyAssetsFile(String filename,String outpath) {
		Boolean bl= true;
		InputStream in= null;
		OutputStream out= null;		
		AssetManager assetManager= getAssets();
		File f= new File(outpath);
		if(!f.exists()) {
			f.mkdirs();
		}
		try {
			in= assetManager.open(filename);
			String newfilename= outpath+ "/"+ filename;
			out= new FileOutputStream(newfilename);
			// Copies in 1024-byte chunks, and each write uses the count read. A 2500-byte asset is
			// written as 1024, 1024, then 452 bytes before read returns -1.
			byte[] buffer= new byte[1024];
			int read;
			while((read= in.read(buffer)) != -1) {
				out.write(buffer, 0, read);				
			}
			in.close();
			// Nulling each stream after a normal close stops the finally block from closing it a
			// second time. The finally block closes only a stream left open by an exception.
			in= null;
			out.flush();
			out.close();
			out= null;
		}catch(Exception ex) {
			bl= false;
			ex.printStackTrace();
		}finally {
			try {
				if(in!= null) in.close();
				if(out!= null) out.close();
			}catch(IOException ex) {}
		}
		return bl;
	}

	/**
	 * Shows the progress dialog first, then runs ZipUtil.unZipFiles on a new thread so the UI
	 * thread stays responsive. The completion toast appears once unZipFiles returns.
	 */
	public void dx(String path,String dir){
		final ProgressDialog progressDialog = new ProgressDialog(Fit.this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在写入DX补丁，请稍后……");
		progressDialog.show();
		new Thread() {
			public void run() {
				ZipUtil.unZipFiles(path,dir);
				// Dialogs and toasts must be handled on the UI thread, so the worker posts its
				// cleanup back here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.cancel();
						Toast.makeText(Fit.this, "写入完成", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();

		return;
	}
	/**
	 * Shows a picker and writes the dsound.dll_et.zip asset into the chosen emulator's wine
	 * folder. Index 0 maps to wineDir_et and index 1 to wineDir_crv, matching the order in
	 * items.
	 */
	class btn1 implements OnClickListener {
		public void onClick(View v) {
			androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
			alertDialog.setIcon(R.drawable.logo_et);
			final String[] items = {"写入ET模拟器声音补丁","写入CRV5模拟器声音补丁"};
			alertDialog.setTitle("请选择的模拟器");
			alertDialog.setItems(
					items,
					//依次处理每个按钮
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							switch (which) {
								case 0:
									// Each branch checks that the target package is installed
									// before extracting. UnzipAssets.unZip runs on the UI thread
									// here, and an IOException is turned into the failure toast.
									if(isAppInstalled("com.eltechs.et")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll_et.zip",wineDir_et,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
								case 1:
									if(isAppInstalled("com.eltechs.es")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll_et.zip",wineDir_crv,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
							}
						}
					});
			alertDialog.show();};}
	/**
	 * Works the same way as btn1, with item 0 for wineDir_et and item 1 for wineDir_crv, but
	 * extracts the dsound.dll.zip asset.
	 */
	class btn2 implements OnClickListener {
		public void onClick(View v) {
			androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
			alertDialog.setIcon(R.drawable.logo_et);
			final String[] items = {"写入ET模拟器声音补丁","写入CRV5模拟器声音补丁"};
			alertDialog.setTitle("请选择模拟器");
			alertDialog.setItems(
					items,
					//依次处理每个按钮
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							switch (which) {
								case 0:
									if(isAppInstalled("com.eltechs.et")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll.zip",wineDir_et,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
								case 1:
									if(isAppInstalled("com.eltechs.es")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll.zip",wineDir_crv,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
							}
						}
					});
			alertDialog.show();};}
	/**
	 * Switches the install folder: the marker file that onCreate reads on the next start is added
	 * or removed, and the label shows the folder (for /sdcard/Download, only once the marker is
	 * written).
	 */
	class btn3 implements OnClickListener {
		public void onClick(View v) {
			final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
			alertDialog.setIcon(R.drawable.head_sculpture28);
			final String[] items = {"/sdcard/ExaGear","/sdcard/Download"};
			alertDialog.setTitle("请选择新的安装路径");
			alertDialog.setItems(
					items,
					//依次处理每个按钮
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							switch (which) {
								case 0:
									fittext1.setText("当前安装目录:/sdcard/ExaGear");
									// Deleting the marker makes onCreate show the /sdcard/ExaGear
									// label on the next start. The label is also set here right
									// away.
									File file =new File("/sdcard/RuanXin/10000001.ruanxin");
									if(file.exists()){
										file.delete();
									}

									break;
								case 1:
									// The label changes only when CopyAssetsFile returns true. On
									// failure the picker closes and the old text stays.
									if(CopyAssetsFile(assetsinpath3,outpath3))
										fittext1.setText("当前安装目录:/sdcard/Download");
									break;
							}
						}
					});
			alertDialog.show();};}
	/**
	 * Shows the "done" toast before any deletion, so it appears whatever the deletions do. It then
	 * removes fixed downloaded files and update packages if they exist, and clears four emulator
	 * packages' obb folders through DeleteFileUtil.
	 */
	class btn4 implements OnClickListener {
		public void onClick(View v) {
			Toast.makeText(Fit.this, "清理完毕！", Toast.LENGTH_SHORT).show();
			File f1 =new File("/sdcard/RuanXin/app.apk");

			if(f1.exists()){
				f1.delete();
			}

			File f2 =new File("/sdcard/RuanXin/ET3.5.0Install.apk");

			if(f2.exists()){
				f2.delete();
			}
			File f6 =new File("/sdcard/RuanXin/CRV5_3.5.0_1Install.apk");

			if(f6.exists()){
				f6.delete();
			}

			File f3 =new File("/sdcard/RuanXin/cpp.zip");

			if(f3.exists()){
				f3.delete();
			}

			File f4 =new File("/sdcard/RuanXin/Roms/ED/SO.zip");

			if(f4.exists()){
				f4.delete();
			}

			File f5 =new File("/sdcard/updata.apk");//更新

			if(f5.exists()){
				f5.delete();
			}


			DeleteFileUtil.deleteDirectory("/sdcard/Android/obb/com.eltechs.et/");//删除obb
			DeleteFileUtil.deleteDirectory("/sdcard/Android/obb/com.eltechs.es/");
			DeleteFileUtil.deleteDirectory("/sdcard/Android/obb/com.eltechs.ed/");
			DeleteFileUtil.deleteDirectory("/sdcard/Android/obb/com.eltechs.ex/");
		};};
	/**
	 * Works in two steps: an info dialog comes first, and its confirm button opens the emulator
	 * picker. Dismissing the first dialog any other way never reaches the picker.
	 */
	class btn5 implements OnClickListener {
		public void onClick(View v) {
			new androidx.appcompat.app.AlertDialog.Builder(Fit.this)
					.setTitle("提示")
					.setMessage("该补丁可以绕过一部分的DX检测，解决手机上无法安装DX的问题（并不是所有游戏都能跳过跳过），补丁大小50.1MB，需要在官方群文件下载")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
							alertDialog.setIcon(R.drawable.logo_et);
							final String[] items = {"写入ET模拟器DX补丁","写入CRV5模拟器DX补丁"};
							alertDialog.setTitle("请选择模拟器");
							alertDialog.setItems(
									items,
									//依次处理每个按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											switch (which) {
												case 0:
													if(isAppInstalled("com.eltechs.et")) {
														File zipFile=new File(zipFilePath);
														File TimzipFile=new File(TimzipFilePath);
														File QQ10File=new File(newQQFile);
														// The archive is looked up in three download
														// folders, and the first one found wins. If none
														// exists, dxNotFound tells the user where to get it.
														if (zipFile.exists()){
															dx(zipFilePath,descDir);
														}
														else if(TimzipFile.exists()){
															dx(TimzipFilePath,descDir);}
														else if(QQ10File.exists()){
															dx(newQQFile,descDir);}
														else {
															dxNotFound();
														}}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
													break;
												case 1:
													if(isAppInstalled("com.eltechs.es")) {
														File zipFile=new File(zipFilePath);
														File TimzipFile=new File(TimzipFilePath);
														File QQ10File=new File(newQQFile);
														// Uses the same three-folder order as item 0 but
														// extracts into descDir2 for the second emulator.
														if (zipFile.exists()){
															dx(zipFilePath,descDir2);
														}else if(TimzipFile.exists()){
															dx(TimzipFilePath,descDir2);}else if(QQ10File.exists()){
															dx(newQQFile,descDir2);}else {
															dxNotFound();
														}
													}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
													break;
											}
										}
									});
							alertDialog.show();
						}
					}).show();}};
	/**
	 * The dialog can't be cancelled, so it closes only through the OK listener's cancel call.
	 */
	class btn6 implements OnClickListener {
		public void onClick(View v) {
			final SweetAlertDialog pDialog = new SweetAlertDialog(Fit.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
			pDialog.setCancelable(false);
			pDialog.setTitleText("开发者信息");
			pDialog.setContentText("Maker Team、Eltechs、Partner Site");
			pDialog.setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sw) {
					sw.cancel();
				}
			});
			pDialog.show();
		};};
	/**
	 * The message/rfc822 type limits the chooser to mail-capable apps. The queryIntentActivities
	 * check skips startActivity and shows a toast when no app can handle the intent.
	 */
	class btn7 implements OnClickListener {
		public void onClick(View v) {
			Toast.makeText(Fit.this, "请选择邮箱反馈", Toast.LENGTH_SHORT).show();
			String[] recaddr = { "10000001@mail.example" }; // 你要发给谁
			Intent intentforemail = new Intent(android.content.Intent.ACTION_SEND);
			intentforemail.setType("message/rfc822");
			intentforemail.putExtra(Intent.EXTRA_EMAIL, recaddr);
			intentforemail.putExtra(Intent.EXTRA_SUBJECT, "给软心开发者的一封信"); // 主题
			intentforemail.putExtra(Intent.EXTRA_TEXT,
					"\n可以提出您宝贵的建议或者投稿您的文章，优秀的文章将会登上软心安装器的咨询站点！"+"\n您的内容："); //正文
			boolean canIStart = getPackageManager()
					.queryIntentActivities(intentforemail, 0).size() > 0;
			if (canIStart) {
				startActivity(intentforemail);
			} else {
				Toast.makeText(Fit.this, "需要安装邮箱软件", Toast.LENGTH_SHORT)
						.show();
			}};};

	/**
	 * Same picker as btn2, but extracts the dsound.dll_crv.zip asset into the chosen wine folder.
	 */
	class btn8 implements OnClickListener {
		public void onClick(View v) {
			final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
			alertDialog.setIcon(R.drawable.logo_et);
			final String[] items = {"写入ET模拟器声音补丁","写入CRV5模拟器声音补丁"};
			alertDialog.setTitle("请选择模拟器");
			alertDialog.setItems(
					items,
					//依次处理每个按钮
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							switch (which) {
								case 0:
									if(isAppInstalled("com.eltechs.et")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll_crv.zip",wineDir_et,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
								case 1:
									if(isAppInstalled("com.eltechs.es")) {
										try {
											UnzipAssets.unZip(Fit.this,"dsound.dll_crv.zip",wineDir_crv,true);
											Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
										} catch(IOException e) {
											Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
										}
									}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
									break;
							}
						}
					});
			alertDialog.show();};}

	/**
	 * Passes a fixed web address to whichever app handles ACTION_VIEW for it.
	 */
	class btn9 implements OnClickListener {
		public void onClick(View v) {
			Uri uri = Uri.parse("http://site.example/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent); }}
	/**
	 * An info dialog comes first, and its confirm button opens a picker that extracts the
	 * dsound.dll_4.zip asset into wineDir_et for item 0 or wineDir_crv for item 1, after the same
	 * install check.
	 */
	class btn10 implements OnClickListener {
		public void onClick(View v) {
			new androidx.appcompat.app.AlertDialog.Builder(Fit.this)
					.setTitle("提示")
					.setMessage("by:贴吧example_user\n多线程运行，可解决部分游戏爆音")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
							alertDialog.setIcon(R.drawable.logo_et);
							final String[] items = {"写入ET模拟器声音补丁","写入CRV5模拟器声音补丁"};
							alertDialog.setTitle("请选择模拟器");
							alertDialog.setItems(
									items,
									//依次处理每个按钮
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											switch (which) {
												case 0:
													if(isAppInstalled("com.eltechs.et")) {
														try {
															UnzipAssets.unZip(Fit.this,"dsound.dll_4.zip",wineDir_et,true);
															Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
														} catch(IOException e) {
															Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
														}
													}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
													break;
												case 1:
													if(isAppInstalled("com.eltechs.es")) {
														try {
															UnzipAssets.unZip(Fit.this,"dsound.dll_4.zip",wineDir_crv,true);
															Toast.makeText(Fit.this, "写入成功", Toast.LENGTH_LONG).show();
														} catch(IOException e) {
															Toast.makeText(Fit.this, "写入失败", Toast.LENGTH_LONG).show();
														}
													}else{Toast.makeText(Fit.this, "请先安装模拟器", Toast.LENGTH_LONG).show();}
													break;
											}
										}
									});
							alertDialog.show();
						}
					}).show();

		}};
	/**
	 * Builds the license text by joining library names with separator lines, then shows it with a
	 * close button that has no listener.
	 */
	class btn11 implements OnClickListener {
		public void onClick(View v) {
			androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(Fit.this);
			builder.setIcon(R.drawable.head_sculpture28);
			builder.setTitle("开放源代码许可");
			String licenseStr= "\n——————————\n" + "GitHub Glide4.9.0" +"\n——————————\n"
					+ "Easypermissions:2.0.1"+"\n——————————\n"
					+ "Sweetalert1.6.0" +"\n——————————\n"
					+ "androidx.appcompat1.1.0" +"\n——————————\n"
					+ "androidx.junit1.1.1" +"\n——————————\n"
					+"androidx.espresso-core:3.2.0";
			builder.setMessage(licenseStr);
			builder.setNegativeButton("关闭",null);
			builder.show();

		}};
	/**
	 * btn5 calls this when none of the three archive paths exists. The dialog can't be cancelled
	 * and closes only through its OK listener.
	 */
	public void dxNotFound(){
		final SweetAlertDialog pDialog = new SweetAlertDialog(Fit.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		pDialog.setCancelable(false);
		pDialog.setTitleText("提示");
		pDialog.setContentText("未找到DirectX.zip，请前往QQ群下载");
		pDialog.setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sw) {
				sw.cancel();
			}
		});
		pDialog.show();
		return;
	};
	/**
	 * The first emulator's descDir folder is deleted as soon as the card is tapped, before the
	 * dialog appears. Confirming then rebuilds descDir from the initial.zip asset. descDir2 is
	 * never touched here.
	 */
	class deleteD implements OnClickListener {
		public void onClick(View v) {
			DeleteFileUtil.deleteDirectory("/sdcard/Android/data/com.eltechs.et/files/image/home/xdroid/");
			new androidx.appcompat.app.AlertDialog.Builder(Fit.this)
					.setTitle("提示！")
					.setCancelable(false)
					.setMessage("DX环境已初始化～")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A new progress dialog is created on each confirm, and the worker
							// thread below uses it through the final local.
							final ProgressDialog progressDialog = new ProgressDialog(Fit.this);
							progressDialog.cancel();
							progressDialog.setCancelable(false);
							progressDialog.setTitle("提示");
							progressDialog.setMessage("恢复中，请稍后……");
							progressDialog.show();
							new Thread() {
								public void run() {
									// An IOException is only printed. The thread still goes on to
									// cancel the progress dialog on the UI thread, so the dialog
									// is closed whether or not extraction succeeds.
									try {UnzipAssets.unZip(Fit.this,"initial.zip",descDir,true);
									} catch (IOException e) {e.printStackTrace();}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											progressDialog.cancel();
										}
									});
								}
							}.start();
						}
					}).show();
		}
	}

}
