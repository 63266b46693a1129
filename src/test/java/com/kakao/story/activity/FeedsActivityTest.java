/*
 * Tests the feed screen against StoryServer: which articles it shows and in what order, its empty
 * state, pull-down refresh, paging at the end of the list, taps that open articles and profiles,
 * and a closed screen ignoring refresh events. Tests create accounts and articles through the
 * server first, then open the screen with openFeed, which waits for the first answer. The row and
 * scrollToEnd helpers scroll the list and run the main looper so that views exist before they are
 * read. Held feeds are cleared before each test because DataHolder outlives a single screen.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.MainTabActivityTest.settle;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedsActivityTest {
	/**
	 * Each test instance gets its own handle, used to create accounts, post and query as a given
	 * user id.
	 */
	private final StoryServer server = StoryServer.start();

	/** Each test starts as a fresh start does, with no feed held from another test's screen. */
	@Before
	public void forgetHeldFeeds() {
		DataHolder.getInstance().setFeeds(null);
	}

	/**
	 * Builds the parameter pairs content, permission "F", then any extra pairs, and returns the
	 * new article's id from the JSON answer. For example, post(friend, "x", "media_path", url)
	 * sends 6 strings: four fixed ones and two copied from more.
	 */
	private String post(int writer, String content, String... more) throws Exception {
		String[] params = new String[4 + more.length];
		params[0] = "content";
		params[1] = content;
		params[2] = "permission";
		params[3] = "F";
		System.arraycopy(more, 0, params, 4, more.length);
		return new JSONObject(server.call(writer, "POST", "activities", params)).getString("id");
	}

	/** Opens the feed tab's screen and waits for the server's first answer. */
	private static FeedsActivity openFeed() throws Exception {
		FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class).setup().get();
		// The tests treat the empty image becoming visible as the sign that the first answer has
		// arrived, for empty and non-empty feeds alike.
		settle(() -> feeds.emptyImage.getVisibility() == View.VISIBLE);
		return feeds;
	}

	/** The row of the given article position, as the list shows it. */
	private static View row(FeedsActivity feeds, int position) {
		// Header rows come before the articles, so the article position is shifted by the header
		// count. The selection scrolls the row into view and the short idle lets layout run. The
		// child index is then taken relative to the first visible position. For example, with one
		// header, position 24 and first visible 20, the child is 24 + 1 - 20 = 5.
		feeds.listView.setSelection(position + feeds.listView.getHeaderViewsCount());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		return feeds.listView.getChildAt(position + feeds.listView.getHeaderViewsCount() - feeds.listView.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void scrollToEnd(FeedsActivity feeds) {
		// Selecting the last item and then reporting an idle scroll state is what makes the list
		// ask for the next page.
		feeds.listView.setSelection(feeds.listView.getCount() - 1);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		feeds.listView.onScrollStateChanged(feeds.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void showsTheArticlesOfTheUserAndFriendsNewestFirst() throws Exception {
		int me = Integer.parseInt(SignedIn.account("reader@example.com", "secret1", "Reader"));
		int friend = server.createAccount("writer@example.com", "secret1", "Writer");
		int stranger = server.createAccount("stranger@example.com", "secret1", "Stranger");
		server.befriend(me, friend);
		post(me, "my own words");
		post(stranger, "not for the reader");
		String pictured = post(friend, "a friend's picture", "media_path", "https://profile.example/images/none.jpg");
		server.call(me, "POST", "activities/" + pictured + "/like");
		server.call(me, "POST", "activities/" + pictured + "/comments", "text", "nice");
		server.call(friend, "POST", "activities/" + pictured + "/comments", "text", "thanks");

		FeedsActivity feeds = openFeed();
		// Of three posts, the stranger's is left out, so two articles remain once header and
		// footer rows are subtracted.
		assertEquals(2, feeds.listView.getAdapter().getCount() - feeds.listView.getHeaderViewsCount() - feeds.listView.getFooterViewsCount());
		View newest = row(feeds, 0);
		assertEquals("Writer", text(newest, R.id.ID_TV_NAME));
		assertEquals("a friend's picture", text(newest, R.id.ID_TV_CONTENTS));
		assertTrue(text(newest, R.id.ID_TV_UPDATE_AT).length() > 0);
		assertEquals(View.VISIBLE, newest.findViewById(R.id.ID_IV_ARTICLE_IMAGE).getVisibility());
		// Two comments, one from each account, and one like, all on the friend's article.
		assertEquals("2", text(newest, R.id.ID_TV_REPLY_COUNT));
		assertEquals("1", text(newest, R.id.ID_TV_LIKE_COUNT));
		View older = row(feeds, 1);
		assertEquals("Reader", text(older, R.id.ID_TV_NAME));
		assertEquals("my own words", text(older, R.id.ID_TV_CONTENTS));
		assertEquals(View.GONE, older.findViewById(R.id.ID_IV_ARTICLE_IMAGE).getVisibility());
		// With no likes or comments, the information row stays INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, older.findViewById(R.id.ID_LI_INFORMATION).getVisibility());
	}

	@Test
	public void anEmptyFeedShowsItsEmptyState() throws Exception {
		SignedIn.account("alone@example.com", "secret1", "Alone");
		FeedsActivity feeds = openFeed();
		assertEquals(0, feeds.listView.getAdapter().getCount() - feeds.listView.getHeaderViewsCount() - feeds.listView.getFooterViewsCount());
		assertEquals(View.VISIBLE, feeds.listView.getEmptyView().getVisibility());
		assertEquals(View.VISIBLE, feeds.emptyImage.getVisibility());
	}

	@Test
	public void pullingTheHeaderDownLoadsWhatWasPostedSince() throws Exception {
		int me = Integer.parseInt(SignedIn.account("refresher@example.com", "secret1", "Refresher"));
		for (int i = 1; i <= 6; i++) {
			post(me, "old " + i);
		}
		FeedsActivity feeds = openFeed();
		assertEquals("old 6", text(row(feeds, 0), R.id.ID_TV_CONTENTS));
		post(me, "just now");
		// Pull-down refresh is imitated in three steps: the list is at the top, a touch scroll is
		// reported with the first visible item at 0, and ACTION_UP releases the header.
		feeds.listView.setSelection(0);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		feeds.listView.onScrollStateChanged(feeds.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		feeds.listView.onScroll(feeds.listView, 0, feeds.listView.getChildCount(), feeds.listView.getCount());
		feeds.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The refresh adds only what was posted since, giving 6 + 1 = 7 articles.
		settle(() -> feeds.articles.size() == 7);
		assertEquals("just now", text(row(feeds, 0), R.id.ID_TV_CONTENTS));
		// The 2 subtracted rows are the header and footer around the 7 articles.
		assertEquals(7, feeds.listView.getAdapter().getCount() - 2);
	}

	@Test
	public void scrollingToTheEndLoadsOlderArticlesUntilThereAreNoMore() throws Exception {
		int me = Integer.parseInt(SignedIn.account("scroller@example.com", "secret1", "Scroller"));
		for (int i = 1; i <= 25; i++) {
			post(me, "article " + i);
		}
		FeedsActivity feeds = openFeed();
		// The first page holds 20 of the 25 articles, so a footer for more stays.
		assertEquals(20, feeds.articles.size());
		scrollToEnd(feeds);
		settle(() -> feeds.articles.size() == 25);
		assertEquals(25, feeds.articles.size());
		assertEquals("article 1", text(row(feeds, 24), R.id.ID_TV_CONTENTS));
		// After the second page all 25 have loaded, but the footer is still present until the next
		// request finds nothing.
		assertEquals(1, feeds.listView.getFooterViewsCount());

		scrollToEnd(feeds);
		// Another scroll to the end gets no more articles, and the footer is removed.
		settle(() -> feeds.listView.getFooterViewsCount() == 0);
		assertEquals(0, feeds.listView.getFooterViewsCount());
		// With no footer left, only the header row is added to the 25 articles.
		assertEquals(25, feeds.listView.getAdapter().getCount() - 1);
	}

	@Test
	public void tappingAnArticleOpensIt() throws Exception {
		int me = Integer.parseInt(SignedIn.account("opener@example.com", "secret1", "Opener"));
		String id = post(me, "open me");
		FeedsActivity feeds = openFeed();
		row(feeds, 0).findViewById(R.id.ID_TV_CONTENTS).performClick();
		Intent opened = shadowOf(feeds).getNextStartedActivity();
		assertEquals(SingleArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The article screen gets the article id and the writer id as extras.
		assertEquals(id, opened.getStringExtra("KEY_ARTICLE_ID"));
		assertEquals(me, opened.getIntExtra("KEY_WRITER_ID", -1));

		row(feeds, 0).findViewById(R.id.ID_IV_PROFILE).performClick();
		Intent profile = shadowOf(feeds).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(me, profile.getIntExtra("KEY_ID", -1));
	}

	@Test
	public void aClosedFeedScreenNoLongerRefreshes() throws Exception {
		int me = Integer.parseInt(SignedIn.account("closed@example.com", "secret1", "Closed"));
		post(me, "before");
		ActivityController<FeedsActivity> closed = Robolectric.buildActivity(FeedsActivity.class).setup();
		settle(() -> closed.get().articles != null && closed.get().articles.size() == 1);
		// The first screen is destroyed before the event is sent, so it must not pick up the
		// second article.
		closed.pause().stop().destroy();
		post(me, "after");
		// the home tab tapped again; the screen opened next asks the server after the closed one would
		NotificationCenter.getInstance().dispatchEvent("REFRESH_PAGE", Integer.valueOf(0));
		shadowOf(getMainLooper()).idle();
		FeedsActivity reopened = Robolectric.buildActivity(FeedsActivity.class).setup().get();
		settle(() -> reopened.articles != null && reopened.articles.size() == 2);
		assertEquals(2, reopened.articles.size());
		// The destroyed screen still holds one article, which shows it ignored REFRESH_PAGE.
		assertEquals(1, closed.get().articles.size());
	}
}
