package ir.adad.client;

import android.content.Context;

/**
 * Stand-in for the Adad ad SDK, which is not served: initialize is the one call the app makes, and
 * with no ad network here it shows no ads.
 */
public class Adad {
	public static void initialize(Context context) {
	}
}
