/*
 * Disposable handle that undoes one registration, chosen by kind. For kind 0, it removes a
 * listener from the MulticastFileObserver kept in the static map c under a file path. For any
 * other kind, it passes a Runnable to removeCallbacks on a HandlerContext's b.
 */
package app.draletra.updates;

import androidx.datastore.core.MulticastFileObserver;

import java.util.LinkedHashMap;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

import app.ui.callbacks2.ActionCallback;

public final class ObserverRemover implements DisposableHandle {

	public final int kind;
	public final Object target;
	public final Object listener;

    public ObserverRemover(int kind, Object target, Object listener) {
	    this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

	@Override
	public void dispose() {
		switch (kind) {
			case 0: {
				String fileLocation = (String) this.target;
				ActionCallback observer = (ActionCallback) this.listener;
				// The removal, the empty check and the map cleanup all run while holding the
				// static lock b, as one step.
				synchronized(MulticastFileObserver.b) {
					LinkedHashMap observers = MulticastFileObserver.c;
					MulticastFileObserver dispatcherFileObserver = (MulticastFileObserver) observers.get(fileLocation);
					// A path with no entry in c is ignored, so a second dispose of the same handle
					// has no further effect.
					if (dispatcherFileObserver != null) {
						dispatcherFileObserver.a.remove(observer);
						// Stop watching the file once its last listener is gone.
						if (dispatcherFileObserver.a.isEmpty()) {
							observers.remove(fileLocation);
							dispatcherFileObserver.stopWatching();
						}
					}

				}
				break;
			}
			default: {
				HandlerContext handler = (HandlerContext) this.target;
				Runnable callback = (Runnable) this.listener;
				handler.b.removeCallbacks(callback);
				break;
			}
		}
	}
}
