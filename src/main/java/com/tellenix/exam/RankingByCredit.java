/*
 * Loads a '#'-separated score summary for the selected ranking, keeps the scores that have a
 * record, and shows them highest first in a list, together with the current score and the average.
 * onCreate reads the ranking id from the intent, creates rankData, and then calls initViews, which
 * runs loadCreditInfo and then fillCreditStats; refreshView then builds the adapter. When
 * localMode is false, refreshView instead shows a pie chart and a second list built from
 * pieItemSizes, adapterData, totalPeople and myRank. onResume and onRestart call refreshView
 * again.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.database.AccountDao;
import com.tellenix.neikehuli.R;
import com.zgy.piechartview.PieChartView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingByCredit extends Activity {
	static String rankInfo;
	/**
	 * Static, so the summary loaded by one instance stays visible to later instances until
	 * loadCreditInfo replaces it.
	 */
	private static String localCreditInfo = "";
	/**
	 * Parsed from the last summary field by fillCreditStats; refreshView uses it for the score
	 * text and to choose the value passed to the pie chart.
	 */
	static int currentCredit = 0;
	/**
	 * Passed to the summary query, so it must be read from the intent before initViews runs.
	 */
	static int rankSelectId = 0;
	LinearLayout titleBar;
	ImageView titleLine;
	RelativeLayout pieChartLayout;
	PieChartView pieChart;
	TextView itemInfoText;
	private TextView scoreText;
	float[] pieItemSizes;
	int totalPeople;
	String myRank;
	TextView creditText;
	TextView appTitleText;
	ListView rankList;
	Button personalRankButton;
	Button netRankButton;
	List localRankList;
	List rankData;  //rows of the local ranking list
	private ImageButton backButton;
	Socket socket;
	public final String favoriteKey = "favorite_2";
	boolean sortEnabled = true;
	boolean fetchNetRanking = true;
	/**
	 * Chooses the branch in refreshView: true shows the sorted score list, false shows the pie
	 * chart and the SimpleAdapter list.
	 */
	boolean localMode = true;
	public final String indexKey = "index";
	public final String dateKey = "date";
	public final String timeKey = "time";
	public final String scoreKey = "score";
	public boolean hasData = true;
	/**
	 * Rows for the chart branch's SimpleAdapter, read by the keys ItemImage, ItemTitle and
	 * ItemSecond.
	 */
	ArrayList adapterData = new ArrayList();
	int selectedIndex = 0;
	Handler handler = new RankingHandler(this);
	
	String[] pieColors = { "#CD5C5C", "#20B2AA", "#FFFF00", "#00BFFF",
			"#8B658B", "#6A5ACD" };

	/*
	 * 本地查询排名，只查询本地的7次数据
	 */
	private int loadCreditInfo() {
		// Only fills the static field that fillCreditStats splits; the return value is always 0.
		localCreditInfo = AccountDao.getMemCurIndexSummary(getBaseContext(),
				rankSelectId);
		return 0;
	}
	
	private void initViews(){
		localMode = true;
		personalRankButton = (Button)findViewById(R.id.personal_rank_btn);
		netRankButton = (Button)findViewById(R.id.net_rank_btn);
		localRankList = new ArrayList();
		creditText = (TextView)findViewById(R.id.wacount_text);
		rankList = (ListView)findViewById(R.id.ranklist);
		titleBar = (LinearLayout)findViewById(R.id.rank_title);
		titleLine = (ImageView)findViewById(R.id.title_line);
		pieChartLayout = (RelativeLayout)findViewById(R.id.layout_piechart);
		pieChart = (PieChartView)findViewById(R.id.parbar_view);
		itemInfoText = (TextView)findViewById(R.id.text_item_info);
		scoreText = (TextView)findViewById(R.id.scoretext);
		// The summary must be loaded before fillCreditStats splits it, and creditText must already
		// be found because fillCreditStats writes to it.
		loadCreditInfo();
		fillCreditStats();
	}

	public void fillCreditStats() {
		// There are ten slots but at most seven pairs are read; unused slots keep 999 and an empty
		// date.
		int[] ack = new int[10];
		String lack[] = new String[10];
		for(int i=0;i<10;i++){
			ack[i] = 999;
		lack[i] = "";
		}
		int i = 0;
		
		String[] sevenCredit = localCreditInfo.split("#");

	Log.e("RankingByCridet","LocalCreditInfo="+localCreditInfo);
		// 值为999的成绩表示没有记录，跳过；其余成绩和日期依次存入数组
		if (sevenCredit.length >= 16) { // 第一个元素不使用，之后是七组成绩和日期，最后是本次成绩
			int iAc;
			// Integer.parseInt throws NumberFormatException on a non-numeric score field.
			iAc = Integer.parseInt(sevenCredit[1]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[2];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[3]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[4];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[5]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[6];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[7]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[8];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[9]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[10];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[11]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[12];
				i++;
			}
			iAc = Integer.parseInt(sevenCredit[13]);
			if (iAc != 999) {
				ack[i] = iAc;
				lack[i] = sevenCredit[14];
				i++;
			}
			Log.e("RankingByCredit", "i=" + 7);
			currentCredit = Integer.parseInt(sevenCredit[15]);
			Log.e("RankingByCredit", "CurCredit=" + currentCredit);
			Log.e("RankingByCredit", "SevenCredit[i * 2 + 1]="
					+sevenCredit[15]);

			int imax;
			// 对数值按降序进行排序
			int AcCVMax; // 最大的数成绩的数值
			int iSum = 0;
			// Selection sort over the i kept scores: each pass finds the largest remaining score,
			// swaps it and its date into position iMax, and then builds that row. rankData
			// therefore gets rows highest first, ranked 1, 2, 3. For example, kept scores 70, 90
			// and 80 give rows 90, 80, 70.
			for (int iMax = 0; iMax < i; iMax++) {
				AcCVMax = ack[iMax];
				imax = iMax;
				for (int j = iMax + 1; j < i; j++) {
					if (AcCVMax < ack[j]) // 查找最大值
					{
						AcCVMax = ack[j];
						imax = j;
					}
				}
				if (imax != iMax) // 交换成绩的值和成绩的日期
				{
					ack[imax] = ack[iMax];
					ack[iMax] = AcCVMax;
					String lcCVtemp = lack[imax];
					lack[imax] = lack[iMax];
					lack[iMax] = lcCVtemp;
				}
				Map<String, String> map = new HashMap<String, String>();
				// The text is cut just after its first 日: the part up to and including it becomes
				// the date and the rest becomes the time. With no 日, indexOf returns -1, so the
				// date is empty and the time is the whole string.
				int iDate = lack[iMax].indexOf("日");
				map.put("index", String.valueOf(iMax + 1));
				map.put("date", lack[iMax].substring(0, iDate + 1));
				map.put("time", lack[iMax].substring(iDate + 1, lack[iMax].length()));
				map.put("score", String.valueOf(ack[iMax]));
				rankData.add(map);
				iSum = iSum + ack[iMax];
			}
			// The average uses integer division: 90 and 85 give 175 / 2 = 87. With no kept scores
			// it shows 0 rather than dividing by zero.
			if (i <= 7) {
				creditText.setVisibility(View.VISIBLE);
				creditText.setText("您本次成绩是:" + currentCredit + "  您的平均成绩:"
						+ (i > 0 ? iSum / i : 0));
			} else {
				creditText.setVisibility(View.VISIBLE);
				creditText.setText("您本次成绩是:" + currentCredit + "  您的平均成绩:"
						+ iSum / 7);
			}
		}
	}

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Each call builds a new adapter from the current data; it does not reload or re-sort the
	 * scores.
	 */
	public void refreshView(){
		selectedIndex = 0;
		SimpleAdapter simpleAdapter;
		int screenDensity;
		int raduis;
		if(localMode == true){
			String[] from = {indexKey, dateKey, timeKey, scoreKey};
			int[] to = {R.id.stninfo_zx, R.id.stninfo_cz, R.id.stninfo_ds, R.id.stninfo_lc};
			CreditRankingAdapter adapter = new CreditRankingAdapter(this,this, rankData, R.layout.rankinfo, from, to);
			rankList.setAdapter(adapter);
		} else {
			DisplayMetrics metric = Resources.getSystem().getDisplayMetrics();   
			screenDensity = metric.densityDpi;   
			// Low and medium density screens get radius 50; every other density gets 100.
			if(screenDensity == DisplayMetrics.DENSITY_MEDIUM || screenDensity == DisplayMetrics.DENSITY_LOW){
				raduis = 50;
			} else {
				raduis = 100;
			}
			pieChart.setItemsSizes(pieItemSizes);
			pieChart.setAnimSpeed(2.0f);
			pieChart.setItemsColors(pieColors);
			pieChart.setRaduis(raduis);
			pieChart.setStrokeWidth(1);
			pieChart.setStrokeColor("#000000");
			pieChart.setSeparateDistence(15.0f);
			// Buckets currentCredit by tens: 50 or below passes 5, 51 to 60 passes 4, and so on
			// down to 0 for scores above 90. For example, a score of 75 passes 2.
			if(currentCredit <= 50){
				pieChart.a(5,true, true);
			} else if (currentCredit > 50 && currentCredit <= 60){
				pieChart.a(4,true, true);
			} else if (currentCredit > 60 && currentCredit <= 70){
				pieChart.a(3,true, true);
			} else if (currentCredit > 70 && currentCredit <= 80){
				pieChart.a(2,true, true);
			} else if (currentCredit > 80 && currentCredit <= 90){
				pieChart.a(1,true, true);
			} else{
				pieChart.a(0,true, true);
			}
			
			pieChart.setOnItemSelectedListener(new RankingPieChartListener(this));
			// totalPeople and myRank are used as they currently stand; this method does not
			// compute them.
			scoreText.setText("本次成绩: " + currentCredit + "\r\n总人数: " + totalPeople + "\r\n您的排名: " + myRank);
			String[] from = {"ItemImage", "ItemTitle", "ItemSecond"};
			int[] to = {R.id.ItemImage, R.id.ItemTitle, R.id.ItemSecond};
			simpleAdapter = new SimpleAdapter(this, adapterData, R.layout.netlist_items, from, to);
			rankList.setAdapter(simpleAdapter);
			rankList.setOnItemClickListener(new RankingItemClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.rankinglayout);     //draw the interface layout of Ranking

		// Must exist before initViews, because fillCreditStats adds rows to it.
		rankData = new ArrayList();
		//funStar: to display the personal rank result on the ListView
		// 本地排名
		// 标题栏
		appTitleText = (TextView) findViewById(R.id.app_title);
		appTitleText.setText("排名");
		// Defaults to 0 when the extra is absent.
		rankSelectId = this.getIntent().getIntExtra("MyRankSelectID",0);	
		
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new RankingExitListener(this));
		
		initViews();
		refreshView();

		// initViews already found these buttons; here they only receive their tab listeners.
		personalRankButton = (Button)findViewById(R.id.personal_rank_btn);
		personalRankButton.setOnClickListener(new RankingListTabListener(this));
		netRankButton = (Button)findViewById(R.id.net_rank_btn);
		netRankButton.setOnClickListener(new RankingChartTabListener(this));
		//funEnd: to display the personal rank result on the ListView
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// fillCreditStats is not run again here, so the existing rankData rows are reused.
		refreshView();
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		refreshView();
		super.onResume();
	}
}
