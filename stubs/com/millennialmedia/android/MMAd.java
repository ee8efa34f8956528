/* Stand-in for the Millennial Media ad SDK, which is not rebuilt here: it shows no ads. */
package com.millennialmedia.android;

/** An ad place, handed to a RequestListener's callbacks. */
public interface MMAd {
}
