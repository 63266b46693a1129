/*
 * Turns the status response string into a Counters value with the feed, friend-request, friend and
 * notice counts, the last notice id, the release version and the alert flag. It also copies an
 * alert message and update link into that value when the server sends them. Parsing also writes
 * the notice count, release version and last notice id into the shared StorySettings instance
 * before returning, so those values change there even if the caller ignores the result.
 */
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
public final class NewCountParser extends ApiRequest {

    @Override
    public final Object parseResponse(Object responseText) throws JSONException {

        Logger.logDebugLine();
        String response = (String) responseText;
        SafeJSONObject obj = new SafeJSONObject(response);
        int feedCount = obj.getInt("feed_count");
        int receivedCount = obj.getInt("received_count");
        int friendCount = obj.getInt("friend_count");
        int noticeCount = obj.getInt("notice_count");
        int lastNoticeId = obj.getInt("last_notice_id");

        String releaseVersion = obj.getString("release_version");
        boolean updateNeeded = obj.getBoolean("alert");
        // Each JSON field goes to the Counters setter named for it.
        Counters counter = new Counters();
        counter.setFeedCount(feedCount);
        // The received_count field is stored as the friend-request count, and alert is stored as
        // hasAlert.
        counter.setFriendRequestCount(receivedCount);
        counter.setFriendCount(friendCount);
        counter.setNewNoticeCount(noticeCount);
        counter.setLastNoticeId(lastNoticeId);
        counter.setReleaseVersion(releaseVersion);
        counter.setHasAlert(updateNeeded);

        // Both alert fields are optional, and when one is absent its setter is not called.
        if (obj.has("alert_message")) {
            String alertMessage = obj.getString("alert_message");
            counter.setAlertMessage(alertMessage);
        }

        if (obj.has("update_url")) {
            String updateUrl = obj.getString("update_url");
            counter.setAlertUrl(updateUrl);
        }

        StorySettings setting = StorySettings.getInstance();
        setting.setNewNoticeCount(noticeCount);
        setting.setReleaseVersion(releaseVersion);
        setting.setLastNoticeId(lastNoticeId);
        return counter;

    }


}
