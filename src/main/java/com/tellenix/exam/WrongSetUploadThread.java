/*
 * Background thread that connects to ExamActivity.serverHost on port 10035 with a 3000 ms connect
 * timeout. It sends one '#'-separated command with the user name, key, device info, timeoutSeconds
 * and the activity's answerCodes, then closes the socket without reading a reply.
 */
package com.tellenix.exam;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

class WrongSetUploadThread extends Thread{
	WrongSetUploadThread(TopicActivity main) { activity=main; }    
    public void run() {
    	Socket socket = null;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ExamActivity.serverHost,10035), 3000);
			
            if(socket.isConnected()){
				PrintWriter writer = new PrintWriter(socket.getOutputStream());

				// For the guest user name, the shared key and device-info fields are overwritten
				// with that same literal before sending.
				if(ExamActivity.guestUserName.compareTo("guestNeiKeHuLi")==0){
					ExamActivity.guestUserKey="guestNeiKeHuLi";ExamActivity.deviceInfo="guestNeiKeHuLi";
				}
	
				writer.write("#E@V#E@R#S@T#A@RPUTONETESTWRONGSET#"+ExamActivity.guestUserName+"#"+ExamActivity.guestUserKey+"#"+ExamActivity.deviceInfo+"#"+ExamActivity.timeoutSeconds+"#"+activity.answerCodes);
				writer.flush();
			    socket.close();
			}
	         
			} catch (IOException e) {e.printStackTrace(); try { socket.close(); } catch (IOException e2) { }}
    }
   
    final TopicActivity activity;
 }
