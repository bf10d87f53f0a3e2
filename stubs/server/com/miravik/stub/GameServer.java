/*
 * Stand-in for the BLF game server (a server this build can't reach): the JDK's HTTP server on
 * loopback, answering the app's GET endpoints under footballapp/ from an in-memory store. Players,
 * live matches and news are seeded from stubs/server/gameserver-data.txt; users, squads, captains,
 * free transfers, leagues and invitations live in memory only. Answers are JSON objects, an error
 * is {"error": "<text>"}, with the texts the app matches.
 */
package com.miravik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

	static final String DIR = "stubs/server/";
	static final String SERVICES = "/footballapp/webservices/";
	static final long START_BUDGET = 100000000L;
	static final int FREE_TRANSFERS = 2;
	static final List<String> NOT_PLAYING = Arrays.asList("Not Playing", "Suspended", "Injured", "Sold", "Loan",
			"Red Card", "Unknown");
	static final String[] PLAYER_FIELDS = { "p_id", "p_name", "pos_name", "number", "team_name", "goals", "yellow", "red",
			"score", "price", "high_price", "low_price", "status" };

	static HttpServer server;
	public static GameServer store;

	final Map<String, Map<String, String>> players = new LinkedHashMap<>();
	public final List<Object> matches = new ArrayList<>();
	final List<String[]> news = new ArrayList<>();
	final List<User> users = new ArrayList<>();
	final List<League> leagues = new ArrayList<>();
	final List<Invitation> invitations = new ArrayList<>();

	static class User {
		String uid, name, password, email, country, captain;
		long balance = START_BUDGET;
		int transfers = FREE_TRANSFERS;
		boolean squadWasFull;
		final List<String> squad = new ArrayList<>();
	}

	static class League {
		String name;
		final List<User> members = new ArrayList<>();
	}

	static class Invitation {
		String id;
		League league;
		String email;
		boolean accepted;
	}

	/** Starts the server on blf.port (once per JVM) and seeds a fresh store. */
	public static synchronized void start() throws IOException {
		store = new GameServer();
		for (String line : Files.readAllLines(Paths.get(DIR + "gameserver-data.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("player")) {
				Map<String, String> p = new LinkedHashMap<>();
				for (int i = 0; i < PLAYER_FIELDS.length; i++) p.put(PLAYER_FIELDS[i], f[i + 1]);
				store.players.put(p.get("p_id"), p);
			} else if (f[0].equals("match")) {
				store.matches.add(map("versus", f[1], "score", f[2]));
			} else if (f[0].equals("news")) {
				store.news.add(new String[] { f[1], f[2] });
			}
		}
		if (server == null) {
			int port = Integer.parseInt(System.getProperty("blf.port", "18089"));
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/footballapp/", GameServer::handle);
			server.start();
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		byte[] body;
		String type = "application/json";
		if (path.startsWith("/footballapp/images/")) {
			body = Files.readAllBytes(Paths.get(DIR + path.substring("/footballapp/images/".length()).replace("/", "")));
			type = "image/png";
		} else if (path.equals("/footballapp/news/rss.xml")) {
			body = store.rss().getBytes(StandardCharsets.UTF_8);
			type = "application/rss+xml";
		} else {
			Object answer;
			synchronized (GameServer.class) {
				answer = store.answer(path.substring(SERVICES.length()), q);
			}
			body = json(answer).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	Object answer(String method, Map<String, String> q) {
		switch (method) {
		case "user_register.php": return register(q);
		case "user_login.php": return login(q);
		case "user_forgot_password.php": return forgotPassword(q);
		case "get_all_players.php": return map("players", new ArrayList<>(players.values()));
		case "get_user_player_list.php": return squad(q);
		case "get_captain.php": return captain(q);
		case "buy_player.php": return buy(q);
		case "sell_player.php": return sell(q);
		case "set_captain.php": return setCaptain(q);
		case "get_rankers_season.php": return map("season_rankers", ranking(users));
		case "get_rank_league.php": return rankLeague(q);
		case "create_league.php": return createLeague(q);
		case "get_league_invitations.php": return invitationsOf(q);
		case "set_invitation_status.php": return setInvitationStatus(q);
		case "get_rank_competition.php": return competition(q);
		case "get_players_not_playing.php": return notPlaying();
		case "get_live_matches.php":
			return matches.isEmpty() ? map("msg", "No live matches") : map("matches", matches);
		default: return error("Unknown method");
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> error(String text) {
		return map("error", text);
	}

	static boolean missing(Map<String, String> q, String... names) {
		for (String name : names) {
			if (q.get(name) == null || q.get(name).isEmpty()) return true;
		}
		return false;
	}

	User user(String uid) {
		for (User u : users) if (u.uid.equals(uid)) return u;
		return null;
	}

	long points(User u) {
		long total = 0;
		for (String pid : u.squad) total += Long.parseLong(players.get(pid).get("score"));
		return total;
	}

	long worth(User u) {
		long total = 0;
		for (String pid : u.squad) total += Long.parseLong(players.get(pid).get("price"));
		return total;
	}

	/** Rank 1 has the most points; among equal points the earlier registration ranks first. */
	int rank(User u, List<User> among) {
		int rank = 1;
		for (User other : among) {
			if (points(other) > points(u) || points(other) == points(u) && users.indexOf(other) < users.indexOf(u)) rank++;
		}
		return rank;
	}

	List<Object> ranking(List<User> among) {
		List<User> sorted = new ArrayList<>(among);
		sorted.sort((a, b) -> rank(a, among) - rank(b, among));
		List<Object> rows = new ArrayList<>();
		for (User u : sorted) {
			rows.add(map("rank", "" + rank(u, among), "name", u.name, "team_name", u.name + " Elf", "total_points", "" + points(u)));
		}
		return rows;
	}

	Object register(Map<String, String> q) {
		if (missing(q, "username", "password", "email", "country")) return error("Required arguments missing.");
		for (User u : users) {
			if (u.name.equalsIgnoreCase(q.get("username"))) return error("Username already exists.");
			if (u.email.equalsIgnoreCase(q.get("email"))) return error("Email already exists.");
		}
		User u = new User();
		u.uid = "" + (users.size() + 1);
		u.name = q.get("username");
		u.password = q.get("password");
		u.email = q.get("email");
		u.country = q.get("country");
		users.add(u);
		return map("success", "User registered successfully", "uid", u.uid, "balance_amount", "" + u.balance, "transfers",
				"" + u.transfers);
	}

	Object login(Map<String, String> q) {
		if (missing(q, "username", "password")) return error("Required arguments missing.");
		for (User u : users) {
			if ((u.name.equals(q.get("username")) || u.email.equalsIgnoreCase(q.get("username")))
					&& u.password.equals(q.get("password"))) {
				String points = "" + points(u);
				return map("rank", "" + rank(u, users), "uid", u.uid, "name", u.name, "balance_amount", "" + u.balance,
						"week_points", points, "month_points", points, "total_points", points, "team_name", u.name + " Elf",
						"team_worth", "" + worth(u));
			}
		}
		return error("Wrong username/password.");
	}

	Object forgotPassword(Map<String, String> q) {
		if (missing(q, "email")) return error("Required arguments missing.");
		for (User u : users) {
			if (u.email.equalsIgnoreCase(q.get("email"))) return map("success", "Password has been sent to your email-id.");
		}
		return error("User doesn't registered with given email-id.");
	}

	Object squad(Map<String, String> q) {
		if (missing(q, "uid")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		if (u.squad.isEmpty()) return error("No Players selected yet");
		List<Object> list = new ArrayList<>();
		for (String pid : u.squad) list.add(players.get(pid));
		return map("players", list);
	}

	Object captain(Map<String, String> q) {
		if (missing(q, "uid")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		if (u.captain == null) return error("Captain not set");
		return map("captain_info", Arrays.asList(map("p_id", u.captain)));
	}

	Object buy(Map<String, String> q) {
		if (missing(q, "uid", "p_id")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		Map<String, String> p = players.get(q.get("p_id"));
		if (u == null) return error("User not found");
		if (p == null) return error("Player not found");
		if (u.squad.contains(p.get("p_id"))) return error("Player is already bought");
		if (u.squad.size() >= 11) return error("11 Players are already bought.");
		int sameTeam = 0;
		for (String pid : u.squad) if (players.get(pid).get("team_name").equals(p.get("team_name"))) sameTeam++;
		if (sameTeam >= 4) return error("More than 4 player from same team are not allowed.");
		long price = Long.parseLong(p.get("price"));
		if (price > u.balance) return error("You don't have sufficiant balance to buy this player.");
		// Building the first full squad is free; after that every buy is a transfer.
		if (u.squadWasFull) {
			if (u.transfers == 0) return error("Transfer limits over, buy an extra transfer to perform operation.");
			u.transfers--;
		}
		u.squad.add(p.get("p_id"));
		u.balance -= price;
		u.squadWasFull |= u.squad.size() == 11;
		return map("success", "Player bought successfully");
	}

	Object sell(Map<String, String> q) {
		if (missing(q, "uid", "p_id")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		if (!u.squad.contains(q.get("p_id"))) return error("Player is not in your team.");
		if (u.transfers == 0) return error("Transfer limits over, buy an extra transfer to perform operation.");
		u.transfers--;
		u.squad.remove(q.get("p_id"));
		u.balance += Long.parseLong(players.get(q.get("p_id")).get("price"));
		if (q.get("p_id").equals(u.captain)) u.captain = null;
		return map("success", "Player sold successfully");
	}

	Object setCaptain(Map<String, String> q) {
		if (missing(q, "uid", "p_id")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		if (!u.squad.contains(q.get("p_id"))) return error("Player is not in your team.");
		u.captain = q.get("p_id");
		return map("success", "Captain sucessfully set");
	}

	League leagueOf(User u) {
		for (League league : leagues) if (league.members.contains(u)) return league;
		return null;
	}

	Object rankLeague(Map<String, String> q) {
		if (missing(q, "uid")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		League league = leagueOf(u);
		if (league == null) return error("You are not enrolled in any private league");
		return map("league_name", league.name, "league_rankers", ranking(league.members));
	}

	Object createLeague(Map<String, String> q) {
		if (missing(q, "uid", "league_name")) return error("Required arguments missing.");
		User owner = user(q.get("uid"));
		if (owner == null) return error("User not found");
		if (leagueOf(owner) != null) return error("You have already accepted invitations of one private league.");
		for (League league : leagues) {
			if (league.name.equalsIgnoreCase(q.get("league_name"))) return error("League name already exists.");
		}
		League league = new League();
		league.name = q.get("league_name");
		league.members.add(owner);
		leagues.add(league);
		int invited = 0;
		for (String email : (q.get("emails") == null ? "" : q.get("emails")).split(",")) {
			for (User u : users) {
				if (u != owner && u.email.equalsIgnoreCase(email.trim())) {
					Invitation inv = new Invitation();
					inv.id = "" + (invitations.size() + 1);
					inv.league = league;
					inv.email = u.email;
					invitations.add(inv);
					invited++;
				}
			}
		}
		return map("success", "League created successfully, " + invited + " invitations sent.");
	}

	Object invitationsOf(Map<String, String> q) {
		if (missing(q, "uid")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null) return error("User not found");
		List<Object> list = new ArrayList<>();
		for (Invitation inv : invitations) {
			if (inv.email.equalsIgnoreCase(u.email)) list.add(map("league_name", inv.league.name, "inv_id", inv.id));
		}
		return list.isEmpty() ? error("No invitations found") : map("invitations", list);
	}

	Object setInvitationStatus(Map<String, String> q) {
		if (missing(q, "inv_id", "status")) return error("Required arguments missing.");
		Invitation inv = null;
		for (Invitation i : invitations) if (i.id.equals(q.get("inv_id"))) inv = i;
		if (inv == null) return error("Invitation doesn't exist");
		User u = null;
		for (User candidate : users) if (candidate.email.equalsIgnoreCase(inv.email)) u = candidate;
		if (q.get("status").equals("1")) {
			if (inv.accepted) return error("Invitation is already accepted");
			if (leagueOf(u) != null) return error("You have already accepted invitations of one private league.");
			inv.accepted = true;
			inv.league.members.add(u);
			return map("success", "Invitation accepted");
		}
		if (q.get("status").equals("0")) {
			if (!inv.accepted) return error("Invitation is already pending");
			inv.accepted = false;
			inv.league.members.remove(u);
			return map("success", "Invitation is now pending");
		}
		return error("Invalid status");
	}

	Object competition(Map<String, String> q) {
		if (missing(q, "uid")) return error("Required arguments missing.");
		User u = user(q.get("uid"));
		if (u == null || u.squad.size() < 11) return error("Your don't have any competitions in this week");
		return map("success", "You take part in this week's competition", "rank", "" + rank(u, users));
	}

	Object notPlaying() {
		List<Object> list = new ArrayList<>();
		for (Map<String, String> p : players.values()) {
			if (NOT_PLAYING.contains(p.get("status"))) {
				list.add(map("p_name", p.get("p_name"), "team_name", p.get("team_name"), "status", p.get("status")));
			}
		}
		return list.isEmpty() ? error("No Players found") : map("players", list);
	}

	String rss() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>BLF News</title>");
		for (String[] item : news) {
			sb.append("<item><title>").append(xml(item[0])).append("</title><description>").append(xml(item[1]))
					.append("</description></item>");
		}
		return sb.append("</channel></rss>\n").toString();
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String json(Object o) {
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (sb.length() > 1) sb.append(',');
				sb.append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (List<?>) o) {
				if (sb.length() > 1) sb.append(',');
				sb.append(json(item));
			}
			return sb.append(']').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') sb.append('\\').append(c);
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.append('"').toString();
	}
}
