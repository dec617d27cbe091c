/*
 * Compose modifier node that hands raw Android key events to an optional DialNodeCallback, wrapped
 * in Compose's KeyEvent type; G0 returns the callback's answer, and p0 always returns false.
 */
package app.compose.keys;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyInputModifierNode;

import app.compose.callbacks.DialNodeCallback;

public final class KeyInputNode extends Modifier.Node implements KeyInputModifierNode {

    public DialNodeCallback callback;

    /** Passes the key event to the callback, if one is set. */
    @Override
    public boolean G0(KeyEvent event) {
        DialNodeCallback callback = this.callback;
        if (callback != null) {
            // The result is cast and unboxed, so the callback must return a non-null Boolean.
            return (Boolean) callback.invoke(new androidx.compose.ui.input.key.KeyEvent(event));
        }
        return false;
    }


    @Override
    public boolean p0(KeyEvent event) {
        return false;
    }
}
