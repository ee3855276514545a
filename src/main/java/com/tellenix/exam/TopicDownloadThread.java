/*
 * Background worker that fetches the question file for the section in ExamActivity.timeoutSeconds
 * over a plain socket and writes it to external storage. It then imports the file into the
 * database and deletes the copy. Progress and outcome go to the activity's handler as code 1, then
 * 2, then one of 3, 5 or 6, or 4 on an IOException. The thread shares downloadPath, cacheFile and
 * socket with the activity by writing those fields, so each run replaces them.
 */
package com.tellenix.exam;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class TopicDownloadThread extends Thread
{
	/**
	 * Only a return of 0 from importQuestionFile counts as success; any other value leaves
	 * imported at 0.
	 */
	int updateResult = 1;
	int imported = 0;
	final ChaperTitleSecond activity;

	TopicDownloadThread(ChaperTitleSecond activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Cleared before the transfer so that a value left from an earlier run does not stop this
		// one.
		ExamActivity.payRequired = false;
		activity.handler.sendEmptyMessage(1);
		String sdCardRoot = Environment.getExternalStorageDirectory() + "/";
		
		// For example, section 12 is saved as NEIKEHULI_12 in the external storage root.
		activity.downloadPath = sdCardRoot+"NEIKEHULI" + "_" + ExamActivity.timeoutSeconds;
		
		activity.cacheFile = new File(activity.downloadPath);
    	// The parent directory is created first so the FileOutputStream below can open the file.
    	if(activity.cacheFile.getParentFile().exists() == false)
    		activity.cacheFile.getParentFile().mkdirs();

		FileOutputStream fos = null;
		try
		{
			activity.socket = new Socket();
            // The connect call waits at most 3000 ms, and a failure throws into the IOException
            // branch, which sends code 4.
            activity.socket.connect(new InetSocketAddress(ExamActivity.serverHost, 10035),3000);
            if(activity.socket.isConnected() == false)
                return;
            
            byte b[] = new byte[1024];
            PrintWriter out = new PrintWriter(activity.socket.getOutputStream());
            //接收文件返回的状态
            InputStream is = activity.socket.getInputStream();
            
            // For the guest account, the device info and key are replaced by the same literal
            // before the request is built.
            if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0)
            {
            	ExamActivity.deviceInfo = "guestNeiKeHuLi";
            	ExamActivity.guestUserKey = "guestNeiKeHuLi";
            }
            // The request is a single '#'-separated string ending with the section id; it is
            // flushed so it is sent before the reads begin.
            out.write("#E@V#E@R#S@T#A@RGETFILEFROMNET#" + ExamActivity.guestUserName + "#" + ExamActivity.guestUserKey + "#" + ExamActivity.deviceInfo + "#" + ExamActivity.timeoutSeconds);
            out.flush();
            
            int downLoadSize=0,size = 0;
            fos = new FileOutputStream(activity.cacheFile);
            while(true)
            {
            	// Each read takes up to 1024 bytes; read returns -1 at end of stream, which ends
            	// the loop.
            	size = is.read(b);
            	if(size > 0)
            	{
        			downLoadSize += size;
            		fos.write(b, 0, size);
            	}
            	else
            		break;

            	// The loop also stops after any chunk once payRequired is true, leaving a partial
            	// file.
            	if(ExamActivity.payRequired)
            		break;
            }
            fos.close();
            is.close();
            activity.socket.close();
            
			// In that case no import runs; code 6 only closes the dialog, and the flag is reset
			// for the next run.
			if(ExamActivity.payRequired)
			{
				activity.handler.sendEmptyMessage(6);
				ExamActivity.payRequired = false;
				return;
			}
			activity.handler.sendEmptyMessage(2);
			//下载完成，开始执行导入任务
			imported = 0;
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			// Closes whatever was opened, ignoring a second failure while closing.
			try { if (fos != null) fos.close(); activity.socket.close(); } catch (IOException e) { }
			activity.handler.sendEmptyMessage(4);
			return;
		}

		activity.cacheFile = new File(activity.downloadPath);
		updateResult = ExamActivity.importQuestionFile(ExamActivity.timeoutSeconds,activity.downloadPath,activity.handler,4, activity.getBaseContext());
		if(updateResult == 0)
			imported = 1;
		
		// The downloaded file is removed whether or not the import succeeded.
		if(activity.cacheFile.exists())
			activity.cacheFile.delete();

		// Code 5 reports an import that did not succeed, while code 3 lets the handler open
		// ChaperTitleThird.
		if(imported == 0)
			activity.handler.sendEmptyMessage(5);
		else
			activity.handler.sendEmptyMessage(3);


	}
	

}
