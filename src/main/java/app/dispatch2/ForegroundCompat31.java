/*
 * Starts a service in the foreground with flags. On API 31 and later the system can refuse with
 * ForegroundServiceStartNotAllowedException, and this method logs that refusal instead of throwing
 * it to the caller.
 */
package app.dispatch2;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

import androidx.annotation.DoNotInline;
import androidx.work.Logger;
import androidx.work.impl.foreground.SystemForegroundService;

// Foreground-Support
public abstract class ForegroundCompat31 {
    @DoNotInline
    public static void startForegroundSafely(
            Service service, int id, final Notification notification, int flags ) {
        try {
            service.startForeground(id, notification, flags);
        } catch (ForegroundServiceStartNotAllowedException exception) {
            Logger.c()
                    .f(SystemForegroundService.f, "Unable to start foreground service", exception);
        }
    }
}
