/*
 * Chooses one Compatibility subclass for the running Android version, creates it by reflection on
 * first use and hands that same instance to every later caller. Callers reach version-specific
 * behavior, such as the account check, through getInstance without testing the SDK level
 * themselves.
 */
package com.kakao.story.compatibility;

import android.os.Build;

import com.kakao.story.log.Logger;

public abstract class Compatibility {
	private static Compatibility instance;

	public abstract boolean hasAccount();

	public static final Compatibility getInstance() {
		if (instance == null) {
			synchronized (Compatibility.class) {
				if (instance == null) {

					String className = "";
					int version = Build.VERSION.SDK_INT;

					// Example: SDK_INT 7 is not below ECLAIR (5) but is below FROYO (8), so
					// APILevel5Compatibility is chosen.
					if (version < Build.VERSION_CODES.ECLAIR) {
						className = "APILevel4Compatibility";
					} else if (version < Build.VERSION_CODES.FROYO) {
						className = "APILevel5Compatibility";
					} else if (version < Build.VERSION_CODES.GINGERBREAD) {
						className = "APILevel8Compatibility";
					} else {
						className = "APILevel9Compatibility";
					}

					try {
						// The class name is joined to this package's name, so each subclass must
						// sit in this package and keep an accessible no-argument constructor.
						String packageName = Compatibility.class.getPackage()
								.getName();

						instance = Class.forName(packageName + "." + className)
								.asSubclass(Compatibility.class).newInstance();

					} catch (ClassNotFoundException e) {
						// A missing or uninstantiable class is logged and rethrown unchecked
						// before instance is assigned, so instance stays null and the next call
						// tries again.
						Logger.logErrorError(e);
						throw new RuntimeException(e);
					} catch (IllegalAccessException e) {
						Logger.logErrorError(e);
						throw new RuntimeException(e);
					} catch (InstantiationException e) {
						Logger.logErrorError(e);
						throw new RuntimeException(e);
					}
				}
			}
		}

		return instance;
	}
}
