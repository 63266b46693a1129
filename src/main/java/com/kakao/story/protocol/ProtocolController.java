/*
 * Builds every network call the app makes to its story and auth servers and turns each server
 * reply into a message for the caller's Handler. Public request methods return false when the
 * handler or a required argument is missing. Otherwise they fill an ApiRequest subtype with URL,
 * verb, auth headers and parameters, then queue it on a RequestDispatcher; that subtype decides
 * how parseResponse shapes the reply. Both dispatchers report back through the single synchronized
 * onResult, which turns HTTP statuses into negative protocol codes. It answers a 401 by saving the
 * pending requests in retryList and starting a token refresh, and reacts to maintenance, logout
 * and policy codes by cancelling the queue. The class is a lazily created singleton registered as
 * a Disposable, so dispose drops it and the next getInstance builds a fresh one.
 */
package com.kakao.story.protocol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.kakao.story.api.AccessTokenParser;
import com.kakao.story.api.ApiRequest;
import com.kakao.story.api.AppendImageActivityListParser;
import com.kakao.story.api.AppendRecentFeedListParser;
import com.kakao.story.api.ArticleParser;
import com.kakao.story.api.CommentDeleteParser;
import com.kakao.story.api.CommentListParser;
import com.kakao.story.api.CommentWriteParser;
import com.kakao.story.api.EmptyResponseParser;
import com.kakao.story.api.FriendListParser;
import com.kakao.story.api.HttpMethod;
import com.kakao.story.api.ImageActivityListParser;
import com.kakao.story.api.ImageKind;
import com.kakao.story.api.InvitationListParser;
import com.kakao.story.api.LikeActivityParser;
import com.kakao.story.api.MediaType;
import com.kakao.story.api.NewCountParser;
import com.kakao.story.api.NoOpParser;
import com.kakao.story.api.NullParser;
import com.kakao.story.api.NullResultParser;
import com.kakao.story.api.PassThroughParser;
import com.kakao.story.api.ProfileActivitiesParser;
import com.kakao.story.api.ProfileDetailParser;
import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.api.ProfileWithActivitiesParser;
import com.kakao.story.api.ReactionListParser;
import com.kakao.story.api.RecentFeedListParser;
import com.kakao.story.api.RecentVersionParser;
import com.kakao.story.api.StringParser;
import com.kakao.story.api.TermsAgreementParser;
import com.kakao.story.api.TokenIssueParser;
import com.kakao.story.api.TokenRefreshParser;
import com.kakao.story.api.UnlikeActivityParser;
import com.kakao.story.api.UserProfileListParser;
import com.kakao.story.api.VoidParser;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.config.AppConfig;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.Disposable;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.filter.ScreenScale;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.preference.PreferenceStore;
import com.kakao.story.http.HttpResult;
import com.kakao.story.http.RequestDispatcher;
import com.kakao.story.listener.OnSessionListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.ServerAlert;
import com.kakao.story.model.Preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * Serves as both the result listener of its dispatchers and a Disposable that the application can
 * tear down.
 */
public class ProtocolController implements OnSessionListener, Disposable {
	/**
	 * Shared instance. It is created on first use by getInstance and cleared again by dispose.
	 */
	private static ProtocolController instance = null;

	/**
	 * Main queue for every authenticated API call; created in the constructor and nulled by
	 * dispose.
	 */
	private RequestDispatcher requestQueue = null;
	/**
	 * Separate queue for requestRawUrl and uploadProfileImage, created on first use.
	 * cancelAllRequests only cancels requestQueue, so work on this queue is not stopped by it.
	 */
	private RequestDispatcher uploadQueue = null;

	/**
	 * Requests captured when a 401 starts a token refresh, with the refused request at index 0;
	 * retryPendingRequests walks this list to send them again.
	 */
	ArrayList retryList = null;

	/**
	 * Built with this controller; retryHandler below wraps it.
	 */
	Handler responseHandler = new RefreshChainCallback(this);
	/**
	 * Passed to requestTokenRefresh when onResult sees a 401, so the refresh result arrives here
	 * rather than at any caller's handler.
	 */
	Handler retryHandler = new RefreshHandlerCallback(this, responseHandler);

	/**
	 * Double-checked creation: the unsynchronized null test avoids locking once the instance
	 * exists, and the second test inside the lock stops two threads from each building one.
	 */
	public static ProtocolController getInstance() {
		if (null == instance) {
			synchronized (ProtocolController.class) {
				if (null != instance) {
					return instance;
				}
				instance = new ProtocolController();
				// Registering with the application lets it call dispose, which resets instance so
				// a later call starts over.
				GlobalApplication.getInstance().addDisposable(instance);
			}
		}

		return instance;
	}

	// ----------------------------------------------------------------------
	//
	// Constructors.
	//
	// ----------------------------------------------------------------------

	private ProtocolController() {
		// The controller listens to its own queue, so every finished request comes back through
		// onResult.
		requestQueue = new RequestDispatcher();
		requestQueue.setListener(this);
	}

	// ----------------------------------------------------------------------
	//
	// Private methods.
	//
	// ----------------------------------------------------------------------

	private void enqueue(ApiRequest request) {

		// All builders except requestRawUrl and uploadProfileImage funnel through here onto the
		// main queue.
		requestQueue.enqueue(request);
	}

	// ----------------------------------------------------------------------
	//
	// Package scope methods.
	//
	// ----------------------------------------------------------------------

	static Map buildHeaders() {
		Logger.logDebugLine();

		// Builds the per-request header map from the stored access token and device info; returns
		// null rather than a partial map when no access token is stored, and callers pass that
		// value straight to setHeaders.
		Map map = new HashMap<String, String>();

		String accessToken = Preferences.getInstance().getAccessToken();
		if (StringUtils.isEmpty(accessToken)) {
			Logger.logErrorLine();
			return null;
		}

		// The bearer header uses whatever token Preferences holds at call time, which is why
		// retried requests rebuild their headers after a refresh.
		map.put("Authorization", "Bearer " + accessToken);
		map.put("Accept", "application/json");
		map.put("Accept-Language", DeviceInfo.getInstance().getLanguage());
		map.put("X-kakao-TZOffset", String.valueOf(DeviceInfo.getInstance().getTimeZoneOffset()));

		String deviceUUID = DeviceInfo.getInstance().getDeviceUuid();
		String pushToken = PushNotifier.getInstance().getPushToken();

		Logger.logDebugLine();
		Logger.logDebugLine();

		// Joins the device UUID and current push token into one header value, in the form
		// Android:uuid;c2dm;token.
		map.put("X-kakao-DeviceInfo", "Android:"+ deviceUUID +";c2dm;"+ pushToken);

		return map;
	}

	/**
	 * Re-sends the requests collected before the token refresh with fresh headers,
	 * skipping the token requests themselves.
	 */
	static void retryPendingRequests(ProtocolController controller) {
		Logger.logDebugLine();

		// Handles both a null list and an empty one by only logging.
		if (controller.retryList != null && controller.retryList.size() > 0) {
			for (ApiRequest request : (ArrayList<ApiRequest>) controller.retryList) {
				if (!(request instanceof TokenIssueParser) && !(request instanceof TokenRefreshParser)) {
					Logger.logInfoLine();
					// Headers are rebuilt rather than reused because the saved ones carry the
					// access token that was refused.
					request.setHeaders(buildHeaders());
					getInstance().enqueue(request);
				}
			}
		} else {
			Logger.logDebugLine();
		}
	}

	/**
	 * Maps the alert JSON's title and message onto a ServerAlert. Returns null if the JSON cannot be
	 * parsed.
	 */
	private static ServerAlert parseAlert(String responseString) {
		Logger.logDebugLine();

		ServerAlert node = null;

		try {

			// Both fields are read from the same JSON object; any JSONException leaves node null,
			// so the maintenance event is then dispatched with a null alert.
			SafeJSONObject jsonResult = new SafeJSONObject(responseString);
			String title = jsonResult.getString("title");
			String msg = jsonResult.getString("message");

			Logger.logDebugLine();
			Logger.logDebugLine();

			node = new ServerAlert();
			node.setTitle(title);
			node.setMessage(msg);

		} catch (JSONException e) {
			Logger.logWarnError(e);
		}

		return node;
	}

	/**
	 * Posts a refresh_token grant to the auth endpoint with the stored refresh token. It has no
	 * headers, since the call is made when the access token is no longer usable. It always returns
	 * true once queued.
	 */
	private boolean requestTokenRefresh(Handler handler) {
		Logger.logDebugLine();

		TokenRefreshParser req = new TokenRefreshParser();

		req.setHandler(handler);

		req.setMethod(HttpMethod.POST);
		req.setUrl(ServerUrls.buildAuthUrl("oauth/token"));
		req.addParam("grant_type", "refresh_token");
		req.addParam("client_id", ServerUrls.getClientId());
		req.addParam("client_secret", ServerUrls.getClientSecret());
		req.addParam("refresh_token", Preferences.getInstance().getRefreshToken());

		enqueue(req);

		return true;
	}

	/**
	 * Single exit point for both dispatchers. It is synchronized because it reads and replaces
	 * retryList and cancels the shared queue. statusCode 1 means request error, 2 means a response
	 * arrived and 3 means cancelled.
	 */
	@Override
	public synchronized final void onResult(HttpResult result) {
		Logger.logDebugLine();

		int statusCode;
		// Stays -999 when the failure has no HTTP response, so such failures reach the default
		// branch and the caller's handler.
		int protocolErrorCode = -999;

		statusCode = result.getStatusCode();
		ApiRequest request = result.getRequest();

		HttpResponse response = result.getResponse();

		Logger.logDebugLine();

		switch (statusCode) {

		case 1: // request error
			Logger.logDebugLine();

			Logger.logDebugLine();

			// Example: a 404 reply gives -104, no special case matches and the handler gets
			// what=1, arg1=-104, obj=the request.
			if (null != response) {
				// 오류시 처리.
				int httpStatusCode = response.getStatusLine().getStatusCode();

				Logger.logDebugLine();

				switch (httpStatusCode) {
				case HttpStatus.SC_OK:
					protocolErrorCode = 0;
					break;
				case HttpStatus.SC_BAD_REQUEST: // 400
					protocolErrorCode = -102;
					break;
				case HttpStatus.SC_UNAUTHORIZED: // 401
					protocolErrorCode = -101;
					break;
				case HttpStatus.SC_FORBIDDEN: // 403
					protocolErrorCode = -103;
					break;
				case HttpStatus.SC_NOT_FOUND: // 404
					protocolErrorCode = -104;
					break;

				case HttpStatus.SC_INTERNAL_SERVER_ERROR: // 500

					// A 500 body is parsed for an error_code, so a server code of -1 becomes -200
					// and takes the logout path below.
					protocolErrorCode = parseErrorCode(response);
					break;

				case HttpStatus.SC_SERVICE_UNAVAILABLE: // 503
					protocolErrorCode = -106;
					break;
				default:
					protocolErrorCode = -999;
					break;
				}
			}

			// Declared at switch-block scope, so the later cases assign to this same variable
			// instead of declaring their own.
			Handler handler = request.getHandler();

			// check error code

			switch (protocolErrorCode) {

			case -106: // maintenance
				// -106 is only set when a response exists, so reading its body here has a response
				// to work on.
				cancelAllRequests();
				try {
					// On success the method returns at once and the request's own handler gets no
					// message; if reading the body throws, the exception is logged and the handler
					// also gets nothing.
					ServerAlert node = parseAlert(readResponseBody(response));
					NotificationCenter.getInstance().dispatchEvent("ALERT_SYSTEM_MAINTANACE", node);
					return;

				} catch (IllegalStateException e) {
					Logger.logWarnError(e);
				} catch (IOException e) {
					Logger.logWarnError(e);
				}

				break;

			case -101: // renew
				Logger.logDebugLine();

				// A token request that gets 401 is not refreshed again, or each refusal would start
				// another refresh: its handler is told, as for any other error.
				if (request instanceof TokenIssueParser || request instanceof TokenRefreshParser
						|| request instanceof AccessTokenParser) {
					if (handler != null) {
						Message message = handler.obtainMessage();
						message.what = statusCode;
						message.arg1 = protocolErrorCode;
						message.obj = request;
						handler.sendMessage(message);
					}
					break;
				}

				// The pending requests are collected before the queue is cancelled, so they are
				// still on hand for retryPendingRequests after the refresh.
				retryList = requestQueue.collectResults();
				// The request that got the 401 has already left the queue: it is replayed first.
				retryList.add(0, request);
				cancelAllRequests();

				// The refresh goes to retryHandler, and the method returns without telling the
				// original handler; its request waits in retryList instead.
				requestTokenRefresh(retryHandler);

				return;

			case -200:
				// logout
				PushNotifier.getInstance().unregisterC2dm();

				// Logout wipes the stored settings, cached data and user preferences, after
				// unregistering push, before falling into the policy-guide case.
				PreferenceStore pref = new PreferenceStore("KakaoStory.settings.perferences");

				pref.clearAll();

				DataHolder.getInstance().clear();
				Preferences.getInstance().resetUserData();

				// falls through: the policy guide is shown after logout as well

			case -202:

				cancelAllRequests();
				// The guide screen is launched from whichever activity CurrentActivity reports as
				// current.
				Activity activity = CurrentActivity.get();
				activity.startActivity(IntentFactory.getPolicyGuideIntent(activity));
				break;

			default:

				// Catches every code not handled above, including -102, -103, -104, -201, -203 and
				// -999, and hands the code plus the failed request to the caller.
				if (handler != null) {
					Message message = handler.obtainMessage();
					message.what = statusCode;
					message.arg1 = protocolErrorCode;
					message.obj = request;
					handler.sendMessage(message);
				}
				break;
			}

			break;

		case 2: { // response received
			Logger.logDebugLine();

			// Reuses the handler variable declared in the request-error case.
			handler = request.getHandler();
			Object resultObj = null;

			try {

				HttpEntity entity = response.getEntity();

				// Runs on every received response, before the body is read, so a server hint about
				// an expired push token is acted on even when parsing later fails.
				checkInvalidPushToken(response);

				if (entity != null) {
					Header contentType = response.getFirstHeader("Content-Type");
					Logger.logDebugLine();
					// JSON and any text/ type are read as a UTF-8 string; image/ types become a
					// Bitmap; any other type, or no Content-Type at all, gives null. The test
					// lowercases the header value, so mixed-case types match.
					if ((contentType != null && contentType.getValue().toLowerCase().startsWith("application/json"))
							|| (contentType != null && contentType.getValue().toLowerCase().startsWith("text/"))) {

						resultObj = readResponseBody(response);

					} else if (contentType != null && contentType.getValue().toLowerCase().startsWith("image/")) {

						resultObj = processImageResponse(response);

					} else {
						Logger.logDebugLine();
						resultObj = null;
					}

				}

				// The request subtype turns the raw String, Bitmap or null into its result object,
				// which is passed on as message obj.
				Object obj = request.parseResponse(resultObj);

				if (handler != null) {
					Message message = handler.obtainMessage();
					message.what = statusCode;
					// arg1 of 0 marks success, the same value that a 200 maps to in the
					// request-error branch.
					message.arg1 = 0;
					message.obj = obj;
					handler.sendMessage(message);
				}

			} catch (JSONException e) {
				Logger.logWarnError(e);

				if (handler != null) {
					Message message = handler.obtainMessage();
					// A parse failure is reported with what=1 like a request error, with -300 as
					// its code and no object.
					message.what = 1;
					message.arg1 = -300;
					message.obj = null;
					handler.sendMessage(message);
				}

			} catch (Exception e) {
				Logger.logWarnError(e);

				if (handler != null) {
					Message message = handler.obtainMessage();
					// Any other failure while reading or parsing is reported with the generic -999
					// code.
					message.what = 1;
					message.arg1 = -999;
					message.obj = null;
					handler.sendMessage(message);
				}

			}

			break;
		}

		// A cancelled request also clears the rest of the main queue before telling its own
		// handler with code -301.
		case 3: {
			// explicitly cancel all
			cancelAllRequests();

			handler = request.getHandler();

			if (handler != null) {
				Message message = handler.obtainMessage();
				message.what = statusCode;
				message.arg1 = -301;
				message.obj = null;
				handler.sendMessage(message);
			}

			break;
		}
		}

	}

	private static Bitmap processImageResponse(HttpResponse response) throws IOException {
		Logger.logDebugLine();
		Bitmap bm = null;

		HttpEntity responseEntity = response.getEntity();

		// Buffering reads the whole entity into memory first, so the decoder gets a stream it can
		// read fully.
		BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(responseEntity);
		InputStream is = bufferedEntity.getContent();

		// decodeStream returns null for data it cannot decode, and that null is returned
		// unchanged.
		bm = BitmapFactory.decodeStream(is);

		if (bm != null) {
			// Tags the bitmap with the app's reference density so it is scaled against that
			// density when drawn.
			bm.setDensity(ScreenScale.referenceDpi);
			Logger.logDebug("<response bitmap> %s", bm.toString());
			Logger.logDebugLine();
			Logger.logDebugLine();
		}

		return bm;
	}

	private static String readResponseBody(HttpResponse response) throws IOException {
		Logger.logDebugLine();
		HttpEntity entity = response.getEntity();
		// UTF-8 is used only when the entity does not declare its own charset, per
		// EntityUtils.toString.
		String str = EntityUtils.toString(entity, "UTF-8");
		Logger.logDebug("<response string result> %s", str);
		return str;
	}

	/**
	 * Maps the server's JSON error_code onto protocol codes; a body that fails to read or parse,
	 * or any code not listed, gives -999.
	 */
	private static int parseErrorCode(HttpResponse response) {
		int errorCode = -999;
		Logger.logDebugLine();
		try {

			String responseBody = readResponseBody(response);
			SafeJSONObject jsonResult = new SafeJSONObject(responseBody);
			// Both error_code and error_message must be present, or JSONException sends the result
			// to -999.
			int errcode = jsonResult.getInt("error_code");
			String errormsg = jsonResult.getString("error_message");

			Logger.logDebugLine();
			Logger.logDebugLine();

			// Example: error_code -3 yields -202, which onResult treats as a policy-guide request;
			// -2 and -4 yield -201 and -203, which onResult hands to the default branch.
			switch (errcode) {
			case -1:
				errorCode = -200;
				break;

			case -2:
				errorCode = -201;
				break;

			case -3:
				errorCode = -202;
				break;
			case -4:
				errorCode = -203;
				break;
			default:
				break;
			}

		} catch (IllegalStateException e) {
			Logger.logWarnError(e);
		} catch (IOException e) {
			Logger.logWarnError(e);
		} catch (JSONException e) {
			Logger.logWarnError(e);
		}
		return errorCode;
	}

	private static void checkInvalidPushToken(HttpResponse response) {
		Logger.logDebugLine();

		// Scans all headers because the check needs an exact, case-sensitive name match.
		Header[] resHeaders = response.getAllHeaders();
		for (Header x : resHeaders) {

			if (x.getName().equals("X-Kakao-InvalidPushToken")) {
				// Boolean.valueOf is true only for the text true in any letter case, so a value
				// such as yes or 1 counts as not expired.
				boolean bExpired = Boolean.valueOf(x.getValue());

				Logger.logInfoLine();

				// Re-registration happens only when a push token is currently held; with none
				// there is nothing stale to replace.
				if (bExpired && !StringUtils.isEmpty(PushNotifier.getInstance().getPushToken())) {
					Logger.logDebugLine();

					PushNotifier.getInstance().clearRegistration();
					PushNotifier.getInstance().registerC2dm();

				}
				// Stops at the first matching header, so a repeated header is read once.
				break;
			}

		}
	}

	/**
	 * Exchanges an authorization code for tokens. Unlike most builders it does no null or empty
	 * check and always returns true.
	 */
	public final boolean loginWithAuthCode(Handler handler, String code) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		TokenIssueParser req = new TokenIssueParser();

		req.setHandler(handler);

		req.setMethod(HttpMethod.POST);
		req.setUrl(ServerUrls.buildAuthUrl("oauth/token"));
		req.addParam("grant_type", "authorization_code");
		req.addParam("client_id", ServerUrls.getClientId());
		req.addParam("client_secret", ServerUrls.getClientSecret());

		String redirectUri = "";

		// redirect_uri is picked by build phase; a phase outside these cases leaves it empty.
		switch (AppConfig.phase) {
		case Alpha:
			redirectUri = "kakaostory://authenticate";
			break;
		case Beta:
		case Release:
		case PreRelease:
			redirectUri = "kakaostory://authenticate";
			break;

		}

		req.addParam("redirect_uri", redirectUri);
		req.addParam("code", code);

		enqueue(req);

		return true;
	}

	/**
	 * Fetches an arbitrary URL through the upload queue with no auth headers; the
	 * PassThroughParser result reaches the handler.
	 */
	public final boolean requestRawUrl(Handler handler, String imageUrl) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(imageUrl)) {
			return false;
		}

		// The upload queue is created on first use and given this controller as listener, so its
		// results also go through onResult.
		if (null == uploadQueue) {
			uploadQueue = new RequestDispatcher();
			uploadQueue.setListener(this);
		}

		PassThroughParser request = new PassThroughParser();
		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(imageUrl);

		uploadQueue.enqueue(request);

		return true;
	}

	/**
	 * Fetches the current terms-agreement state, which TermsAgreementParser turns into the
	 * handler's result.
	 */
	public final boolean requestAgreement(Handler handler) {
		Logger.logDebugLine();

		if( null == handler ) {
			return false;
		}

		ApiRequest request = new TermsAgreementParser();
		request.setHandler(handler);
		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("agreement"));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	public final boolean acceptAgreement(Handler handler) {
		Logger.logDebugLine();

		if( null == handler ) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("agreement"));
		request.setHeaders(buildHeaders());
		// Both agreements are always sent as true; the caller cannot decline one here.
		request.addParam("terms_agreement",
						 String.valueOf(true));
		request.addParam("privacy_agreement",
						 String.valueOf(true));

		enqueue(request);

		return true;
	}

	/**
	 * Asks the release endpoint about the Android build, with os=android as the only parameter.
	 */
	public final boolean requestReleaseInfo(Handler handler) {
		Logger.logDebugLine();

		if( null == handler ) {
			return false;
		}

		ApiRequest request = new RecentVersionParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("release"));
		request.setHeaders(buildHeaders());
		request.addParam("os", "android");

		enqueue(request);

		return true;
	}

	/**
	 * Detaches the queue listener before dropping it, so results still in flight no longer reach
	 * this controller.
	 */
	@Override
	public final void dispose() {
		requestQueue.clearListener();
		requestQueue = null;

		instance = null;
	}

	/**
	 * Public entry to the same refresh call, letting a caller receive the refresh result on its
	 * own handler instead of retryHandler.
	 */
	public final boolean refreshToken(Handler handler) {
		return requestTokenRefresh(handler);
	}

	/**
	 * Password grant whose reply is parsed by TokenIssueParser; it returns false for a missing
	 * handler or an empty user name or password.
	 */
	public final boolean loginWithCredentials(Handler handler, String userName, String passWord) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
			return false;
		}
		TokenIssueParser req = new TokenIssueParser();

		req.setHandler(handler);

		req.setMethod(HttpMethod.POST);
		req.setUrl(ServerUrls.buildAuthUrl("oauth/token"));
		req.addParam("grant_type", "password");
		req.addParam("client_id", ServerUrls.getClientId());
		req.addParam("client_secret", ServerUrls.getClientSecret());
		req.addParam("username", userName);
		req.addParam("password", passWord);

		enqueue(req);

		return true;
	}

	/**
	 * Same password grant as loginWithCredentials, but parsed by AccessTokenParser; a 401 on it is
	 * reported to the handler rather than starting a refresh.
	 */
	public final boolean loginWithPassword(Handler handler, String userName, String passWord) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if(null == handler || StringUtils.isEmpty(userName) || StringUtils.isEmpty(passWord)) {
			return false;
		}

		AccessTokenParser req = new AccessTokenParser();

		req.setHandler(handler);

		req.setMethod(HttpMethod.POST);
		req.setUrl(ServerUrls.buildAuthUrl("oauth/token"));
		req.addParam("grant_type", "password");
		req.addParam("client_id", ServerUrls.getClientId());
		req.addParam("client_secret", ServerUrls.getClientSecret());
		req.addParam("username", userName);
		req.addParam("password", passWord);

		enqueue(req);

		return true;
	}

	/**
	 * Creates the user's profile, always sending both agreements as true; birth is sent only when
	 * non-empty, while first and last names are sent as given.
	 */
	public final boolean registerProfile(Handler handler,
										 String firstName,
										 String lastName,
										 String birthDay) {
		Logger.logDebugLine();

		Logger.logDebugLine();
		Logger.logDebugLine();

		if(null == handler) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("profiles"));
		request.setHeaders(buildHeaders());
		request.addParam("terms_agreement",
						 String.valueOf(true));
		request.addParam("privacy_agreement",
						 String.valueOf(true));
		request.addParam("first_name", firstName);
		request.addParam("last_name", lastName);
		if (!StringUtils.isEmpty(birthDay)) {
			request.addParam("birth", birthDay);
		}

		enqueue(request);

		return true;
	}

	/**
	 * Reads account settings; the reply goes through ProfileDetailParser.
	 */
	public final boolean requestAccountSettings(Handler handler) {
		Logger.logDebugLine();

		if(null == handler) {
			return false;
		}

		ApiRequest request = new ProfileDetailParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("settings/account"));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Changes one profile field via POST with _method=put; returns false if the field name or
	 * value is empty.
	 */
	public final boolean updateProfileField(Handler handler,
											ProfileUpdateField field,
											String value) {

		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(field.getFieldName())
				|| StringUtils.isEmpty(value)) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("settings/profile"));
		request.setHeaders(buildHeaders());
		// The verb is tunnelled as a _method form parameter on a POST, the same way the delete
		// builders below ask for removal.
		request.addParam("_method", "put");
		request.addParam("field", field.getFieldName());
		request.addParam("field_value", value);

		enqueue(request);

		return true;
	}

	public final boolean deleteProfileField(Handler handler, ProfileUpdateField field) {
		Logger.logDebugLine();

		// Only the profile image, background image and birth fields may be removed; any other
		// field returns false without sending anything.
		if (null == handler || StringUtils.isEmpty(field.getFieldName())
				|| !(field.getFieldName().equals(ProfileUpdateField.ProfileImage.getFieldName())
						|| field.getFieldName().equals(ProfileUpdateField.BgImage.getFieldName()) || field
						.getFieldName().equals(ProfileUpdateField.Birth.getFieldName()))) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("settings/profile"));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");
		request.addParam("field", field.getFieldName());

		enqueue(request);

		return true;
	}

	/**
	 * Updates the account name through the same settings endpoint that requestAccountSettings
	 * reads, and parses the reply the same way, so the handler gets refreshed details.
	 */
	public final boolean updateAccountName(Handler handler, String firstName, String lastName,
			String birth) {
		Logger.logDebugLine();

		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(firstName) || StringUtils.isEmpty(lastName)) {
			return false;
		}

		ApiRequest request = new ProfileDetailParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("settings/account"));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "put");
		request.addParam("first_name", firstName);
		request.addParam("last_name", lastName);
		if (!StringUtils.isEmpty(birth)) {
			request.addParam("birth", birth);
		}

		enqueue(request);

		return true;
	}

	/**
	 * Deletes the user's own profile; the request is refused locally unless a non-empty confirm
	 * token is given.
	 */
	public final boolean deleteAccount(Handler handler, String token) {
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(token)) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("profiles/me"));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");
		request.addParam("confirm_token", token);

		enqueue(request);

		return true;
	}

	/**
	 * Fetches recommended friends as a user profile list.
	 */
	public final boolean requestFriendRecommendations(Handler handler) {
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new UserProfileListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("friendship/recommend"));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Sends a friend request; ids below zero are refused, while zero passes.
	 */
	public final boolean sendFriendRequest(Handler handler, int friendId, boolean bProfileAccount) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || friendId < 0) {
			return false;
		}

		ApiRequest request = new EmptyResponseParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("friendship/send_request"));
		request.setHeaders(buildHeaders());
		// Both values are sent as text, so has_profile is the string true or false.
		request.addParam("friend_id", String.valueOf(friendId));
		request.addParam("has_profile", String.valueOf(bProfileAccount));

		enqueue(request);

		return true;
	}

	/**
	 * Accepts a pending request from friendId; the reply is handled by VoidParser.
	 */
	public final boolean acceptFriendRequest(Handler handler, int friendId) {
		Logger.logDebugLine();

		if (null == handler || friendId < 0) {
			return false;
		}

		ApiRequest request = new VoidParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("friendship/accept_request"));
		request.setHeaders(buildHeaders());
		request.addParam("friend_id", String.valueOf(friendId));

		enqueue(request);

		return true;
	}

	/**
	 * Lists friend invitations received by the user.
	 */
	public final boolean requestReceivedFriendRequests(Handler handler) {
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new InvitationListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("friendship/received"));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Fetches the friend list parsed by FriendListParser.
	 */
	public final boolean requestFriends(Handler handler) {
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new FriendListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("friends"));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Asks how many new items exist since the given markers; each marker is sent only when
	 * present.
	 */
	public final boolean requestNewCount(Handler handler, String feedSinceId,
			long receivedInvitationSinceId, int noticeSinceId) {
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new NewCountParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("notifications/new_count"));
		request.setHeaders(buildHeaders());
		// Example: feedSinceId empty, receivedInvitationSinceId 0 and noticeSinceId 5 send only
		// notice_since=5 plus os and version.
		if (!StringUtils.isEmpty(feedSinceId)) {
			request.addParam("feed_since", feedSinceId);
		}
		if (receivedInvitationSinceId > 0) {
			request.addParam("invitation_since", String.valueOf(receivedInvitationSinceId));
		}
		if (noticeSinceId > 0) {
			request.addParam("notice_since", String.valueOf(noticeSinceId));
		}
		request.addParam("os", "android");
		request.addParam("version", GlobalApplication.getInstance().getVersionName());

		enqueue(request);

		return true;
	}

	public final boolean deleteFriend(Handler handler, int friendId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || friendId < 0) {
			return false;
		}

		ApiRequest request = new NoOpParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		// The friend id is part of the path, and the delete is tunnelled with _method.
		request.setUrl(ServerUrls.buildCommonUrl("friends/" + friendId));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");

		enqueue(request);

		return true;
	}

	/**
	 * Pages the user's own image activities past lastArticleId; an empty id is refused because the
	 * since marker is required here.
	 */
	public final boolean requestMyImageActivitiesSince(Handler handler, String lastArticleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(lastArticleId)) {
			return false;
		}

		ApiRequest request = new AppendImageActivityListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("profiles/me/activities"));
		request.setHeaders(buildHeaders());
		request.addParam("since", lastArticleId);
		request.addParam("media_type", "image");

		enqueue(request);

		return true;
	}

	/**
	 * First page of the user's own image activities, with lpp=40 and no since marker.
	 */
	public final boolean requestMyImageActivities(Handler handler) {
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new ImageActivityListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("profiles/me/activities"));
		request.setHeaders(buildHeaders());
		request.addParam("media_type", "image");
		request.addParam("lpp", String.valueOf(40));

		enqueue(request);

		return true;
	}

	/**
	 * Lists likes on an article after lastId; 0 is allowed and is sent as since=0.
	 */
	public final boolean requestLikes(Handler handler, String articleId, long lastId) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId) || lastId < 0) {
			return false;
		}

		ApiRequest request = new ReactionListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/likes"));
		request.setHeaders(buildHeaders());

		request.addParam("since", String.valueOf(lastId));

		enqueue(request);

		return true;
	}

	/**
	 * Adds a reaction to an article with the given emotion value; both id and emotion must be
	 * non-empty.
	 */
	public final boolean likeActivity(Handler handler, String articleId, String emotion) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId) || StringUtils.isEmpty(emotion)) {
			return false;
		}

		ApiRequest request = new LikeActivityParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/like"));
		request.setHeaders(buildHeaders());

		request.addParam("emotion", emotion);

		enqueue(request);

		return true;
	}

	/**
	 * Removes the user's reaction with a tunnelled delete on the same like path that likeActivity
	 * posts to.
	 */
	public final boolean unlikeActivity(Handler handler, String articleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId)) {
			return false;
		}

		ApiRequest request = new UnlikeActivityParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/like"));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");

		enqueue(request);

		return true;
	}


	/**
	 * Changes who may see an article by putting a new permission value on the activity itself.
	 */
	public final boolean updateArticlePermission(Handler handler, String articleId, String permission) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId)
				|| StringUtils.isEmpty(permission)) {
			return false;
		}

		ApiRequest request = new ApiRequest();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "put");
		request.addParam("permission", permission);

		enqueue(request);

		return true;
	}

	/**
	 * Looks up a profile by account id, which is put straight into the URL query rather than added
	 * as a parameter.
	 */
	public final boolean searchProfile(Handler handler, int accountId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || accountId < 0) {
			return false;
		}

		ApiRequest request = new ProfileWithActivitiesParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("profiles/search?account_id=" + accountId));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Loads the first page of the feed; lastArticleId is a local null here, so no since parameter
	 * is added.
	 */
	public final boolean requestFeeds(Handler handler) {
		String lastArticleId = null;
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new RecentFeedListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("feeds"));
		request.setHeaders(buildHeaders());

		if (!StringUtils.isEmpty(lastArticleId)) {
			request.addParam("since", lastArticleId);
		}

		enqueue(request);

		return true;
	}

	/**
	 * Loads more feed entries after lastArticleId; an empty id sends the same call as requestFeeds
	 * but with the appending parser.
	 */
	public final boolean requestFeedsSince(Handler handler, String lastArticleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new AppendRecentFeedListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("feeds"));
		request.setHeaders(buildHeaders());

		if (!StringUtils.isEmpty(lastArticleId)) {
			request.addParam("since", lastArticleId);
		}

		enqueue(request);

		return true;
	}

	/**
	 * Fetches one article by id through ArticleParser.
	 */
	public final boolean requestActivity(Handler handler, String articleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId)) {
			return false;
		}

		ApiRequest request = new ArticleParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId));
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Deletes an article with a tunnelled delete on its activity path.
	 */
	public final boolean deleteActivity(Handler handler, String articleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId)) {
			return false;
		}

		ApiRequest request = new NullResultParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");

		enqueue(request);

		return true;
	}

	/**
	 * Uploads a profile image as a multipart POST on the upload queue; no auth headers are set.
	 */
	public final boolean uploadProfileImage(Handler handler, File file, ImageKind kind) {
		Logger.logDebugLine();

		if (null == handler || null == file) {
			return false;
		}

		Logger.logDebugLine();
		// The reply goes to an UploadImageCallback built around the caller's handler, not to the
		// handler itself.
		UploadImageCallback callback = new UploadImageCallback(this, handler, kind, handler);

		if (null == uploadQueue) {
			uploadQueue = new RequestDispatcher();
			uploadQueue.setListener(this);
		}

		StringParser request = new StringParser();
		request.setHandler(callback);
		request.setMethod(HttpMethod.POST);

		String host = "";

		// The upload host is chosen by build phase; an unmatched phase leaves host empty.
		switch (AppConfig.phase) {

		case Alpha:
			host = "alpha-upload.example";
			break;
		case Beta:
		case PreRelease:
		case Release:
			host = "media-upload.example";
			break;
		}

		String url = String.format("%s://%s/%s", "https", host, "upprofile");

		Logger.logInfoLine();

		request.setUrl(url);

		MediaType mediaType = MediaType.Image;

		// The file goes in the upload part with the image MIME type, and a plain-text vid part
		// carrying 1 is added beside it.
		request.addFile("upload", file, mediaType.getMimeType());
		request.addPart("vid", "1", "text/plain", Charset.forName("UTF-8"));

		uploadQueue.enqueue(request);

		return true;

	}

	/**
	 * Pages a given profile's activities; since is added only when lastArticleId is non-empty, and
	 * negative ids are refused.
	 */
	public final boolean requestActivities(Handler handler, int profileId, String lastArticleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || profileId < 0) {
			return false;
		}

		ApiRequest request = new ProfileActivitiesParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("profiles/" + profileId + "/activities"));
		request.setHeaders(buildHeaders());

		if (!StringUtils.isEmpty(lastArticleId)) {
			request.addParam("since", lastArticleId);
		}

		enqueue(request);

		return true;

	}

	public final boolean requestProfile(Handler handler, int profileId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler) {
			return false;
		}

		ApiRequest request = new ProfileWithActivitiesParser();
		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);

		// Example: profileId 42 requests profiles/42, while 0 or any negative id requests
		// profiles/me.
		if (profileId > 0) {
			request.setUrl(ServerUrls.buildCommonUrl("profiles/" + profileId));
		} else {
			request.setUrl(ServerUrls.buildCommonUrl("profiles/me"));
		}
		request.setHeaders(buildHeaders());

		enqueue(request);

		return true;
	}

	/**
	 * Posts a new article; only handler and permission are checked, and media_path is added only
	 * when an attachment is given.
	 */
	public final boolean writeActivity(Handler handler, String content, String attach,
			String permission, List<Integer> cellList) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(permission)) {
			return false;
		}

		ApiRequest request = new NullParser();
		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);

		request.setUrl(ServerUrls.buildCommonUrl("activities"));
		request.setHeaders(buildHeaders());

		request.addParam("content", content);
		request.addParam("permission", permission);
		if (!StringUtils.isEmpty(attach)) {
			request.addParam("media_path", attach);
		}

		// Each id becomes its own required_friends[] parameter, so [3, 7] sends the key twice,
		// once with 3 and once with 7.
		if (cellList != null && cellList.size() > 0) {
			for (int profileId : cellList) {
				request.addParam("required_friends[]", String.valueOf(profileId));
			}
		}

		enqueue(request);

		return true;
	}

	/**
	 * Adds a comment to an article; both the article id and the text must be non-empty.
	 */
	public final boolean writeComment(Handler handler, String articleId, String text) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId) || StringUtils.isEmpty(text)) {
			return false;
		}

		ApiRequest request = new CommentWriteParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/comments"));
		request.setHeaders(buildHeaders());
		request.addParam("text", text);

		enqueue(request);

		return true;
	}

	/**
	 * Deletes one comment by id under its article, with commentId 0 allowed.
	 */
	public final boolean deleteComment(Handler handler, String articleId, long commentId) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId) || commentId < 0) {
			return false;
		}

		ApiRequest request = new CommentDeleteParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/comments/" + commentId));
		request.setHeaders(buildHeaders());
		request.addParam("_method", "delete");

		enqueue(request);

		return true;
	}

	/**
	 * Lists comments on an article after lastId, sent as since even when it is 0.
	 */
	public final boolean requestComments(Handler handler, String articleId, long lastId) {
		Logger.logDebugLine();
		Logger.logDebugLine();
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId) || lastId < 0l) {
			return false;
		}

		ApiRequest request = new CommentListParser();

		request.setHandler(handler);

		request.setMethod(HttpMethod.GET);
		request.setUrl(ServerUrls.buildCommonUrl("activities/" + articleId + "/comments"));
		request.setHeaders(buildHeaders());

		request.addParam("since", String.valueOf(lastId));

		enqueue(request);

		return true;
	}

	/**
	 * Reports an article as abuse; description is a null local, so only activity_id is sent.
	 */
	public final boolean reportAbuse(Handler handler, String articleId) {
		Logger.logDebugLine();
		Logger.logDebugLine();

		String description = null;
		Logger.logDebugLine();

		if (null == handler || StringUtils.isEmpty(articleId)) {
			return false;
		}

		ApiRequest request = new ApiRequest();
		request.setHandler(handler);

		request.setMethod(HttpMethod.POST);
		request.setUrl(ServerUrls.buildCommonUrl("abuse_report"));
		request.setHeaders(buildHeaders());
		request.addParam("activity_id", articleId);
		if (!StringUtils.isEmpty(description)) {
			request.addParam("description", description);
		}

		enqueue(request);

		return true;
	}

	/**
	 * Clears the main queue and announces it. onResult calls this on maintenance, on a 401 before
	 * the refresh, on logout or policy codes, and when a request is cancelled.
	 */
	public final void cancelAllRequests() {
		Logger.logDebugLine();

		requestQueue.cancelAll();

		// Posted after the cancel, so listeners see the event only once the queue has been told to
		// drop its requests.
		NotificationCenter.getInstance().postEvent("REMOVED_ALL_REQUEST");

	}
}
