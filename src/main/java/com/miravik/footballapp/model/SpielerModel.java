/*
 * Holds one player's values, all as strings that start empty, so a field never set reads as ""
 * rather than null. Nothing here parses or checks them: goals, yellow, red, score and the three
 * price fields stay as the text they were given, so any arithmetic or comparison must convert them
 * first, and a value such as "" will not parse as a number.
 */
package com.miravik.footballapp.model;

public class SpielerModel {

	private String pid = "";
	private String pname = "";
	private String posname = "";
	private String number = "";
	private String teamname = "";
	/**
	 * goals, yellow, red and score are stored independently; setting one never updates another.
	 */
	private String goals = "";
	private String yellow = "";
	private String red = "";
	private String score = "";
	private String price = "";
	private String highprice = "";
	private String lowprice = "";
	private String status = "";

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPosname() {
		return posname;
	}
	public void setPosname(String posname) {
		this.posname = posname;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getGoals() {
		return goals;
	}
	public void setGoals(String goals) {
		this.goals = goals;
	}

	public String getYellow() {
		return yellow;
	}
	public void setYellow(String yellow) {
		this.yellow = yellow;
	}

	public String getRed() {
		return red;
	}
	public void setRed(String red) {
		this.red = red;
	}

	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}

	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	public String getHighprice() {
		return highprice;
	}
	public void setHighprice(String highprice) {
		this.highprice = highprice;
	}

	public String getLowprice() {
		return lowprice;
	}
	public void setLowprice(String lowprice) {
		this.lowprice = lowprice;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
