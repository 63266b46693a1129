/*
 * Answers whether the device has any account by asking AccountManager once and reusing the cached
 * array on later calls.
 */
package com.kakao.story.compatibility;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.kakao.story.application.GlobalApplication;

public class APILevel8Compatibility extends APILevel5Compatibility {

	private Account[] accounts;
	

	@Override
	public final boolean hasAccount() {
		// Accounts are read only on the first call, so accounts added or removed afterward are not
		// seen by this instance.
		if (accounts == null) {
			AccountManager accountManager = AccountManager
					.get(GlobalApplication.getInstance());
			accounts = accountManager.getAccounts();
		}

		return accounts != null && accounts.length > 0;
	}

}
