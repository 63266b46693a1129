package com.kakao.story.model;

/**
 * The terms and privacy state of the account, as TermsAgreementParser reads it: whether each was
 * agreed, the pages' urls and their short texts.
 */
public class TermsAgreement {
	/**
	 * Everything starts false or null until a setter is called, so the getters return null for any
	 * url or text that was never set.
	 */
	private boolean termsAgreed = false;
	private boolean privacyAgreed = false;
	private String termsUrl = null;
	private String privacyUrl = null;
	private String shortenTerms = null;
	private String shortenPrivacy = null;
	/**
	 * The agreement text and its url are kept apart from the privacy policy's own short text and
	 * url.
	 */
	private String shortenPrivacyAgreement = null;
	private String privacyAgreementUrl = null;

	public final void setTermsAgreed(final boolean agreed) {
		termsAgreed = agreed;
	}

	public final void setPrivacyAgreed(final boolean agreed) {
		privacyAgreed = agreed;
	}

	public final void setTermsUrl(final String url) {
		termsUrl = url;
	}

	public final void setPrivacyUrl(final String url) {
		privacyUrl = url;
	}

	public final void setShortenTerms(final String text) {
		shortenTerms = text;
	}

	public final void setShortenPrivacy(final String text) {
		shortenPrivacy = text;
	}

	public final void setShortenPrivacyAgreement(final String text) {
		shortenPrivacyAgreement = text;
	}

	public final void setPrivacyAgreementUrl(final String url) {
		privacyAgreementUrl = url;
	}

	/** Whether the terms were agreed. */
	public final boolean isTermsAgreed() {
		return termsAgreed;
	}

	/** Whether the privacy policy was agreed. */
	public final boolean isPrivacyAgreed() {
		return privacyAgreed;
	}

	/** The terms page url. */
	public final String getTermsUrl() {
		return termsUrl;
	}

	/** The privacy policy page url. */
	public final String getPrivacyUrl() {
		return privacyUrl;
	}

	/** The privacy agreement page url. */
	public final String getPrivacyAgreementUrl() {
		return privacyAgreementUrl;
	}

	/** The short privacy text. */
	public final String getShortenPrivacy() {
		return shortenPrivacy;
	}

	/** The short terms text. */
	public final String getShortenTerms() {
		return shortenTerms;
	}

	/** The short terms text, shown above the terms check box. */
	public final String getAgreementPreview() {
		// Returns the same field as getShortenTerms; there is no separate field for the terms
		// preview.
		return shortenTerms;
	}

	/** The short privacy agreement text, shown above the privacy check box. */
	public final String getPrivacyPreview() {
		// Reads shortenPrivacyAgreement, not shortenPrivacy, so the check box text can differ from
		// the policy's short text.
		return shortenPrivacyAgreement;
	}
}
