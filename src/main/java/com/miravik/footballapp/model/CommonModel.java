/*
 * Holds one match's versus text and score text, both starting as empty strings.
 */
package com.miravik.footballapp.model;

public class CommonModel {

	private String versus = "";
    private String score = "";
	
    public String getVersus() {
		return versus;
	}
	public void setVersus(String versus) {
		this.versus = versus;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
