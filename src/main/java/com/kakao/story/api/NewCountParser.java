package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.log.Logger;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.model.Counters;
import com.kakao.story.model.Settings3;

/**
 * Parses the server status JSON into a Counters object and also copies some values into the
 * Settings3 singleton.
 */
public final class NewCountParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object responseText) throws JSONException {

        Logger.logDebugLine();
        String response = (String) responseText;
        SafeJSONObject obj = new SafeJSONObject(response);
        // All keys read with getInt, getString or getBoolean must be present; the alert message
        // and update URL are the only optional ones.
        int feedCount = obj.getInt("feed_count");
        int receivedCount = obj.getInt("received_count");
        int friendCount = obj.getInt("friend_count");
        int noticeCount = obj.getInt("notice_count");
        int lastNoticeId = obj.getInt("last_notice_id");

        String releaseVersion = obj.getString("release_version");
        boolean updateNeeded = obj.getBoolean("alert");
        // The Counters setters take the JSON fields by position: feed_count goes to setPhotoCount,
        // received_count to setVideoCount, and so on. Callers read them back through those
        // setters' getters.
        Counters counter = new Counters();
        counter.setPhotoCount(feedCount);
        counter.setVideoCount(receivedCount);
        counter.setLinkCount(friendCount);
        counter.setMemberCount(noticeCount);
        counter.setTotalCount(lastNoticeId);
        counter.setTitle(releaseVersion);
        counter.setExpanded(updateNeeded);

        // If the key is absent, the message stays at whatever Counters holds by default.
        if (obj.has("alert_message")) {
            String alertMessage = obj.getString("alert_message");
            counter.setMessage(alertMessage);
        }

        if (obj.has("update_url")) {
            String updateUrl = obj.getString("update_url");
            counter.setSummary(updateUrl);
        }

        // Side effect: every successful parse overwrites these shared settings. A parse that
        // throws earlier leaves them untouched.
        Settings3 setting = Settings3.getInstance();
        setting.setPendingId(noticeCount);
        setting.setArticleTitle(releaseVersion);
        setting.setLastNoticeId(lastNoticeId);
        return counter;

    }


}
