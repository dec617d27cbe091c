/*
 * Watches an AudioTrack's output routing and relays device changes through its own Handler. The
 * constructor builds a RoutingChangedListener and registers it on the track with that handler. The
 * listener queues a RoutingEventRunnable on a background executor. postRoutedDevice posts the
 * currently routed device back on the handler. release unregisters the listener and nulls the
 * field, and the listener checks that field before doing any work.
 */
package app.audio.utils;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.common.util.Util;

import app.dispatch.RoutingEventRunnable;

import java.util.Objects;

public final class AudioRoutingMonitor {
    public final AudioTrack audioTrack;
    public final androidx.appcompat.app.k_2 host;

    public final Handler handler;

    public RoutingChangedListener routingListener;

    public AudioRoutingMonitor(AudioTrack audioTrack, androidx.appcompat.app.k_2 audioRoutingHost) {
        this.audioTrack = audioTrack;
        this.host = audioRoutingHost;
        this.handler = Util.m(null);
        RoutingChangedListener routingChangedListener = new RoutingChangedListener(this);
        this.routingListener = routingChangedListener;
        // The platform delivers routing callbacks on the thread of the handler given here.
        audioTrack.addOnRoutingChangedListener(routingChangedListener, this.handler);
    }

    public static void postRoutedDevice(AudioRoutingMonitor audioRoutingMonitor, AudioRouting audioRouting) {
        AudioDeviceInfo routedDevice = audioRouting.getRoutedDevice();
        // getRoutedDevice returns null when no device is routed, and in that case nothing is
        // posted.
        if (routedDevice != null) {
            audioRoutingMonitor.handler.post(new RoutingEventRunnable(24, audioRoutingMonitor, routedDevice));
        }
    }

    public static void release(AudioRoutingMonitor audioRoutingMonitor) {
        RoutingChangedListener routingChangedListener = audioRoutingMonitor.routingListener;
        AudioTrack audioTrack = audioRoutingMonitor.audioTrack;
        // release nulls the field below, so a second call fails here with NullPointerException.
        Objects.requireNonNull(routingChangedListener);
        audioTrack.removeOnRoutingChangedListener(routingChangedListener);
        // Clearing the field makes RoutingChangedListener drop any callback that arrives after
        // release.
        audioRoutingMonitor.routingListener = null;
    }


}
