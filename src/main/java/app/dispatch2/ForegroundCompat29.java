/*
 * Calls the three-argument Service.startForeground, which exists from API 29, inside its own
 * method marked DoNotInline so the newer call is not merged into callers' bodies.
 */
package app.dispatch2;

import android.app.Notification;
import android.app.Service;

import androidx.annotation.DoNotInline;

// Foreground-Support
public abstract class ForegroundCompat29 {
    @DoNotInline
    public static void startForeground(
            Service service, int id, final Notification notification, int flags) {
        service.startForeground(id, notification, flags);
    }
}
