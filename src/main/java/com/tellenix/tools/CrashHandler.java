/*
 * Process-wide crash logger. init installs the singleton as the default uncaught-exception handler
 * and keeps the previous one. On a crash it writes the stack trace to a timestamped file in the
 * crash folder under the storage directory. It then passes the exception to the previous handler
 * so normal crash handling continues.
 */
package com.tellenix.tools;

import android.content.Context;

import com.tellenix.exam.ExamActivity;

import java.io.File;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The previous handler is saved before being replaced, so uncaughtException can pass
		// crashes along to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			ExamActivity.ensureStorageDir(context);
			File dir = new File(ExamActivity.storageDir + ExamActivity.crashDirName + "/");
			// The result of mkdirs is not checked; if the folder cannot be made, the PrintWriter
			// throws and the catch below absorbs it.
			dir.mkdirs();
			PrintWriter writer = new PrintWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If there was no previous handler, the exception stops here after being logged.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
