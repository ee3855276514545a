/*
 * Shows an exam answer card: a five-column table with one numbered cell per question. Answered
 * questions are highlighted, and when ExamActivity.examStatus is 0 each is marked right or wrong
 * by comparing the user's answer with the correct one. onCreate takes the question count from
 * ExamActivity and both answer arrays from the launching intent. buildAnswerGrid then fills the
 * table and the total, answered, unanswered and correct counters. Each numbered cell gets a
 * TcardItemClickListener holding its zero-based question index.
 */
package com.tellenix.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tellenix.neikehuli.R;

public class TcardActivity extends Activity {
	/**
	 * Static, and set from ExamActivity when the class loads; onCreate reads it again so the
	 * current count is used.
	 */
	public static int questionTotal = ExamActivity.questionCount;//题目总数
    private TableLayout gridLayout;
    String[] userAnswers;//用户选择的答案集合
    String[] correctAnswers; //正确答案集合
	private View cellView; //单元格的的内容View
	private ImageButton backButton; //返回按钮	
	private TextView  titleText;//标题
	private TextView cellNumberText;//单元格按钮的数字标记
	private TextView answeredText;//已回答
	private TextView unansweredText;//未回答总数
	private TextView correctText;//正确总数
	private TextView paperText; //试卷总数
	private ImageView resultTagView; //每个单元格当前用户选项的状态  定义一个结果即ImageView
	/**
	 * These counters are never reset, so each call to buildAnswerGrid adds to them.
	 */
	int answeredCount = 0;
	int correctCount = 0;

	/*
	 * 根据行列格式动态创建答题卡
	 */
	/*
	 * 1:确定行与列 2:创建单元格按钮
	 */
	public void buildAnswerGrid()
	{
		gridLayout = (TableLayout) findViewById(R.id.tableLayout1);
		gridLayout.setStretchAllColumns(true);//拉伸填充所有列
		int column = 5;
		int total = questionTotal;
		// Rounds up: 23 questions give four full rows plus one, so 5 rows. The last row holds
		// cells 21 to 23 and two blank cells with no listener.
		int row = total % column > 0 ? (total / column + 1) : (total / column + 0);		
		//创建表格行与列并设置参数
		for (int i = 0; i < row; i++) 
		{
			TableRow tableRow = new TableRow(this);
			tableRow.setBackgroundColor(Color.rgb(222, 220, 210)); 
			for (int j = 0; j < column; j++) 
			{
				//加载单元格样式
				cellView = LayoutInflater.from(this).inflate(R.layout.cell_table, null);
				cellView.setBackgroundResource(R.drawable.table_shape);
				cellNumberText = (TextView) cellView.findViewById(R.id.btn);
				resultTagView = (ImageView) cellView.findViewById(R.id.resultTag);	  //define the imageview showing results;			
				if (j + 1 + (i * column) <= total) 
				{
					cellNumberText.setText(""+(i * column + j+1)); // set the number of cell
					
					//put a marker of user choose
					if(userAnswers[i * column + j].compareTo("N") != 0 ){
						resultTagView.setVisibility(View.VISIBLE);
						cellView.setBackgroundResource(R.drawable.answered_shape);
						answeredCount ++;
						// Right and wrong marks and the correct count apply only when examStatus
						// is 0; otherwise the correct counter shows x.
						if(ExamActivity.examStatus == 0) {
							if(correctAnswers[i * column + j].compareTo(userAnswers[i * column + j]) == 0){
								resultTagView.setBackgroundResource(R.drawable.right);
								correctCount ++;
							} else {
								resultTagView.setBackgroundResource(R.drawable.wrong);
							}
						}
					}

	                // The zero-based question index, copied into a final local for the listener.
	                final int fposition = i * column + j;		
					cellView.setOnClickListener(new TcardItemClickListener(this, fposition));
				}
				tableRow.addView(cellView);
			}
			gridLayout.addView(tableRow, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.FILL_PARENT));//填充
				
				// The counter texts are rewritten after every row, so the values left on screen
				// are those after the last row.
				paperText.setText(String.valueOf(questionTotal));
				answeredText.setText(String.valueOf(answeredCount));
				unansweredText.setText(String.valueOf(questionTotal - answeredCount));
				if(ExamActivity.examStatus == 0) {
					correctText.setText(String.valueOf(correctCount));
				} else {
					correctText.setText("x");				
				}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.tcard);   //set the outside drawlayout of tcard
// 标题栏设置
        // 返回按钮
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new TcardCloseListener(this));

		questionTotal = ExamActivity.questionCount;   //set the total number of questions
		
		titleText = (TextView) findViewById(R.id.app_title);//设置答题卡标题
		titleText.setText("答题卡");
		//卡片设置
		answeredText = (TextView)findViewById(R.id.answeredNum); 
		unansweredText = (TextView)findViewById(R.id.notansweredNum); 
		correctText = (TextView)findViewById(R.id.correctNum);
		paperText = (TextView)findViewById(R.id.paperNum); 
		
		// These arrays are replaced by the intent extras below, which must hold at least
		// questionTotal entries because buildAnswerGrid indexes up to questionTotal - 1.
		userAnswers = new String[questionTotal]; 
		correctAnswers = new String[questionTotal]; 

		//从Intent获取答案
		Intent intent = getIntent();   
		userAnswers = intent.getStringArrayExtra("table_value1");//界面传递
		correctAnswers = intent.getStringArrayExtra("table_value2");
		
		buildAnswerGrid();
	}
}
