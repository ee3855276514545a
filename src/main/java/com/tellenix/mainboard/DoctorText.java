package com.tellenix.mainboard;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class DoctorText extends BaseActivity {
	
    private TextView versionText;
    private ImageView splashFrame;
    private AnimationDrawable frameAnimation;
    public static String getCallerLocation() 
    { 
    	// Index 0 is this method's own frame, so index 1 is the method that called
    	// getCallerLocation.
    	StackTraceElement ste = new Throwable().getStackTrace()[1]; 
        return ste.getFileName() + ": Line " + ste.getLineNumber(); 
    } 

	public String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// This is an empty string when the package lookup fails.
		return version;
	}

	/**
	 * 
	 * 将guest账号导入数据库
	 * 
	 */
	public void saveGuestAccount() {

		ContentValues c = new ContentValues();
		c.clear();
		c.put(AccountDao.accountIdKey, "1");
		c.put(AccountDao.accountNameKey, "guestNeiKeHuLi");
		c.put(AccountDao.accountPasswordKey, "guestNeiKeHuLi");
		c.put(AccountDao.accountStatusKey, "0");
		AccountDao.insertUserInfo(c, this);

	}

	
	public void startSync() {
		DoctorTextUploadRunnable r = new DoctorTextUploadRunnable(this);
		new Thread(r).start();
	}

	Handler handler = new DoctorTextHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initKeyHandler();
		setContentView(R.layout.splash_screen_view);
		versionText = (TextView) findViewById(R.id.tv_splash_version);
		splashFrame=(ImageView)findViewById(R.id.splash_frame_anim);
		frameAnimation =(AnimationDrawable)splashFrame.getBackground();
		versionText.setText("版本号:  " + getVersionName(this));
		ExamActivity.appVersion = getVersionName(this);
		SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
		boolean isFirstRun = sp.getBoolean("isFirstRun", true);
		SharedPreferences.Editor editor = sp.edit();
		ExamActivity.ensureStorageDir(getApplicationContext());
		startSync();
		// The flag is cleared as soon as the download thread is started, not when it finishes.
		// Later launches skip this block whatever the download's outcome.
		if (isFirstRun) {
			initGuestAccount();
			new ModifyTestDownloadThread(this).start();
			editor.putBoolean("isFirstRun", false);
			editor.commit();
		}
		DoctorTextSplashThread dt = new DoctorTextSplashThread(this);
		dt.start();

	}

	private void initGuestAccount() {
		try {
			int usercount = AccountDao.getAccountCount(this);

			// The guest row is only added to an empty account table, so running this again never
			// inserts a second one.
			if (usercount == 0) {
				saveGuestAccount();
			}
		} catch (Exception e) {
			// Any failure here shows a toast and nothing more; startup carries on.
			Toast.makeText(this, "test1", Toast.LENGTH_LONG).show();
		}
	}

	public void importQuestions(String strFile) {
		File file = new File(strFile);
		BufferedReader br = null;
		String strLine;

		InputStream is = null;
		// Files shorter than 10 bytes are skipped without being opened.
		if (file.length() < 10)
			return;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		try {
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		ContentValues cv = new ContentValues();

		String[] fields;

		try {
			while ((strLine = br.readLine()) != null) {
				// Each line is userID#testID#answer#type, for example "3#120#A#1" gives user 3,
				// question 120, answer "A", type "1". Other field counts are skipped, and so is
				// "3#120#A#", because split drops the trailing empty field and leaves only 3.
				fields = strLine.split("#");
				if (fields.length != 4) {
					continue;
				} else {
					String userID = fields[0];
					String testID = fields[1];
					String answer = fields[2];
					String type = fields[3];
					AccountDao.updateQuestionAnswer(getBaseContext(), Integer
							.parseInt(userID), Integer.parseInt(testID),
							answer, type);
				}
			}
			br.close();
			is.close();
	        
		} catch (IOException e) {
			Log.e("debug", e.toString());
			try {
				br.close();
			} catch (IOException e2) {
			}
		}
	}
	 @Override 
	    public void onWindowFocusChanged(boolean hasFocus) { 
	    	super.onWindowFocusChanged(hasFocus);
			// The animation is started here rather than in onCreate because an AnimationDrawable
			// only plays once its view is attached to a focused window. Stopping it first makes
			// each focus change restart it from the first frame.
			frameAnimation =(AnimationDrawable)splashFrame.getBackground();
			if(frameAnimation!=null)
			{
				if(frameAnimation.isRunning())frameAnimation.stop();
				frameAnimation.start();
			}
	    	
	    }
}
