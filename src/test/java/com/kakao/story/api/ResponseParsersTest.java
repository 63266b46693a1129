/*
 * Feeds JSON bodies to each response parser and checks both the model it returns and what it
 * leaves in the DataHolder, StorySettings and Preferences singletons. Bodies are written with
 * single quotes, which parse turns into double quotes. ME, post and DETAILS build a user, an
 * article and the comment and like arrays. Because the parsers store results in shared singletons,
 * clearHolder empties DataHolder before each test so that results from one test cannot show up in
 * another.
 */
package com.kakao.story.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.kakao.story.model.Comment;
import com.kakao.story.model.Counters;
import com.kakao.story.model.Feed;
import com.kakao.story.model.Invitation;
import com.kakao.story.model.RecommendedUser;
import com.kakao.story.model.PostList;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.Reaction;
import com.kakao.story.model.StorySettings;
import com.kakao.story.model.User;
import com.kakao.story.protocol.DataHolder;

/**
 * The response parsers on bodies shaped as the server stand-in (StoryData) sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsersTest {
	/**
	 * The one user object reused as actor, writer and profile; its empty bg_image_url is swapped
	 * out in the settings test.
	 */
	private static final String ME = "{'id':7,'display_name':'Mina Kim','profile_thumbnail_url':'http://t/7',"
			+ "'profile_image_url':'http://i/7','bg_image_url':'','birth':'19900101','relationship':'S',"
			+ "'activity_count':2,'friend_count':1}";

	/**
	 * Builds an article with the given id; extra is inserted before the closing brace, so it must
	 * begin with a comma or be empty.
	 */
	private static String post(String id, String extra) {
		return "{'id':'" + id + "','actor':" + ME + ",'verb_type':0,'required':false,"
				+ "'updated_at':'2026-12-12T05:00:00Z','content':'hello " + id + "','media_type':1,"
				+ "'media_url':'http://m/" + id + "','media_thumbnail_url':'http://m/" + id + "',"
				+ "'comment_count':1,'like_count':1,'permission':'A','liked':true" + extra + "}";
	}

	private static final String DETAILS = ",'comments':[{'id':31,'writer':" + ME
			+ ",'text':'first','created_at':'2026-12-12T05:01:00Z'}],'likes':[{'id':41,'actor':" + ME
			+ ",'emotion':'good'}]";

	/**
	 * Every single quote becomes a double quote, so no text in these bodies may contain an
	 * apostrophe.
	 */
	private static Object parse(ApiRequest parser, String body) throws JSONException {
		return parser.parseResponse(body.replace('\'', '"'));
	}

	@Before
	public void clearHolder() {
		DataHolder.getInstance().clear();
		// The held friends are set to null as well, so the friend-list test starts without any.
		DataHolder.getInstance().setFriends(null);
	}

	@Test
	public void feedPagesReplaceThenAppendToTheHeldFeeds() throws JSONException {
		// A first page replaces the held feeds with the returned list and records the top post's
		// id, 12, as the first article id.
		List first = (List) parse(new RecentFeedListParser(), "[" + post("12", DETAILS) + "," + post("11", "") + "]");
		assertSame(first, DataHolder.getInstance().getFeeds());
		assertEquals("12", StorySettings.getInstance().getFirstArticleId());
		Feed feed = (Feed) first.get(0);
		assertEquals("Mina Kim", feed.getActor().getDisplayName());
		assertEquals(7, feed.getActor().getUserId());
		assertEquals(1, feed.getMediaType());
		assertTrue(feed.isLiked());
		Comment comment = feed.getComments().get(0);
		assertEquals(31L, comment.getCommentId());
		assertEquals("first", comment.getText());
		assertEquals(7, comment.getWriter().getId());
		Reaction like = feed.getLikes().get(0);
		assertEquals("good", like.getEmotion());
		// A list post carries no comments or likes: they stay null, as the detail screen expects.
		assertNull(((Feed) first.get(1)).getComments());
		assertNull(((Feed) first.get(1)).getLikes());

		// An append page adds to the held list and returns that same list, which now holds 12, 11
		// and 10.
		List more = (List) parse(new AppendRecentFeedListParser(), "[" + post("10", "") + "]");
		assertSame(first, more);
		assertEquals(3, DataHolder.getInstance().getFeeds().size());
		// An empty page ends the paging and leaves the held feeds as they were.
		assertNull(parse(new AppendRecentFeedListParser(), "[]"));
		assertEquals(3, DataHolder.getInstance().getFeeds().size());

		// An empty first page returns null, drops the held feeds and resets the first article id
		// to an empty string.
		assertNull(parse(new RecentFeedListParser(), "[]"));
		assertNull(DataHolder.getInstance().getFeeds());
		assertEquals("", StorySettings.getInstance().getFirstArticleId());
	}

	@Test
	public void storyAlbumPagesAreHeldAsPhotos() throws JSONException {
		// The album parsers follow the same replace-then-append rules as the feed parsers, but
		// hold their list as photos.
		List album = (List) parse(new ImageActivityListParser(), "[" + post("5", "") + "]");
		assertSame(album, DataHolder.getInstance().getPhotos());
		assertSame(album, parse(new AppendImageActivityListParser(), "[" + post("4", "") + "]"));
		assertEquals("4", ((Feed) DataHolder.getInstance().getPhotos().get(1)).getPostId());
		assertNull(parse(new AppendImageActivityListParser(), "[]"));
		assertEquals(2, DataHolder.getInstance().getPhotos().size());
		assertNull(parse(new ImageActivityListParser(), "[]"));
		assertNull(DataHolder.getInstance().getPhotos());
	}

	@Test
	public void postAnswersBecomeOneFeedWithOptionalFieldsDefaulted() throws JSONException {
		// Writing and deleting a comment answer with the article itself.
		Feed written = (Feed) parse(new CommentWriteParser(), post("9", DETAILS));
		assertEquals("first", written.getComments().get(0).getText());
		// A minimal body still parses: the missing comment_count becomes 0, the missing permission
		// becomes an empty string, and objects are kept as maps.
		Feed deleted = (Feed) parse(new CommentDeleteParser(), "{'id':'9','actor':" + ME + ",'objects':[{'object_type':'profile.profile_image_path'}]}");
		assertEquals(0, deleted.getCommentCount());
		assertEquals("", deleted.getPermission());
		assertEquals("profile.profile_image_path", ((Map) deleted.getObjects().get(0)).get("object_type"));
		try {
			// An article without an id is refused with a JSONException instead of being parsed.
			parse(new ArticleParser(), "{'content':'no id'}");
			fail("a post without an id is refused");
		} catch (JSONException expected) {
		}

		PostList profile = (PostList) parse(new ProfileWithActivitiesParser(), "{'profile':" + ME + ",'activities':[" + post("3", "") + "]}");
		assertEquals("19900101", profile.getUser().getBirthday());
		// With no default background id in the profile, the user reports -1.
		assertEquals(-1, profile.getUser().getDefaultBgId());
		assertEquals("3", profile.getPosts().get(0).getPostId());
		PostList empty = (PostList) parse(new ProfileWithActivitiesParser(), "{'profile':" + ME + ",'activities':[]}");
		// An empty activities array gives an empty post list rather than null.
		assertTrue(empty.getPosts().isEmpty());
	}

	@Test
	public void accountSettingsKeepTheProfileImageApartFromTheBackground() throws JSONException {
		// The same ME user with a background URL and an email added, read as account settings.
		Preferences prefs = (Preferences) parse(new ProfileDetailParser(), ME.replace("'bg_image_url':''",
				"'bg_image_url':'http://b/7','email':'mina@example.com'"));
		assertEquals("http://i/7", prefs.getProfileImageUrl());
		assertEquals("http://t/7", prefs.getProfileThumbnailUrl());
		assertEquals("http://i/7", prefs.getDisplayName());
	}

	@Test
	public void friendListsAreHeldWhereTheScreensReadThem() throws JSONException {
		// A user without an id is skipped; the others are held as friends.
		List friends = (List) parse(new FriendListParser(), "[" + ME + ",{'display_name':'no id'}]");
		assertEquals(1, friends.size());
		assertSame(friends, DataHolder.getInstance().getFriends());
		// A friend's index text is its display name.
		assertEquals("Mina Kim", ((User) friends.get(0)).getIndexText());
		// An empty friend list returns null.
		assertNull(parse(new FriendListParser(), "[]"));

		// The last invitation id is set to 0 first, so the value the parser stores, 15, can be
		// seen.
		Preferences.getInstance().setLastInvitationId(0L);
		List requests = (List) parse(new InvitationListParser(), "[{'invitation_id':15,'profile_id':8,"
				+ "'display_name':'Jun','profile_thumbnail_url':'http://t/8'}]");
		assertSame(requests, DataHolder.getInstance().getInvitations());
		Invitation request = (Invitation) requests.get(0);
		assertEquals(8, request.getProfileId());
		assertEquals("http://t/8", request.getProfileThumbnailUrl());
		assertEquals(15L, Preferences.getInstance().getLastInvitationId());

		List recommended = (List) parse(new UserProfileListParser(), "[{'user_id':9,'display_name':'Sora',"
				+ "'profile_image_url':'http://t/9','full_profile_image_url':'http://i/9','has_profile':true,'sent':true},"
				+ "{'user_id':10,'display_name':'Hana','profile_image_url':'','full_profile_image_url':'','has_profile':false}]");
		assertSame(recommended, DataHolder.getInstance().getContacts());
		RecommendedUser sent = (RecommendedUser) recommended.get(0);
		assertEquals(9, sent.getUserId());
		assertEquals("http://t/9", sent.getProfileImageUrl());
		assertTrue(sent.isSent() && sent.isRead()); // read: has a story profile
		// The second user has no sent field and has_profile false, so it is neither sent nor read.
		assertFalse(((RecommendedUser) recommended.get(1)).isSent() || ((RecommendedUser) recommended.get(1)).isRead());
		assertNull(parse(new UserProfileListParser(), "[]"));
		assertNull(DataHolder.getInstance().getContacts());
	}

	@Test
	public void commentAndLikePagesAndNewCounts() throws JSONException {
		// The first comment has no created_at, which becomes an empty string; the second has no
		// writer, which stays null.
		List comments = (List) parse(new CommentListParser(), "[{'id':1,'writer':" + ME + ",'text':'a'},{'id':2,'text':'b'}]");
		assertEquals("", ((Comment) comments.get(0)).getCreatedAt());
		assertNull(((Comment) comments.get(1)).getWriter());
		assertNull(parse(new CommentListParser(), "[]"));
		// A reaction without an emotion reads as an empty string.
		List likes = (List) parse(new ReactionListParser(), "[{'id':4,'actor':" + ME + "}]");
		assertEquals("", ((Reaction) likes.get(0)).getEmotion());
		assertNull(parse(new ReactionListParser(), "[]"));

		Counters counters = (Counters) parse(new NewCountParser(), "{'feed_count':2,'received_count':3,"
				+ "'friend_count':1,'notice_count':4,'last_notice_id':6,'release_version':'1.0','alert':false}");
		// received_count maps to the friend request count and notice_count to the new notice
		// count.
		assertEquals(3, counters.getFriendRequestCount());
		assertEquals(4, counters.getNewNoticeCount());
		assertFalse(counters.hasAlert());
		// With alert false and no alert_message, the message is null.
		assertNull(counters.getAlertMessage());
		counters = (Counters) parse(new NewCountParser(), "{'feed_count':0,'received_count':0,'friend_count':1,"
				+ "'notice_count':0,'last_notice_id':6,'release_version':'1.1','alert':true,'alert_message':'update',"
				+ "'update_url':'market://details'}");
		assertTrue(counters.hasAlert());
		assertEquals("update", counters.getAlertMessage());
		assertEquals("market://details", counters.getAlertUrl());
	}
}
