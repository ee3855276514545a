/*
 * Acts as the app's home screen, with a slide menu holding the settings rows. onCreate registers
 * this activity as click listener on every menu text view, button and settings row, fills the
 * account header from static state on ExamActivity, and starts a background thread. Each click
 * goes through onClick: for the four question-bank items it first checks for downloaded pictures
 * and offers a download dialog if none exist, and otherwise it passes the click to
 * handleItemClick. handleItemClick writes mode values into ExamActivity's static fields before
 * starting the target screen, so those statics carry the hand-off. Back presses are caught to
 * close the slide menu or to require a second press within two seconds before finishing.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.exam.CompassContent;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.ExamDatabaseActivity;
import com.tellenix.exam.FavoriteShowList;
import com.tellenix.exam.LearningProcess;
import com.tellenix.exam.PreviousListActivity;
import com.tellenix.exam.TestCollectActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.ConfirmDialog;
import com.tellenix.tools.SlideMenu;
import com.tellenix.update.SoftUpdate;

import java.io.File;
import java.net.Socket;

/**
 * Implements View.OnClickListener itself, so the single onClick serves every view registered in
 * onCreate.
 */
public class ExamMainActivity extends Activity implements View.OnClickListener {

	static boolean firstRun = true;
	String versionName;
	Socket socket;
	String serverVersion;
	String serverMessage;
	/**
	 * Built with this activity when the object is constructed, before onCreate runs; used by the
	 * update row's click.
	 */
	SoftUpdate updateChecker = new SoftUpdate(this);
	int messageFlag = 1;
	/**
	 * Static reference assigned in onCreate, so other classes can reach the most recently created
	 * home screen.
	 */
	public static ExamMainActivity instance = null;

	private TextView accountInfo;
	private TextView appTitle;
	private TextView accountNumberText;
	private TextView examDatabaseText;
	private TextView wrongRedoText;
	private TextView modelExamText;
	private TextView learningProgressText;
	private TextView pastYearsPaperText;
	private TextView testCollectionText;
	private TextView guessExamText;
	private TextView favoriteText;
	private TextView challengingExercisesText;
	private TextView paperRankText;
	private TextView myRankingText;
	private TextView softRegisterText;
	private ImageButton backButton;
	private ImageButton videoButton;
	private RelativeLayout updateLayout, errorFeedbackLayout,
			securitySettingsLayout, aboutLayout,logOffLayout,registerLayout,commentLayout,shareLayout;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
	 * the first press always shows the toast.
	 */
	private long exitTime = 0;

	/**
	 * Reads the versionName of this app's own package; if the package lookup throws
	 * NameNotFoundException the trace is printed and an empty string is returned.
	 */
	public String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * Dispatches on the clicked view id. Most branches store a mode constant in both
	 * ExamActivity.userState and ExamActivity.timeoutSeconds, reset examStatus to 0, and then
	 * start a screen, which reads its mode from those statics. An id with no matching case does
	 * nothing.
	 */
	public void handleItemClick(int itemID) {
		// i is the login target handed to ConfirmDialog in the guest-gated branches; intent2 is
		// retargeted with setClass by each branch that uses it.
		Intent i = new Intent(ExamMainActivity.this, LoginActivity.class);
		Intent intent = new Intent(ExamMainActivity.this,SoftRegister.class);
		Intent intent2 = new Intent(ExamMainActivity.this, ExamDatabaseActivity.class);
		switch (itemID) {
		case R.id.exam_database:
			ExamActivity.examStatus = 0;
			ExamActivity.userState = ExamActivity.modeOnline;
			ExamActivity.timeoutSeconds = ExamActivity.modeOnline;
			intent2.setClass(ExamMainActivity.this, ExamDatabaseActivity.class);
			startActivity(intent2);
			break;
		case R.id.model_exam:
			// userState is set before the guest check, so it changes even when the guest is sent
			// to the login prompt instead.
			ExamActivity.userState = ExamActivity.modeOffline;
			// The literal guest user name marks someone who has not logged in; that user gets a
			// confirm dialog offering the login screen instead of the paper list.
			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0) {
				new ConfirmDialog(this).show("亲！登录后即可免费获得一套模拟试卷单套试卷并开启我的排名功能，请问您是否要登录？", "暂不登录", "立即登录", i);
			} else {
				ExamActivity.examStatus = 0;
				ExamActivity.timeoutSeconds = ExamActivity.modeOffline;
				intent2.setClass(ExamMainActivity.this,
						PreviousListActivity.class);
				startActivity(intent2);
			}
			break;
			// 视频
		case R.id.video:
			String url;
			// A registerStatus of "9", which onCreate shows as VIP, selects the member video page
			// with the user name in its query; everyone else gets the public page.
			if (ExamActivity.registerStatus.compareTo("9")==0) {
				url="http://www.courses.example/vipshipin/index.htm?username="+ExamActivity.guestUserName+"&course="+"10035";
			} else {
				url="http://www.courses.example/shipin/index.htm";
			}
			Intent in = new Intent(ExamMainActivity.this, CompassContent.class);
			in.putExtra("Item", "课程视频");
			in.putExtra("Title", "课程视频");
			in.putExtra("url", url);
			startActivityForResult(in, 0);
			break;
		case R.id.past_years_paper:
			ExamActivity.userState = ExamActivity.modeTrial;
			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0) {
				new ConfirmDialog(this).show("亲！登录后即可使用此功能，请问您是否要登录？", "暂不登录", "立即登录", i);
			} else {
				ExamActivity.examStatus = 0;
				ExamActivity.timeoutSeconds = ExamActivity.modeTrial;
				intent2.setClass(ExamMainActivity.this,
						PreviousListActivity.class);
				startActivity(intent2);
			}

			break;

		case R.id.guess_exam:
			ExamActivity.userState = ExamActivity.modeSync;
			if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0) {
				new ConfirmDialog(this).show("亲！登录后即可使用此功能，请问您是否要登录？", "暂不登录", "立即登录", i);
			} else {
				ExamActivity.examStatus = 0;
				ExamActivity.timeoutSeconds = ExamActivity.modeSync;
				intent2.setClass(ExamMainActivity.this,
						PreviousListActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.wrong_redo:
			ExamActivity.examStatus = 0;
			ExamActivity.userState = ExamActivity.modeRetry;
			ExamActivity.timeoutSeconds = ExamActivity.modeRetry;
			intent2.setClass(ExamMainActivity.this,
					FavoriteShowList.class);
			startActivity(intent2);
			break;
		case R.id.learning_progress:
			// Unlike most branches, this one and challenging_exercises leave examStatus unchanged.
			ExamActivity.userState = ExamActivity.modeLocked;
			ExamActivity.timeoutSeconds = ExamActivity.modeLocked;
			intent2.setClass(ExamMainActivity.this, LearningProcess.class);
			startActivity(intent2);
			break;
		case R.id.test_collection:
			ExamActivity.examStatus = 0;
			ExamActivity.userState = ExamActivity.modeExpired;
			ExamActivity.timeoutSeconds = ExamActivity.modeExpired;
			intent2.setClass(ExamMainActivity.this, TestCollectActivity.class);
			startActivity(intent2);
			break;
		case R.id.favorite:
			ExamActivity.examStatus = 0;
			ExamActivity.userState = ExamActivity.modePaid;
			ExamActivity.timeoutSeconds = ExamActivity.modePaid;
			intent2.setClass(ExamMainActivity.this, FavoriteShowList.class);
			startActivity(intent2);
			break;
		case R.id.challenging_exercises:
			ExamActivity.userState = ExamActivity.modeReview;
			ExamActivity.timeoutSeconds = ExamActivity.modeReview;
			intent2.setClass(ExamMainActivity.this, FavoriteShowList.class);
			startActivity(intent2);
			break;
		case R.id.paper_rank:
			ExamActivity.userState = ExamActivity.modeSubmitted;
			ExamActivity.examStatus = 0;
			ExamActivity.timeoutSeconds = ExamActivity.modeSubmitted;
			startActivity(new Intent(ExamMainActivity.this,
					PaperrankMainPage.class));
			break;
		case R.id.my_ranking:
			ExamActivity.examStatus = 0;
			ExamActivity.userState = ExamActivity.modeArchived;
			ExamActivity.timeoutSeconds = ExamActivity.modeArchived;
			startActivity(new Intent(ExamMainActivity.this,
					RankingMainPage.class));
			break;
		case R.id.back_button:
			// The header's back button toggles the slide menu: it opens the menu when the main
			// screen is showing and closes it otherwise.
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
			}
			break;
		case R.id.soft_register:
			ExamActivity.userState = ExamActivity.modeDeleted;
			ExamActivity.timeoutSeconds = ExamActivity.modeDeleted;
			startActivity(new Intent(ExamMainActivity.this,
					SoftRegister.class));
			break;
		case R.id.text_setting_number:
			startActivity(new Intent(ExamMainActivity.this,RegisterActivity.class));
			break;
		case R.id.layout_update:
			updateChecker.checkVersion();
			break;
		case R.id.layout_error_feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(this, FeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.layout_security_settings:
			Intent securitySettingsIntent = new Intent();
			securitySettingsIntent.setClass(this, SecuritySetActivity.class);
			startActivity(securitySettingsIntent);
			break;
		case R.id.layout_share:
			// Sends the publicity string as plain text through the system share action, without a
			// chooser.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.publicity_language));
			startActivity(shareIntent);
			break;
		case R.id.layout_comment:
			// Asks a store app to open this package's details page; if no activity handles the
			// market URI, the exception is only printed and nothing opens.
			try {
			  Uri uri = Uri.parse("market://details?id=" + getPackageName());
			  Intent commentIntent = new Intent(Intent.ACTION_VIEW, uri);
			  commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  startActivity(commentIntent);
			} catch(ActivityNotFoundException e) {
			  e.printStackTrace();
			}
			break;
		case R.id.layout_about:
			Intent aboutIntent = new Intent(ExamMainActivity.this, AboutUs.class);
			startActivity(aboutIntent);
			break;
		case R.id.layout_register:
			Intent registerIntent = new Intent(ExamMainActivity.this, RegisterActivity.class);
			startActivity(registerIntent);
			break;
		case R.id.layout_log_off:
			// Logging off needs confirmation: the positive button runs ExamMainLoginClickListener,
			// and the null negative listener just dismisses the dialog.
			AlertDialog.Builder builder_Off = new AlertDialog.Builder(ExamMainActivity.this);  
			builder_Off.setMessage("您确定要退出登录吗？");  
			builder_Off.setTitle("注意");  
			builder_Off.setPositiveButton("确定", new ExamMainLoginClickListener(this));  
			builder_Off.setNegativeButton("取消",null); 
			builder_Off.create().show();
			break;
		}
	}

	/**
	 * Created along with the activity object and bound to this instance.
	 */
	Handler handler = new ExamMainHandler(this);

	/**
	 * Treats the question bank as present only when the Picture folder under
	 * ExamActivity.storageDir exists and contains at least one entry.
	 */
	public boolean hasQuestionBank() {
		File picturedir = new File(ExamActivity.storageDir + "/Picture/");
		boolean exist = picturedir.exists();
		// File.listFiles returns null when the path is not a readable directory, so null and an
		// empty array both count as no bank; the listing is read twice.
		if (!exist || picturedir.listFiles() == null || (picturedir.listFiles().length <= 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Opens a non-cancellable horizontal progress dialog with its bar already at 100 of 100, then
	 * runs PictureDownloadTask with this activity on a new thread. The dialog is stored in
	 * progressDialog so code outside this method can update or dismiss it.
	 */
	public void showUpdateProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("资源正在更新");
		progressDialog.setMessage("请耐心等待...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(100);
		progressDialog.show();
		new Thread(new PictureDownloadTask(this)).start();
	}

	/**
	 * Intercepts the back key on ACTION_DOWN. An open menu is closed first. On the main screen,
	 * two presses within 2000 ms are needed to finish.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean isHandle = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (slideMenu.isMainScreenShowing()) {
					// Example: exitTime is 0 and a press at 10000 ms gives a difference above
					// 2000, so the toast shows and exitTime becomes 10000. A second press at 11500
					// gives 1500, so the activity finishes.
					if (System.currentTimeMillis() - exitTime > 2000) {
						Toast.makeText(getApplicationContext(), "再按一次返回键退出应用",
								Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
						isHandle = true;
					} else {
						finish();
						isHandle = true;
					}
				} else {
					slideMenu.closeMenu();
					isHandle = true;
				}

				break;
			case KeyEvent.ACTION_UP:
				break;
			}
			break;
		default:
			break;
		}
		// Other keys, back-key ACTION_UP and any unhandled case fall through to the default
		// dispatch.
		if (!isHandle)
			isHandle = super.dispatchKeyEvent(event);
		return isHandle;
	}

	ProgressDialog progressDialog;

	/**
	 * Gatekeeper for all clicks: exam_database, model_exam, past_years_paper and guess_exam need a
	 * question bank on disk.
	 */
	@Override
	public void onClick(View view) {
		int item=view.getId();
		// hasQuestionBank is evaluated before the id comparison, so it touches the file system on
		// every click, even for ids that are not gated.
		if (!hasQuestionBank()
				&& ((R.id.exam_database == item)
						|| (R.id.model_exam == item)
						|| (R.id.past_years_paper == item) || (R.id.guess_exam == item))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
			"亲，有题库资源需要更新，请您在有网络的情况下选择下载，避免出现异常，影响您的使用，谢谢！");
			builder.setTitle("温馨提示");
			// "Download" runs ExamMainRetryClickListener; "Skip" runs ExamMainIndexClickListener,
			// which receives the clicked id.
			builder.setPositiveButton("下载", new ExamMainRetryClickListener(this));
			builder.setNegativeButton("跳过", new ExamMainIndexClickListener(this, item));
			builder.create().show();
		} else {
			handleItemClick(item);
		}
	}

	private SlideMenu slideMenu;

	/**
	 * Sets up the layout and the static instance, fills the account header, derives
	 * ExamActivity.deviceInfo, wires every clickable view to this activity, starts the background
	 * thread, and shows a one-time first-run toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_exam);
		instance = this;

		slideMenu = (SlideMenu)findViewById(R.id.slide_menu);
		appTitle = (TextView) findViewById(R.id.app_title);
		appTitle.setText(R.string.app_name);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.my_presonal_button);
		
		accountInfo = (TextView) findViewById(R.id.account_info);
		accountNumberText = (TextView) findViewById(R.id.text_setting_number);
		// A guest sees "guest" and a register link; only in this case is the account number text
		// made clickable.
		if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0){
			accountInfo.setText("guest");
			accountNumberText.setText("马上注册");
			accountNumberText.setOnClickListener(this);
		}else {
			// A logged-in user with registerStatus "9" is labelled VIP; other logged-in users keep
			// the layout's default text.
			if(ExamActivity.registerStatus.compareTo("9")==0){
				accountNumberText.setText("VIP");
			}
			accountInfo.setText(ExamActivity.guestUserName);
		}
		versionName = getVersionName(this);
		String string = "";
		// For a logged-in user, deviceInfo is ExamActivity.md5Short of the telephony device id;
		// for a guest it is the guest name itself. Reading the device id needs the phone-state
		// permission.
		if (!ExamActivity.guestUserName.equals("guestNeiKeHuLi")) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			string += ExamActivity.md5Short(tm.getDeviceId());
		} else {
			string += ExamActivity.guestUserName;
		}
		ExamActivity.deviceInfo = string;
		ExamActivity.examStatus = 0;
		examDatabaseText = (TextView) findViewById(R.id.exam_database);
		wrongRedoText = (TextView) findViewById(R.id.wrong_redo);
		modelExamText = (TextView) findViewById(R.id.model_exam);
		learningProgressText = (TextView) findViewById(R.id.learning_progress);
		pastYearsPaperText = (TextView) findViewById(R.id.past_years_paper);
		testCollectionText = (TextView) findViewById(R.id.test_collection);
		guessExamText = (TextView) findViewById(R.id.guess_exam);
		favoriteText = (TextView) findViewById(R.id.favorite);
		challengingExercisesText = (TextView) findViewById(R.id.challenging_exercises);
		paperRankText = (TextView) findViewById(R.id.paper_rank);
		myRankingText = (TextView) findViewById(R.id.my_ranking);
		softRegisterText = (TextView) findViewById(R.id.soft_register);
		videoButton=(ImageButton) findViewById(R.id.video);
		updateLayout = (RelativeLayout) findViewById(R.id.layout_update);
		commentLayout = (RelativeLayout) findViewById(R.id.layout_comment);
		shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
		errorFeedbackLayout = (RelativeLayout) findViewById(R.id.layout_error_feedback);
		securitySettingsLayout = (RelativeLayout) findViewById(R.id.layout_security_settings);
		aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
		registerLayout = (RelativeLayout) findViewById(R.id.layout_register);
		logOffLayout = (RelativeLayout) findViewById(R.id.layout_log_off);
		examDatabaseText.setOnClickListener(this);
		wrongRedoText.setOnClickListener(this);
		modelExamText.setOnClickListener(this);
		learningProgressText.setOnClickListener(this);
		pastYearsPaperText.setOnClickListener(this);
		testCollectionText.setOnClickListener(this);
		guessExamText.setOnClickListener(this);
		favoriteText.setOnClickListener(this);
		challengingExercisesText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		paperRankText.setOnClickListener(this);
		myRankingText.setOnClickListener(this);
		softRegisterText.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		errorFeedbackLayout.setOnClickListener(this);
		securitySettingsLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		logOffLayout.setOnClickListener(this);
		// ExamMainThread gets this activity and a new ExamMainServerThread, and starts as soon as
		// the views are wired.
		ExamMainThread t = new ExamMainThread(this, new ExamMainServerThread(
				this));

		t.start();
		
		
		// The "isRun" flag in the private "share" preferences defaults to true, so the toast
		// appears on the first launch only; commit writes false right away.
		SharedPreferences sp = getSharedPreferences("share", Context.MODE_PRIVATE);
		boolean isFirstRun = sp.getBoolean("isRun", true);
		SharedPreferences.Editor editor = sp.edit();
		if (isFirstRun) {
			Toast.makeText(getApplicationContext(), "一次充值，终生使用", Toast.LENGTH_LONG).show();
			editor.putBoolean("isRun", false);
			editor.commit();
		}
	}
      
}
