// Stand-in for the player behind the Facebook Audience Network video view: keeps position,
// duration and playing state, without playing anything.
package com.facebook.ads.internal.view.d.c;

public class Player {

    private final int duration;
    private int position;
    private boolean playWhenReady;

    public Player(int duration) {
        this.duration = duration;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /** Nothing streams here, so the content always counts as fully buffered. */
    public int getBufferedPercentage() {
        return 100;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public void seekTo(int position) {
        this.position = position;
    }
}
