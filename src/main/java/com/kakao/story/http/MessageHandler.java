package com.kakao.story.http;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.log.Logger;

/**
 * Routes what codes 1 and 3 to acceptMessage and 2 to processResult; only accepted messages are
 * copied on to replyHandler.
 */
public abstract class MessageHandler extends Handler {
	protected Handler replyHandler;

	public MessageHandler() {
		super();
		replyHandler = null;
	}

	public MessageHandler(Handler handler) {
		super();
		replyHandler = handler;
	}

	public final void setReplyHandler(Handler replyHandler) {
		this.replyHandler = replyHandler;
	}

	/**
	 * http 조회 결과의 수신을 클라이언트에서 수락 여부를 판단한다.
	 *
	 * @param msg 메세지 정보
	 * @return boolean 수락여부
	 */
	public abstract boolean processResult(Message msg);

	/**
	 * 결과 값의 처리여부를 판단한다.<br>
	 * 기본동작은 무조건 true를 반환한다.<br>
	 * 특별한 경우 오버라이딩해서 처리한다.
	 *
	 * @param resultCode 조회결과 코드
	 * @param result 조회결과에 대한 오브젝트 
	 * @return boolean 메세지 처리 여부
	 */
	public boolean acceptResult(int resultCode, Object result) {
		Logger.logDebugLine();
		return true;
	}

	/**
	 * 결과 값의 Accept여부 결정한다.<br>
	 * 기본동작은 무조건 true를 반환한다.<br>
	 * 특별한 경우 오버라이딩해서 처리한다.
	 *
	 * @param msg 메세지 정보
	 * @return boolean 메세지 처리 여부
	 */
	public boolean acceptMessage(Message msg) {
		Logger.logDebugLine();
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		boolean bRet = false;

		if (msg != null) {
			// Any other what value leaves bRet false, so the message is not forwarded.
			switch (msg.what) {
			case 1:
			case 3:
				Logger.logDebugLine();
				bRet = acceptMessage(msg);
				break;
			case 2:
				Logger.logDebugLine();
				bRet = processResult(msg);
				break;
			}
		}

		if (replyHandler != null && bRet) {
			// A fresh Message is obtained because the incoming one is recycled once handleMessage
			// returns.
			Message forward = Message.obtain(replyHandler, msg.what, msg.arg1, msg.arg2, msg.obj);
			replyHandler.sendMessage(forward);
		}
	}

}
