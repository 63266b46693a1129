/*
 * Tests the single article screen against StoryServer. Each test creates accounts and posts
 * through server.call, then opens the screen with open, which clears the feed cached in DataHolder
 * so the article comes from the server. Rows are built straight from the adapter with row, and
 * then views, dialogs, toasts and the server's copy are checked. Server answers arrive on request
 * threads, so waitUntil runs the main looper and sleeps until a condition holds, for at most 15
 * seconds. With likes present, position 0 is the article, 1 the like count, 2 the like box, 3 the
 * comment count and 4 onward the comments.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.adapter.ArticleDetailAdapter;
import com.kakao.story.api.ArticleParser;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.Feed;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SingleArticleDetailActivityTest {
	/**
	 * A new instance is made for each test, so each test starts the server again and sees only the
	 * accounts it creates.
	 */
	private final StoryServer server = StoryServer.start();

	@Test
	public void articleShowsTextImageAuthorTimeCommentsAndLikesAndLoadsOlderComments() throws Exception {
		int me = Integer.parseInt(SignedIn.account("article-detail-reader", "secret1", "Mina Park"));
		int author = server.createAccount("article-detail-author", "secret1", "Joon Lee");
		// The post's media_path is the url upload returns, and permission "A" is what the other
		// tests treat as public.
		String id = post(author, "content", "Sunny day", "media_path", upload(), "permission", "A");
		// 25 comments, one more than the 24 rows asserted below. The screen shows only the latest
		// 20, so the first comment row holds comment 6 (25 - 20 + 1).
		for (int i = 1; i <= 25; i++) {
			server.call(author, "POST", "activities/" + id + "/comments", "text", "comment " + i);
		}
		server.call(me, "POST", "activities/" + id + "/like", "emotion", "good");

		SingleArticleDetailActivity activity = open(id, author);
		View article = row(activity, 0);
		assertEquals("Sunny day", text(article, R.id.ID_TV_DETAIL_TEXT));
		assertEquals("Joon Lee", text(article, R.id.ID_TV_NAME));
		assertFalse(text(article, R.id.ID_TV_UPDATE_AT).isEmpty());
		ImageView image = article.findViewById(R.id.ID_IV_DETAIL_IMAGE);
		// The image loads asynchronously. A width of 8 shows it is the uploaded 8 by 8 picture and
		// not a placeholder.
		waitUntil("the image", () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 8);
		TableLayout likes = row(activity, 2).findViewById(R.id.ID_TL_LIKE_BOX);
		// The first cell of the like table's first row holds the single like and shows the
		// emotion's label.
		TextView emotion = ((ViewGroup) ((TableRow) likes.getChildAt(0)).getChildAt(0)).findViewById(R.id.ID_TV_LIKE_TEXT);
		assertEquals(activity.getString(R.string.text_good), emotion.getText().toString());
		// article, like count, like box, comment count and the latest 20 comments
		assertEquals(24, activity.articleAdapter.getCount());
		assertEquals("comment 6", text(row(activity, 4), R.id.ID_TV_COMMENT));

		row(activity, 3).findViewById(R.id.ID_RL_COMMENT_MORE).performClick();
		// Loading the older comments adds the remaining 5, making 4 + 25 = 29 rows. Comment 1 then
		// comes first, and the more control hides because nothing is left to load.
		waitUntil("the older comments", () -> activity.articleAdapter.getCount() == 29);
		assertEquals("comment 1", text(row(activity, 4), R.id.ID_TV_COMMENT));
		assertEquals(View.GONE, row(activity, 3).findViewById(R.id.ID_RL_COMMENT_MORE).getVisibility());
	}

	@Test
	public void aCachedArticleWithCommentsButNoLoadedLikesListsItsComments() throws Exception {
		SignedIn.account("article-cached-reader", "secret1", "Jia Han");
		int author = server.createAccount("article-cached-author", "secret1", "Woo Shin");
		String id = post(author, "content", "Rain", "permission", "A");
		server.call(author, "POST", "activities/" + id + "/comments", "text", "Wet");
		server.call(author, "POST", "activities/" + id + "/like", "emotion", "sad");
		// The previous screen's copy: its comments came along, its likes did not.
		Feed cached = (Feed) new ArticleParser().parseResponse(server.call(author, "GET", "activities/" + id));
		// The likes are set to null so the screen starts from a feed whose likes were never
		// loaded. This copy is handed over through DataHolder instead of open, which would clear
		// it.
		cached.setLikes(null);
		DataHolder.getInstance().setFeed(cached);
		Intent intent = IntentFactory.getSingleArticleDetailIntent(RuntimeEnvironment.getApplication(), id, author);
		SingleArticleDetailActivity activity = Robolectric.buildActivity(SingleArticleDetailActivity.class, intent).setup().get();
		// Every earlier row is built before the last, so any row that trips over the missing likes
		// fails the test here.
		int last = activity.articleAdapter.getCount() - 1;
		for (int i = 0; i < last; i++) {
			row(activity, i);
		}
		assertEquals("Wet", text(row(activity, last), R.id.ID_TV_COMMENT));
	}

	@Test
	public void anAdapterWithNoArticleYetShowsOneArticleRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no article and no lists yet, the adapter still reports one row, and that row
		// inflates the article layout.
		ArticleDetailAdapter adapter = new ArticleDetailAdapter(activity, null, null);
		assertEquals(1, adapter.getCount());
		assertNotNull(adapter.getView(0, null, new ListView(activity)).findViewById(R.id.ID_TV_DETAIL_TEXT));
	}

	@Test
	public void commentIsWrittenCopiedAndOwnCommentDeletedFromItsMenu() throws Exception {
		SignedIn.account("article-comment-writer", "secret1", "Sora Kang");
		int author = server.createAccount("article-comment-author", "secret1", "Minho Seo");
		String id = post(author, "content", "Lunch", "permission", "A");
		server.call(author, "POST", "activities/" + id + "/comments", "text", "Looks good");
		SingleArticleDetailActivity activity = open(id, author);

		// With no likes the comments start at position 2. The existing comment makes 3 rows, and
		// sending one more makes 4.
		activity.commentInput.setText("Me too");
		activity.findViewById(R.id.ID_BT_SEND).performClick();
		waitUntil("the comment", () -> activity.articleAdapter.getCount() == 4);
		// After a successful send the input must be cleared.
		assertEquals("", activity.commentInput.getText().toString());
		View mine = row(activity, 3);
		assertEquals("Me too", text(mine, R.id.ID_TV_COMMENT));

		// another's comment offers only the copy
		row(activity, 2).findViewById(R.id.ID_TV_COMMENT).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Looks good", clipboard.getText().toString());

		mine.performLongClick();
		// The second item on the writer's own comment deletes it. The row count drops back to 3,
		// and the server's comment_count drops back to 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil("the delete", () -> activity.articleAdapter.getCount() == 3);
		assertEquals(1, get(author, id).getInt("comment_count"));
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		SignedIn.account("article-empty-writer", "secret1", "Yuna Jo");
		int author = server.createAccount("article-empty-author", "secret1", "Dohyun Im");
		String id = post(author, "content", "Quiet", "permission", "A");
		SingleArticleDetailActivity activity = open(id, author);

		// Input of only spaces must be refused at once with an alert, without waiting, and no
		// comment may reach the server.
		activity.commentInput.setText("   ");
		activity.findViewById(R.id.ID_BT_SEND).performClick();
		assertEquals(activity.getString(R.string.error_message_for_not_exist_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, get(author, id).getInt("comment_count"));
	}

	@Test
	public void likeWithAnEmotionIsTakenBackAndMoreLikersLoadOnRequest() throws Exception {
		SignedIn.account("article-like-reader", "secret1", "Jiwoo Bae");
		int author = server.createAccount("article-like-author", "secret1", "Hana Choi");
		String id = post(author, "content", "New shoes", "permission", "A");
		// 21 other accounts like the post, one more than the like box shows at first.
		for (int i = 0; i < 21; i++) {
			server.call(server.createAccount("article-fan" + i, "secret1", "Fan " + i), "POST",
					"activities/" + id + "/like", "emotion", "sad");
		}
		SingleArticleDetailActivity activity = open(id, author);

		View box = row(activity, 2);
		assertEquals(20, likers(box));
		// Asking for more likers loads the 21st into articleDetail. The row is built again,
		// because the view built earlier does not update.
		box.findViewById(R.id.ID_RL_LIKE_MORE).performClick();
		waitUntil("more likers", () -> activity.articleDetail.getLikes().size() == 21);
		assertEquals(21, likers(row(activity, 2)));

		View likeButton = ((ViewGroup) activity.findViewById(R.id.ID_FIV_LIKE_BUTTON)).findViewById(R.id.ID_IV_LIKE_ICON);
		// Tapping the like icon offers the emotions, and choosing good likes the post. A toast
		// names the emotion, and the server count rises from 21 to 22.
		likeButton.performClick();
		activity.findViewById(R.id.ID_TV_GOOD).performClick();
		waitUntil("the like", () -> activity.articleDetail.isLiked());
		assertEquals(activity.getString(R.string.text_good), toastText());
		assertEquals(22, get(author, id).getInt("like_count"));

		// Once liked, the icon offers taking the like back in place of the emotions. Doing so
		// brings the server count back to 21.
		likeButton.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ID_TV_DELETE_LIKE).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ID_TV_GOOD).getVisibility());
		activity.findViewById(R.id.ID_TV_DELETE_LIKE).performClick();
		waitUntil("the like taken back", () -> !activity.articleDetail.isLiked());
		assertEquals(21, get(author, id).getInt("like_count"));
	}

	@Test
	public void authorMakesTheArticlePublicAndDeletesIt() throws Exception {
		int me = Integer.parseInt(SignedIn.account("article-owner", "secret1", "Seojun Ahn"));
		String id = post(me, "content", "Friends only", "permission", "F");
		SingleArticleDetailActivity activity = open(id, me);

		// On the author's own friends-only post the permission checkbox is visible and unchecked.
		// Checking it makes the post public on the server and shows a toast.
		CheckBox permission = row(activity, 0).findViewById(R.id.ID_CB_PERMISSION);
		assertEquals(View.VISIBLE, permission.getVisibility());
		assertFalse(permission.isChecked());
		permission.performClick();
		waitUntil("the change", () -> "A".equals(activity.articleDetail.getPermission()));
		assertEquals(activity.getString(R.string.permission_public2), toastText());
		assertEquals("A", get(me, id).getString("permission"));

		// The author's menu has delete and no abuse report. Confirming delete closes the screen
		// and leaves the author with an empty activity list on the server.
		Menu menu = menu(activity);
		assertNotNull(menu.findItem(R.id.delete_story));
		assertNull(menu.findItem(R.id.abuse_report));
		shadowOf(activity).clickMenuItem(R.id.delete_story);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the delete", activity::isFinishing);
		assertTrue(server.call(me, "GET", "profiles/me/activities").equals("[]"));
	}

	@Test
	public void readerReportsTheArticleAsAbuseAndSeesTheConfirmation() throws Exception {
		SignedIn.account("article-reporter", "secret1", "Eunwoo Lim");
		int author = server.createAccount("article-reported", "secret1", "Spam King");
		String id = post(author, "content", "Buy now", "permission", "A");
		SingleArticleDetailActivity activity = open(id, author);

		Menu menu = menu(activity);
		// A reader's menu has no delete. The report is confirmed through a dialog, and the test
		// waits for both the server's count and the toast, since they come from the same answer.
		assertNull(menu.findItem(R.id.delete_story));
		shadowOf(activity).clickMenuItem(R.id.abuse_report);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the report", () -> server.abuseReports(id) == 1 && ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.notify_confirm_abuse_report), toastText());
	}

	@Test
	public void profilePicturesOpenThoseProfiles() throws Exception {
		SignedIn.account("article-picture-tapper", "secret1", "Haneul Go");
		int author = server.createAccount("article-picture-author", "secret1", "Bora Nam");
		int friend = server.createAccount("article-picture-friend", "secret1", "Taeho Yu");
		String id = post(author, "content", "Picnic", "permission", "A");
		server.call(friend, "POST", "activities/" + id + "/comments", "text", "Fun");
		server.call(friend, "POST", "activities/" + id + "/like", "emotion", "like");
		SingleArticleDetailActivity activity = open(id, author);

		// With one like present, the friend's comment sits at position 4. The author's picture,
		// the commenter's picture and the liker's cell each open that account's profile.
		row(activity, 0).findViewById(R.id.ID_IV_PROFILE).performClick();
		assertEquals(author, profileOpened(activity));
		row(activity, 4).findViewById(R.id.ID_IV_EVENT_VIEW).performClick();
		assertEquals(friend, profileOpened(activity));
		TableLayout likes = row(activity, 2).findViewById(R.id.ID_TL_LIKE_BOX);
		((TableRow) likes.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(friend, profileOpened(activity));
	}

	@Test
	public void actionsOnAnArticleThatIsGoneAlertAndCloseTheScreen() throws Exception {
		SignedIn.account("article-late-reader", "secret1", "Nari Song");
		int author = server.createAccount("article-late-author", "secret1", "Kyu Won");
		String id = post(author, "content", "Soon gone", "permission", "A");
		SingleArticleDetailActivity activity = open(id, author);
		// The article is deleted on the server after the screen has loaded it, so every later
		// action meets a missing article.
		server.call(author, "DELETE", "activities/" + id);

		activity.commentInput.setText("Still there?");
		activity.findViewById(R.id.ID_BT_SEND).performClick();
		// A failed send shows the request-failure alert and leaves the typed text in place so it
		// is not lost.
		waitUntil("the failure", () -> alert(activity, R.string.error_message_for_fail_to_send_request));
		assertEquals("Still there?", activity.commentInput.getText().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Refreshing then reports that the article does not exist, and confirming that alert
		// finishes the screen.
		shadowOf(activity).clickMenuItem(R.id.refresh_window);
		waitUntil("the not-exist alert", () -> alert(activity, R.string.error_message_for_not_exist_article));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the close", activity::isFinishing);
	}

	private static SingleArticleDetailActivity open(String id, int writerId) {
		// Clearing the cached feed keeps one test's article from showing up in the next one.
		DataHolder.getInstance().setFeed(null);
		Intent intent = IntentFactory.getSingleArticleDetailIntent(RuntimeEnvironment.getApplication(), id, writerId);
		SingleArticleDetailActivity activity = Robolectric.buildActivity(SingleArticleDetailActivity.class, intent).setup().get();
		// A non-null adapter means the first load has finished.
		waitUntil("the article", () -> activity.articleAdapter != null);
		return activity;
	}

	private static View row(SingleArticleDetailActivity activity, int position) {
		// A null convertView makes getView inflate a fresh view on each call, so callers build a
		// row again after any change.
		return activity.articleAdapter.getView(position, null, activity.articleListView);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Counts liker cells across every row of the like table, for example two full rows of 10 and
	 * one of 1 give 21.
	 */
	private static int likers(View likeBox) {
		TableLayout table = likeBox.findViewById(R.id.ID_TL_LIKE_BOX);
		int count = 0;
		for (int i = 0; i < table.getChildCount(); i++) {
			count += ((TableRow) table.getChildAt(i)).getChildCount();
		}
		return count;
	}

	private static Menu menu(SingleArticleDetailActivity activity) {
		// The menu holds only what onPrepareOptionsMenu adds to an empty RoboMenu, so findItem
		// returns null for anything it leaves out.
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	static String toastText() {
		// Reads the text from the toast's own layout, so this only works for toasts built with a
		// view holding ID_TV_NOTI. It is package-visible so other tests can use it.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ID_TV_NOTI)).getText().toString();
	}

	private static boolean alert(SingleArticleDetailActivity activity, int message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that was shown and then dismissed does not count, so an alert that is already
		// gone cannot satisfy the wait.
		return dialog != null && dialog.isShowing()
				&& activity.getString(message).equals(shadowOf(dialog).getMessage().toString());
	}

	private static int profileOpened(SingleArticleDetailActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
		// The profile screen gets the account id in the KEY_ID extra. It returns -1 when the extra
		// is absent, which matches no account.
		return intent.getIntExtra("KEY_ID", -1);
	}

	private String post(int writer, String... nameValues) throws Exception {
		// The server answers a new post with its JSON, and only the id is kept.
		return new JSONObject(server.call(writer, "POST", "activities", nameValues)).getString("id");
	}

	private JSONObject get(int account, String id) throws Exception {
		return new JSONObject(server.call(account, "GET", "activities/" + id));
	}

	/** An 8 by 8 picture put on the stand-in's image host, as the app uploads one; returns its url. */
	private static String upload() throws Exception {
		// A solid 8 by 8 bitmap gives a width the image check can recognise.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.CYAN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpURLConnection connection = (HttpURLConnection) new URL("https://media-upload.example/upprofile").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		// The body is a single multipart part named upload, using "article" as the boundary
		// string.
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=article");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("--article\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"a.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(png.toByteArray());
			out.write("\r\n--article--\r\n".getBytes(StandardCharsets.UTF_8));
		}
		// The host answers with the stored picture's url as the body, which is trimmed of
		// surrounding whitespace.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
	}

	/** Runs the main looper until the condition holds (answers come from the request threads). */
	private static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 15 seconds from the first check. A condition that already holds returns
		// at once, without running the looper.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep gives the request threads time to post their answers before the looper
				// is idled again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
