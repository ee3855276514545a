/*
 * Background thread that connects to ExamActivity.serverHost on port 10035 with a 3000 ms connect
 * timeout. It writes one '#'-separated command carrying the user name, key, device info,
 * ExamActivity.timeoutSeconds and the activity's favoriteCodes, then closes the socket without
 * reading a reply.
 */
package com.tellenix.exam;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class FavoriteUploadThread extends Thread{
	FavoriteUploadThread(TopicActivity main)
	{super();this.activity=main;}
    public void run() {
    	Socket socket = null;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ExamActivity.serverHost,10035), 3000);
            if(socket.isConnected()){
				PrintWriter writer = new PrintWriter(socket.getOutputStream());
				// For the guest user name, the shared key and device fields are overwritten with
				// that same literal before the message is built.
				if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0)	
					{ExamActivity.guestUserKey="guestNeiKeHuLi";
					ExamActivity.deviceInfo="guestNeiKeHuLi";// 游客控制
					}
				writer.write("#E@V#E@R#S@T#A@RPUTONETESTFAVORITE#"+ExamActivity.guestUserName+"#"+ExamActivity.guestUserKey+"#"+ExamActivity.deviceInfo+"#"+ExamActivity.timeoutSeconds+"#"+activity.favoriteCodes);//输出网卡字符流				
			    writer.flush();
			    socket.close();
			}else{socket.close();}
	         
			} catch (IOException e) {e.printStackTrace(); try { socket.close(); } catch (IOException e2) { }}
    }
    final TopicActivity activity;
 }
