package com.kakao.story.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.kakao.story.filter.SafeJSONObject;

/**
 * Builds the models from the API's JSON objects. The JSON field names, chosen here and in the
 * parsers under api/ (the server stand-in answers in the same names; * marks a required field,
 * every other one may be left out):
 *
 * user (parseUser): id* (int), display_name, profile_thumbnail_url, profile_image_url,
 *   bg_image_url, default_bg_id (int, -1 when absent), birth, relationship ("N", "R", "C", ...),
 *   activity_count (int), friend_count (int), secret (boolean)
 * post (parsePost): id* (string), actor (user), verb_type (int: 0 post, 1-3 notices),
 *   required (boolean), updated_at, content, media_type (int: -1 unsupported, 0 text, 1 image),
 *   media_url, media_thumbnail_url, comment_count (int), like_count (int),
 *   comments (array of comment), likes (array of reaction), objects (array of objects, each with
 *   object_type), permission ("F" friends only, ...), liked, blinded, has_unread_reaction (booleans)
 * comment (parseComment): id* (long), writer (user), text, created_at
 * reaction (parseReaction): id* (long), actor (user), emotion (like, good, pleasure, cheerup, sad)
 * profile with activities (ProfileWithActivitiesParser): profile* (user), activities* (array of post)
 * invitation (InvitationListParser): invitation_id*, profile_id*, display_name*,
 *   profile_thumbnail_url*
 * recommended user (UserProfileListParser): user_id*, display_name*, profile_image_url*,
 *   full_profile_image_url*, has_profile*, sent
 * new counts (NewCountParser): feed_count*, received_count*, friend_count*, notice_count*,
 *   last_notice_id*, release_version*, alert* (boolean), alert_message, update_url
 * comment deletion (CommentDeleteParser): the post the comment was on, as parsePost reads it
 */
public final class ModelParser {
	private ModelParser() {
	}

	/**
	 * A null object gives a null user, so an absent nested actor or writer becomes a null field
	 * rather than an error. Only id is read without a fallback; every other field takes the
	 * default given here, e.g. -1 for default_bg_id and empty for strings.
	 */
	public static User parseUser(SafeJSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		User user = new User();
		user.setId(obj.getInt("id"));
		user.setDisplayName(obj.optString("display_name", ""));
		user.setProfileThumbnailUrl(obj.optString("profile_thumbnail_url", ""));
		user.setProfileImageUrl(obj.optString("profile_image_url", ""));
		user.setBgImageUrl(obj.optString("bg_image_url", ""));
		user.setDefaultBgId(obj.optInt("default_bg_id", -1));
		user.setBirthday(obj.optString("birth", ""));
		user.setRelationship(obj.optString("relationship", ""));
		user.setActivityCount(obj.optInt("activity_count", 0));
		user.setFriendCount(obj.optInt("friend_count", 0));
		user.setSecret(obj.optBoolean("secret", false));
		return user;
	}

	/**
	 * The post id is read as a string, while comment and reaction ids are read as longs.
	 */
	public static Feed parsePost(SafeJSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		Feed feed = new Feed();
		feed.setPostId(obj.getString("id"));
		// The cast assumes nested objects come back as SafeJSONObject; any other JSONObject makes
		// it throw ClassCastException.
		feed.setActor(parseUser((SafeJSONObject) obj.optJSONObject("actor")));
		feed.setVerbType(obj.optInt("verb_type", 0));
		feed.setRequired(obj.optBoolean("required", false));
		feed.setUpdatedAt(obj.optString("updated_at", ""));
		feed.setContent(obj.optString("content", ""));
		feed.setMediaType(obj.optInt("media_type", 0));
		feed.setMediaUrl(obj.optString("media_url", ""));
		feed.setMediaThumbnailUrl(obj.optString("media_thumbnail_url", ""));
		feed.setCommentCount(obj.optInt("comment_count", 0));
		feed.setLikeCount(obj.optInt("like_count", 0));
		feed.setPermission(obj.optString("permission", ""));
		feed.setLiked(obj.optBoolean("liked", false));
		feed.setBlinded(obj.optBoolean("blinded", false));
		feed.setHasUnreadReaction(obj.optBoolean("has_unread_reaction", false));
		// An absent or empty array leaves the list null, as the list parsers do.
		JSONArray array = obj.optJSONArray("comments");
		if (array != null && array.length() > 0) {
			ArrayList<Comment> comments = new ArrayList<Comment>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws when an element is not an object, so one bad element fails
				// the whole post.
				comments.add(parseComment((SafeJSONObject) array.getJSONObject(i)));
			}
			feed.setComments(comments);
		}
		array = obj.optJSONArray("likes");
		if (array != null && array.length() > 0) {
			ArrayList<Reaction> likes = new ArrayList<Reaction>();
			for (int i = 0; i < array.length(); i++) {
				likes.add(parseReaction((SafeJSONObject) array.getJSONObject(i)));
			}
			feed.setLikes(likes);
		}
		// Unlike comments and likes, an empty objects array still sets an empty list; only an
		// absent one leaves the field unset.
		array = obj.optJSONArray("objects");
		if (array != null) {
			List objects = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map map = new HashMap();
				// Each item is copied key by key into a raw map, with values kept as opt returns
				// them and not converted, so nested objects and arrays stay JSON values.
				for (Iterator keys = item.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					map.put(key, item.opt(key));
				}
				objects.add(map);
			}
			feed.setObjects(objects);
		}
		return feed;
	}

	/**
	 * A missing writer leaves the comment's writer null; only id has no fallback.
	 */
	public static Comment parseComment(SafeJSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		Comment comment = new Comment();
		comment.setCommentId(obj.getLong("id"));
		comment.setWriter(parseUser((SafeJSONObject) obj.optJSONObject("writer")));
		comment.setText(obj.optString("text", ""));
		comment.setCreatedAt(obj.optString("created_at", ""));
		return comment;
	}

	/**
	 * A missing actor leaves the reaction's actor null. The emotion is kept as the server's string
	 * and is not checked against the known names.
	 */
	public static Reaction parseReaction(SafeJSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		Reaction reaction = new Reaction();
		reaction.setReactionId(obj.getLong("id"));
		reaction.setActor(parseUser((SafeJSONObject) obj.optJSONObject("actor")));
		reaction.setEmotion(obj.optString("emotion", ""));
		return reaction;
	}
}
