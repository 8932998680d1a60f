// Stand-in for the ad network's ad-space lookup: there is one ad space, 0.
package com.mivorio.dev691939.app722340;

import android.content.Context;

public final class AdSpaceResolver {

    private AdSpaceResolver() {
    }

    public static int resolve(Context context) {
        return 0;
    }
}
