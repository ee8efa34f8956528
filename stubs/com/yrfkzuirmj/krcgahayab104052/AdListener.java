/* Stand-in for the notification, icon and full-screen ad SDK that the game imports, which is not rebuilt here: it shows no ads. */
package com.yrfkzuirmj.krcgahayab104052;

public interface AdListener {

	/**
	 * No constants in this stub, so onAdCached can only be called with null here.
	 */
	enum AdType {
	}

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void noAdAvailableListener();

	void onAdCached(AdType adType);

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();
}
