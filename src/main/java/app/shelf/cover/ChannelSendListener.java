/*
 * Bridges Realm change notifications into a coroutine producer. On each change it maps the Realm
 * through the transform and hands the result to the producer scope, used as a SendChannel. If the
 * mapping or that hand-off throws, the channel is closed with the exception as its cause.
 */
package app.shelf.cover;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Listener that sends the transformed Realm to the channel and closes the channel on failure.
 */
public final class ChannelSendListener implements RealmChangeListener<Realm> {
    public final ProducerScope producer;
    public final Function1 transform;

    public ChannelSendListener(ProducerScope producer, Function1 transform) {
        this.producer = producer;
        this.transform = transform;
    }

    @Override
    public final void onChange(Realm realm) {
        SendChannel channel = producer;
        Function1 mapper = transform;
        // Any Exception from the mapper or the channel call is caught, including the exception
        // thrown if the mapper itself fails, so it never propagates back into Realm's listener
        // dispatch.
        try {
            channel.i(mapper.invoke(realm));
            return;
        } catch (Exception e) {
            channel.close(e);
            return;
        }
    }
}
