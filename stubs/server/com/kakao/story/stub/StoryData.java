package com.kakao.story.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * StoryServer's memory: accounts, tokens, friendships, articles, images, and the answer to each
 * URL in the JSON field names that ModelParser and the parsers under api/ read. Errors come as
 * the status codes that ProtocolController maps; a 500 carries the error_code that its
 * parseErrorCode reads (-1 logout, -3 terms not agreed, -4 friend request not allowed). Every
 * request runs under one lock.
 */
final class StoryData {
	private static final int PAGE = 20;
	private static final long TOKEN_SECONDS = 3600;

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private static final class Fail extends RuntimeException {
		final int status;
		final int code;

		Fail(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	private static final class Account {
		int id;
		String loginId;
		String password;
		String firstName = "";
		String lastName = "";
		String birth = "";
		String profileImage = "";
		String bgImage = "";
		boolean termsAgreed;
		boolean privacyAgreed;
		boolean withdrawn;
		final Set<Account> friends = new LinkedHashSet<>();

		String name() {
			return (firstName + " " + lastName).trim();
		}
	}

	private static final class Token {
		final Account account;
		long expiresAt;

		Token(Account account, long expiresAt) {
			this.account = account;
			this.expiresAt = expiresAt;
		}
	}

	private static final class FriendRequest {
		long id;
		Account from;
		Account to;
	}

	private static final class Article {
		long id;
		Account writer;
		String content;
		String permission;
		String mediaUrl;
		final Set<Integer> requiredFriends = new LinkedHashSet<>();
		long createdAt;
		final List<Comment> comments = new ArrayList<>();
		final List<Like> likes = new ArrayList<>();
		int reports;
	}

	private static final class Comment {
		long id;
		Account writer;
		String text;
		long createdAt;
	}

	private static final class Like {
		long id;
		Account actor;
		String emotion;
	}

	private final Map<Integer, Account> accounts = new TreeMap<>();
	private final Map<String, Token> accessTokens = new HashMap<>();
	private final Map<String, Account> refreshTokens = new HashMap<>();
	private final Map<String, Account> codes = new HashMap<>();
	private final List<FriendRequest> requests = new ArrayList<>();
	/** Oldest first. */
	private final List<Article> articles = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private long serial = 1;
	private int nextAccountId = 1;
	private String releaseVersion = "1.0";

	// ------------------------------------------------------------------ test-facing

	synchronized int createAccount(String loginId, String password, String name) {
		for (Account a : new ArrayList<>(accounts.values())) {
			if (a.loginId.equals(loginId)) {
				withdraw(a);
			}
		}
		Account a = new Account();
		a.id = nextAccountId++;
		a.loginId = loginId;
		a.password = password;
		if (name != null) {
			a.firstName = name;
			a.termsAgreed = true;
			a.privacyAgreed = true;
		}
		accounts.put(a.id, a);
		return a.id;
	}

	synchronized void befriend(int a, int b) {
		Account one = account(a);
		Account other = account(b);
		one.friends.add(other);
		other.friends.add(one);
	}

	synchronized void expireTokens(int accountId) {
		for (Token t : accessTokens.values()) {
			if (t.account.id == accountId) {
				t.expiresAt = 0;
			}
		}
	}

	synchronized String authCode(int accountId) {
		String code = UUID.randomUUID().toString();
		codes.put(code, account(accountId));
		return code;
	}

	synchronized String accessToken(int accountId) {
		return issue(account(accountId)).optString("access_token");
	}

	synchronized int abuseReports(String articleId) {
		return article(articleId).reports;
	}

	synchronized void release(String version) {
		releaseVersion = version;
	}

	// ------------------------------------------------------------------ requests

	static Reply error(int status, int code, String message) {
		JSONObject o = new JSONObject();
		put(o, "error_code", code);
		put(o, "error_message", message);
		return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	synchronized Reply serve(String host, String method, String path, Map<String, List<String>> params,
			byte[] upload, String token) {
		try {
			String verb = method.toUpperCase();
			if ("POST".equals(verb) && params.containsKey("_method")) {
				verb = first(params, "_method").toUpperCase();
			}
			Object answer = route(host, verb, path, params, upload, token);
			if (answer instanceof Reply) {
				return (Reply) answer;
			}
			return new Reply(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Fail f) {
			return error(f.status, f.code, f.getMessage());
		}
	}

	private Object route(String host, String verb, String path, Map<String, List<String>> params,
			byte[] upload, String token) {
		String[] p = path.split("/");
		if (host.contains("auth")) {
			if (path.equals("oauth/token") && verb.equals("POST")) {
				return grant(params);
			}
			throw new Fail(404, 0, "not found: " + path);
		}
		if (p[0].equals("images") && p.length == 2 && verb.equals("GET")) {
			byte[] image = images.get(p[1]);
			if (image == null) {
				throw new Fail(404, 0, "no image " + p[1]);
			}
			return new Reply(200, p[1].endsWith(".png") ? "image/png" : "image/jpeg", image);
		}
		if (host.contains("upload")) {
			if (path.equals("upprofile") && verb.equals("POST") && upload != null) {
				// The picture's own signature tells PNG from JPEG, whatever the part's type says.
				boolean png = upload.length > 3 && upload[1] == 'P' && upload[2] == 'N';
				String name = (serial++) + (png ? ".png" : ".jpg");
				images.put(name, upload);
				String url = "https://" + host + "/images/" + name;
				return new Reply(200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
			}
			throw new Fail(404, 0, "not found: " + path);
		}
		if (verb.equals("GET") && (path.equals("terms") || path.equals("privacy") || path.equals("notices") || path.equals("helps"))) {
			String text = "<html><body>StoryServer stand-in " + path + "</body></html>";
			return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
		if (path.equals("release") && verb.equals("GET")) {
			return obj("recent_version", releaseVersion);
		}

		Account me = signedIn(token);
		if (path.equals("agreement")) {
			if (verb.equals("POST")) {
				me.termsAgreed = Boolean.parseBoolean(first(params, "terms_agreement"));
				me.privacyAgreed = Boolean.parseBoolean(first(params, "privacy_agreement"));
			}
			String base = "https://" + host + "/";
			return obj("terms_agreed", me.termsAgreed, "privacy_agreed", me.privacyAgreed,
					"terms_url", base + "terms", "privacy_url", base + "privacy",
					"privacy_agreement_url", base + "privacy#agreement",
					"shorten_terms", "You agree to use the service as its terms say.",
					"shorten_privacy", "Your profile and posts are kept to run the service.",
					"shorten_privacy_agreement", "You agree that your profile and posts are kept.");
		}
		if (path.equals("profiles") && verb.equals("POST")) {
			me.termsAgreed = Boolean.parseBoolean(first(params, "terms_agreement"));
			me.privacyAgreed = Boolean.parseBoolean(first(params, "privacy_agreement"));
			setName(me, params);
			return user(me, me);
		}
		if (!me.termsAgreed || !me.privacyAgreed) {
			throw new Fail(500, -3, "terms not agreed");
		}

		switch (p[0]) {
		case "profiles":
			if (p.length == 2 && p[1].equals("me") && verb.equals("DELETE")) {
				return withdraw(me, first(params, "confirm_token"));
			}
			if (p.length == 2 && p[1].equals("search") && verb.equals("GET")) {
				return profile(me, account(parseInt(first(params, "account_id"))));
			}
			if (p.length == 2 && verb.equals("GET")) {
				return profile(me, p[1].equals("me") ? me : account(parseInt(p[1])));
			}
			if (p.length == 3 && p[2].equals("activities") && verb.equals("GET")) {
				Account owner = p[1].equals("me") ? me : account(parseInt(p[1]));
				boolean imagesOnly = "image".equals(first(params, "media_type"));
				List<Article> list = new ArrayList<>();
				for (Article a : visible(me)) {
					if (a.writer == owner && (!imagesOnly || !a.mediaUrl.isEmpty())) {
						list.add(a);
					}
				}
				return posts(me, page(list, params));
			}
			break;
		case "settings":
			if (p.length == 2 && p[1].equals("account")) {
				if (verb.equals("PUT")) {
					setName(me, params);
				} else if (!verb.equals("GET")) {
					break;
				}
				return accountDetail(me);
			}
			if (p.length == 2 && p[1].equals("profile") && (verb.equals("PUT") || verb.equals("DELETE"))) {
				setProfileField(me, first(params, "field"), verb.equals("PUT") ? first(params, "field_value") : "");
				return accountDetail(me);
			}
			break;
		case "friends":
			if (p.length == 1 && verb.equals("GET")) {
				JSONArray list = new JSONArray();
				for (Account f : me.friends) {
					list.put(user(f, me));
				}
				return list;
			}
			if (p.length == 2 && verb.equals("DELETE")) {
				Account friend = account(parseInt(p[1]));
				if (!me.friends.remove(friend)) {
					throw new Fail(404, 0, "not a friend");
				}
				friend.friends.remove(me);
				return new JSONObject();
			}
			break;
		case "friendship":
			if (p.length == 2) {
				return friendship(me, p[1], verb, params);
			}
			break;
		case "notifications":
			if (path.equals("notifications/new_count") && verb.equals("GET")) {
				return newCount(me, params);
			}
			break;
		case "feeds":
			if (p.length == 1 && verb.equals("GET")) {
				List<Article> list = new ArrayList<>();
				for (Article a : visible(me)) {
					if (a.writer == me || me.friends.contains(a.writer)) {
						list.add(a);
					}
				}
				return posts(me, page(list, params));
			}
			break;
		case "activities":
			return activities(me, p, verb, params);
		case "abuse_report":
			if (p.length == 1 && verb.equals("POST")) {
				article(me, first(params, "activity_id")).reports++;
				return new JSONObject();
			}
			break;
		default:
			break;
		}
		throw new Fail(404, 0, "not found: " + verb + " " + path);
	}

	private Object grant(Map<String, List<String>> params) {
		String type = first(params, "grant_type");
		Account account = null;
		if ("password".equals(type)) {
			for (Account a : accounts.values()) {
				if (a.loginId.equals(first(params, "username")) && a.password.equals(first(params, "password"))) {
					account = a;
				}
			}
		} else if ("authorization_code".equals(type)) {
			account = codes.remove(first(params, "code"));
		} else if ("refresh_token".equals(type)) {
			account = refreshTokens.get(first(params, "refresh_token"));
		}
		// An unknown grant is refused with 400 (invalid_grant).
		if (account == null || account.withdrawn) {
			throw new Fail(400, 0, "invalid_grant");
		}
		return issue(account);
	}

	private JSONObject issue(Account account) {
		String access = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		accessTokens.put(access, new Token(account, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
		refreshTokens.put(refresh, account);
		return obj("access_token", access, "refresh_token", refresh, "token_type", "bearer",
				"expires_in", TOKEN_SECONDS);
	}

	private Account signedIn(String token) {
		Token t = token == null ? null : accessTokens.get(token);
		if (t == null || t.expiresAt < System.currentTimeMillis()) {
			throw new Fail(401, 0, "invalid_token");
		}
		if (t.account.withdrawn) {
			throw new Fail(500, -1, "account withdrawn");
		}
		return t.account;
	}

	private Object withdraw(Account me, String confirmToken) {
		Token t = confirmToken == null ? null : accessTokens.get(confirmToken);
		if (t == null || t.account != me) {
			throw new Fail(400, 0, "confirm token does not match");
		}
		withdraw(me);
		return new JSONObject();
	}

	private void withdraw(Account me) {
		me.withdrawn = true;
		accounts.remove(me.id);
		for (Account f : me.friends) {
			f.friends.remove(me);
		}
		me.friends.clear();
		requests.removeIf(r -> r.from == me || r.to == me);
		articles.removeIf(a -> a.writer == me);
		for (Article a : articles) {
			a.comments.removeIf(c -> c.writer == me);
			a.likes.removeIf(l -> l.actor == me);
		}
	}

	private void setName(Account me, Map<String, List<String>> params) {
		String firstName = first(params, "first_name");
		String lastName = first(params, "last_name");
		if (firstName == null || lastName == null) {
			throw new Fail(400, 0, "first_name and last_name are needed");
		}
		me.firstName = firstName;
		me.lastName = lastName;
		if (params.containsKey("birth")) {
			me.birth = first(params, "birth");
		}
	}

	private void setProfileField(Account me, String field, String value) {
		if (value == null) {
			throw new Fail(400, 0, "field_value is needed");
		}
		switch (String.valueOf(field)) {
		case "name":
			me.firstName = value;
			me.lastName = "";
			break;
		case "birth":
			me.birth = value;
			break;
		case "profile_image_path":
			me.profileImage = value;
			break;
		case "bg_image_path":
			me.bgImage = value;
			break;
		case "profile_image_from_id":
			me.profileImage = article(me, value).mediaUrl;
			break;
		case "bg_image_from_id":
			me.bgImage = article(me, value).mediaUrl;
			break;
		default:
			throw new Fail(400, 0, "unknown field " + field);
		}
	}

	private Object friendship(Account me, String action, String verb, Map<String, List<String>> params) {
		if (action.equals("recommend") && verb.equals("GET")) {
			// Everyone who is neither a friend nor waiting for my answer, most friends in common
			// first.
			List<Account> people = new ArrayList<>();
			for (Account a : accounts.values()) {
				if (a != me && !me.friends.contains(a) && request(a, me) == null) {
					people.add(a);
				}
			}
			people.sort((a, b) -> common(me, b) - common(me, a));
			JSONArray list = new JSONArray();
			for (Account a : people) {
				list.put(obj("user_id", a.id, "display_name", a.name(), "profile_image_url", a.profileImage,
						"full_profile_image_url", a.profileImage, "has_profile", !a.name().isEmpty(),
						"sent", request(me, a) != null));
			}
			return list;
		}
		if (action.equals("received") && verb.equals("GET")) {
			JSONArray list = new JSONArray();
			for (int i = requests.size() - 1; i >= 0; i--) {
				FriendRequest r = requests.get(i);
				if (r.to == me) {
					list.put(obj("invitation_id", r.id, "profile_id", r.from.id, "display_name", r.from.name(),
							"profile_thumbnail_url", r.from.profileImage));
				}
			}
			return list;
		}
		if (action.equals("send_request") && verb.equals("POST")) {
			Account to = account(parseInt(first(params, "friend_id")));
			if (to == me || me.friends.contains(to)) {
				throw new Fail(500, -4, "friend request not allowed");
			}
			// has_profile=false invites through KakaoTalk: no story request to deliver here
			if (!"false".equals(first(params, "has_profile")) && request(me, to) == null && request(to, me) == null) {
				FriendRequest r = new FriendRequest();
				r.id = serial++;
				r.from = me;
				r.to = to;
				requests.add(r);
			}
			return new JSONObject();
		}
		if (action.equals("accept_request") && verb.equals("POST")) {
			FriendRequest r = request(account(parseInt(first(params, "friend_id"))), me);
			if (r == null) {
				throw new Fail(404, 0, "no such friend request");
			}
			requests.remove(r);
			me.friends.add(r.from);
			r.from.friends.add(me);
			return new JSONObject();
		}
		throw new Fail(404, 0, "not found: friendship/" + action);
	}

	private Object newCount(Account me, Map<String, List<String>> params) {
		long feedSince = sequence(first(params, "feed_since"));
		long invitationSince = parseLong(first(params, "invitation_since"));
		int feedCount = 0;
		for (Article a : visible(me)) {
			if (a.writer != me && me.friends.contains(a.writer) && a.id > feedSince) {
				feedCount++;
			}
		}
		int received = 0;
		for (FriendRequest r : requests) {
			if (r.to == me && r.id > invitationSince) {
				received++;
			}
		}
		String version = first(params, "version");
		boolean alert = version != null && compareVersions(version, releaseVersion) < 0;
		JSONObject o = obj("feed_count", feedCount, "received_count", received, "friend_count", me.friends.size(),
				"notice_count", 0, "last_notice_id", 0, "release_version", releaseVersion, "alert", alert);
		if (alert) {
			put(o, "alert_message", "Version " + releaseVersion + " is out.");
			put(o, "update_url", "market://details?id=com.kakao.story");
		}
		return o;
	}

	private Object activities(Account me, String[] p, String verb, Map<String, List<String>> params) {
		if (p.length == 1 && verb.equals("POST")) {
			Article a = new Article();
			a.id = serial++;
			a.writer = me;
			a.content = first(params, "content") == null ? "" : first(params, "content");
			a.permission = first(params, "permission");
			a.mediaUrl = first(params, "media_path") == null ? "" : first(params, "media_path");
			if (a.permission == null || a.content.isEmpty() && a.mediaUrl.isEmpty()) {
				throw new Fail(400, 0, "permission and content or media_path are needed");
			}
			for (String id : params.getOrDefault("required_friends[]", Collections.emptyList())) {
				a.requiredFriends.add(parseInt(id));
			}
			a.createdAt = System.currentTimeMillis();
			articles.add(a);
			return post(a, me, true);
		}
		if (p.length < 2) {
			throw new Fail(404, 0, "not found");
		}
		Article a = article(me, p[1]);
		if (p.length == 2) {
			if (verb.equals("GET")) {
				return post(a, me, true);
			}
			if (a.writer != me) {
				throw new Fail(403, 0, "not the writer");
			}
			if (verb.equals("PUT") && first(params, "permission") != null) {
				a.permission = first(params, "permission");
				return post(a, me, true);
			}
			if (verb.equals("DELETE")) {
				articles.remove(a);
				return new JSONObject();
			}
		} else if (p[2].equals("like") && p.length == 3 && (verb.equals("POST") || verb.equals("DELETE"))) {
			a.likes.removeIf(l -> l.actor == me);
			if (verb.equals("POST")) {
				Like l = new Like();
				l.id = serial++;
				l.actor = me;
				l.emotion = first(params, "emotion") == null ? "like" : first(params, "emotion");
				a.likes.add(l);
			}
			return post(a, me, true);
		} else if (p[2].equals("likes") && p.length == 3 && verb.equals("GET")) {
			// Newest first; since gives the next page, older than that like.
			List<Like> likes = new ArrayList<>(a.likes);
			Collections.reverse(likes);
			long since = parseLong(first(params, "since"));
			JSONArray list = new JSONArray();
			for (Like l : likes) {
				if ((since <= 0 || l.id < since) && list.length() < PAGE) {
					list.put(reaction(l, me));
				}
			}
			return list;
		} else if (p[2].equals("comments")) {
			if (p.length == 3 && verb.equals("GET")) {
				// Oldest first; since gives the comments before that one (the latest PAGE of
				// them).
				long since = parseLong(first(params, "since"));
				List<Comment> before = new ArrayList<>();
				for (Comment c : a.comments) {
					if (since <= 0 || c.id < since) {
						before.add(c);
					}
				}
				JSONArray list = new JSONArray();
				for (Comment c : before.subList(Math.max(0, before.size() - PAGE), before.size())) {
					list.put(comment(c, me));
				}
				return list;
			}
			if (p.length == 3 && verb.equals("POST")) {
				String text = first(params, "text");
				if (text == null || text.isEmpty()) {
					throw new Fail(400, 0, "text is needed");
				}
				Comment c = new Comment();
				c.id = serial++;
				c.writer = me;
				c.text = text;
				c.createdAt = System.currentTimeMillis();
				a.comments.add(c);
				return post(a, me, true);
			}
			if (p.length == 4 && verb.equals("DELETE")) {
				long id = parseLong(p[3]);
				Comment c = null;
				for (Comment each : a.comments) {
					if (each.id == id) {
						c = each;
					}
				}
				if (c == null) {
					throw new Fail(404, 0, "no such comment");
				}
				if (c.writer != me && a.writer != me) {
					throw new Fail(403, 0, "not the writer");
				}
				a.comments.remove(c);
				return post(a, me, true);
			}
		}
		throw new Fail(404, 0, "not found");
	}

	// ------------------------------------------------------------------ model

	private Account account(int id) {
		Account a = accounts.get(id);
		if (a == null) {
			throw new Fail(404, 0, "no account " + id);
		}
		return a;
	}

	private Article article(String id) {
		for (Article a : articles) {
			if (storyId(a).equals(id)) {
				return a;
			}
		}
		throw new Fail(404, 0, "no article " + id);
	}

	/** The article as me may see it: 404 when it is gone or hidden from me. */
	private Article article(Account me, String id) {
		Article a = article(id);
		if (!canSee(me, a)) {
			throw new Fail(404, 0, "no article " + id);
		}
		return a;
	}

	private static boolean canSee(Account me, Article a) {
		return a.writer == me || "A".equals(a.permission) || "F".equals(a.permission) && a.writer.friends.contains(me);
	}

	/** Newest first. */
	private List<Article> visible(Account me) {
		List<Article> list = new ArrayList<>();
		for (int i = articles.size() - 1; i >= 0; i--) {
			if (canSee(me, articles.get(i))) {
				list.add(articles.get(i));
			}
		}
		return list;
	}

	/**
	 * A story's id in the app's form: the sequence number, zero-padded to ten digits, an underscore
	 * and the writer's id (the app takes the first ten digits as its notification id).
	 */
	private static String storyId(Article a) {
		return String.format("%010d_%d", a.id, a.writer.id);
	}

	/** The sequence number of a story id (0 for none). */
	private static long sequence(String storyId) {
		return parseLong(storyId == null ? null : storyId.split("_")[0]);
	}

	/** The articles after the one named by since (in list order), at most lpp of them. */
	private static List<Article> page(List<Article> list, Map<String, List<String>> params) {
		long since = sequence(first(params, "since"));
		int size = params.containsKey("lpp") ? parseInt(first(params, "lpp")) : PAGE;
		List<Article> out = new ArrayList<>();
		for (Article a : list) {
			if ((since <= 0 || a.id < since) && out.size() < size) {
				out.add(a);
			}
		}
		return out;
	}

	private FriendRequest request(Account from, Account to) {
		for (FriendRequest r : requests) {
			if (r.from == from && r.to == to) {
				return r;
			}
		}
		return null;
	}

	private static int common(Account me, Account other) {
		int n = 0;
		for (Account f : other.friends) {
			if (me.friends.contains(f)) {
				n++;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ JSON

	/** Relationship as me sees a: S self, F friend, R requested by me, C waiting for my answer, N none. */
	private JSONObject user(Account a, Account me) {
		String relationship = a == me ? "S" : me.friends.contains(a) ? "F" : request(me, a) != null ? "R"
				: request(a, me) != null ? "C" : "N";
		int activityCount = 0;
		for (Article article : articles) {
			if (article.writer == a && canSee(me, article)) {
				activityCount++;
			}
		}
		return obj("id", a.id, "display_name", a.name(), "profile_thumbnail_url", a.profileImage,
				"profile_image_url", a.profileImage, "bg_image_url", a.bgImage, "birth", a.birth,
				"relationship", relationship, "activity_count", activityCount, "friend_count", a.friends.size());
	}

	private JSONObject accountDetail(Account me) {
		JSONObject o = user(me, me);
		put(o, "email", me.loginId.contains("@") ? me.loginId : "");
		return o;
	}

	private JSONObject profile(Account me, Account owner) {
		List<Article> list = new ArrayList<>();
		for (Article a : visible(me)) {
			if (a.writer == owner) {
				list.add(a);
			}
		}
		return obj("profile", user(owner, me), "activities", posts(me, page(list, new HashMap<>())));
	}

	private JSONArray posts(Account me, List<Article> list) {
		JSONArray array = new JSONArray();
		for (Article a : list) {
			array.put(post(a, me, false));
		}
		return array;
	}

	/** With details, the latest PAGE comments (oldest first) and likes (newest first) come along. */
	private JSONObject post(Article a, Account me, boolean details) {
		boolean liked = false;
		for (Like l : a.likes) {
			liked |= l.actor == me;
		}
		JSONObject o = obj("id", storyId(a), "actor", user(a.writer, me), "verb_type", 0,
				"required", a.requiredFriends.contains(me.id), "updated_at", date(a.createdAt),
				"content", a.content, "media_type", a.mediaUrl.isEmpty() ? 0 : 1, "media_url", a.mediaUrl,
				"media_thumbnail_url", a.mediaUrl, "comment_count", a.comments.size(),
				"like_count", a.likes.size(), "permission", a.permission, "liked", liked);
		if (details) {
			JSONArray comments = new JSONArray();
			for (Comment c : a.comments.subList(Math.max(0, a.comments.size() - PAGE), a.comments.size())) {
				comments.put(comment(c, me));
			}
			JSONArray likes = new JSONArray();
			for (int i = a.likes.size() - 1; i >= 0 && likes.length() < PAGE; i--) {
				likes.put(reaction(a.likes.get(i), me));
			}
			put(o, "comments", comments);
			put(o, "likes", likes);
		}
		return o;
	}

	private JSONObject comment(Comment c, Account me) {
		return obj("id", c.id, "writer", user(c.writer, me), "text", c.text, "created_at", date(c.createdAt));
	}

	private JSONObject reaction(Like l, Account me) {
		return obj("id", l.id, "actor", user(l.actor, me), "emotion", l.emotion);
	}

	private static String date(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	private static JSONObject obj(Object... nameValues) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < nameValues.length; i += 2) {
			put(o, (String) nameValues[i], nameValues[i + 1]);
		}
		return o;
	}

	private static void put(JSONObject o, String name, Object value) {
		try {
			o.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static int parseInt(String s) {
		return (int) parseLong(s);
	}

	private static long parseLong(String s) {
		if (s == null || s.isEmpty()) {
			return 0;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail(400, 0, "not a number: " + s);
		}
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? parseInt(x[i].replaceAll("\\D", "")) : 0)
					- (i < y.length ? parseInt(y[i].replaceAll("\\D", "")) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
