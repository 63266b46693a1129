/*
 * Builds an Invitation for each object in a JSON array by reading four fields directly, then
 * stores the list in DataHolder as the invitations and returns it.
 */
package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Invitation;
import com.kakao.story.protocol.DataHolder;

public final class InvitationListParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		final SafeJSONArray jsonReads = new SafeJSONArray(bodyContent);
		int jsonReadsSize = jsonReads.length();
		List<Invitation> invitations = null;
		// An empty array leaves the list null, and that null is still stored in DataHolder below.
		if (jsonReadsSize > 0) {
			invitations = new ArrayList();
			for (int i = 0; i < jsonReadsSize; i++) {
				Invitation model = null;
				final SafeJSONObject jsonObj = (SafeJSONObject)jsonReads.getJSONObject(i);
				// A null element yields no model and is skipped; a JSONException from any field
				// read is not caught here and ends the whole parse.
				if (jsonObj != null) {
					long invitationId = jsonObj.getLong("invitation_id");
					// profile_id is read as an int while invitation_id is a long.
					int profileId = jsonObj.getInt("profile_id");
					String displayName = jsonObj.getString("display_name");
					String thumbnailUrl = jsonObj.getString("profile_thumbnail_url");
					model = new Invitation();
					model.setInvitationId(invitationId);
					model.setProfileId(profileId);
					model.setDisplayName(displayName);
					model.setProfileThumbnailUrl(thumbnailUrl);
				} else {
					model = null;
				}
				if (model != null) {
					invitations.add(model);
				}
			}
		}
		DataHolder.getInstance().setInvitations(invitations);
		return invitations;
	}
}
