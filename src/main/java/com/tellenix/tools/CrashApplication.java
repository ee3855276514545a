/*
 * Sets up app-wide services at process start: installs the crash handler, then gives the exam data
 * manager its context before loading chapter and compass data.
 */
package com.tellenix.tools;

import android.app.Application;

public class CrashApplication extends Application {
	
	public void onCreate()
	{
		super.onCreate();
		CrashHandler crashHandler=CrashHandler.getInstance();
		crashHandler.init(this);
		ExamDataManager examDataManager=ExamDataManager.getInstance();
		examDataManager.setContext(this);
		examDataManager.loadChapters();
		ExamDataManager.loadCompass();
	}

}
