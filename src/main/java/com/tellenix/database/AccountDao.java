/*
 * Keeps all of the exam app's local records in SQLite: question rows in four test tables,
 * per-subject progress and credit slots in MemCurIndex, score history in MyRanking, and the login
 * record in UserInfo. Nearly every method is static and follows one pattern: take the shared
 * static dbLock, open a fresh DatabaseHelper and writable database, run one query or update, close
 * the database and helper, and release the lock. Question text and option columns hold hex-encoded
 * UTF-8, which decodeHex turns back into strings before loadQuestions and loadTopics build
 * Question and Topic objects. Which test table a call touches usually depends on
 * ExamActivity.getSubjectTypeIndex(dataBaseType), where 1 selects DataBaseTest, 2 EmulateTest, 3
 * PastYearTest and 4 PreGuessTest.
 */
package com.tellenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.Topic;
import com.tellenix.exam.TopicType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AccountDao {	
	/**
	 * Connection opened by open() and released by close(); the static methods ignore it and open
	 * their own connections instead.
	 */
	SQLiteDatabase database;
	private DatabaseHelper helper;
	/**
	 * Context used by the instance methods loadTopics, saveCreditPosition and open.
	 */
	private Context context;
	/**
	 * Column names shared by the four test tables and passed straight into ContentValues keys and
	 * WHERE strings, so renaming a value here renames the column every query looks for.
	 */
	public static String questionAnswer = "QuestionAnswer";
	public static String questionType = "QuestionType";
	
	public static String questionId = "QuestionId";
	public static String questionSubId = "QuestionSubId";
	public static String questionMaxNum = "QuestionMaxNum";
	public static String favoriteFlag = "FavoriteFlag";//收藏标记

	public static String wrongSetFlag = "WrongSetFlag";// 错题集标记
	public static String analysis = "Analysis";
	public static String points = "Points";
	public static String pointsFlag = "PointsFlag";
	public static String populateWrongSetColumn = "populateWrongSet";
	public static String populateFavoriteColumn = "populateFavorite";
	public static String backup1 = "Backup_1";
	public static String backup2 = "Backup_2";
	public static String backup3 = "Backup_3";
	public static String backup4 = "Backup_4";
	public static String backup5 = "Backup_5";
	public static String backup6 = "Backup_6";
	public static String lastMyAnswer = "LastMyAnswer";
	/**
	 * Set to "1" by updateMyAnswer; countTests with a nonzero flag counts only rows where this is
	 * 1.
	 */
	public static String doFlag = "DoFlag";// 完成过的标记 0：没有完成过 1完成过
	/**
	 * Set to "1" by updateMyNote, and set back to "0" by clearMyNote, resetFlag and updateFlag
	 * with type 2.
	 */
	public static String myNoteFlag = "MyNoteFlag";// 我的笔记标记 0：没有做过笔记 1已做过
	public static String lastTime = "LastTime";
	public static String dataBaseType = "DataBaseType";
	
	/**
	 * Columns of MemCurIndex, which holds one row per DataBaseType; updateMemIndexField writes
	 * them by position number and the readers below select them by the same DataBaseType.
	 */
	public static String curIndex = "CurIndex";
	public static String creditOne = "CreditOne";
	public static String creditTimeOne = "CreditTimeOne";
	public static String creditTwo = "CreditTwo";
	public static String creditTimeTwo = "CreditTimeTwo";
	public static String creditThree = "CreditThree";
	public static String creditTimeThree = "CreditTimeThree";
	public static String creditFour = "CreditFour";
	public static String creditTimeFour = "CreditTimeFour";
	public static String creditFive = "CreditFive";
	public static String creditTimeFive = "CreditTimeFive";
	public static String creditSix = "CreditSix";
	public static String creditTimeSix = "CreditTimeSix";
	public static String creditSeven = "CreditSeven";
	public static String creditTimeSeven = "CreditTimeSeven";
	public static String netWorkingRanking = "NetWorkingRanking";
	public static String learningProgress = "LearningProgress";
	
	
	public static String myAnswer = "MyAnswer";
	public static String myNote = "MyNote";
	public static String elapseTime = "ElapseTime";	
	
	public static String creditPosition = "CreditPosition";	
	public static String lastCredit = "lastCredit";	
	public static String evenCredit = "evenCredit";
	
	public static String memBackup2 = "MemBackup_2";
	public static String memBackup3 = "MemBackup_3";
	public static String memBackup4 = "MemBackup_4";
	public static String memBackup5 = "MemBackup_5";
	public static String memBackup6 = "MemBackup_6";
	
	/**
	 * MemCurIndex column written as text by updateHeapTime and read back as an int by getHeapTime.
	 */
	public static String heapTime = "heapTime";
	
	/**
	 * MyRanking columns: updateRanking writes the score and a currentTimeString stamp, and
	 * listRankings reads both back.
	 */
	public static String credit = "Credit";
	public static String doTestTime = "DoTestTime";

	public static String userId = "UserId";
	public static String userName = "UserName";
	public static String passWord = "PassWord";
	public static String vipLevel = "VIPLevel";

	/**
	 * Aliases holding exactly the same UserInfo column names as userId, userName, passWord and
	 * vipLevel.
	 */
	public static String accountIdKey = "UserId";
	public static String accountNameKey = "UserName";
	public static String accountPasswordKey = "PassWord";
	public static String accountStatusKey = "VIPLevel";

	
	/**
	 * One lock shared by every method in this class, so database work from different threads runs
	 * one call at a time. It is reentrant, so a method that already holds it can call another
	 * method that takes it.
	 */
	static Lock dbLock = new ReentrantLock();
	
	/**
	 * Only stores the context; nothing is opened until open() or one of the instance query methods
	 * runs.
	 */
	public AccountDao(Context context)
	{
		this.context=context;
	}

	/**
	 * Counts MyRanking rows for one DataBaseType. When getSubjectTypeIndex gives a negative index,
	 * the method returns 0 without touching the database.
	 */
	public static int countRanking(int dataBaseType, Context context)
	{
		int iCount = 0;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) >= 0){
			Cursor c = null;
			dbLock.lock();
			DatabaseHelper helper = new DatabaseHelper(context);		
			SQLiteDatabase database = helper.getWritableDatabase();
			// The type is an int, so the WHERE text is a plain numeric comparison such as
			// DataBaseType=3.
			String strWhere = AccountDao.dataBaseType + "=" + dataBaseType;
			c = database.query("MyRanking", new String[]{credit}, strWhere, null, null, null, null);
			iCount = c.getCount();
			c.close();
			database.close();
			helper.close();		
			dbLock.unlock();
		}

		
		return iCount;
	}
	
	/**
	 * Counts rows of one DataBaseType in the test table chosen by the subject index. iFlag 0
	 * counts every row; any other value counts only rows whose DoFlag is 1, which are the
	 * questions updateMyAnswer has marked as answered.
	 */
	public static int countTests(Context context, int dataBaseType, int iFlag)
	{
		int iCount = 0;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) >= 0){
			String strWhere = "";
			Cursor c = null;
			dbLock.lock();
			DatabaseHelper helper = new DatabaseHelper(context);		
			SQLiteDatabase database = helper.getWritableDatabase();
			// Only 0 means "all"; both 1 and, for example, -1 add the DoFlag condition.
			if(iFlag == 0)
			{
				strWhere = AccountDao.dataBaseType + "=" + dataBaseType;
			}
			else
			{
				strWhere = AccountDao.dataBaseType + "=" + dataBaseType + " and " + doFlag + "=1";
			}
			
			String[] strColumns = {"TestID"};
			// The branches check index 2, 3, 4 and then 1, which gives the same table mapping as
			// the other methods. An index of 0 passes the earlier check but matches no branch, so
			// no query is made.
			if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
			{
				c = database.query("EmulateTest", strColumns, strWhere, null, null, null, null);
			}
			else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
			{
				c = database.query("PastYearTest", strColumns, strWhere, null, null, null, null);
			}
			else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
			{
				c = database.query("PreGuessTest", strColumns, strWhere, null, null, null, null);
			}
			else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
			{
				c = database.query("DataBaseTest", strColumns, strWhere, null, null, null, null);				
			}

			// The count is taken only when a branch above produced a cursor; otherwise iCount
			// keeps its starting value of 0.
			if(c != null)
			{
				iCount = c.getCount();
			}

			c.close();
			database.close();
			helper.close();		
			dbLock.unlock();
		}

		return iCount;
	}
	
	/**
	 * Turns a string of hex digit pairs into bytes and decodes them as UTF-8. A null input returns
	 * an empty string. For an odd length, the last character has no partner and is dropped: five
	 * characters give a two-byte array built from characters 0–1 and 2–3.
	 */
	public static String decodeHex(String strValue)
	{
		String retstr ="";
		if (strValue==null) return retstr;
		//将字符串转为byte数组，每两个字符代表一个byte数据
		byte[] encoded_data = new byte[strValue.length() / 2];
		// i moves two characters per step and j one byte per step, so j is always i/2 and stays
		// inside the array of length/2.
		for (int i = 0, j = 0; i < strValue.length() && i < strValue.length() - 1; i += 2)
		{
			// Each character goes through ExamActivity.substituteHexChar before
			// ExamActivity.hexPairToByte joins the pair into one byte.
			encoded_data[j] = (byte) ExamActivity.hexPairToByte(ExamActivity.substituteHexChar(strValue.charAt(i)), ExamActivity.substituteHexChar(strValue.charAt(i + 1)));
			j++;
		}
		
		//将byte转为UTF-8 字符串
		try {  
		    // UTF-8 is always present on Android, so the catch below never changes retstr from its
		    // starting empty value in practice.
		    String str =new String(encoded_data, "UTF-8");  
		    retstr = str;
		} catch (UnsupportedEncodingException e) {  
		    e.printStackTrace();  
		}  
		
		return retstr;
	}
	
	/**
	 * Inserts one question row into the table chosen by the subject index. Any index outside 1–4
	 * falls back to DataBaseTest, so unlike the update methods this one always writes somewhere.
	 */
	public static void insertTest(ContentValues values , int dataBaseType, Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();

		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			database.insert("DataBaseTest", null, values);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			database.insert("EmulateTest", null, values);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			database.insert("PastYearTest", null, values);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			database.insert("PreGuessTest", null, values);
		}
		else
			database.insert("DataBaseTest", null, values);
		
		database.close();
		helper.close();		
		dbLock.unlock();
	}

	/**
	 * Counts every row in UserInfo, regardless of which user it belongs to.
	 */
	public static int getAccountCount(Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		Cursor c = database.query("UserInfo", new String[]{userId}, null, null, null, null, null);
		int iCount = c.getCount();
		c.close();
		database.close();
		helper.close();		
		dbLock.unlock();
		return iCount;
	}

	/**
	 * Adds a UserInfo row as given. The update methods later change only the row whose UserId is
	 * 1, so that row is the one they maintain.
	 */
	public static void insertUserInfo(ContentValues values, Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.insert("UserInfo", null,values);
		database.close();
		helper.close();		
		dbLock.unlock();
	}

	/**
	 * Creates the MemCurIndex row for a subject. updateMemIndexField, updateHeapTime and
	 * updateCreditTime only update existing rows, so they change nothing until this insert has run
	 * for that DataBaseType.
	 */
	public static void insertMemCurIndex(Context context, ContentValues values)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.insert("MemCurIndex", null, values);
		database.close();
		helper.close();		
		dbLock.unlock();
	}
	
	/**
	 * Overwrites the score and stamps DoTestTime on the MyRanking row of this DataBaseType. The
	 * row must already exist through insertRanking. Always returns true.
	 */
	public static boolean updateRanking(int dataBaseType, int iCredit,Context context)
	{
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.credit, iCredit);
		values.put(AccountDao.doTestTime, AccountDao.currentTimeString());
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update("MyRanking", values, strWhereClause, null);
		db.close();
		helper.close();
		dbLock.unlock();
		return true;
	}
	
	/**
	 * Sets populateFavorite to 0 and stamps LastTime on every row of all four test tables; the
	 * null WHERE clause means no row is filtered out. This undoes setPopulateFavorite everywhere
	 * at once. The method always returns false.
	 */
	public static boolean resetPopulateFavorite(Context context)
	{
		String strWhereClause = null;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.populateFavoriteColumn, 0);
		values.put(AccountDao.lastTime, currentTimeString());
	
		db.update("DataBaseTest", values, strWhereClause, null);
		db.update("EmulateTest", values, strWhereClause, null);
		db.update("PastYearTest", values, strWhereClause, null);
		db.update("PreGuessTest", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return false;
	}
	
	/**
	 * Resets the stored answer to "N" for every question of one DataBaseType in the table chosen
	 * by the subject index. It does not touch LastMyAnswer or DoFlag.
	 */
	public static boolean clearMyAnswer(Context context, int dataBaseType)
	{
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.myAnswer, "N");
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}
		
		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	
	}
	
	/**
	 * Saves note text for one question and sets MyNoteFlag to "1" in the same update, so
	 * loadQuestions and loadTopics with type 5 will include it. A row is matched by both
	 * QuestionId and DataBaseType.
	 */
	public static boolean updateMyNote(Context context, int dataBaseType, int iQuestionId, String strNote) {
		ContentValues values = new ContentValues();
		values.clear();
		
		values.put(AccountDao.myNote, strNote);
		values.put(AccountDao.myNoteFlag, "1");
		
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
				                + " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}

		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}

	/**
	 * Writes one flag on one question. iType 1 sets the wrong-set flag, and 2 sets the note flag
	 * while emptying the note text. Any other value sets the favorite flag and also stamps
	 * LastTime.
	 */
	public static boolean updateFlag(Context context, int dataBaseType, int iQuestionId, String strFlag, int iType) {
		ContentValues values = new ContentValues();
		values.clear();
		
		if (iType == 1) {// 错题集
			values.put(AccountDao.wrongSetFlag, strFlag);
		} 
		else if (iType == 2) {// 我的笔记
			// The note text is replaced with an empty string here, whereas clearMyNote stores
			// NULL, so getMyNote can return either "" or null for a cleared note.
			values.put(AccountDao.myNoteFlag, strFlag);
			values.put(AccountDao.myNote, "");
		}
		else{
			values.put(AccountDao.favoriteFlag, strFlag);
			values.put(AccountDao.lastTime, currentTimeString());

		}
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
				                + " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}

		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}
	

	/**
	 * Replaces the correct answer letters and the analysis text of one question. Both are stored
	 * exactly as passed, so callers must supply them in the same hex-encoded form that
	 * loadQuestions and loadTopics decode.
	 */
	public static boolean updateQuestionAnswer(Context context, int dataBaseType, int iQuestionId, String strAnswer, String strAnalysis) {
		ContentValues values = new ContentValues();
		values.clear();
		
		values.put(AccountDao.questionAnswer, strAnswer);
		values.put(AccountDao.analysis, strAnalysis);
		
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
				+ " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}
		
		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}
	
	/**
	 * Stores the value as text in HeapTime of the subject's MemCurIndex row; getHeapTime reads it
	 * back with getInt.
	 */
	public static boolean updateHeapTime(Context context, int dataBaseType, String strTime)
	{
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.heapTime, strTime);
		
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update("MemCurIndex", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return true;		
	}

	/**
	 * Sets the favorite flag of one question and stamps LastTime. The effect is the same as
	 * updateFlag called with a type other than 1 or 2.
	 */
	public static boolean updateFavorite(Context context, int iQuestionId, String strFavorite, int dataBaseType)
	{
		ContentValues values = new ContentValues();
		values.put(AccountDao.favoriteFlag, strFavorite);
		values.put(AccountDao.lastTime, currentTimeString());
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
				+ " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}

		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}
	
	/**
	 * Records an answer to one question. It always writes LastMyAnswer, sets DoFlag to "1" and
	 * stamps LastTime; MyAnswer is written only when iFlag is 0. So a call with iFlag 1 still
	 * counts the question as done in countTests but leaves MyAnswer unchanged.
	 */
	public static boolean updateMyAnswer(Context context, int iQuestionId, String strAnswer, int dataBaseType, int iFlag)
	{
		ContentValues values = new ContentValues();
		values.clear();
		if(iFlag == 0)
		{
			values.put(AccountDao.myAnswer, strAnswer);
		}

		values.put(AccountDao.lastMyAnswer, strAnswer);
		values.put(AccountDao.doFlag, "1");
		values.put(AccountDao.lastTime, currentTimeString());

		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
		+ " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}

		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	
	}
	
	/**
	 * Changes the password of the UserInfo row whose UserId is 1. The user name argument plays no
	 * part in which row is matched.
	 */
	public static boolean updatePassword(String strUserName, String strPassword, Context context)
	{
		ContentValues values = new ContentValues();
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		values.clear();
		values.put(AccountDao.passWord, strPassword);
		String strWhereClause = AccountDao.userId + "=" + 1;
		db.update("UserInfo", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}
	
	/**
	 * Overwrites name, password and VIP level on the UserInfo row with UserId 1. If no such row
	 * exists, nothing changes. Always returns false.
	 */
	public static boolean updateUserInfo(String strUserName, String strPassword, String strVIP, Context context)
	{
		ContentValues values = new ContentValues();
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		values.clear();
		values.put(AccountDao.userName, strUserName);
		values.put(AccountDao.passWord, strPassword);
		values.put(AccountDao.vipLevel, strVIP);
		String strWhereClause = AccountDao.userId + "=" + 1;
		db.update("UserInfo", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return false;
	}
	
	/**
	 * Counts rows of one DataBaseType. Unlike countTests, every index other than 1, 2 or 3,
	 * including 0, falls into the PreGuessTest query.
	 */
	public static int countTestsByType(int dataBaseType, Context context)
	{
		int iCount = 0;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) >= 0){
			Cursor c = null;
			String strWhere = "";
			dbLock.lock();
			DatabaseHelper helper = new DatabaseHelper(context);		
			SQLiteDatabase database = helper.getWritableDatabase();
			strWhere = AccountDao.dataBaseType + "=" + dataBaseType;
			String[] strColumns = {"TestID"};
			if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
			{
				c = database.query("DataBaseTest", strColumns, strWhere, null, null, null, null);
			}
			else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
			{
				c = database.query("EmulateTest", strColumns, strWhere, null, null, null, null);
			}
			else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
			{
				c = database.query("PastYearTest", strColumns, strWhere, null, null, null, null);
			}
			else
			{
				c = database.query("PreGuessTest", strColumns, strWhere, null, null, null, null);
			}
			iCount = c.getCount();
			c.close();
			database.close();
			helper.close();		
			dbLock.unlock();
		}
		return iCount;
	}
	
	/**
	 * Reads HeapTime for one subject as an int, or 0 when the subject has no MemCurIndex row.
	 */
	public static int getHeapTime(Context context, int dataBaseType)
	{
		DatabaseHelper helper = new DatabaseHelper(context);		
		SQLiteDatabase database = helper.getWritableDatabase();
		String strWhere = AccountDao.dataBaseType + "=" + dataBaseType;
		String[] strColumns = {heapTime};
		dbLock.lock();
		Cursor c = database.query("MemCurIndex", strColumns, strWhere, null, null, null, null);
		int iHeapTime = 0;
		if(c.getCount() == 0){
			c.close();
			database.close();
			helper.close();		
			dbLock.unlock();
			return iHeapTime;
		}
		c.moveToFirst();
		iHeapTime = c.getInt(c.getColumnIndex(heapTime));
		c.close();
		database.close();
		helper.close();		
		dbLock.unlock();
		return iHeapTime;
	}
	
	/**
	 * Builds Question objects with a readable answer string for one of the saved lists. iType 1–5
	 * selects favorites, wrong set, populate-favorite, populate-wrong-set or notes. Any other type
	 * leaves the WHERE clause empty, and Android then applies no filter. The filter never checks
	 * DataBaseType, so rows of every type in the chosen table can come back.
	 */
	public static List<Question> loadQuestions(Context context, int dataBaseType, int iType) {
		Question question = null;
		List<Question> questions = new ArrayList<Question>();
		String[] strColumns = {"TestID", "CommonTestSubject", "PreTestSubject","TestSubject", questionId, "AnswerA",
				"AnswerB", "AnswerC", "AnswerD",
				"AnswerE",
				questionAnswer, questionType,
				AccountDao.dataBaseType,myAnswer, analysis,favoriteFlag,wrongSetFlag,myNote
				};

		String strWhereClause = "";
		if (iType == 1) {// 我的收藏
			strWhereClause = favoriteFlag + "=" + "1";
		} else if (iType == 2) {// 错题集
			strWhereClause = wrongSetFlag + "=" + "1";
		} else if (iType == 3) {// 填充收藏
			strWhereClause = populateFavoriteColumn + "=" + "1";
		} else if (iType == 4) {// 填充错题集
			strWhereClause = populateWrongSetColumn + "=" + "1";
		} else if (iType == 5) {// 我的笔记
			strWhereClause = myNoteFlag + "=" + "1";
		}
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		Cursor c = null;
		// This compares the raw dataBaseType, not the subject index used elsewhere: 1, 2 and 3
		// pick their tables, and any other value, for example 7, reads PreGuessTest.
		if(dataBaseType == 1)
		{
			c = db.query("DataBaseTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(dataBaseType == 2)
		{
			c = db.query("EmulateTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(dataBaseType == 3)
		{
			c = db.query("PastYearTest", strColumns, strWhereClause, null, null, null, null);
		}
		else
		{
			c = db.query("PreGuessTest", strColumns, strWhereClause, null, null, null, null);
		}
		
		String strAnswer;
		
		c.moveToFirst();
		
		// moveToFirst on an empty cursor leaves it after the last row, so an empty result skips
		// the loop and returns an empty list.
		while(!c.isAfterLast()){
			strAnswer = c.getString(c.getColumnIndex(questionAnswer));
			String strTestType = c.getString(c.getColumnIndex(questionType));
			String strFullAnswer = "";
			// Type V keeps every option in AnswerA, separated by '@', and the text before the
			// first '@' sits at index 0. That is why letter A maps to element 1 below.
			if(strTestType.compareTo("V") == 0)
			{
				String strCaseAnswer = decodeHex(c.getString(c.getColumnIndex("AnswerA")));
				String[] strAnswers = strCaseAnswer.split("@");
				question = new Question();
				for(int i = 0; i < strAnswer.length(); i++)
				{
					// Example: answer "AC" with decoded AnswerA "stem@x@y@z" gives index 1 then 3,
					// so strFullAnswer becomes "x;z;".
					int index = strAnswer.charAt(i) - 'A' + 1;
					strFullAnswer += strAnswers[index];
					strFullAnswer += ";";
				}
			}
			else if(strTestType.compareTo("E") == 0)
			{
				question = new Question();
				// Type E has no option letters, so the decoded analysis becomes the whole answer
				// text.
				strFullAnswer = decodeHex(c.getString(c.getColumnIndex(analysis)));
			}
			else if(strTestType.compareTo("F") == 0)
			{
				question = new Question();
				// Type F maps A and B to fixed true/false labels; any other answer leaves
				// strFullAnswer empty.
				if(strAnswer.compareTo("B") == 0)
				{
					strFullAnswer = "B.错";
				}
				else if(strAnswer.compareTo("A") == 0)
				{
					strFullAnswer = "A.对";
				}
			}
			else
			{
				// Every other type resolves each answer letter to its decoded option column. Any
				// character besides A–D reads AnswerE. Answer "BD" gives decoded AnswerB + ";" +
				// decoded AnswerD + ";".
				question = new Question();
				for(int i = 0; i < strAnswer.length(); i++)
				{
					String strTemp = "";
					if(strAnswer.charAt(i) == 'A')
					{
						strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerA")));
					}
					else if(strAnswer.charAt(i) == 'B')
					{
						strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerB")));
					}
					else if(strAnswer.charAt(i) == 'C')
					{
						strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerC")));
						
					}
					else if(strAnswer.charAt(i) == 'D')
					{
						strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerD")));
					}
					else 
					{
						strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerE")));
					}
					strFullAnswer += strTemp;
					strFullAnswer += ";";
				}
			}
			
			
			// Only the id, type, the two decoded subject texts and the built answer are copied
			// into the Question; options, flags and notes that were queried are not set here.
			question.setQuestionId(c.getString(c.getColumnIndex(questionId)));
			question.setDataBaseType(c.getString(c.getColumnIndex(AccountDao.dataBaseType)));
			question.setCommonTestSubject(decodeHex(c.getString(c.getColumnIndex("CommonTestSubject"))));
			question.setTestSubject(decodeHex(c.getString(c.getColumnIndex("TestSubject"))));
		    question.setAnswer(strFullAnswer);
		    questions.add(question);
			
		    c.moveToNext();
		}
		
		
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		return questions;
	}

	/**
	 * Adds a MyRanking row; updateRanking can then overwrite its score by DataBaseType.
	 */
	public static void insertRanking(ContentValues values, Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase database = helper.getWritableDatabase();
		database.insert("MyRanking", null, values);
		database.close();
		helper.close();		
		dbLock.unlock();
	}

	/**
	 * Marks one question with populateFavorite "1", which loadQuestions and loadTopics select with
	 * type 3; resetPopulateFavorite clears it across all tables. Always returns false.
	 */
	public static boolean setPopulateFavorite(int dataBaseType,  int iQuestionId, Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.populateFavoriteColumn, "1");
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
		+ " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}
	
		db.close();
		helper.close();		
		dbLock.unlock();
		return false;
	}
	
	/**
	 * Same as resetPopulateFavorite but for populateWrongSet: every row of all four tables gets 0
	 * and a fresh LastTime. Always returns false.
	 */
	public static boolean resetPopulateWrongSet(Context context)
	{
		String strWhereClause = null;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.populateWrongSetColumn, 0);
		values.put(AccountDao.lastTime, currentTimeString());
	
		db.update("DataBaseTest", values, strWhereClause, null);
		db.update("EmulateTest", values, strWhereClause, null);
		db.update("PastYearTest", values, strWhereClause, null);
		db.update("PreGuessTest", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return false;
	}
	
	/**
	 * Writes one MemCurIndex field of a subject, chosen by position. 0 is CurIndex; 1–7 are credit
	 * slots, and each also copies the value into lastCredit and stamps that slot's time column. 8
	 * is the network ranking, 9 learning progress, 10 elapsed time, 11 the next credit position
	 * and 12 evenCredit. Any other position returns false before the lock is taken.
	 */
	public static boolean updateMemIndexField(Context context, int dataBaseType, int iPosition, String strValue)
	{
		ContentValues values = new ContentValues();
		String strWhereClause = null;
		if(iPosition == 0)
		{
			values.put(AccountDao.curIndex, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 1)
		{
			// Positions 1 to 7 follow one pattern, so saving a score into slot 3 updates
			// CreditThree, lastCredit and CreditTimeThree together.
			values.put(AccountDao.creditOne, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeOne, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 2)
		{
			values.put(AccountDao.creditTwo, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeTwo, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 3)
		{
			values.put(AccountDao.creditThree, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeThree, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 4)
		{
			values.put(AccountDao.creditFour, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeFour, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 5)
		{
			values.put(AccountDao.creditFive, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeFive, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 6)
		{
			values.put(AccountDao.creditSix, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeSix, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 7)
		{
			values.put(AccountDao.creditSeven, strValue);
			values.put(AccountDao.lastCredit, strValue);
			values.put(AccountDao.creditTimeSeven, currentTimeString());
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 8){
			values.put(AccountDao.netWorkingRanking, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}else if(iPosition == 9){
			values.put(AccountDao.learningProgress, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 10){
			values.put(AccountDao.elapseTime, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 11){
			values.put(AccountDao.creditPosition, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else if(iPosition == 12)
		{
			values.put(AccountDao.evenCredit, strValue);
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		else
		{
			return false;
		}
		
		// The lock is taken only after the values are chosen, so an unknown position never opens
		// the database.
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update("MemCurIndex", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		
		return true;
	}

	/**
	 * Counts MemCurIndex rows across all subjects, one per DataBaseType inserted through
	 * insertMemCurIndex.
	 */
	public static int countMemCurIndex(Context context) 
	{
		Cursor c = null;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);		
		SQLiteDatabase database = helper.getWritableDatabase();
		c = database.query("MemCurIndex", new String[]{dataBaseType}, null, null, null, null, null);
		int iCount = 0;
		if(c != null){
			iCount = c.getCount();
		}
		c.close();
		database.close();
		helper.close();		
		dbLock.unlock();
		return iCount;
	}
	
	/**
	 * Formats the current local time as year, month, day and 24-hour time using Chinese date
	 * markers. Calendar.MONTH starts at 0, hence the +1. Only the minute is padded to two digits:
	 * 9 hours 5 minutes ends in "9:05", not "09:05". Seconds are left out.
	 */
	public static String currentTimeString()
	{
		 Calendar c = Calendar.getInstance(); 
		 String strText = "";
		 
		 strText += c.get(Calendar.YEAR);
		 strText += "年";  
		 strText += (c.get(Calendar.MONTH)+1); 
		 strText += "月";  
		 strText += c.get(Calendar.DAY_OF_MONTH);
		 strText += "日";  
		 strText += c.get(Calendar.HOUR_OF_DAY);
		 strText += ":";  
		 int iMinute = c.get(Calendar.MINUTE);
		 if(iMinute < 10)
		 {
			 strText += "0";
			 strText += iMinute;
		 }
		 else
		 {
			 strText += iMinute;
		 }
		
		 return strText;
	}
	
	
	/**
	 * Returns the seven credit/time pairs and lastCredit of one subject as one '#'-delimited
	 * string that both starts and ends with '#': "#c1#t1#c2#t2#...#c7#t7#last#". Splitting on '#'
	 * therefore gives an empty first element. A subject with no row gives an empty string.
	 */
	public static String getMemCurIndexSummary(Context context, int dataBaseType)
	{
		String strResult="";
		String[] strColumns = {"MemID",AccountDao.dataBaseType,curIndex, creditOne, creditTimeOne, creditTwo, creditTimeTwo,creditThree, creditTimeThree, creditFour, creditTimeFour, creditFive, creditTimeFive, creditSix, creditTimeSix, creditSeven, creditTimeSeven, netWorkingRanking,learningProgress,elapseTime,creditPosition, lastCredit};
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("MemCurIndex", strColumns, strWhereClause, null, null, null, null);
		if(c.getCount() ==  0){
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
			return strResult;
		}
		
		c.moveToFirst();
		// A NULL column comes back from getString as null, and string concatenation turns it into
		// the four letters "null" in the result.
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditOne));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeOne));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTwo));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeTwo));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditThree));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeThree));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditFour));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeFour));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditFive));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeFive));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditSix));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeSix));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditSeven));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.creditTimeSeven));
		strResult = strResult + "#" + c.getString(c.getColumnIndex(AccountDao.lastCredit)) + "#";
		
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		
		return strResult;
	}
	
	
	/**
	 * Marks one question with populateWrongSet "1", which loadQuestions and loadTopics select with
	 * type 4; resetPopulateWrongSet clears it. Always returns false.
	 */
	public static boolean setPopulateWrongSet(int dataBaseType, int iQuestionId, Context context)
	{
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.clear();
		values.put(AccountDao.populateWrongSetColumn, "1");
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
		+ " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}
	
		db.close();
		helper.close();		
		dbLock.unlock();
		return false;
	}	
	
	/**
	 * Clears one flag across a whole table. iType 1 clears the wrong set, 2 clears note flags and
	 * note text, and 3 clears favorites. There is no WHERE clause, so every row in the table
	 * changes, not only rows of this DataBaseType.
	 */
	public static boolean resetFlag(Context context, int dataBaseType, int iType)
	{
		ContentValues values = new ContentValues();
		if(iType == 1)
		{
			values.put(AccountDao.wrongSetFlag, "0");
		}
		else if(iType == 2)
		{
			values.put(AccountDao.myNoteFlag, "0");
			values.put(AccountDao.myNote, "");
		}
		else if(iType == 3)
		{
			values.put(AccountDao.favoriteFlag, "0");
		}
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		// This uses the raw dataBaseType 1–4 rather than the subject index; any other value
		// updates no table.
		if(dataBaseType == 1)
		{
			db.update("DataBaseTest", values, null, null);
		}
		else if(dataBaseType == 2)
		{
			db.update("EmulateTest", values, null, null);
		}
		else if(dataBaseType == 3)
		{
			db.update("PastYearTest", values, null, null);
		}
		else if(dataBaseType == 4)
		{
			db.update("PreGuessTest", values, null, null);
		}
		
		db.close();
		helper.close();		
		dbLock.unlock();
		
		return true;
	}
	
	
	/**
	 * Returns a question's note. The result is null when the subject index is outside 1–4 and ""
	 * when no row matches. For a matching row it is the stored value, which may itself be null
	 * after clearMyNote.
	 */
	public static String getMyNote(int dataBaseType, int iQuestionId, Context context)
	{
		Cursor c = null;
		String strMyNote = null;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String strWhereClause = null;
		String[] strColumns = {AccountDao.myNote};
		strWhereClause = AccountDao.questionId + "=" + iQuestionId
				         + " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			c = db.query("DataBaseTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			c = db.query("EmulateTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			c = db.query("PastYearTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			c = db.query("PreGuessTest", strColumns, strWhereClause, null, null, null, null);
		}
		else
		{
			db.close();
			helper.close();		
			dbLock.unlock();
			return strMyNote;
		}

		if(c != null)
		{
			c.moveToFirst();
		}
	
		// Each branch closes the cursor, database and helper and releases the lock on its own, so
		// both outcomes leave nothing open.
		if(c.getCount() == 0){
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
			strMyNote = "";
		}
		else
		{
			strMyNote = c.getString(c.getColumnIndex(AccountDao.myNote));
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
		}
		return strMyNote;
	}

	/**
	 * Returns one "#type#credit#time" string per MyRanking row, sorted by DataBaseType ascending.
	 * An empty table returns null rather than an empty list, so callers must check for null.
	 */
	public static List listRankings(Context context){
		Cursor c = null;
		List strings = null;
		dbLock.lock();
		String strWhereClause = null;
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		strings = new ArrayList();
		String[] strColumns = {AccountDao.dataBaseType, credit, doTestTime};
		c = db.query("MyRanking", strColumns, strWhereClause, null, null, null, "DataBaseType ASC");
		if(c.getCount() != 0){
			c.moveToFirst();
			while(!c.isAfterLast()){
				String  str = "#" + c.getString(c.getColumnIndex(dataBaseType));
				str += "#" + c.getString(c.getColumnIndex(credit));
				str += "#" + c.getString(c.getColumnIndex(doTestTime));
				strings.add(str);
				c.moveToNext();
			}
		}else{
			strings = null;
		}
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		return strings;
	}
	
	/**
	 * Removes a question's note by storing NULL and setting MyNoteFlag to "0", which drops it from
	 * the type 5 lists.
	 */
	public static boolean clearMyNote(Context context, int dataBaseType, int iQuestionId) {
		ContentValues values = new ContentValues();		
		values.putNull(myNote);
		values.put(AccountDao.myNoteFlag, "0");
		String strWhereClause = AccountDao.questionId + "=" + iQuestionId
	                            + " and " +  AccountDao.dataBaseType + "=" + dataBaseType;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 1)
		{
			db.update("DataBaseTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			db.update("EmulateTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			db.update("PastYearTest", values, strWhereClause, null);
		}
		else if(ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			db.update("PreGuessTest", values, strWhereClause, null);
		}
		db.close();
		helper.close();		
		dbLock.unlock();
		return true;
	}
	
	/**
	 * Stamps only CreditTimeOne of the subject's MemCurIndex row with the current time, leaving
	 * the credit value alone. The returned position is always 0.
	 */
	public static int updateCreditTime(Context context, int dataBaseType)
	{
		ContentValues values = new ContentValues();	
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		int iPosition = 0;
		
		values.put(creditTimeOne, AccountDao.currentTimeString());
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.update("MemCurIndex", values, strWhereClause, null);
		db.close();
		helper.close();		
		dbLock.unlock();
		return iPosition;
	}
	
	/**
	 * Returns the saved position for a subject, read from a different column depending on
	 * ExamActivity.examStatus: status 0 reads CurIndex and status 1 reads evenCredit. Any other
	 * status, or a subject with no row, returns 1.
	 */
	public static int getCurrentIndex(Context context, int dataBaseType) 
	{
		String[] strColumns = {"MemID",AccountDao.dataBaseType,curIndex, creditOne, creditTimeOne, creditTwo, creditTimeTwo,creditThree, creditTimeThree, creditFour, creditTimeFour, creditFive, creditTimeFive, creditSix, creditTimeSix, creditSeven, creditTimeSeven, netWorkingRanking,learningProgress,elapseTime, evenCredit};
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		int iPosition = 1;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("MemCurIndex", strColumns, strWhereClause, null, null, null, null);
		c.moveToFirst();
		if(c.getCount() !=  0){
			if(ExamActivity.examStatus == 0)
			{
				iPosition = c.getInt(c.getColumnIndex("CurIndex"));
			}
			else if(ExamActivity.examStatus == 1)
			{
				iPosition = c.getInt(c.getColumnIndex(evenCredit));
			}
		}
		
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		
		return iPosition;
	}
	
	/**
	 * Averages the seven credit slots of a subject, skipping slots that hold 999 and rounding to
	 * the nearest integer. No row returns 0, and a row where all seven slots are 999 also returns
	 * 0.
	 */
	public static int averageCredit(Context context, int dataBaseType)
	{
		int[] credits = new int[7];
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] strColumns = {creditOne, creditTwo, creditThree, creditFour, creditFive, creditSix, creditSeven};
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		Cursor c = db.query("MemCurIndex", strColumns, strWhereClause, null, null, null, null);
		if(c.getCount() != 0){
			c.moveToFirst();
			credits[0] = c.getInt(c.getColumnIndex(creditOne));
			credits[1] = c.getInt(c.getColumnIndex(creditTwo));
			credits[2] = c.getInt(c.getColumnIndex(creditThree));
			credits[3] = c.getInt(c.getColumnIndex(creditFour));
			credits[4] = c.getInt(c.getColumnIndex(creditFive));
			credits[5] = c.getInt(c.getColumnIndex(creditSix));
			credits[6] = c.getInt(c.getColumnIndex(creditSeven));
		}else{
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
			return 0;
		}
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		int count = 0;
		int sum = 0;
		// 999 marks an empty credit slot
		for(int i = 0;i < 7;i++)
		{
			if(credits[i] != 999){
				sum += credits[i];
				count++;
			}
		}
		
		// Rounds up only when the remainder is greater than half of count. For example, 80, 81 and
		// 84 give 245/3, remainder 2 > 1, so the result is 82. But 80 and 81 give remainder 1,
		// which is not > 1, so a half rounds down to 80.
		if(count != 0){
			int remainder=sum % count;
			if(remainder > (count/2)){
				sum = (sum / count) + 1;
			}else{
				sum = (sum / count);
			}
		}
		
		return sum;
	}


	/**
	 * Reads one field of the first UserInfo row: 1 gives the user name, 2 the password and 3 the
	 * VIP level. Any other type, or an empty table, returns null.
	 */
	public static String getUserInfoField(Context context, int iType){
		Cursor c = null;
		String string = null;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();	
		String[] strColumns = {userName, passWord, vipLevel};
		c = db.query("UserInfo", strColumns, null, null, null, null, null);
		if(c.getCount() == 0){
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
			return string;
		}else{
			c.moveToFirst();
			string = null;
			if(iType == 1){
				string = c.getString(c.getColumnIndex(userName));	
			}
			if(iType == 2){
				string = c.getString(c.getColumnIndex(passWord));			
			}
			if(iType == 3)
			{
				string = c.getString(c.getColumnIndex(vipLevel));	
			}
			
			c.close();
			db.close();
			helper.close();		
			dbLock.unlock();
		}
		return string;
	}

	
	/**
	 * Reads ElapseTime for one subject as a long, or 0 when the subject has no MemCurIndex row.
	 */
	public static long getElapseTime(Context context, int dataBaseType)
	{
		long time = 0;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] strColumns = {elapseTime};
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		Cursor c = db.query("MemCurIndex", strColumns, strWhereClause, null, null, null, null);
		c.moveToFirst();
		if(c.getCount() != 0){
			time = c.getLong(c.getColumnIndex(elapseTime));
		}
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		return time;
	}
	
	/**
	 * Saves a score into the next of the seven rotating credit slots. It first reads the current
	 * slot number, then stores the slot that follows it as the new CreditPosition, and then writes
	 * the score into the slot it read. Slot 7 wraps to 1: position 7 stores "1" and writes
	 * CreditSeven. Position 3 stores "4" and writes CreditThree.
	 */
	public int saveCreditPosition(int dataBaseType,String strValue){
		int iPosition = 0;
		// The position must be read before the write to field 11 below, because that write
		// replaces it.
		iPosition = getCreditPosition(context,dataBaseType);
		String strValue1 = "";
		strValue1 = strValue1 + ((iPosition%7) + 1);
		updateMemIndexField(context,dataBaseType, 11, strValue1);
		// The score goes through updateMemIndexField with the same number, so positions 1–7 also
		// update lastCredit and the slot's time stamp.
		updateMemIndexField(context,dataBaseType,iPosition, strValue);
		return 0;
	}
	
	
	/**
	 * Builds Topic objects for the exam screen, with decoded options, flags, notes and a numbered
	 * title for each row. iType 1–5 selects the same saved lists as loadQuestions, and any other
	 * type selects every row of this DataBaseType. iIndex is the number of the first topic minus
	 * one, and it grows by one per row.
	 */
	public List<Topic> loadTopics(int dataBaseType, int iType, int iIndex) {
		Topic topic = null;
		List<Topic> topics = new ArrayList<Topic>();
		String[] strColumns = {"TestID",
				               "CommonTestSubject", "PreTestSubject","TestSubject", 
				               questionId,
				               "AnswerA", "AnswerB", "AnswerC",
				               "AnswerD", "AnswerE",
				               questionAnswer, questionType, AccountDao.dataBaseType,
				               myAnswer,
				               favoriteFlag, wrongSetFlag, populateFavoriteColumn,
				               populateWrongSetColumn, myNote, analysis};
		Cursor c = null;
		String strWhereClause = "";
		if (iType == 1) {// 我的收藏
			strWhereClause = favoriteFlag + "=" + "1";
		} else if (iType == 2) {// 错题集
			strWhereClause = wrongSetFlag + "=" + "1";
		} else if (iType == 3) {// 填充收藏
			strWhereClause = populateFavoriteColumn + "=" + "1";
		} else if (iType == 4) {// 填充错题集
			strWhereClause = populateWrongSetColumn + "=" + "1";
		} else if (iType == 5) {// 我的笔记
			strWhereClause = myNoteFlag + "=" + "1";
		}
		else
		{
			strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		}
		
		String strSubject ="";
		String strType = "";

		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();

		// A table matches when either the raw dataBaseType or its subject index equals the table's
		// number. If neither is in 1–4, no cursor is created.
		if(dataBaseType == 1 || ExamActivity.getSubjectTypeIndex(dataBaseType) == 1){
			c = db.query("DataBaseTest", strColumns,
					strWhereClause, null, null, null, null);
		}
		else if(dataBaseType == 2 || ExamActivity.getSubjectTypeIndex(dataBaseType) == 2)
		{
			c = db.query("EmulateTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(dataBaseType == 3 || ExamActivity.getSubjectTypeIndex(dataBaseType) == 3)
		{
			c = db.query("PastYearTest", strColumns, strWhereClause, null, null, null, null);
		}
		else if(dataBaseType == 4 || ExamActivity.getSubjectTypeIndex(dataBaseType) == 4)
		{
			c = db.query("PreGuessTest", strColumns, strWhereClause, null, null, null, null);				
		}

		String strAnswer;
		String strCommonSubject = "";
		String strPreSubject = "";

		c.moveToFirst();
		int i = 0;
		while (!c.isAfterLast()) {
			topic = new Topic();
			topic.dataBaseType = c.getInt(c.getColumnIndex(AccountDao.dataBaseType));
			topic.questionId = c.getInt(c.getColumnIndex(questionId));
			
			strType = c.getString(c.getColumnIndex(questionType));
			strSubject = decodeHex(c.getString(c.getColumnIndex("TestSubject")));
			strPreSubject = c.getString(c.getColumnIndex("PreTestSubject"));
			strCommonSubject = c.getString(c.getColumnIndex("CommonTestSubject"));
			strAnswer = c.getString(c.getColumnIndex(questionAnswer));
			topic.rightAnswer = c.getString(c.getColumnIndex(questionAnswer));
			
			// Analysis questions have no answer letters, so the right answer becomes the fixed
			// text meaning "see analysis".
			if(strType.compareTo("E") == 0)
			{
				strAnswer = "见解析";
				topic.rightAnswer = strAnswer;
			}
			

			topic.options = new ArrayList();
			topic.choices = new ArrayList();
			
			// The '@'-separated options of a V question start at element 1, because element 0 is
			// the text before the first '@'. This matches the letter mapping in loadQuestions.
			if(strType.compareTo("V") == 0)
			{
				String strCaseAnswer = decodeHex(c.getString(c.getColumnIndex("AnswerA")));
				String[] strAnswers = strCaseAnswer.split("@");
				topic.options = new ArrayList();
				for(i = 1; i < strAnswers.length; i++)
				{
					topic.options.add(strAnswers[i]);
				}
			}
			else
            if(strType.compareTo("F") == 0)
			{
				// True/false questions get the same two fixed labels that loadQuestions uses for
				// answers A and B.
				topic.options.add("A.对");
				topic.options.add("B.错");
			}
			else
			{
				topic.options = new ArrayList();
				String strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerA")));
				// An option is skipped when it decodes to empty text, "none" or its letter
				// followed by ".none", so a three-option question ends up with three entries.
				if(strTemp.compareTo("") != 0 && strTemp.compareTo("none")!=0 && strTemp.compareTo("A.none")!=0){
					topic.options.add(strTemp);
				}
            
				strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerB")));
				if(strTemp.compareTo("") != 0 && strTemp.compareTo("none")!=0 && strTemp.compareTo("B.none")!=0){
					topic.options.add(strTemp);
				}
				
				strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerC")));
				if(strTemp.compareTo("") != 0 && strTemp.compareTo("none")!=0 && strTemp.compareTo("C.none")!=0){
					topic.options.add(strTemp);
				}
				
				strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerD")));
				if(strTemp.compareTo("") != 0 && strTemp.compareTo("none")!=0 && strTemp.compareTo("D.none")!=0){
					topic.options.add(strTemp);
				}
				
				strTemp = decodeHex(c.getString(c.getColumnIndex("AnswerE")));
				if(strTemp.compareTo("") != 0 && strTemp.compareTo("none")!=0 && strTemp.compareTo("E.none")!=0){
					topic.options.add(strTemp);
				}
			}
			
			// All five raw options are still kept decoded on the topic, including ones the checks
			// above left out of options.
			topic.answerA = decodeHex(c.getString(c.getColumnIndex("AnswerA")));
			topic.answerB = decodeHex(c.getString(c.getColumnIndex("AnswerB")));
			topic.answerC = decodeHex(c.getString(c.getColumnIndex("AnswerC")));
			topic.answerD = decodeHex(c.getString(c.getColumnIndex("AnswerD")));
			topic.answerE = decodeHex(c.getString(c.getColumnIndex("AnswerE")));
			
			topic.favoriteFlag = c.getString(c.getColumnIndex(favoriteFlag));
			topic.wrongSetFlag = c.getString(c.getColumnIndex(wrongSetFlag));
			topic.answer = c.getString(c.getColumnIndex(myAnswer));
			topic.note = c.getString(c.getColumnIndex(myNote));
			topic.analysis = decodeHex(c.getString(c.getColumnIndex(analysis)));
			
			
			if(strType.compareTo("B") == 0)
			{
				// The length test runs on the stored text before decoding, so any shared stem
				// longer than eight stored characters is decoded and shown above the question.
				// Shorter values are treated as having no shared stem, and the PreTestSubject text
				// goes into the header instead.
				if(strCommonSubject.length() > 8)
				{	
					strCommonSubject = decodeHex(strCommonSubject);
					topic.title = "【配伍选择题】" + "\n" + String.valueOf(iIndex + 1) + ". " + strCommonSubject + "\n" + strPreSubject + ". " + strSubject;
				}
				else
				{
					topic.title = "【配伍选择题" + strPreSubject + "】" + "\n" + String.valueOf(iIndex + 1) + ". " + strSubject;
				}
				topic.type = TopicType.SINGLE_CHOICE;
			}
			else if(strType.compareTo("C") == 0)
			{
				if(strCommonSubject.length() > 8)
				{	
					strCommonSubject = decodeHex(strCommonSubject);
					topic.title = strPreSubject + "\n" + String.valueOf(iIndex + 1) + ". " + strCommonSubject + "\n" + strSubject;
				}
				else{
					topic.title = strPreSubject + "\n" + String.valueOf(iIndex + 1) + ". " + strSubject;
				}
				topic.type = TopicType.SINGLE_CHOICE;
			}
			else if(strType.compareTo("V") == 0)
			{
				if(strCommonSubject.length() > 8)
				{	
					strCommonSubject = decodeHex(strCommonSubject);
					topic.title = "【案例分析题】" + "\n" + String.valueOf(iIndex + 1) + ". " + strCommonSubject + "\n" + strPreSubject + ". " + strSubject;
				}
				else
				{
					topic.title = "【案例分析题" + strPreSubject + "】" + "\n" + String.valueOf(iIndex + 1) + ". " + strSubject;
				}
				topic.type = TopicType.MULTIPLE_CHOICE;
			}
			else if(strType.compareTo("E") == 0)
			{
				topic.title = strPreSubject + "\n" + String.valueOf(iIndex + 1) + ". " + strSubject;
				topic.type = TopicType.ANALYSIS;
			}
			else
			{
				topic.title = strPreSubject + "\n" + String.valueOf(iIndex + 1) + ". " + strSubject;
				topic.type = TopicType.SINGLE_CHOICE;
			}
			
			// This check runs after the chain above, so type D first gets a plain title and single
			// choice and then switches to multiple choice.
			if(strType.compareTo("D") == 0)
			{
				topic.type = TopicType.MULTIPLE_CHOICE;
			}
			
			topics.add(topic);
			// The parameter is a local copy, so the caller's counter does not change; the next
			// call must pass its own starting offset.
			iIndex++;
			c.moveToNext();
		}
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		return topics;
	}

	/**
	 * Opens the instance connection held in the fields. If getting a writable database throws, it
	 * falls back to a readable one. close() expects this to have been called first.
	 */
	public void open() {
		helper = new DatabaseHelper(context);
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			database = helper.getReadableDatabase();
		}
	}

	/**
	 * The database is closed before the helper that created it.
	 */
	public void close() {
		database.close();
		if(helper!=null) helper.close();
	}
	
	/**
	 * 返回最新考试成绩的存放位置
	 * 
	 * @return 整型
	 */
	public int getCreditPosition(Context context, int dataBaseType) {
		// Returns the CreditPosition stored for a subject, which saveCreditPosition uses as the
		// slot for the next score. A subject with no MemCurIndex row gives 1, the first slot.
		String[] strColumns = {"MemID",AccountDao.dataBaseType,curIndex, creditOne, creditTimeOne, creditTwo, creditTimeTwo,creditThree, creditTimeThree, creditFour, creditTimeFour, creditFive, creditTimeFive, creditSix, creditTimeSix, creditSeven, creditTimeSeven, netWorkingRanking,learningProgress,elapseTime,creditPosition, lastCredit};
		String strWhereClause = AccountDao.dataBaseType + "=" + dataBaseType;
		int iPosition = 1;
		dbLock.lock();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("MemCurIndex", strColumns, strWhereClause, null, null, null, null);
		
		c.moveToFirst();
		
		if(c.getCount() !=  0){
			iPosition = c.getInt(c.getColumnIndex(creditPosition));
		}
	
		
		c.close();
		db.close();
		helper.close();		
		dbLock.unlock();
		return iPosition;
	}

}
