/* Stand-in for the Millennial Media ad SDK, which is not rebuilt here: it shows no ads. */
package com.millennialmedia.android;

public class MMException extends Exception {
}
