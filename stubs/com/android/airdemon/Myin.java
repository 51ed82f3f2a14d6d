// Stand-in for the airdemon ad SDK, which no registry serves: it shows no ads.
package com.android.airdemon;

import android.content.Context;

public class Myin {
    public static void All(Context context) {
    }
}
