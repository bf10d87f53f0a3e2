/*
 * Holds a user's rank, name, team name and total points as strings that start empty; because rank
 * and points stay text, sorting them as strings would put "10" before "9".
 */
package com.miravik.footballapp.model;

public class UserInfoGlobal {

	private String rank = "";
	private String name = "";
	private String team_name = "";
	private String total_points = "";

	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getTeam_name() {
		return team_name;
	}
	public void setTeam_name(String team_name) {
		this.team_name = team_name;
	}

	public String getTotal_points() {
		return total_points;
	}
	public void setTotal_points(String total_points) {
		this.total_points = total_points;
	}
}
