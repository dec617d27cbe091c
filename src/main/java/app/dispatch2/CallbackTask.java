/*
 * Packages a deferred call and its arguments as a Runnable, and the constructor used fixes kind.
 * Kind 0 puts a SystemForegroundService into the foreground with a notification id, a Notification
 * and flags. Kind 1 forwards id, flags and a Bundle to onActivityResized on the CropPhotoJob's b
 * field.
 */
package app.dispatch2;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

import customtabs.CropPhotoJob;

// Runnable whose action is selected by kind
public final class CallbackTask implements Runnable {
	public final int kind, id, flags;
	public final Object target;
	@Override
	public final void run() {
		switch(kind) {
			case 0:
				final Notification notification = (Notification)payload;
				final Service service = (SystemForegroundService)target;
				final int sdk = Build.VERSION.SDK_INT;
				// From API 31 the start can be refused, so the wrapper catches that refusal. API
				// 29 and 30 pass flags to the three-argument call. Older levels have only the
				// two-argument call, so flags are dropped.
				if (sdk >= 31) {
		            ForegroundCompat31.startForegroundSafely(service, id, notification, flags);
		        } else if (sdk >= 29) {
		            ForegroundCompat29.startForeground(service, id, notification, flags);
		        } else {
		            service.startForeground(id, notification);
		        }
			break;
			case 1:
				((CropPhotoJob)target).b.onActivityResized(id, flags, (Bundle)payload);
		}
	}
	public CallbackTask(final SystemForegroundService target, final int id, final Notification payload, final int flags) {
		kind = 0;
		this.target = target;
		this.id = id;
		this.payload = payload;
		this.flags = flags;
	}
	public CallbackTask(final CropPhotoJob target, final int id, final int flags, final Bundle payload) {
		kind = 1;
		this.target = target;
		this.id = id;
		this.flags = flags;
		this.payload = payload;
	}
	/**
	 * Typed as Parcelable so that one field can hold either the Notification or the Bundle; run
	 * casts it back according to kind.
	 */
	public final Parcelable payload;
}
