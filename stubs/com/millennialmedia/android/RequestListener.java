/* Stand-in for the Millennial Media ad SDK, which is not rebuilt here: it shows no ads. */
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd mmAd);

	void onSingleTap(MMAd mmAd);

	void requestFailed(MMAd mmAd, MMException e);

	void MMAdOverlayLaunched(MMAd mmAd);

	void MMAdRequestIsCaching(MMAd mmAd);

	void MMAdOverlayClosed(MMAd mmAd);
}
