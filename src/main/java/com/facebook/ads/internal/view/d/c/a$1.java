/*
 * Exposes an owner object of type a as a MediaController.MediaPlayerControl, so a standard media
 * controller can query and drive it. Status queries read the owner's g field or its position and
 * duration methods, and pause, seek and start each forward to one of the owner's overloaded a
 * methods.
 */
package com.facebook.ads.internal.view.d.c;

import android.widget.MediaController;

import com.facebook.ads.VideoStartReason;

class a$1 implements MediaController.MediaPlayerControl {
    final a owner;

    a$1(a owner) {
        this.owner = owner;
    }

    @Override
    public int getAudioSessionId() {
        // Queries through g return 0, or false for isPlaying, while g is null.
        return this.owner.g != null ? this.owner.g.getAudioSessionId() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return this.owner.g != null ? this.owner.g.getBufferedPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.owner.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.owner.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return this.owner.g != null && this.owner.g.getPlayWhenReady();
    }

    @Override
    public void pause() {
        this.owner.a(true);
    }

    @Override
    public void seekTo(int position) {
        this.owner.a(position);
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
        this.owner.a(VideoStartReason.USER_STARTED);
    }
}
