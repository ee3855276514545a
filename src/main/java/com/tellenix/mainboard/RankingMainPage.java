/*
 * Lists the user's rankings from AccountDao.listRankings. When that call returns null, it shows a
 * message urging the user to answer questions instead. Each record is a "#"-separated string:
 * field 1 is a subject id turned into a label by ExamActivity.getSubjectLabel, and fields 2 and 3
 * fill the count and person columns. The ids are kept in rankIds in row order, so row position i
 * matches rankIds[i] for the item listener, which is given this activity.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.database.AccountDao;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingMainPage extends Activity{

	private ImageButton backButton;
	private ArrayList rankItems;
	private ListView rankList;
	private List rankData = new ArrayList();
	int[] rankIds;
	private TextView emptyText;
	private TextView titleText;
	private List buildRankItems()
	{	
		rankItems = new ArrayList();		
		int i = 0;
		
		for(Object rankNum : rankData)
		{
			// For example, "x#3#20#150" gives subject id 3, its label, ItemNum "20" and ItemPerson
			// "150"; field 0 is never read. A record with fewer than four fields throws
			// ArrayIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException.
			String[] rankSplits = rankNum.toString().split("#");
			String rankTitleString = ExamActivity.getSubjectLabel(Integer.parseInt(rankSplits[1]));
			rankIds[i] = Integer.parseInt(rankSplits[1]);
			HashMap itemMap=new HashMap();
			itemMap.put("ItemTitle", rankTitleString );
			itemMap.put("ItemNum", rankSplits[2]); 
			itemMap.put("ItemPerson", rankSplits[3]); 
			rankItems.add(itemMap);
			i++;
		}
		// Emptied once copied, so any later read of rankData sees no records.
		rankData.clear();
		return rankItems;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ranking_paper);
		titleText			= (TextView)findViewById(R.id.app_title);
		titleText.setText("我的排名");
		backButton			= (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new RankingCloseListener(this));
		rankData = AccountDao.listRankings(getBaseContext());
		rankList = (ListView) findViewById(R.id.ranking_paper_list); 

		emptyText  = (TextView)findViewById(R.id.noRanking);
		if(rankData==null)
		{
			emptyText.setVisibility(TextView.VISIBLE);
			rankList.setVisibility(View.GONE);
			emptyText.setText("您还没有答题记录来生成您的排名，\n赶紧去做题吧~");
		}else
		{
			// Has to be sized before buildRankItems, which writes one entry per record.
			rankIds = new int[rankData.size()];
			emptyText.setVisibility(TextView.GONE);
			rankList.setVisibility(View.VISIBLE);



			SimpleAdapter listItemAdapter = new SimpleAdapter(this,buildRankItems(),R.layout.ranking_paper_item,
					new String[] {"ItemTitle","ItemNum","ItemPerson"},new int[] {R.id.rank_paper_name,R.id.paper_question_num,R.id.person_answered});
			rankList.setAdapter(listItemAdapter);

			rankList.setOnItemClickListener(new RankingItemClickListener(this));
		}

	}
	

	

	
}
