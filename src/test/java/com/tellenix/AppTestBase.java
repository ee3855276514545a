/*
 * Robolectric base class for app tests. Before each test it sets a fixed device id and the guest
 * account fields on ExamActivity, prepares storage, and starts a StandInServer unless a subclass
 * overrides startServer to return false. After each test it stops the server and waits for threads
 * created during the test that run the app's code. waitFor lets tests poll for results of
 * background work while the main looper keeps running.
 */
package com.tellenix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tellenix.exam.ExamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StandInServer server;
	protected Context context;
	private Set<Thread> threadsBefore;

	@Before
	public void setUpApp() throws Exception {
		// Threads alive before the test are recorded so that teardown waits only for threads
		// created during it.
		threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
		context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		ExamActivity.guestUserName = "guestNeiKeHuLi";
		ExamActivity.guestUserKey = "guestNeiKeHuLi";
		ExamActivity.registerStatus = "0";
		ExamActivity.deviceInfo = "guestNeiKeHuLi";
		ExamActivity.ensureStorageDir(context);
		// The server reads stubs/server/data and gets a new temporary directory for each test.
		if (startServer())
			server = StandInServer.start(new File("stubs/server/data"), Files.createTempDirectory("standin").toFile());
	}

	protected boolean startServer() {
		return true;
	}

	@After
	public void tearDownApp() throws Exception {
		if (server != null)
			server.stop();
		// the app's own threads end before the next test, so that nothing they post reaches its screens
		long end = System.currentTimeMillis() + 8000;
		// Joins each new thread whose stack mentions com.tellenix, all within one shared 8-second
		// budget; join(0) would wait forever, hence the floor of 1 ms.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread != Thread.currentThread() && !threadsBefore.contains(thread) && Arrays.toString(thread.getStackTrace()).contains("com.tellenix"))
				thread.join(Math.max(1, end - System.currentTimeMillis()));
	}

	/** Runs the main looper until the app's own threads have made the condition true. */
	protected static void waitFor(BooleanSupplier condition) {
		// Polls every 50 ms for up to 15 seconds and runs queued main-looper work before each
		// check so posted results take effect. A timeout fails the test, while an interrupt
		// returns quietly without the condition being met.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		throw new AssertionError("condition not reached in time");
	}
}
