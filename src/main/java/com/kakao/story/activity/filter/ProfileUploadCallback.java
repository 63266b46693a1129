/*
 * Result callback for a profile image upload, holding the path of the saved file. Both outcomes
 * hide the progress indicator. Failure shows an upload-failed alert; success announces the new
 * image by its path and closes the screen.
 */
package com.kakao.story.activity.filter;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;

final class ProfileUploadCallback extends ResultHandler {
	final ImageFilterController controller;
	final String imagePath;

	ProfileUploadCallback(ImageFilterController controller, String imagePath) {
		this.controller = controller;
		this.imagePath = imagePath;
	}

	@Override
	public final boolean acceptResult(int status, Object result) {
		String str = "++ uploadImageData::onDidError( " + status + " )";
		Logger.logDebugLine();
		this.controller.activity.hideProgress();
		new DialogHelper(this.controller.activity).showSimpleAlert(R.string.error_message_for_fail_to_image_upload);
		return false;
	}

	@Override
	public final boolean handleResult(int status, Object result) {
		Logger.logDebugLine();
		this.controller.activity.hideProgress();
		int requestType = this.controller.activity.getRequestType();
		if (requestType == 1) {
			NotificationCenter.getInstance().dispatchEvent("EDIT_PROFILE_BG_CHANGED", this.imagePath);
			NotificationCenter.getInstance().dispatchEvent("EDIT_IMAGE_COMPLETE", this.imagePath);
			this.controller.activity.finish();
		}  else if (requestType == 2) {
			NotificationCenter.getInstance().dispatchEvent("EDIT_PROFILE_IMG_CHANGED", this.imagePath);
			NotificationCenter.getInstance().dispatchEvent("EDIT_IMAGE_COMPLETE", this.imagePath);
			this.controller.activity.finish();
		}
		return false;
	}
}
