/*
 * Shared exam-app helpers live on this Activity. Its onCreate only records a device hash, and most
 * of the work is done by static methods that read public static fields. importQuestionFile parses
 * a '#'-separated UTF-8 question bank line by line. It turns each recognised record into one or
 * more ContentValues rows for AccountDao.insertTest, then writes one default progress row through
 * insertProgressRecord. Other helpers hash strings with MD5, read a stream reply up to a
 * terminator, map item types to labels or indexes through ExamDataManager, pick a storage
 * directory and decide when to show a login or top-up dialog. The public static fields act as
 * process-wide state that any code in the process can read or overwrite.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.tellenix.database.AccountDao;
import com.tellenix.mainboard.LoginActivity;
import com.tellenix.mainboard.SoftRegister;
import com.tellenix.tools.ConfirmDialog;
import com.tellenix.tools.ExamDataManager;
import com.tellenix.tools.ItemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Callers use the static members without an instance, so the Activity itself only has to set
 * deviceInfo once it is created.
 */
public class ExamActivity extends Activity {

	int[] buffer = new int[1024];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The device ID is hashed, and only the first 16 hex characters of its MD5 are kept in the
		// static deviceInfo. Because md5Short uses String.valueOf, a null ID hashes the text
		// "null" instead of failing.
		TelephonyManager tm = (TelephonyManager)getSystemService(Activity.TELEPHONY_SERVICE);
		ExamActivity.deviceInfo = ExamActivity.md5Short(tm.getDeviceId());  
	}

	/**
	 * 替换16进制数
	 * @param num
	 * @return
	 */
	public static char substituteHexChar(char num) {
		// '0' is the result for any character that is not a hex digit, so bad input cannot be told
		// apart from a real '0'.
		char god = '0';
	    // Each hex digit goes through a fixed one-to-one table, and upper- and lower-case letters
	    // share an entry. For example, both 'b' and 'B' give '9', and the output letters are
	    // always upper case.
	    switch((char)num) {
	        case '0': god = '0'; break;  
	        case '1': god = '2'; break;  
	        case '2': god = '6'; break;
	        case '3': god = '1'; break;  
	        case '4': god = 'D'; break;  
	        case '5': god = '7'; break;  
	        case '6': god = '5'; break;  
	        case '7': god = 'A'; break;  
	        case '8': god = 'F'; break;  
	        case '9': god = '4'; break;  
	        case 'A':  
	        case 'a':  god = 'E'; break;  
	        case 'B':  
	        case 'b':  god = '9'; break;  
	        case 'C':  
	        case 'c':  god = 'C'; break;  
	        case 'D':  
	        case 'd':  god = '8'; break;  
	        case 'E':  
	        case 'e':  god = 'B'; break;  
	        case 'F':  
	        case 'f':  god = '3'; break;  
	        default :  god = '0'; break;  
	    }
		return god;
	}
	/**
	 * 将hex字符对转换成十进制整数
	 * @param c_hi
	 * @param c_lo
	 * @return
	 */
	public static int hexPairToByte(char c_hi,char c_lo) {
		// The result is the high digit times 16 plus the low digit, in the range 0 to 255. A
		// character outside 0-9, a-f or A-F adds nothing instead of failing. So ('7','f') gives
		// 7*16+15 = 127, and ('z','3') gives 3.
		int ret = 0x00;
	    if (c_hi >= '0'&&c_hi <= '9') {
	    	ret = (c_hi - '0') * 16;
		}else if (c_hi >= 'a'&&c_hi <= 'f') {
			ret= (c_hi - 'a' + 10) * 16;
		}else if (c_hi >= 'A'&&c_hi <= 'F') {
			ret= (c_hi - 'A' + 10) * 16;
		}
		
		if (c_lo >= '0'&&c_lo <= '9') {
			ret += (c_lo - '0');
		}else if (c_lo >= 'a'&&c_lo <= 'f') {
			ret+= (c_lo - 'a' + 10);
		}else if (c_lo >= 'A'&&c_lo <= 'F') {
			ret += (c_lo - 'A' + 10);
		}
		return ret;
	}
	
	/**
	 * 根据题库条目的类型名称取分类序号
	 * @param type：type
	 * @return index:1-4，未找到时为-1
	 */
	public static int getSubjectTypeIndex(int type){
		// The item's type name is compared for exact equality with the four public name fields, in
		// order. Since those fields are not final, reassigning one changes which name maps to
		// which index.
		ItemInfo iteminfo = ExamDataManager.getItem(type);
		int index = -1;
		if (iteminfo != null) {
			if (iteminfo.getTypeName().compareTo(ExamActivity.freeBankName) ==0) {
				index = 1;
			}
			else if (iteminfo.getTypeName().compareTo(ExamActivity.mockExamName) ==0) {
				index = 2;
			}
			else if (iteminfo.getTypeName().compareTo(ExamActivity.pastPaperName) ==0) {
				index = 3;
			}
			else if (iteminfo.getTypeName().compareTo(ExamActivity.sprintName) ==0) {
				index = 4;
			}
		}
		return index;
	}
	
	/**
	 * 导入本地题库 
	 * importQuestionFile    
	 * @param type_id
	 * @param path	题库路径
	 * @param myHandler
	 * @param msg 失败时，通知主程序
	 * @param context
	 * @return 文件过小时为-1，否则为0
	 */
	public static int importQuestionFile(int type_id,String path, Handler myHandler, int msg,Context context) {

		// Q is set below to type_id as text, such as "3", and every question row gets it in the
		// dataBaseType column.
		String		Q		= "";
		String 		QTYPE 	= "";      // 题目类型
		
		ContentValues contentValues = null;
		// xQNUM is the questionId counter for the whole file. It grows by one per A, D, E or F
		// record and by one per sub-question of a B, V or C record, so each sub-question gets its
		// own consecutive id.
		int 		xQNUM 	= 1; 	   // 全局题号
		// mQSTN counts every line read, including skipped ones, and becomes questionSubId for A,
		// D, E and F rows. B, V and C groups reset it to 0 and number their sub-questions 1..n,
		// and later lines keep counting from there.
		int 		mQSTN	= 0;       // 行号；组合题中为小题序号
		int 		printNo	= 0;       // 调试输出计数

		// 读入题库文件
		InputStream in = null ;
		File xFile = new File(path);
		// File.length() is 0 for a path that does not exist. So a missing file, like one under 10
		// bytes, returns -1 without notifying the handler.
		if(xFile.length() < 10) {return -1;}
		try {
			in = new FileInputStream(xFile); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A file that exists but cannot be opened is reported through the handler message, yet
			// the return value is still 0.
			myHandler.sendEmptyMessage(msg);
			return 0;
		}

		Q = Q + type_id;

		// 文本读取
		BufferedReader reader = null;
		String str = null;		   // 题库内容 	
		try {
			 reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
		} catch (UnsupportedEncodingException e1) { }
		
		// One ContentValues object is reused for every row, so each branch clears it before
		// filling it. Columns that a branch never sets, such as AnswerA to AnswerE for E and F
		// records, are simply absent from that row.
		contentValues =  new ContentValues();		
		try {
            while ((str = reader.readLine()) != null) {
    			// Field 0 is the record type and field 2 the question stem; no branch reads field
    			// 1.
    			String[] sourceStrArray = str.split("#");
    			mQSTN++;
            	// Lines with three or fewer fields are skipped, but mQSTN has already counted
            	// them.
            	if(sourceStrArray.length > 3){

            		// 获取题目类型
                	QTYPE =  sourceStrArray[0];
                	
            		System.out.println(printNo++ + "#" + sourceStrArray.length + "#" + type_id + "#" + QTYPE);
            		
            		if ((QTYPE.compareTo("ATYPE") == 0 ) || (QTYPE.compareTo("DTYPE") == 0)) {
            			// A and D records need at least ten fields: 3 to 7 are options A to E, 8
            			// is the answer and 9 is the analysis. Any later fields are ignored.
            			if (sourceStrArray.length < 10){continue;}
            			
            			contentValues.clear();
            			contentValues.put("CommonTestSubject", "");
                		if (QTYPE.compareTo("ATYPE") == 0) {contentValues.put("PreTestSubject", "【最佳选择题】");}
                        if (QTYPE.compareTo("DTYPE") == 0) {contentValues.put("PreTestSubject", "【多项选择题】");}
                		
            			// 试题内容
            			String TXT = sourceStrArray[2];  
            			contentValues.put(AccountDao.questionId, xQNUM++);
                        contentValues.put("TestSubject", TXT);
                        contentValues.put(AccountDao.questionAnswer, sourceStrArray[8]);
                		
            			// 选项
                        contentValues.put("AnswerA", sourceStrArray[3]);
                        contentValues.put("AnswerB", sourceStrArray[4]);
                        contentValues.put("AnswerC", sourceStrArray[5]);
                        contentValues.put("AnswerD", sourceStrArray[6]);
                        contentValues.put("AnswerE", sourceStrArray[7]);

                        contentValues.put(AccountDao.doFlag, "0");
                        contentValues.put(AccountDao.wrongSetFlag, "0");
                        contentValues.put(AccountDao.myAnswer, "N");
                        contentValues.put(AccountDao.lastMyAnswer, "");
                		
            			// 解析记录
                        contentValues.put("Analysis", sourceStrArray[9]);
                        contentValues.put(AccountDao.myNoteFlag, "N");
                        contentValues.put(AccountDao.favoriteFlag, "0");
                        // Only bank type_id 0 writes "1" into both populate columns; every other
                        // bank writes "0".
                        if (type_id == 0) {
                            contentValues.put(AccountDao.populateFavoriteColumn, "1");
                            contentValues.put(AccountDao.populateWrongSetColumn, "1");
                        } else {
                            contentValues.put(AccountDao.populateFavoriteColumn, "0");
                            contentValues.put(AccountDao.populateWrongSetColumn, "0");
                        }
                		
                        // 设置题目类型；
                		if (QTYPE.compareTo("ATYPE") == 0) {contentValues.put(AccountDao.questionType, "A");}
                        if (QTYPE.compareTo("DTYPE") == 0) {contentValues.put(AccountDao.questionType, "D");}
                		
        				// For single questions, questionMaxNum is 1 and questionSubId is the
        				// running line count.
        				contentValues.put(AccountDao.questionSubId, mQSTN);
        				contentValues.put(AccountDao.questionMaxNum, 1);
						contentValues.put(AccountDao.dataBaseType, Q);
                		
            		  	// 添加到数据库
            			AccountDao.insertTest(contentValues, type_id, context);
            			
            		} else if (QTYPE.compareTo("ETYPE") == 0) {   //   --> 简答题
            			// E records use field 3 as the analysis and store an empty correct answer,
            			// so each needs at least four fields.
            			if (sourceStrArray.length < 4){continue;}
                		
            			contentValues.clear();
            			contentValues.put("CommonTestSubject", "");
            			contentValues.put("PreTestSubject", "【简答题】");
            			contentValues.put(AccountDao.questionId, xQNUM++);

            			// 试题内容
            			String TXT = sourceStrArray[2]; 
                        contentValues.put("TestSubject", TXT);
                        contentValues.put(AccountDao.doFlag, "0");
                        contentValues.put(AccountDao.wrongSetFlag, "0");
                        contentValues.put(AccountDao.myAnswer, "N");
                        contentValues.put(AccountDao.lastMyAnswer, "");
                        contentValues.put(AccountDao.questionAnswer, "");
                		
            			// 解析记录
                        contentValues.put("Analysis", sourceStrArray[3]);
                        contentValues.put(AccountDao.myNoteFlag, "N");
                        contentValues.put(AccountDao.favoriteFlag, "0");
                        contentValues.put(AccountDao.populateFavoriteColumn, "0");
                        contentValues.put(AccountDao.populateWrongSetColumn, "0");
                		
                        // 设置题目类型 - 简答题；
						contentValues.put(AccountDao.questionType, "E");
                		
        				contentValues.put(AccountDao.questionSubId, mQSTN);
        				contentValues.put(AccountDao.questionMaxNum, 1);
						contentValues.put(AccountDao.dataBaseType, Q);
        				
						AccountDao.insertTest(contentValues, type_id, context);
            			
            		} else if (QTYPE.compareTo("FTYPE") == 0) {   //  --> 判断题
            			// F records need five fields: field 3 is the answer and field 4 the
            			// analysis. No option columns are written.
            			if (sourceStrArray.length < 5){continue;}
                		
            			contentValues.clear();
            			contentValues.put("CommonTestSubject", "");
            			contentValues.put("PreTestSubject", "【判断题】");
            			contentValues.put(AccountDao.questionId, xQNUM++);

            			// 试题内容
            			String TXT = sourceStrArray[2]; 
                        contentValues.put("TestSubject", TXT);
                		
            			// 答案记录
                        contentValues.put(AccountDao.questionAnswer, sourceStrArray[3]);
                        contentValues.put(AccountDao.doFlag, "0");
                        contentValues.put(AccountDao.wrongSetFlag, "0");
                        contentValues.put(AccountDao.myAnswer, "N");
                        contentValues.put(AccountDao.lastMyAnswer, "");
                		
            			// 解析记录
                        contentValues.put("Analysis", sourceStrArray[4]);
                        contentValues.put(AccountDao.myNoteFlag, "N");
                        contentValues.put(AccountDao.favoriteFlag, "0");
                        contentValues.put(AccountDao.populateFavoriteColumn, "0");
                        contentValues.put(AccountDao.populateWrongSetColumn, "0");

                        // 设置题目类型 - 判断题；
                        contentValues.put(AccountDao.questionType, "F");
                		
        				contentValues.put(AccountDao.questionSubId, mQSTN);
        				contentValues.put(AccountDao.questionMaxNum, 1);
						contentValues.put(AccountDao.dataBaseType, Q);
        				
						AccountDao.insertTest(contentValues, type_id, context);
            			
            		} else if (QTYPE.compareTo("BTYPE") == 0) {   //   --> B型题

            			if (sourceStrArray.length < 11){continue;}  
            			
            			// From field 8 onward, fields come in triples of stem, answer and
            			// analysis, all sharing the stem in field 2 and options 3 to 7. With 14
            			// fields, (14-8)/3 = 2 sub-questions use fields 8-10 and 11-13. With the
            			// minimum of 11 fields there is one, and a partial trailing triple is
            			// dropped by the integer division.
            			int subStrLength = (sourceStrArray.length - 8)/3;
            			
            			// 共用题干与选项内容
            			String common = sourceStrArray[2];
            			String optionA = sourceStrArray[3]; 
            			String optionB = sourceStrArray[4];
            			String optionC = sourceStrArray[5];
            			String optionD = sourceStrArray[6];
            			String optionE = sourceStrArray[7];
            				
            			// The sub-question number restarts at 0 for each group, so the rows of one
            			// group carry questionSubId 1..subStrLength.
            			mQSTN = 0;  
            			for (int mQnum=0;mQnum<subStrLength;mQnum++){	
            				
                			String TXT = sourceStrArray[mQnum*3+8];        //试题内容 
                			String ANS = sourceStrArray[mQnum*3+9];        //试题答案
                			String DTL = sourceStrArray[mQnum*3+10];       //试题解析
            				 
            				mQSTN++;
            			
                			contentValues.clear();
                			contentValues.put("CommonTestSubject", common);
                			// The prefix shows the position within the group: the second of two
                			// sub-questions gets "2/2".
                			contentValues.put("PreTestSubject", (mQnum + 1) + "/" + subStrLength);
                			contentValues.put("TestSubject", TXT);
                			contentValues.put(AccountDao.questionAnswer, ANS);
                			contentValues.put("AnswerA", optionA);
                			contentValues.put("AnswerB", optionB);
                			contentValues.put("AnswerC", optionC);
                			contentValues.put("AnswerD", optionD);
                			contentValues.put("AnswerE", optionE);
                			contentValues.put(AccountDao.doFlag, "0");
                			contentValues.put(AccountDao.wrongSetFlag, "0");
                			contentValues.put(AccountDao.myAnswer, "N");
                			contentValues.put(AccountDao.lastMyAnswer, "");
                			contentValues.put("Analysis", DTL);
                			contentValues.put(AccountDao.populateFavoriteColumn, "0");
                			contentValues.put(AccountDao.populateWrongSetColumn, "0");
                			contentValues.put(AccountDao.questionType, "B");
                			// Each sub-question takes the current xQNUM before the increment at
                			// the end of the loop. questionMaxNum holds the group size so readers
                			// of a row can tell how many siblings it has.
                			contentValues.put(AccountDao.questionId, xQNUM);
                			contentValues.put(AccountDao.questionSubId, mQSTN);
                			contentValues.put(AccountDao.questionMaxNum, subStrLength);
                			contentValues.put(AccountDao.myNoteFlag, "N");
                			contentValues.put(AccountDao.favoriteFlag, "0");
							contentValues.put(AccountDao.dataBaseType, Q);

							AccountDao.insertTest(contentValues, type_id, context);

    						xQNUM++;
            			}
            			
            		}else if (QTYPE.compareTo("VTYPE") == 0) {   //  --> V型题
		            			if (sourceStrArray.length < 7){continue;}  

                        System.out.println(printNo++ + "#" + sourceStrArray.length + "#" + type_id + "#" + QTYPE);
		            			
		            			// From field 3 onward, fields come in groups of four: stem, a
		            			// single option, answer and analysis. With 11 fields, (11-3)/4 = 2
		            			// sub-questions use fields 3-6 and 7-10. The minimum of 7 fields
		            			// gives one.
		            			int subStrLength = (sourceStrArray.length - 3)/4;
		            			String common = sourceStrArray[2];
		                		
		            			mQSTN = 0;  
		            			for (int mQnum=0;mQnum<subStrLength;mQnum++){	
		            				
		                			String QTXT = sourceStrArray[mQnum*4+3];        //试题内容 
		                			String optionA = sourceStrArray[mQnum*4+4];
		                			String ANS = sourceStrArray[mQnum*4+5];        //试题答案
		                			String DTL = sourceStrArray[mQnum*4+6];        //试题解析
		            				 
		            				mQSTN++;

		                			contentValues.clear();
		                			contentValues.put("CommonTestSubject", common);
		                			contentValues.put("PreTestSubject", (mQnum + 1) + "/" + subStrLength);
		                			contentValues.put("TestSubject", QTXT);
		                			contentValues.put(AccountDao.questionAnswer, ANS);
		                			contentValues.put("AnswerA", optionA);
		                			contentValues.put(AccountDao.doFlag, "0");
		                			contentValues.put(AccountDao.wrongSetFlag, "0");
		                			contentValues.put(AccountDao.myAnswer, "N");
		                			contentValues.put(AccountDao.lastMyAnswer, "");
		                			contentValues.put("Analysis", DTL);
		                			contentValues.put(AccountDao.populateFavoriteColumn, "0");
		                			contentValues.put(AccountDao.populateWrongSetColumn, "0");
		                			contentValues.put(AccountDao.questionType, "V");
		                			contentValues.put(AccountDao.questionId, xQNUM);
		                			contentValues.put(AccountDao.questionSubId, mQSTN);
		                			contentValues.put(AccountDao.questionMaxNum, subStrLength);
		                			contentValues.put(AccountDao.myNoteFlag, "N");
		                			contentValues.put(AccountDao.favoriteFlag, "0");
									contentValues.put(AccountDao.dataBaseType, Q);
		    						
                			        AccountDao.insertTest(contentValues, type_id, context);

		    						xQNUM++;
		            			}
		            			
		            		}else if (QTYPE.compareTo("CTYPE") == 0) {   //  --> C型题, 例如 A3/A4型题
	            			if (sourceStrArray.length < 11){continue;}
	            			
	            			// From field 3 onward, fields come in groups of eight: stem, options A
	            			// to E, answer and analysis. With the minimum of 11 fields, (11-3)/8 =
	            			// 1 group uses fields 3-10, and 19 fields give two groups.
	            			int subStrLength = (sourceStrArray.length - 3)/8;
	            			String common = sourceStrArray[2];
	                		
	            			mQSTN = 0;
	            			for (int mQnum=0;mQnum<subStrLength;mQnum++){	
	            				
	                			String TXT = sourceStrArray[mQnum*8+3];        //试题内容 
	        					// 选项内容
	        					String optionA = sourceStrArray[mQnum*8+4];
	        					String optionB = sourceStrArray[mQnum*8+5];
	        					String optionC = sourceStrArray[mQnum*8+6];
	        					String optionD = sourceStrArray[mQnum*8+7];
	        					String optionE = sourceStrArray[mQnum*8+8];
	           					String ANS = sourceStrArray[mQnum*8+9];        //试题答案
	       	                 	String DTL = sourceStrArray[mQnum*8+10];       //试题解析
					            System.out.println("ANALYSIS " + DTL);
	
	                 	        mQSTN++;
	           			
        	                   	contentValues.clear();
	                            contentValues.put("CommonTestSubject", common);
	                            // The prefix carries the A3/A4 label plus the position, for
	                            // example "1/2" for the first of two.
	                            contentValues.put("PreTestSubject", "【A3/A4型题    " + (mQnum + 1) + "/" + subStrLength + "】");
	                            contentValues.put("TestSubject", TXT);
	                            contentValues.put(AccountDao.questionAnswer, ANS);
	                            contentValues.put("AnswerA", optionA);
	                            contentValues.put("AnswerB", optionB);
	                            contentValues.put("AnswerC", optionC);
	                            contentValues.put("AnswerD", optionD);
	                            contentValues.put("AnswerE", optionE);
	                            contentValues.put("Analysis", DTL);
	                            contentValues.put(AccountDao.doFlag, "0");
	                            contentValues.put(AccountDao.wrongSetFlag, "0");
	                            contentValues.put(AccountDao.myAnswer, "N");
	                            contentValues.put(AccountDao.lastMyAnswer, "");
	                            contentValues.put(AccountDao.populateFavoriteColumn, "0");
	                            contentValues.put(AccountDao.populateWrongSetColumn, "0");
	                            contentValues.put(AccountDao.questionType, "C");
	                            contentValues.put(AccountDao.questionId, xQNUM);
	                            contentValues.put(AccountDao.questionSubId, mQSTN);
	                            contentValues.put(AccountDao.questionMaxNum, subStrLength);
	                            contentValues.put(AccountDao.myNoteFlag, "N");
	                            contentValues.put(AccountDao.favoriteFlag, "0");
								contentValues.put(AccountDao.dataBaseType, Q);
	
			            AccountDao.insertTest(contentValues, type_id, context);

						xQNUM++;
	            			}
            		}else{continue;}            		
            	}else{continue;}        		
            } 
            // 更新进度列表，方便后续使用；
            insertProgressRecord(type_id,context);  
			// This point is reached only when the whole file was read. The progress row above was
			// then written once, whether or not any question row was inserted.
			reader.close();
			in.close();
            
        } catch (IOException e) {
        	// On a read failure the handler is notified and the reader closed, but no progress row
        	// is written. This method does not remove rows already passed to insertTest, and it
        	// still returns 0.
        	myHandler.sendEmptyMessage(msg);
        	try { reader.close(); } catch (IOException e2) { }
        }
		return 0;
	}
	
	/**
	 * 读服务器的回复，直到 "@@"、缓冲区满或连接关闭
	 */
	public static void readReply(InputStream in, byte[] buf) throws IOException {
		// The loop stops when buf is full, when read returns -1 at end of stream, or when the
		// bytes so far contain "@@". The && order means got is advanced only after a successful
		// read. Each pass re-decodes the whole prefix with the default charset. The byte count is
		// not returned, and bytes past what was read keep their earlier contents.
		int got = 0, n;
		while (got < buf.length && (n = in.read(buf, got, buf.length - got)) > 0
				&& !new String(buf, 0, got += n).contains("@@")) {
		}
	}

	/**
	 * 字符串md5值的前16位十六进制字符
	 */
	public static String md5Short(String source) {
		String s = "";
		try {		
			// If MD5 is unavailable, the exception is swallowed and the empty string is returned.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(String.valueOf(source).getBytes());
			byte tmp[] = md.digest();
			StringBuffer buf = new StringBuffer("");
			for (int i = 0; i < tmp.length; i++) {
				// A signed byte becomes 0 to 255 and is padded to two hex digits. For example, -1
				// becomes 255 and "ff", and 10 becomes "0a".
				int val = tmp[i];
				if (val < 0)
					val = 256 + val;
				if (val < 16)
					buf.append("0");
				buf.append(Integer.toHexString(val));
			}
			
			// The 16 digest bytes give 32 hex characters; keeping the first 16 means only the
			// first 8 bytes of the digest are used.
			s = buf.toString().substring(0, 16);
			
		} catch (NoSuchAlgorithmException e) {}	
		return s;
	}
	
	/**
	 * 插入进度记录；
	 * @param type_id
	 * @param context
	 */
	public static void insertProgressRecord(int type_id,Context context){
		// Builds the default progress row for one bank: current index "0", seven credit slots of
		// "999" with times "N", and zeroed totals. It then passes the row to
		// AccountDao.insertMemCurIndex.
		ContentValues contentValues = new ContentValues();
        String  Q = "";
		Q = Q + type_id;
        // The dataBaseType value is the same text form of type_id that importQuestionFile writes
        // into each question row.
        contentValues.put(AccountDao.dataBaseType, Q);
        contentValues.put(AccountDao.curIndex, "0");
        contentValues.put(AccountDao.creditOne, "999");
        contentValues.put(AccountDao.creditTimeOne, "N");
        contentValues.put(AccountDao.creditTwo, "999");
        contentValues.put(AccountDao.creditTimeTwo, "N");
        contentValues.put(AccountDao.creditThree, "999");
        contentValues.put(AccountDao.creditTimeThree, "N");
        contentValues.put(AccountDao.creditFour, "999");
        contentValues.put(AccountDao.creditTimeFour, "N");
        contentValues.put(AccountDao.creditFive, "999");
        contentValues.put(AccountDao.creditTimeFive, "N");
        contentValues.put(AccountDao.creditSix, "999");
        contentValues.put(AccountDao.creditTimeSix, "N");
        contentValues.put(AccountDao.creditSeven, "999");
        contentValues.put(AccountDao.creditTimeSeven, "N");
        contentValues.put(AccountDao.netWorkingRanking, "N");
        contentValues.put(AccountDao.learningProgress, "N");
        contentValues.put(AccountDao.memBackup2, "999");
        contentValues.put(AccountDao.creditPosition, "1");
        contentValues.put(AccountDao.lastCredit, "999");
        contentValues.put(AccountDao.evenCredit, "0");
        contentValues.put(AccountDao.heapTime, "0");
        AccountDao.insertMemCurIndex(context,contentValues);	
	}
	/**
	 * 确保文件夹可以操作
	 * 如果没有ＳＤ卡，放到手机的内置Storage里
	 */
	public static void ensureStorageDir(Context mContext) {
		String storagePath = "";
		// External storage is used only when its state is exactly MEDIA_MOUNTED. Otherwise a
		// folder under the app's internal files directory is used.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			storagePath = Environment.getExternalStorageDirectory()+"/QuizBase/NEIKEHULI/";
		else {
			storagePath = mContext.getFilesDir().getPath() + "/"+ "NEIKEHULI" +"/";
		}

		File dir = new File(storagePath);
		// The results of mkdirs are not checked, so storageDir below is set even if the folder
		// could not be created.
		if(!dir.getParentFile().exists())
			dir.getParentFile().mkdirs();
		if(!dir.exists()) 
			dir.mkdirs();	
		// The stored path always ends with "/", so callers can append a file name directly.
		ExamActivity.storageDir = storagePath;	
	}

	/**
	 * 在线模式下，游客或未充值用户答题达到一定数量时，提示登录或充值
	 * showUpsellDialog    
	 * @param mContext
	 * @param curNum
	 * @return boolean    
	 */
	public static boolean showUpsellDialog(Context mContext, int curNum) {
		boolean ret = false;
		// Only online mode can trigger a prompt, and the result is true exactly when a dialog was
		// shown.
		if(ExamActivity.userState == ExamActivity.modeOnline) {
			// The guest test compares the mutable guestUserName with the same literal it starts
			// with, so it matches while the field keeps its initial value. With the default
			// questionCount of 60, the login prompt appears from curNum 12 (60/5). Banks with
			// fewer than 30 questions never prompt.
			if((ExamActivity.guestUserName.compareTo("guestNeiKeHuLi") == 0) &&
					(curNum >= (ExamActivity.questionCount / 5)) && (ExamActivity.questionCount >= 30)) {
				ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
				confirmDialog.show("亲，还在等什么，快快加入到我们队伍，登录后继续答题吧","跳过",
						"登录",new Intent(mContext,LoginActivity.class));
				ret = true;
			}
			else {
				// Non-guests with registerStatus "9" are never prompted. Others get the top-up
				// dialog from curNum 20 when questionCount is 60 (60/3). The bank must have more
				// than 30 questions, so exactly 30 never prompts in this branch.
				if((ExamActivity.registerStatus.compareTo("9") != 0) &&
						(curNum >= (ExamActivity.questionCount / 3)) && (ExamActivity.questionCount > 30)) {
					Intent intent = new Intent(mContext,SoftRegister.class);

					ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
					confirmDialog.show("亲，还在等什么，快快加入到我们队伍，充值后继续答题吧",
							"跳过", "充值", intent );

					ret = true;
				}
			}
		}
		
		return ret;
	}
	/**
	 * 转换题型编号为名称 
	 */
	public static String getSubjectLabel(int type_id) {
		ItemInfo iteminfo = ExamDataManager.getItem(type_id);
		String label = "";
		if (iteminfo != null) {
			// The label is "group-title" for a known item and empty when ExamDataManager has no
			// item for that id.
			label = iteminfo.getGroupName() + "-" + iteminfo.getTitle();
		}	
		return label;
	}
	
	private static String cipherAlgorithm= "AES";
	private static int blockSize = 16;
	private static int bufferSize = 8192;
	private static final String reservedKey = null;
	
	public static boolean showLoginForm = false;

	/**
	 * Mode codes run from 0 to 12 and are compared against userState; showUpsellDialog acts only
	 * on modeOnline.
	 */
	public static int modeNone = 0;
	public static int modeOnline = 1;		/* 在线模式 */
	public static int modeOffline = 2;		/* 离线模式 */
	public static int modeTrial = 3;		/* 试用模式 */
	public static int modeSync = 4;			/* 同步模式 */
	public static int modeRetry = 5;		/* 重试模式 */
	public static int modeLocked = 6;		
	public static int modeExpired = 7;		/* 过期模式 */
	public static int modePaid = 8;			
	public static int modeReview = 9;		/* 回顾模式 */
	public static int modeSubmitted = 10;	/* 提交模式 */
	public static int modeArchived = 11;	
	public static int modeDeleted = 12;		
	
	/** 题库题型名称 */
	public static String freeBankName = "免费题库";		// 免费题库
	public static String mockExamName = "模拟考试";		// 模拟考试	
	public static String pastPaperName = "历年真题";		// 历年真题
	public static String sprintName = "考前冲刺";		// 考前冲刺

	/**
	 * showUpsellDialog treats the user as a guest while this field equals its starting literal.
	 */
	public static String guestUserName = "guestNeiKeHuLi";
	public static String guestUserKey = "guestNeiKeHuLi";
	
	/**
	 * Set by ensureStorageDir to a path with a trailing slash; it stays empty until that runs.
	 */
	public static String storageDir = "";

	public static String pictureArchivePath = "/home/devuser/srcdata/Android_QuizBase/NEIKEHULI/Picture.zip";

	public static String crashDirName= "CRASH";
	public static String crashDirPath = "/home/devuser/srcdata/Android_QuizBase/NEIKEHULI/" + crashDirName + "/";

	public static boolean autoSaveEnabled= true;
	public static boolean syncEnabled = true;
	public static boolean promptEnabled = true;	

	/** 机器码（设备ID的md5前16位） */
	public static String  deviceInfo;
	/** 软件版本号 */
	public static String  appVersion;
	/** 服务器上的最新版本号 */
	public static String  serverVersion;

	/**
	 * showUpsellDialog divides this value by 5 or 3 to get its prompt thresholds.
	 */
	public static int questionCount = 60;
	public static int scoreTotal = 0;
	public static int correctCount = 0;
	public static int startIndex = 0;

	public static int examStatus = 0;
	/**
	 * The value "9" exempts a user from the top-up prompt.
	 */
	public static String registerStatus = "0";
	/**
	 * Starts at 0, which equals modeNone, so no upsell prompt is shown until it is set to
	 * modeOnline.
	 */
	public static int userState = 0;

	/**
	 * The host is read once, at class load, from a system property and falls back to a built-in
	 * default when the property is unset.
	 */
	public static String serverHost = System.getProperty("neikehuli.serverHost", "203.0.113.10");
	public static boolean showAnswers = false;
	public static boolean showNotes = false;
	/**
	 * Computed once during static initialisation from examStatus, which is declared above and is
	 * still 0, so this starts as false. Later changes to examStatus do not update it.
	 */
	public static boolean manualPageTurning = ExamActivity.examStatus == 1;
	public static boolean nightMode = false;
	
	public static String examPath;
	public static String appPath;
	
	public static boolean payRequired = false;
	public static boolean rankingViewOnly = false;

	public static int questionIndex = 0;
	public static int bankFilter = 0;
	public static int currentDataBaseType = 0;
	public static int currentQuestionId = 0;
	public static int reviewCount = 0;
	public static int freeQuestionLimit = 27;
    public static int trialLimit = 30;
	public static int scrollPosition = 0;        
	public static int selectedPosition = 0;   
	public static int lastSyncTime = 0;      
    public static int pendingCount = 0;
	public static int progressCount = 0;     

	public static int timeoutSeconds = 10;
	
	public static int passScore = 90;
	public static int retryLimit = 10;
	public static int errorCount  = 0;
	public static int skipCount  = 0;
}
