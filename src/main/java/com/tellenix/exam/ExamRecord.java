/*
 * Mutable data holder for one paper's content, title, Exam info and score.
 */
package com.tellenix.exam;

import com.tellenix.tools.Exam;

public class ExamRecord {

	public String content;
	public String title;
	public Exam paperInfo;
	public double score;
	
}
