/*
 * Mutable holder for one question, in which ids and the bank type are kept as strings rather than
 * numbers.
 */
package com.tellenix.database;

public class Question {
	private String questionId;
	private String dataBaseType;
	private String commonTestSubject;
	private String testSubject;
	private String answer;
	private String options;
	private String answerKey;

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setDataBaseType(String dataBaseType) {
		this.dataBaseType = dataBaseType;
	}

	public void setCommonTestSubject(String commonTestSubject) {
		this.commonTestSubject = commonTestSubject;
	}

	public void setTestSubject(String testSubject) {
		this.testSubject = testSubject;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getDataBaseType() {
		return dataBaseType;
	}

	public String getAnswerKey() {
		return answerKey;
	}

	public String getOptions() {
		return options;
	}

	/**
	 * Returns the common subject field; there is no separate name field.
	 */
	public String getQuestionName() {
		return commonTestSubject;
	}

	/**
	 * Returns the test subject field as the question body.
	 */
	public String getQuestionText() {
		return testSubject;
	}

	public String getAnswer() {
		return answer;
	}
}
