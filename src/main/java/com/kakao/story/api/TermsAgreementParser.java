/*
 * Builds a new TermsAgreement from a JSON object holding two agreement flags and several terms and
 * privacy texts and URLs, and returns it without storing it anywhere.
 */
package com.kakao.story.api;

import org.json.JSONException;

import com.kakao.story.filter.SafeJSONObject;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

public final class TermsAgreementParser extends ApiRequest {
	@Override
	public final Object parseResponse(final Object response) throws JSONException {
		{
			Logger.logDebugLine();
		}
		String bodyContent = (String)response;

		SafeJSONObject json = new SafeJSONObject(bodyContent);
		boolean termsAgreed = json.getBoolean("terms_agreed");
		boolean privacyAgreed = json.getBoolean("privacy_agreed");
		String termsUrl = json.getString("terms_url");
		String privacyUrl = json.getString("privacy_url");
		String shortenTerms = json.getString("shorten_terms");
		String shortenPrivacyAgreement = json.getString("shorten_privacy_agreement");
		String privacyAgreementUrl = json.getString("privacy_agreement_url");
		// shorten_privacy is the only optional field. When its key is absent the model gets an
		// empty string, while the other fields are read unconditionally.
		String shortenPrivacy = "";
		{
			if (json.has("shorten_privacy")) {
				shortenPrivacy = json.getString("shorten_privacy");
			}
		}
		// The model is filled only after every read, so a read that throws produces no partly
		// filled object.
		TermsAgreement settings = new TermsAgreement();
		settings.setTermsAgreed(termsAgreed);
		settings.setPrivacyAgreed(privacyAgreed);
		settings.setTermsUrl(termsUrl);
		settings.setPrivacyUrl(privacyUrl);
		settings.setShortenTerms(shortenTerms);
		settings.setShortenPrivacy(shortenPrivacy);
		settings.setShortenPrivacyAgreement(shortenPrivacyAgreement);
		settings.setPrivacyAgreementUrl(privacyAgreementUrl);
		return settings;
	}
}
