package com.facebook.ads.internal.view.d.c;

import android.widget.MediaController;

import com.facebook.ads.VideoStartReason;

/**
 * Adapts the enclosing player to MediaController; every query falls back to 0 or false while the
 * owner's g is null.
 */
class a$1 implements MediaController.MediaPlayerControl {
    final /* synthetic */ a this$0;

    a$1(a owner) {
        this.this$0 = owner;
    }

    @Override
    public int getAudioSessionId() {
        return this.this$0.g != null ? this.this$0.g.getAudioSessionId() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return this.this$0.g != null ? this.this$0.g.getBufferedPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.this$0.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.this$0.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so a paused-for-buffering player still counts as
        // playing.
        return this.this$0.g != null && this.this$0.g.getPlayWhenReady();
    }

    @Override
    public void pause() {
        this.this$0.a(true);
    }

    @Override
    public void seekTo(int i) {
        this.this$0.a(i);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public void start() {
        // Start from the controller is always tagged as user-initiated.
        this.this$0.a(VideoStartReason.USER_STARTED);
    }
}
