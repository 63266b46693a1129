/*
 * Fills in MessageHandler's result checks. Both read the result code from arg1 and the payload
 * from obj and ask an overridable hook. Any nonzero code then goes through handleResultCode, whose
 * answer decides whether handleMessage forwards the message to the reply handler.
 */
package com.kakao.story.http;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.log.Logger;

public class ResultHandler extends MessageHandler {

	public ResultHandler() {
		super();
	}
	
	public ResultHandler(Handler handler) {
		super(handler);
	}

	@Override
	public final boolean processResult(Message msg) {
		Logger.logDebugLine();
		boolean bResult = false;
		if (msg != null) {
			int resultCode = msg.arg1;
			bResult = handleResult(resultCode, msg.obj);
			if (bResult && resultCode != 0) {
				bResult = handleResultCode(msg);
			}
		}
		return bResult;
	}

	public boolean handleResult(int resultCode, Object result) {
		Logger.logDebugLine();
		return true;
	}

	@Override
	public boolean acceptResult(int resultCode, Object result) {
		Logger.logDebugLine();
		return super.acceptResult(resultCode, result);
	}

	@Override
	public final boolean acceptMessage(Message msg) {
		Logger.logDebugLine();
		boolean bResult = false;
		if (msg != null) {
			int resultCode = msg.arg1;
			bResult = acceptResult(resultCode, msg.obj);
			if (bResult && resultCode != 0) {
				bResult = handleResultCode(msg);
			}
		}
		return bResult;
	}

	/**
	 * -301 shows the network error dialog and -202 shows nothing; both return false, so the
	 * message is not forwarded. Any other nonzero code, say 500, shows the unknown-error alert and
	 * returns true.
	 */
	private static boolean handleResultCode(Message msg) {
		boolean bResult = false;
		Logger.logDebugLine();
		int resultCode = msg.arg1;
		Logger.logDebugLine();
		switch (resultCode) {
		case -301:
			DialogHelper.showNetworkError();
			break;
		case -202:
			break;
		default:
			DialogHelper.showAlertRes(R.string.error_message_for_unknown_error);
			bResult = true;
			break;
		}
		return bResult;
	}
}
