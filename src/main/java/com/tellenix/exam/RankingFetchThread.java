/*
 * Background thread that fetches a credit-ranking summary and turns the reply into list rows and
 * pie sizes on the RankingByCredit screen. It sends a PUT or a GET ranking command, chosen by
 * ExamActivity.rankingViewOnly, and reads up to 100 bytes through ExamActivity.readReply. It then
 * parses the text before an '@@' marker. The handler gets message 1 on success, 2 on an I/O
 * failure and 3 on a short or malformed reply.
 */
package com.tellenix.exam;

import com.tellenix.neikehuli.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

class RankingFetchThread extends Thread {

	RankingFetchThread(RankingByCredit main)
	{
		super();
		ranking=main;
	}
	public void run() {
		// Cleared first, so on the failure paths the list stays empty.
		ranking.adapterData.clear();

		try {
			ranking.socket = new Socket();
			ranking.socket.connect(new InetSocketAddress(
					ExamActivity.serverHost, 10035), 3000);
			if (ranking.socket.isConnected()) {
				// The marker scan below stops at index 99, so at most 99 characters of this buffer
				// become rankInfo.
				byte[] b = new byte[100];
				PrintWriter writer = new PrintWriter(ranking.socket.getOutputStream());
				InputStream in = ranking.socket.getInputStream();

				int credit = RankingByCredit.currentCredit;

				// 游客控制
				if (ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) {
					ExamActivity.guestUserKey = "guestNeiKeHuLi";
					ExamActivity.deviceInfo = "guestNeiKeHuLi";
				}

				// Exactly one command is sent. The two differ only in the command word, and both
				// carry the selected rank id and the current credit.
				if (!ExamActivity.rankingViewOnly) {
					writer.write("#E@V#E@R#S@T#"
									+ "A@RPUTRANKINGBYCREDIT#"
									+ ExamActivity.guestUserName
									+ "#"
									+ ExamActivity.guestUserKey
									+ "#"
									+ ExamActivity.deviceInfo
									+ "#"
									+ RankingByCredit.rankSelectId
									+ "#"
									+ credit);
				}
				if (ExamActivity.rankingViewOnly) {
					writer.write("#E@V#E@R#S@T#"
									+ "A@RGETRANKINGBYCREDIT#"
									+ ExamActivity.guestUserName
									+ "#"
									+ ExamActivity.guestUserKey
									+ "#"
									+ ExamActivity.deviceInfo
									+ "#"
									+ RankingByCredit.rankSelectId
									+ "#"
									+ credit);//输出网卡字符流
				}
				// Reset after each fetch, so a later fetch sends the PUT command unless the flag
				// is set again.
				ExamActivity.rankingViewOnly = false;

				writer.flush();
				ExamActivity.readReply(in, b);
				ranking.socket.close();
				String s = new String(b);

				int i = 0;
				// Finds the first '@@' pair. For example, a reply "5#1#2#3#4#5#6@@" gives rankInfo
				// "5#1#2#3#4#5#6".
				do {
					if (b[i] == '@' && b[i + 1] == '@')
						break;
					i++;
				} while (i < 99);

				RankingByCredit.rankInfo = s.substring(0, i);
				in.close();
				// Replies shorter than 10 characters are reported with message 3.
				if (RankingByCredit.rankInfo.length() < 10) {
					System.out.println("net is wrong");
					ranking.handler.sendEmptyMessage(3);
				} else {
					String[] statusArray = RankingByCredit.rankInfo.split("#");
					// Field 0 becomes myRank and fields 1 to 6 are head counts. With the example
					// above, totalPeople is 1+2+3+4+5+6 = 21 and pieItemSizes is {6,5,4,3,2,1},
					// reversed so index 0 lines up with the 91-100 range.
					if (statusArray.length == 7) {
						ranking.totalPeople = Integer.parseInt(statusArray[1])
								+ Integer.parseInt(statusArray[2])
								+ Integer.parseInt(statusArray[3])
								+ Integer.parseInt(statusArray[4])
								+ Integer.parseInt(statusArray[5])
								+ Integer.parseInt(statusArray[6]);
						float[] itemSize=new float[6];
						itemSize[0]=Float.parseFloat(statusArray[6]);
						itemSize[1]=Float.parseFloat(statusArray[5]);
						itemSize[2]=Float.parseFloat(statusArray[4]);
						itemSize[3]=Float.parseFloat(statusArray[3]);
						itemSize[4]=Float.parseFloat(statusArray[2]);
						itemSize[5]=Float.parseFloat(statusArray[1]);
						ranking.pieItemSizes = itemSize;
						ranking.myRank = statusArray[0];
							String[] creditRanges = new String[6];
							creditRanges[0] = "91-100";
							creditRanges[1] = "81-90";
							creditRanges[2] = "71-80";
							creditRanges[3] = "61-70";
							creditRanges[4] = "51-60";
							creditRanges[5] = "0-50";
							Integer[] colorIds=new Integer[6];
							colorIds[0]=R.color.color_0;
							colorIds[1]=R.color.color_1;
							colorIds[2]=R.color.color_2;
							colorIds[3]=R.color.color_3;
							colorIds[4]=R.color.color_4;
							colorIds[5]=R.color.color_5;

							// Row ii pairs creditRanges[ii] and colorIds[ii] with count field
							// 6-ii, so row 0 shows 91-100 with field 6 and row 5 shows 0-50 with
							// field 1.
							for (int ii = 0; ii < 6; ii++) {
								Map<String, Object> item = new HashMap<String, Object>();
								item.put("ItemImage", colorIds[ii]);
								item.put("ItemTitle", "考分：" + creditRanges[ii]);
								item.put("ItemSecond", "人数：" + statusArray[6 - ii]);
								ranking.adapterData.add(item);
							}
							ranking.handler.sendEmptyMessage(1);
					} else {
						ranking.handler.sendEmptyMessage(3);
					}
				}
			}
		} catch (IOException e) {
			// On a connect or stream failure, the socket is closed quietly and message 2 is sent.
			e.printStackTrace();
			try { ranking.socket.close(); } catch (IOException e2) { }
			ranking.handler.sendEmptyMessage(2);
		} catch (NumberFormatException e) {
			// A non-numeric count field sends message 3 rather than ending the thread with an
			// exception.
			ranking.handler.sendEmptyMessage(3);
		}
	}
	final RankingByCredit ranking;
}
