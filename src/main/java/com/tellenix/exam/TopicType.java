package com.tellenix.exam;

/**
 * Chooses the answer view. ANALYSIS has no dedicated layout and gets the fill-in view.
 */
public enum TopicType {
	/**
	 * 题目类型：SINGLE_CHOICE = 单选 
	 * MULTIPLE_CHOICE = 	多选
	 * ANALYSIS			= 问答
	 */
	SINGLE_CHOICE, MULTIPLE_CHOICE, ANALYSIS
}
