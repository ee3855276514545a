/*
 * Loads the question list for TopicActivity from AccountDao, choosing the query from
 * ExamActivity.timeoutSeconds and bankFilter. loadTopics calls prepareTopics, which opens the
 * database, fills the static topics list and sizes the static questionIds and dataBaseTypes
 * arrays. loadTopics then fills those arrays in list order. It also writes
 * ExamActivity.questionCount and TopicActivity.favoriteFlags, so other code sees the sizes of the
 * last load.
 */
package com.tellenix.exam;

import android.content.Context;
import android.util.Log;

import com.tellenix.database.AccountDao;
import com.tellenix.tools.ContextTask;

import java.util.ArrayList;
import java.util.List;

public class TopicLoader  extends ContextTask
{
	public TopicLoader(Context context)
	{
		super(context);
	}
	
	/**
	 * These are static, so each load replaces the lists seen by every other user of this class.
	 */
	static List<Topic> topics;
	
	static int[] questionIds;
	static int[] dataBaseTypes;
	
	/**
	 * This is copied once when the class is initialised, so later changes to questionCount do not
	 * update it.
	 */
	public static int count = ExamActivity.questionCount;
	
	AccountDao database;

	/**
	 * Returns an empty list when nothing matches; otherwise it returns the topics in query order,
	 * with index i matching questionIds[i], dataBaseTypes[i] and favoriteFlags[i].
	 */
	public List loadTopics() 
	{
		int topicCount;
		List list = new ArrayList();
		Topic topic;
		
		if(prepareTopics() == 0)
			topicCount = topics.size();
		else
			return list;
		
		if(topicCount == 0)
			return list;
		
		ExamActivity.questionCount = topicCount;
		
		TopicActivity.favoriteFlags = new boolean[topicCount];
		for (int i = 0; i < topicCount; i++) 
			TopicActivity.favoriteFlags[i] = false;
		
		for(int i = 0;i < topics.size();i++)
		{
			topic = topics.get(i);
			questionIds[i] = topic.questionId;
			dataBaseTypes[i] = topic.dataBaseType;
			// When examStatus is non-zero, or for a special paper, the stored answer is replaced
			// by "N".
			if(ExamActivity.examStatus != 0 || TopicActivity.isSpecialPaper)
				topic.answer = "N";
			// A favorite flag of "0" means not marked, and any other string counts as marked.
			if(topic.favoriteFlag.compareTo("0") == 0)
				TopicActivity.favoriteFlags[i] = false;
			else
				TopicActivity.favoriteFlags[i] = true;
			list.add(topic);				
		}

		// The database stays open after the four mode-based loads and is closed only after a plain
		// section load.
		int k = ExamActivity.timeoutSeconds;
		if(k == ExamActivity.modeRetry || k == ExamActivity.modeReview || k == ExamActivity.modePaid || k == ExamActivity.modeSubmitted)
		{
			
		}
    	else
    	{
			database.close();
    	}
		return list;
	}

	public int prepareTopics() 
	{
		// A fresh list is made on every call, so an empty query result never leaves the previous
		// load behind.
		topics = new ArrayList<Topic>();
		try
		{
			database = new AccountDao(context);			
			database.open();
		}
		catch(Exception ex)
		{
			// A failure to open is only logged, and the queries below still run against database.
			Log.i("Init","WA");
		}
		
		// The modeRetry, modeReview and modePaid loads each read banks 1 to 4 in turn unless
		// bankFilter names one bank. The second argument is 2, 5 or 1 respectively, and the third
		// is the number of topics collected so far.
		if(ExamActivity.timeoutSeconds == ExamActivity.modeRetry)
		{
			if(ExamActivity.bankFilter != 0)
				topics = database.loadTopics(ExamActivity.bankFilter,2,0);
			else
			{
				topics = database.loadTopics(1,2,0); 
				topics.addAll(database.loadTopics(2,2,topics.size()));
				topics.addAll(database.loadTopics(3,2,topics.size()));
				topics.addAll(database.loadTopics(4,2,topics.size()));
			}
		}
		else if(ExamActivity.timeoutSeconds == ExamActivity.modeReview)
		{
			if(ExamActivity.bankFilter != 0)
				topics = database.loadTopics(ExamActivity.bankFilter,5,0);
			else
			{
				topics = database.loadTopics(1,5,0); 
				topics.addAll(database.loadTopics(2,5,topics.size()));
				topics.addAll(database.loadTopics(3,5,topics.size()));
				topics.addAll(database.loadTopics(4,5,topics.size()));
			}
		}
		else if(ExamActivity.timeoutSeconds == ExamActivity.modePaid)
		{
			if(ExamActivity.bankFilter != 0)
				topics = database.loadTopics(ExamActivity.bankFilter,1,0);
			else
			{
				topics = database.loadTopics(1,1,0); 
				topics.addAll(database.loadTopics(2,1,topics.size()));
				topics.addAll(database.loadTopics(3,1,topics.size()));
				topics.addAll(database.loadTopics(4,1,topics.size()));
			}
		}
		else if(ExamActivity.timeoutSeconds == ExamActivity.modeSubmitted)
		{
			// modeSubmitted always reads all four banks, and bankFilter only switches the second
			// argument from 3 to 4.
			if(ExamActivity.bankFilter == 0)
			{	
				topics = database.loadTopics(1,3,0); 
				topics.addAll(database.loadTopics(2,3,topics.size()));
				topics.addAll(database.loadTopics(3,3,topics.size()));
				topics.addAll(database.loadTopics(4,3,topics.size()));
			}
			else
			{	
				topics = database.loadTopics(1,4,0); 
				topics.addAll(database.loadTopics(2,4,topics.size()));
				topics.addAll(database.loadTopics(3,4,topics.size()));
				topics.addAll(database.loadTopics(4,4,topics.size()));
			}
		}			
		else
		{
			// Any other value is loaded directly as a section id, for example 12 from
			// ExamDatabaseItemListener's 11 + position when position is 1.
			topics = database.loadTopics(ExamActivity.timeoutSeconds,6,0);
		}
		
		int topicCount = topics.size();
		// A return of -1 makes loadTopics return an empty list without touching the shared counts
		// or flags.
		if(topicCount == 0)
			return -1;


		// These arrays are sized to the result so loadTopics can index them by list position.
		questionIds = new int[topicCount];
		dataBaseTypes = new int[topicCount];
		
		return 0;
	}
	
}
