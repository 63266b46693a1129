/*
 * Result handler holding its ProtocolController that returns false from handleResult for every
 * result code and object.
 */
package com.kakao.story.protocol;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class RefreshChainCallback extends ResultHandler {
	final ProtocolController protocolController;


	RefreshChainCallback(final ProtocolController protocolController) {
		this.protocolController = protocolController;
	}


	@Override
	public final boolean handleResult(final int resultCode, final Object result) {
		String message = "++ refreshChain::resultCode : " + resultCode;
		Logger.logInfoLine();

		return false;
	}

}
