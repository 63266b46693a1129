package com.kakao.story.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONArray;
import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;
import com.kakao.story.model.ModelParser;
import com.kakao.story.protocol.DataHolder;

/**
 * Appends another page of my image activities to the photos already held in DataHolder.
 */
public final class AppendImageActivityListParser extends ApiRequest {
	/**
	 * Only a non-empty page writes back to DataHolder; an empty page leaves the stored photos as
	 * they were.
	 */
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONArray jsonListObject = new SafeJSONArray(bodyContent);
		Feed feed = null;
		List<Feed> photos = null;
		int size = jsonListObject.length();
		// The stored list is appended to in place, so the album adapter over it sees the new items.
		photos = DataHolder.getInstance().getPhotos();
		if (size > 0) {
			// The first page creates the list when none is stored.
			if (photos == null) {
				photos = new ArrayList();
			}
			for (int i = 0; i < size; i++) {
				SafeJSONObject obj = (SafeJSONObject)jsonListObject.getJSONObject(i);
				feed = ModelParser.parsePost(obj);
				// Posts that parse to null are dropped, so the list can grow by fewer than size.
				if (feed != null) {
					photos.add(feed);
				}
			}
			DataHolder.getInstance().setPhotos(photos);
		} else {
			// An empty page returns null: there is nothing more to load.
			photos = null;
		}
		return photos;
	}
}
