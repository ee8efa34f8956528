/* Stand-in for the Millennial Media ad SDK, which is not rebuilt here: it shows no ads. */
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner, drawn as a plain grey box. getAd() reports a completed request to the listener that
 * is set, and a tap on the box reports onSingleTap to it.
 */
public class MMAdView extends View implements MMAd {

	private RequestListener listener;

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onSingleTap(MMAdView.this);
			}
		});
	}

	/**
	 * The request is ignored in this stub.
	 */
	public void setMMRequest(MMRequest request) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports a completed request at once, before returning, without loading anything.
	 */
	public void getAd() {
		if (listener != null)
			listener.requestCompleted(this);
	}
}
