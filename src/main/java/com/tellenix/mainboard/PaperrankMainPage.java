/*
 * Builds a two-page swipeable list of questions. Both pages are ListViews over the same layout,
 * filled from AccountDao.loadQuestions for question types 1 to 4: three per type on the first page
 * and four per type on the second. Each buildRankItems call also rebuilds the shared titleList,
 * answerKeyList and optionList. Because the second page is built last, after setup those lists
 * describe it. onCreate resets ExamActivity.bankFilter, then sets up the cursor, tabs and pager.
 * The tab, pager, item and back listeners each receive this activity and can read its
 * package-private fields such as currentIndex, offset and cursorWidth.
 */
package com.tellenix.mainboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.database.AccountDao;
import com.tellenix.database.Question;
import com.tellenix.exam.ExamActivity;
import com.tellenix.neikehuli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperrankMainPage extends Activity{

	ViewPager pager;//对应的viewPager
	/**
	 * Runs in parallel with titleList and optionList: index i of each list refers to the same
	 * question.
	 */
	List answerKeyList = new ArrayList();
	List<View> pageViews;
	List titleList = new ArrayList();
	ImageView cursorImage;//移动滑块
	/**
	 * Left margin of the cursor inside its half of the screen, computed in setupCursor.
	 */
	int offset=0;//动画滑块的偏移量
	private ImageButton backButton;
	private ArrayList rankItems;
	int currentIndex=0;//当前页卡编号
	private ListView listView1;
	private ListView listView2;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView titleText;
	int cursorWidth;
	List optionList = new ArrayList();
	String answerAKey = "AnswerA";
	String answerBKey = "AnswerB";
	String answerCKey = "AnswerC";
	String answerDKey = "AnswerD";
	String answerEKey = "AnswerE";
	/**
	 * A pagerNum of 1 loads four questions of each type 1 to 4, and any other value loads three of
	 * each. For example, pagerNum 0 yields up to 12 items numbered 1 to 12.
	 */
	private List buildRankItems(int pagerNum) {
		titleList.clear();
		answerKeyList.clear();
		optionList.clear();
		List<Question> questionList;
		if(pagerNum == 1)
		{
			questionList   = loadQuestions(1,4);
			questionList.addAll(loadQuestions(2,4));
			questionList.addAll(loadQuestions(3,4));
			questionList.addAll(loadQuestions(4,4));
		}else{
			questionList   = loadQuestions(1,3);
			questionList.addAll(loadQuestions(2,3));
			questionList.addAll(loadQuestions(3,3));
			questionList.addAll(loadQuestions(4,3));
		}

		rankItems = new ArrayList();

		int i = 0;
		int count = 1;
		while (i < questionList.size()) 
		{	
			optionList.add(questionList.get(i).getOptions());
			answerKeyList.add(questionList.get(i).getAnswerKey());
			// titleList gets the running number and the text only. For example, the third question
			// becomes "3." plus its text, with no name line.
			titleList.add(new StringBuilder(String.valueOf(count)).append(".").append(questionList.get(i).getQuestionText()).toString());
			HashMap itemMap = new HashMap();
			String questionName,questionString = "";
			// An empty name or "none" adds no name line. Any other name plus a newline goes before
			// the text in ItemTitle.
			if(questionList.get(i).getQuestionName().compareTo("")==0||questionList.get(i).getQuestionName().compareTo("none")==0){

			}else{
				questionName =questionList.get(i).getQuestionName();
				questionString = new StringBuilder(String.valueOf(questionName)).append("\n").toString();

			}
			itemMap.put("ItemTitle", count + "." + questionString + questionList.get(i).getQuestionText());
			itemMap.put("ItemAnswer", "答案：" + questionList.get(i).getAnswer());
			rankItems.add(itemMap);
			i++; 
			count++;
		}
		// questionList is the list returned for type 1, extended in place, so clearing it empties
		// that returned object once its data has been copied out.
		questionList.clear();
		return rankItems;

	}
	private List<Question> loadQuestions(int type,int count)
	{
		return AccountDao.loadQuestions(getBaseContext(),type,count);
	}
	/**
	 * Both pages inflate the same layout and look up the same id. The lint warning for that
	 * pattern is suppressed because each lookup runs on its own inflated view.
	 */
	@SuppressLint("CutPasteId")
	private void setupPager()
	{
		pager= (ViewPager) findViewById (R.id.vPager); 
		pageViews = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
		View view1  = layoutInflater.inflate(R.layout.paper_rank_list, null);
		View view2 = layoutInflater.inflate(R.layout.paper_rank_list, null);	
		listView1 = (ListView)view1.findViewById(R.id. paper_rank_list); 
		listView2 = (ListView)view2.findViewById(R.id. paper_rank_list); 	


		// Page 0 is built first and page 1 second, so the shared side lists end up holding page
		// 1's questions.
		SimpleAdapter listItemAdapter = new SimpleAdapter(this,buildRankItems(0),R.layout.favorit_wrong_list_item,
			new String[] {"ItemTitle","ItemAnswer"},new int[] {R.id.item_favorwrong_title,R.id.item_favorwrong_answer});
		listView1.setAdapter(listItemAdapter);
		listView1.setOnItemClickListener(new PaperrankItemClickListener(this));
		pageViews.add(listView1);
		SimpleAdapter listItemAdapter2 = new SimpleAdapter(this,buildRankItems(1),R.layout.favorit_wrong_list_item,
			new String[] {"ItemTitle","ItemAnswer"},new int[] {R.id.item_favorwrong_title,R.id.item_favorwrong_answer});
		listView2.setAdapter(listItemAdapter2);
		listView2.setOnItemClickListener(new PaperrankItemClickListener(this));
		pageViews.add(listView2);

		PagerAdapter mPagerAdapter = new PaperrankPagerAdapter(this,pageViews); 

		pager.setAdapter(mPagerAdapter);
		pager.setCurrentItem(0);
		// Page changes go to a listener given this activity, which can update currentIndex and
		// move the cursor.
		pager.setOnPageChangeListener(new PaperrankPageChangeListener(this));

	}
	private void setupTabs()
	{
		tab1Text			=	(TextView)findViewById(R.id.text1);
		tab2Text			=	(TextView)findViewById(R.id.text2);
		titleText		= (TextView)findViewById(R.id.app_title);
		titleText.setText("试题排行");
		tab1Text.setOnClickListener(new PaperrankTabClickListener(this,0));
		tab2Text.setOnClickListener(new PaperrankTabClickListener(this,1));
	}
	private void setupCursor()
	{

		cursorImage			=	(ImageView) findViewById(R.id.cursor);
		backButton				= (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new PaperrankBackClickListener(this));
		// The cursor width is the pixel width of the decoded actionbar_bottom bitmap.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_bottom).getWidth();
		DisplayMetrics dm = new DisplayMetrics();//获取分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor in the left half of the screen. For example, a 720-pixel display and
		// a 120-pixel cursor give (360 - 120) / 2 = 120.
		offset = (dm.widthPixels/2 - cursorWidth)/2;	// 居中
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);// 将平移变换矩阵参数赋值给Matrix
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置			
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paper_rank_viewpager);
		// Set to 0 each time this page opens, before any list is built.
		ExamActivity.bankFilter = 0;
		setupCursor();
		setupTabs();
		setupPager();

	}
	
}
