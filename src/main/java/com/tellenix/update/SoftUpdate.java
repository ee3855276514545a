/*
 * Drives an in-app update for the given Context. checkVersion starts VersionCheckThread, which
 * compares the server version with ExamActivity.appVersion and posts to versionHandler; that
 * handler shows either a toast or showUpdateDialog. Choosing update opens showDownloadDialog,
 * which shows a progress dialog and starts DownloadThread. The thread's progressHandler messages
 * move the bar and finally call installApk. The worker threads and handlers exchange values
 * through this object's fields: socket, apkPath, progress, totalSize and cancelled.
 */
package com.tellenix.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.tellenix.neikehuli.R;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

public class SoftUpdate {	 
	/**
	 * Static, so these two are shared by every instance; the check thread writes them before
	 * posting to the handler.
	 */
	static String localVersion ="";
	static boolean upToDate=true;
/**
 * Also used for toasts, for dialogs and for starting the install activity.
 */
Context context;//上下文对象，来自调用者
	
	boolean cancelled = false;//是否取消更新
	ProgressBar progressBar;//更新进度条

	Dialog progressDialog;
	int totalSize = 0;
	String apkPath;
	File apkFile;
	int progress;
	Socket socket;
	static String serverResponse;
	
	public SoftUpdate(Context context) {
		this.context = context;
	}

	/**
	 * Both handlers bind to the Looper of the thread that constructs this object, so messages from
	 * the worker threads run there; construct it on the UI thread.
	 */
	Handler versionHandler = new UpdateCheckHandler(this);
	
	Handler progressHandler = new DownloadProgressHandler(this); 
	
	void showDownloadDialog() {//进度条对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		View view = inflater.inflate(R.layout.softupdate_progress, null);
		// Must be set before the download thread starts, since progress messages update this bar.
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		
		builder.setNegativeButton(R.string.soft_update_cancel, new CancelClickListener(this));//取消
		progressDialog = builder.create();
		progressDialog.show();
		
		System.out.println("showDownloadDialog function , start to downloadApk");
		// Started only after the dialog exists, because DownloadThread dismisses progressDialog
		// when it ends.
		startDownload();// 下载
	}

	private void startDownload() {
		System.out.println("downloadApkThread()");		
		DownloadThread downloadApkThread = new DownloadThread(this);
		downloadApkThread.start();  //启动线程  
	}

	void installApk() {//安装
		// Returns quietly if the download left no file at apkPath.
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			return;
		}

		try {
			// Sets permissions on the downloaded file before it is handed to the installer; a
			// failure here is only logged, and installation still proceeds.
			String command = "chmod 777 " + apkPath;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),"application/vnd.android.package-archive");
		context.startActivity(i);
	}  
	
	 public void checkVersion() {
		 VersionCheckThread versionThread = new VersionCheckThread(this);
		 versionThread.start();
	   }
	  boolean validateResponse(String temp){
	    	return true;
	    }	 
	
	public void showUpdateDialog() {//更新提示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateClickListener(this));// 更新
		builder.setNegativeButton(R.string.soft_update_later, new LaterClickListener(this));// 以后再说
		AlertDialog noticeDialog = builder.create();
		noticeDialog.show();
	}
}
