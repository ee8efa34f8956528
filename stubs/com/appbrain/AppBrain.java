/* Stand-in for the AppBrain ad SDK, which is not rebuilt here: it shows no ads. */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {

	private static final Ads ADS = new Ads();

	/**
	 * Does nothing here, where the real SDK sets itself up for the app.
	 */
	public static void initApp(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {

		/** Logs the request under the tag "AppBrain" and shows nothing. */
		public boolean showInterstitial(Context context) {
			Log.i("AppBrain", "interstitial requested; no ad shown");
			return false;
		}
	}
}
