/*
 * Shows an exam guide screen: the number of days left until a fixed exam date, the weekday of that
 * date, and four sections that each open through their own click listener. onCreate passes the
 * date string to daysUntil and weekdayOf and writes both results to text views. Both helpers
 * expect the date as an eight-digit yyyyMMdd string.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class TestCollectActivity extends Activity {
	private ImageButton backButton;
	private TextView titleText;
	private Time calendarTime;//时间声明
	LinearLayout examOutlineLayout;//考试大纲布局
	LinearLayout keyPointsLayout;//考点梳理
	LinearLayout experienceLayout;//考试经验
	LinearLayout preExamLayout;//考前必读
	private final String examDate = "20150516"; //考试日期
	
	/*
	 * 计算考试时间距离今日多少天
	 * 1:获取今日日期
	 * 2:计算相差天数     then to calculate the difference between here and there
	*/
	private double daysUntil(String date){
		Date now;
		Date examDate = null;
		// Today's date is taken in the GMT+8 zone, so near midnight it can differ from the date in
		// the device's own zone.
		calendarTime = new Time("GMT+8");
		calendarTime.setToNow();  //设置当前时间
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		
		String year = String.valueOf(calendarTime.year);
		String month = String.valueOf(calendarTime.month+1);
		String day = String.valueOf(calendarTime.monthDay);
		
		String nowDate = null;
		
		
		//日期格式化
		if((calendarTime.month +1) <= 9 && (calendarTime.monthDay) <= 9) 
		{
			nowDate = year + "0"+month + "0"+day;	
		}
		else
		{
			if((calendarTime.month +1) > 9 && (calendarTime.monthDay) > 9) 
			{
				nowDate = year +month +day;
			}
			else
			{
				if((calendarTime.month +1) <= 9 && (calendarTime.monthDay) > 9)
				{
					nowDate = year + "0"+month + day;	
				}
				else
				{
					if((calendarTime.month +1) > 9 && (calendarTime.monthDay) <= 9) 
					{
						nowDate = year +month + "0"+day;
					} 
				}
				
			}
		}
		
			
		try 
		{
			now = dateFormat.parse(nowDate);
		} catch (ParseException e1) 
		{
			e1.printStackTrace(); //后台跟踪错误
			now = null;
		}
		
		try{
			examDate = dateFormat.parse(date);
		}catch (ParseException ex){
			ex.printStackTrace();
		}
		GregorianCalendar nowCalendar = new GregorianCalendar();
		GregorianCalendar examCalendar = new GregorianCalendar();
		nowCalendar.setTime(now);
		examCalendar.setTime(examDate);
		// Both dates parse to midnight in the default zone, so the difference is whole days except
		// around daylight-saving shifts. Dividing by the milliseconds in a day and rounding turns
		// 36 hours into 2. A past date gives a negative count.
		long intervalMilli = examCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis();//取得毫秒数
		return Math.round(intervalMilli / (24*60*60*1000.0));
	}
	
	private String weekdayOf(String date){
		// Splits the eight-digit number: the year is idate / 10000, the month is the next two
		// digits and the day is the last two.
		int idate = Integer.parseInt(date);
		int iYear = idate/10000;
		int iMonth = idate%10000/100;
		int iDay = idate%10000%100;
		
		int y = iYear%100;  
	    int c = 20;  
	    int m = iMonth;  
	    int d = iDay;  
	    // 按 w=y+[y/4]+[c/4]-2c+[26(m+1)/10]+d-1 计算星期，世纪数c固定取20
	    int week = (y+(y/4)+c/4-2*c+(26*(m+1)/10)+d-1)%7;  

	    // Worked example: y=30, m=7, d=10 gives 30+7+5-40+20+10-1 = 31, and 31 % 7 = 3, which maps
	    // to 三. A result of 0 maps to 日.
	    String weekday=null;  
		switch(week){  
		    case 0:weekday = "日";
		    	break; 
		    case 1:weekday = "一";
		    	break; 
		    case 2:weekday = "二";
		    	break; 
		    case 3:weekday = "三";
		    	break; 
		    case 4:weekday = "四";
		    	break;  
		    case 5:weekday = "五";
		    	break; 
		    case 6:weekday = "六";
		    	break; 
		    default:  
		        break;  
		}
		return weekday;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //feature no title
		
		this.setContentView(R.layout.exam_collection);  //define the layout of exam_collect
		titleText = (TextView)findViewById(R.id.app_title); 
		titleText.setText("考试指南");
		
		// daysUntil already rounds, so the cast to int drops no fraction.
		int remainDays = (int)daysUntil(examDate);
		TextView rd = (TextView)findViewById(R.id.remain);
		rd.setText(String.valueOf(remainDays));
		TextView week = (TextView)findViewById(R.id.week);
		week.setText("星期"+weekdayOf(examDate));
		
		examOutlineLayout = (LinearLayout)findViewById(R.id.kaoshidagang);
		examOutlineLayout.setOnClickListener(new CollectFirstClickListener(this));
		keyPointsLayout = (LinearLayout)findViewById(R.id.kaodiansuji);
		keyPointsLayout.setOnClickListener(new CollectSecondClickListener(this));
		experienceLayout = (LinearLayout)findViewById(R.id.kaoshijingyan);
		experienceLayout.setOnClickListener(new CollectThirdClickListener(this));
		preExamLayout = (LinearLayout)findViewById(R.id.kaoqianbidu);
		preExamLayout.setOnClickListener(new CollectFourthClickListener(this));
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new TestCollectCloseListener(this));
	}	

}
