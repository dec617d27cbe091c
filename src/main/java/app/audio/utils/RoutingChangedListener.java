/*
 * Receives AudioTrack routing callbacks for one AudioRoutingMonitor. While that monitor still
 * holds a listener, each change is wrapped in a RoutingEventRunnable and handed to
 * BackgroundExecutor.
 */
package app.audio.utils;

import android.media.AudioRouting;

import androidx.media3.common.util.BackgroundExecutor;

import app.dispatch.RoutingEventRunnable;

public final class RoutingChangedListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingMonitor owner;

    public RoutingChangedListener(AudioRoutingMonitor audioRoutingMonitor) {
        this.owner = audioRoutingMonitor;
    }

    @Override
    public final void onRoutingChanged(AudioRouting audioRouting) {
        // AudioRoutingMonitor.release nulls this field, so any callback that arrives after release
        // is dropped.
        if (this.owner.routingListener != null) {
            BackgroundExecutor.a().execute(new RoutingEventRunnable(23, this.owner, audioRouting));
        }
    }
}
