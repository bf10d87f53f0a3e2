/*
 * Builds each web service URL once, when the class loads, by joining host, a shared service path
 * and a script name.
 */
package com.miravik.footballapp.utils;

public class ServerURLs {

	/**
	 * If the blf.host system property is set, it replaces the default. The value must end with a
	 * slash, because appName has none at its start. Changing host later leaves the URLs below
	 * unchanged, since each was concatenated during static initialization.
	 */
	public static String host = System.getProperty("blf.host", "http://203.0.113.10/");
	static String appName = "footballapp/webservices/";

	public static String loginMethod = host + appName + "user_login.php";
	public static String registerMethod = host + appName + "user_register.php";

	public static String getAllPlayers = host + appName + "get_all_players.php";

	public static String getUserInfo = host + appName + "get_user_info.php";

	public static String BuyPlayer = host + appName + "buy_player.php";

	public static String getTeamPlayers = host + appName
			+ "get_user_player_list.php";

	public static String SellPlayer = host + appName + "sell_player.php";

	public static String getRankersSeason = host + appName
			+ "get_rankers_season.php";

	public static String getRankLeague = host + appName + "get_rank_league.php";
	
	public static String getLeagueInvitations=host+appName+"get_league_invitations.php";

	public static String getRankCompetation = host + appName
			+ "get_rank_competition.php";
	public static String getCaptain = host + appName + "get_captain.php";

	public static String getPlayerNotPlaying = host + appName
			+ "get_players_not_playing.php";
	
	public static String live=host+appName
			+ "get_live_matches.php";
	public static String captain=host+appName
			+ "set_captain.php";
	public static String forgotpassword=host+appName+
			"user_forgot_password.php";
    public static String setinvitationstatus=host+appName+"set_invitation_status.php";
	
	public static String createLeauge=host+appName+"create_league.php";

	/**
	 * A blf.rss property replaces the whole feed URL; only without it is the news path appended to
	 * host.
	 */
	public static String rssFeed = System.getProperty("blf.rss", host + "footballapp/news/rss.xml");
}
