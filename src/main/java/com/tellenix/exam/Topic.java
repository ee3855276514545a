/*
 * Mutable record for one question as shown on screen, pairing its stored fields with the views
 * created for its options.
 */
package com.tellenix.exam;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道试题
 */
public class Topic {
	public int dataBaseType;// 题库编号
	public int questionId;// 题号
	public String title;
	public TopicType type;
	public List<String> options, choices;
	public String answerA, answerB, answerC, answerD, answerE;
	public String answer;// 用户答案，未答为"N"
	public String rightAnswer;// 正确答案
	public String analysis;
	public String favoriteFlag, wrongSetFlag;
	public String note;
	/**
	 * Created empty for each Topic, so the option views are never shared between questions.
	 */
	public List<View> answerViews = new ArrayList<View>();// 选项控件
}
