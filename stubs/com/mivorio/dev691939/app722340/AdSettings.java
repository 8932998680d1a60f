// Stand-in for the ad network's settings: only the placement the screens name.
package com.mivorio.dev691939.app722340;

public final class AdSettings {

    public enum Placement {
        CONTENT
    }

    private AdSettings() {
    }
}
