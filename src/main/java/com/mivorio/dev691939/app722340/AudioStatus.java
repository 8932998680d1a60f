/*
 * Holds only the State enum of playback states and cannot be instantiated.
 */
package com.mivorio.dev691939.app722340;

public final class AudioStatus {

    public enum State {
        Playing, Paused, Stopped
    }

    private AudioStatus() {
    }
}
