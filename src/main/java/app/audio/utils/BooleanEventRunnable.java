/*
 * Runnable that carries one boolean to one of four unrelated targets, chosen by type: the audio
 * renderer behind an EventDispatcher, an i4 instance, a ShelfDecorationDialog, or a
 * DiscoveryListRowBinding. The two constructors differ only in argument order and set the same
 * three fields. The target is stored as Object and cast inside run, so a target that does not
 * match the type throws ClassCastException when the runnable executes.
 */
package app.audio.utils;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import app.dispatch.BooleanListenerEvent;

import com.applovin.impl.i4;
import com.velrefen.draletra.book_discovery.presentation.adapters.DiscoveryListsAdapter;
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog;
import com.velrefen.draletra.databinding.DiscoveryListRowBinding;

public final class BooleanEventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean enabled;

    public BooleanEventRunnable(boolean enabled, Object target, int type) {
        this.type = type;
        this.enabled = enabled;
        this.target = target;
    }

    public BooleanEventRunnable(Object target, boolean enabled, int type) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    public final void run() {
        int type = this.type;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (type) {
            case 0:
                androidx.media3.exoplayer.e_2 audioRendererHolder = ((AudioRendererEventListener.EventDispatcher) target).b;
                String str = Util.a;
                androidx.media3.exoplayer.g_2 audioRendererCore = audioRendererHolder.a;
                // Only a real change is stored and announced. Passing the value already held sends
                // no event 23.
                if (audioRendererCore.W != enabled) {
                    audioRendererCore.W = enabled;
                    audioRendererCore.m.e(23, new BooleanListenerEvent(enabled));
                    return;
                }
                return;
            case 1:
                i4.u((i4) target, enabled);
                return;
            case 2:
                // Only true does anything here: it calls i0(0) on the dialog binding's recycler
                // view. False returns with no effect.
                if (enabled) {
                    ((ShelfDecorationDialog) target).binding.recyclerView.i0(0);
                    return;
                } else {
                    int i2 = ShelfDecorationDialog.INITIAL_INDEX;
                    return;
                }
            default:
                DiscoveryListRowBinding discoveryListRowBinding = (DiscoveryListRowBinding) target;
                int i3 = DiscoveryListsAdapter.Holder.DEFAULT_POSITION;
                // Type 3 and any other unlisted type land here. As in case 2, only true acts, by
                // calling i0(0) on the row's recycler view.
                if (enabled) {
                    discoveryListRowBinding.recyclerView.i0(0);
                    return;
                }
                return;
        }
    }
}
