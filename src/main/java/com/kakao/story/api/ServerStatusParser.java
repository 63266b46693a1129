package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.log.Logger;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.model.Counters;
import com.kakao.story.model.StorySettings;

/**
 * Parses the server status JSON into a Counters object and also copies some values into the
 * StorySettings singleton.
 */
public final class ServerStatusParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object stringBuffer) throws JSONException {

        Logger.logDebugLine();
        String response = (String) stringBuffer;
        SafeJSONObject obj = new SafeJSONObject(response);
        // All keys read with getInt, getString or getBoolean must be present; the alert message
        // and update URL are the only optional ones.
        int feedCount = obj.getInt("feed_count");
        int photoCount = obj.getInt("received_count");
        int linkCount = obj.getInt("friend_count");
        int alarmCount = obj.getInt("notice_count");
        int noticeCount = obj.getInt("last_notice_id");

        String releaseVersion = obj.getString("release_version");
        boolean updateNeeded = obj.getBoolean("alert");
        // Each JSON field goes to the Counters setter named for it.
        Counters counter = new Counters();
        counter.setFeedCount(feedCount);
        counter.setFriendRequestCount(photoCount);
        counter.setFriendCount(linkCount);
        counter.setNewNoticeCount(alarmCount);
        counter.setLastNoticeId(noticeCount);
        counter.setReleaseVersion(releaseVersion);
        counter.setHasAlert(updateNeeded);

        // If the key is absent, the message stays at whatever Counters holds by default.
        if (obj.has("alert_message")) {
            String alertMessage = obj.getString("alert_message");
            counter.setAlertMessage(alertMessage);
        }

        if (obj.has("update_url")) {
            String update_url = obj.getString("update_url");
            counter.setAlertUrl(update_url);
        }

        // Side effect: every successful parse overwrites these shared settings. A parse that
        // throws earlier leaves them untouched.
        StorySettings setting = StorySettings.getInstance();
        setting.setNewNoticeCount(alarmCount);
        setting.setReleaseVersion(releaseVersion);
        setting.setLastNoticeId(noticeCount);
        return counter;

    }


}
