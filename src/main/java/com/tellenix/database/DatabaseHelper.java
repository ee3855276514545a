/*
 * Creates and upgrades the local SQLite database at version 1. Four question tables share one
 * column layout. Three more tables hold score history, per-bank progress and user info.
 * SQLiteOpenHelper calls onCreate on first open. When the constructor's version is raised above
 * the stored one, onUpgrade drops every table in tables and rebuilds them, so all saved answers
 * and progress are lost.
 */
package com.tellenix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The tables built from the shared question schema; each name here must also appear in tables
	 * so that upgrades drop it.
	 */
	static final String[] testTables = {"DataBaseTest", "EmulateTest", "PastYearTest", "PreGuessTest"};
	/**
	 * Every table that onCreate makes. If a table is added to onCreate but not here, it survives
	 * an upgrade, and its CREATE TABLE then fails because the table already exists.
	 */
	static final String[] tables = {"DataBaseTest", "EmulateTest", "PastYearTest", "PreGuessTest", "MyRanking", "MemCurIndex", "UserInfo"};

	public DatabaseHelper(Context context) {
		// A null cursor factory means the default one is used. Raising the version number 1 is
		// what triggers onUpgrade.
		super(context, "neikehuli.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : testTables) {
			// Each question table gets its own AUTOINCREMENT TestID, so ids are not reused after
			// rows are deleted from that table.
			db.execSQL("CREATE TABLE " + table + " (TestID INTEGER PRIMARY KEY AUTOINCREMENT, CommonTestSubject TEXT, PreTestSubject TEXT, TestSubject TEXT, "
					+ "QuestionId INTEGER, QuestionSubId INTEGER, QuestionMaxNum INTEGER, AnswerA TEXT, AnswerB TEXT, AnswerC TEXT, AnswerD TEXT, AnswerE TEXT, "
					+ "QuestionAnswer TEXT, QuestionType TEXT, DataBaseType INTEGER, MyAnswer TEXT, LastMyAnswer TEXT, Analysis TEXT, Points TEXT, PointsFlag TEXT, "
					+ "FavoriteFlag TEXT, WrongSetFlag TEXT, populateFavorite TEXT, populateWrongSet TEXT, DoFlag TEXT, MyNoteFlag TEXT, MyNote TEXT, LastTime TEXT, "
					+ "Backup_1 TEXT, Backup_2 TEXT, Backup_3 TEXT, Backup_4 TEXT, Backup_5 TEXT, Backup_6 TEXT)");
		}
		// MyRanking has no key column, so identical rows can be inserted more than once.
		db.execSQL("CREATE TABLE MyRanking (DataBaseType INTEGER, Credit INTEGER, DoTestTime TEXT)");
		db.execSQL("CREATE TABLE MemCurIndex (MemID INTEGER PRIMARY KEY AUTOINCREMENT, DataBaseType INTEGER, CurIndex INTEGER, "
				+ "CreditOne INTEGER, CreditTimeOne TEXT, CreditTwo INTEGER, CreditTimeTwo TEXT, CreditThree INTEGER, CreditTimeThree TEXT, "
				+ "CreditFour INTEGER, CreditTimeFour TEXT, CreditFive INTEGER, CreditTimeFive TEXT, CreditSix INTEGER, CreditTimeSix TEXT, "
				+ "CreditSeven INTEGER, CreditTimeSeven TEXT, NetWorkingRanking TEXT, LearningProgress TEXT, ElapseTime INTEGER, CreditPosition INTEGER, "
				+ "lastCredit INTEGER, evenCredit INTEGER, heapTime INTEGER, MemBackup_2 TEXT, MemBackup_3 TEXT, MemBackup_4 TEXT, MemBackup_5 TEXT, MemBackup_6 TEXT)");
		db.execSQL("CREATE TABLE UserInfo (UserId INTEGER PRIMARY KEY, UserName TEXT, PassWord TEXT, VIPLevel TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : tables) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// Rebuilding only works because every table was dropped first; otherwise the CREATE TABLE
		// statements would fail on tables that still exist.
		onCreate(db);
	}
}
