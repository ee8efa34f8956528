/* Stand-in for the Millennial Media ad SDK, which is not rebuilt here: it shows no ads. */
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {

	/**
	 * Does nothing in this stub, where the real SDK sets itself up.
	 */
	public static void initialize(Context context) {
	}
}
