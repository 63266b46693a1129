/*
 * Reacts to the outcome of an image upload for ProtocolController. On success the returned URL
 * becomes the profile or background image through a profile update whose reply goes to
 * callbackHandler; on error the result code and object are forwarded to callbackHandler as message
 * 1.
 */
package com.kakao.story.protocol;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.api.ImageKind;
import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class UploadImageCallback extends ResultHandler {
	final ProtocolController protocolController;
	final Handler callbackHandler;
	final ImageKind kind;
	
	UploadImageCallback(final ProtocolController protocolController, final Handler replyHandler, final ImageKind kind, final Handler callbackHandler) {
		super(replyHandler);
		this.protocolController = protocolController;
		this.kind = kind;
		this.callbackHandler = callbackHandler;
	}

	@Override
	public final boolean handleResult(final int resultCode, final Object obj) {
		String logMessage = "++ requestUploadImage::onDidSucceed( " + resultCode + " )";
		Logger.logDebugLine();

		ResultHandler resultHandler;
		
		// The result must be a String URL; any other type throws ClassCastException here.
		String url = (String) obj;
		
		// Kind code 0 updates the profile image and 1 the background image, each replying through
		// callbackHandler; code 2 returns true without an update, and any other code returns
		// false.
		switch (kind.getCode()) {
		case 0:
			resultHandler = new ResultHandler(callbackHandler);
			protocolController.updateProfileField(resultHandler, ProfileUpdateField.ProfileImage, url);
			return false;
		case 1:
			resultHandler = new ResultHandler(callbackHandler);
			protocolController.updateProfileField(resultHandler, ProfileUpdateField.BgImage, url);
			return false;
		case 2:
			return true;
		default:
		}		
		
		return false;
	}

	
	@Override
	public final boolean acceptResult(final int resultCode, final Object result) {

		String logMessage = "++ requestUploadImage::onDidError( " + resultCode + " )";
		Logger.logDebugLine();
		
		Message message = callbackHandler.obtainMessage();
		// what 1 marks the error reply, with the code in arg1 and the raw result in obj.
		message.what = 1;
		message.arg1 = resultCode;
		message.obj = result;
		callbackHandler.sendMessage(message);

		return false;
	}

}
