/*
 * Tests the main screen's services against a StandInServer that each test starts itself in its own
 * temporary work directory. It covers downloading and unpacking the picture bank, the update
 * check, crash logging and upload, course video addresses for guests and VIP users, and the share
 * and comment intents. startServer returns false so AppTestBase leaves the server to the @Before
 * method, which also opens ExamMainActivity and waits for its first dialog. click and videoAddress
 * turn a tap into the next started intent or the loaded page address.
 */
package com.tellenix.mainboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.tellenix.AppTestBase;
import com.tellenix.exam.CompassContent;
import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.ExamDatabaseActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

public class ServiceTest extends AppTestBase {

	/**
	 * The server serves files from this directory and writes uploads into it, so tests can plant
	 * or read files there.
	 */
	File work;
	ExamMainActivity main;

	@Override
	protected boolean startServer() {
		return false;
	}

	@Before
	public void startServerAndMainScreen() throws Exception {
		work = Files.createTempDirectory("standin").toFile();
		server = StandInServer.start(new File("stubs/server/data"), work);
		// Fixed before the main screen opens, so the update check compares against a known
		// version.
		ExamActivity.appVersion = "1.0";
		main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		// The main screen shows a dialog at start; waiting for it keeps later checks of the latest
		// dialog from racing it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling first lets work posted by the click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	static String videoAddress(Activity screen) {
		CompassContent page = Robolectric.buildActivity(CompassContent.class, click(screen, R.id.video)).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webViewOutline)).getLastLoadedUrl();
	}

	/**
	 * Both screens get the same fixed credentials, so the registration and the later sign-in
	 * match.
	 */
	static <T extends Activity> T fill(T screen, int account, int password) {
		((EditText) screen.findViewById(account)).setText("vipuser");
		((EditText) screen.findViewById(password)).setText("secret1");
		return screen;
	}

	/** 免费题库 while storageDir/Picture is empty, then 下载 in the prompt. */
	void tapBankAndDownload() {
		main.findViewById(R.id.exam_database).performClick();
		// With no pictures stored, the bank tile first asks for a download.
		assertEquals("亲，有题库资源需要更新，请您在有网络的情况下选择下载，避免出现异常，影响您的使用，谢谢！", latestMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void bankTilePromptDownloadsAndUnpacksPictures() {
		tapBankAndDownload();
		// The progress dialog closes when the download and unpacking are done.
		waitFor(() -> !main.progressDialog.isShowing());
		assertTrue(new File(ExamActivity.storageDir, "Picture/1.png").isFile());
		// After a reset, a second tap must open the bank with no prompt, since the pictures are
		// now in place.
		ShadowAlertDialog.reset();
		assertEquals(ExamDatabaseActivity.class.getName(), click(main, R.id.exam_database).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void picturesEntryOutsideTheFolderIsNotWritten() throws Exception {
		// The archive is written where the server serves it, with one entry inside Picture and one
		// that points above the target folder.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(work, "ftp" + ExamActivity.pictureArchivePath)))) {
			zip.putNextEntry(new ZipEntry("Picture/1.png"));
			zip.putNextEntry(new ZipEntry("../outside.png"));
		}
		tapBankAndDownload();
		waitFor(() -> !main.progressDialog.isShowing());
		assertTrue(new File(ExamActivity.storageDir, "Picture/1.png").isFile());
		// Only the entry inside the folder is written.
		assertFalse(new File(ExamActivity.storageDir, "../outside.png").exists());
	}

	@Test
	public void ftpDownShowsNetworkDialog() throws Exception {
		server.stop();
		// With no server the download fails, and the network dialog is awaited.
		server = null;
		tapBankAndDownload();
		waitFor(() -> "亲，资源更新失败，请设置网络连接，保证网络畅通".equals(latestMessage()));
	}

	@Test
	public void checkUpdateSaysUpToDate() {
		click(main, R.id.layout_update);
		waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void crashIsLoggedAndUploadedAtNextStart() throws Exception {
		// as in a new process: the handler chains to no earlier one of an earlier test
		Thread.setDefaultUncaughtExceptionHandler(null);
		// init installs the crash handler as the default handler of every thread.
		CrashHandler.getInstance().init(context);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("考试崩溃");
		});
		crashing.start();
		// join waits until the handler has written the log for the thread's uncaught exception.
		crashing.join();
		// Built by string concatenation, so storageDir must end with a separator.
		File local = new File(ExamActivity.storageDir + "CRASH");
		File log = local.listFiles()[0];
		String trace = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(trace.contains("考试崩溃"));

		Robolectric.buildActivity(DoctorText.class).setup();
		File uploaded = new File(work, "ftp/home/devuser/srcdata/Android_QuizBase/NEIKEHULI/CRASH/" + log.getName());
		// The next start uploads the log and then deletes the local copy.
		waitFor(() -> uploaded.isFile() && local.listFiles().length == 0);
		assertEquals(trace, new String(Files.readAllBytes(uploaded.toPath()), "UTF-8"));
	}

	@Test
	public void courseVideoForGuestAndForVip() {
		assertEquals("http://www.courses.example/shipin/index.htm", videoAddress(main));
		// A guest gets the public page and a toast about VIP.
		assertEquals("充值成为VIP将能看到更多的视频课程", ShadowToast.getTextOfLatestToast());

		Intent toRegister = click(main, R.id.text_setting_number);
		click(fill(Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get(),
				R.id.register_user_edit, R.id.register_passwd_edit), R.id.register_btn);
		// The 恭喜 title shows the server accepted the registration.
		waitFor(() -> "恭喜".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// VIP is granted after registering, so the sign-in below picks it up.
		server.setVip("vipuser");
		click(main, R.id.layout_log_off);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = fill(Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(),
				R.id.lgoin_accounts, R.id.login_password);
		click(login, R.id.login_btn);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		ExamMainActivity vipMain = Robolectric.buildActivity(ExamMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Toasts are reset so that the null check below shows the VIP page brings none.
		ShadowToast.reset();
		// The VIP address carries the user name and a course number.
		assertEquals("http://www.courses.example/vipshipin/index.htm?username=vipuser&course=10035", videoAddress(vipMain));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAndCommentSendTheirIntents() {
		Intent share = click(main, R.id.layout_share);
		// Share sends the app's publicity text as plain extra text.
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(main.getString(R.string.publicity_language), share.getStringExtra(Intent.EXTRA_TEXT));
		Intent comment = click(main, R.id.layout_comment);
		assertEquals(Intent.ACTION_VIEW, comment.getAction());
		// Comment opens the store page of this package.
		assertEquals("market://details?id=com.tellenix.neikehuli", comment.getDataString());
	}
}
