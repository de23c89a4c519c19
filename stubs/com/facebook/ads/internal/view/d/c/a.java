// Stand-in for the Facebook Audience Network video view that owns the a$1 MediaController adapter:
// forwards to its player g and does nothing while g is null.
package com.facebook.ads.internal.view.d.c;

import com.facebook.ads.VideoStartReason;

public class a {

    // No anonymous classes here: the first would be compiled as a$1 and clash with a$1.java.
    Player g;

    public a(Player player) {
        this.g = player;
    }

    public int getCurrentPosition() {
        return g != null ? g.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return g != null ? g.getDuration() : 0;
    }

    /** Pauses; the flag is the SDK's user-initiated marker and changes nothing here. */
    public void a(boolean userTriggered) {
        if (g != null) {
            g.setPlayWhenReady(false);
        }
    }

    /** Seeks to the given position in milliseconds. */
    public void a(int position) {
        if (g != null) {
            g.seekTo(position);
        }
    }

    /** Starts playing. */
    public void a(VideoStartReason reason) {
        if (g != null) {
            g.setPlayWhenReady(true);
        }
    }
}
