package com.tellenix.mainboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.tellenix.AppTestBase;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;
import com.tellenix.tools.SlideMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

public class UpdateTest extends AppTestBase {

	/**
	 * The activity built in startNewerServer, shared by the helpers and tests of one run.
	 */
	ExamMainActivity main;
	/**
	 * Folder the server reads from; a test can delete a file here to change what the server
	 * answers.
	 */
	File data;

	@Override
	protected boolean startServer() {
		return false;
	}

	@Before
	public void startNewerServer() throws Exception {
		data = Files.createTempDirectory("newer").toFile();
		// The package the tests later compare byte for byte with the file handed to the installer.
		Files.copy(new File("stubs/server/data/update.apk").toPath(), new File(data, "update.apk").toPath());
		Files.write(new File(data, "version.txt").toPath(), "1.1".getBytes());
		server = StandInServer.start(data, Files.createTempDirectory("standin").toFile());
		// The server reports 1.1 while the app reports 1.0, which leads to the update offer that
		// the first test checks.
		ExamActivity.appVersion = "1.0";
		main = Robolectric.buildActivity(ExamMainActivity.class).setup().get();
		// The offer appears only after the version reply arrives off the main thread, so setup
		// waits until a dialog exists.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	/**
	 * Idling the main looper runs the work the click posts, so a dialog opened by the click is
	 * already the latest; if the click opens none, the same dialog comes back.
	 */
	static AlertDialog clickButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Puts off the offer made at start, then 检查更新 in the side menu and 更新: the download dialog. */
	AlertDialog checkUpdateAndDownload() {
		// The offer shown at start.
		AlertDialog offer = clickButton(AlertDialog.BUTTON_NEGATIVE);
		main.findViewById(R.id.layout_update).performClick();
		// The check in the side menu answers asynchronously, so this waits until a new dialog
		// replaces the offer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		return clickButton(AlertDialog.BUTTON_POSITIVE);
	}

	boolean back() {
		// Only the ACTION_DOWN event is sent; the return value says whether the activity handled
		// it.
		return main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void mainScreenOffersUpdateGreetsOnceSlidesMenuAndLeavesOnSecondBack() {
		assertEquals("检测到新版本，立即更新吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("一次充值，终生使用", ShadowToast.getTextOfLatestToast());
		// A second activity must not show the greeting again, so the toast count stays at 1.
		Robolectric.buildActivity(ExamMainActivity.class).setup();
		assertEquals(1, ShadowToast.shownToastCount());

		SlideMenu menu = main.findViewById(R.id.slide_menu);
		main.findViewById(R.id.back_button).performClick();
		assertFalse(menu.isMainScreenShowing());
		main.findViewById(R.id.back_button).performClick();
		assertTrue(menu.isMainScreenShowing());
		// The first back only warns, and the activity finishes on the second.
		back();
		assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
	}

	@Test
	public void checkUpdateDownloadsWithProgressAndInstalls() throws Exception {
		AlertDialog download = checkUpdateAndDownload();
		ProgressBar progress = download.findViewById(R.id.update_progress);
		// An install activity starts only once the download has finished.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/update.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue(progress.getProgress() > 0);
		waitFor(() -> !download.isShowing());
	}

	@Test
	public void downloadFailureClosesTheDialogAndSaysSo() throws Exception {
		// With the server stopped, pressing 更新 on the start offer makes the download fail.
		server.stop();
		server = null;
		AlertDialog download = clickButton(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !download.isShowing());
		assertEquals("网络超时，请连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyWithoutSizeClosesTheDialog() {
		new File(data, "update.apk").delete(); // the server then answers nothing
		AlertDialog download = clickButton(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !download.isShowing());
	}

	@Test
	public void cancelStopsTheDownload() {
		checkUpdateAndDownload().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Waits until no thread whose class is named DownloadThread is still alive.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("DownloadThread")));
		// Runs any work still posted, so an install started late would show up in the assertion
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
