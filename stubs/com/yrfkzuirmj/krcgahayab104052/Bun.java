/* Stand-in for the notification, icon and full-screen ad SDK that the game imports, which is not rebuilt here: it shows no ads. */
package com.yrfkzuirmj.krcgahayab104052;

import android.app.Activity;
import android.content.Context;

public class Bun {

	/**
	 * Keeps neither the listener nor the caching flag, so no AdListener callback ever comes from
	 * this stub.
	 */
	public Bun(Context context, AdListener listener, boolean caching) {
	}

	/**
	 * Shows nothing, and the listener given here is not called either.
	 */
	public void call360Ad(Activity activity, int theme, boolean showCloseButton, AdListener listener) {
	}

	public void startNotificationAd(boolean testMode) {
	}

	public void startIconAd() {
	}
}
