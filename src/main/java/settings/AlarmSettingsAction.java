/*
 * Deferred action on a permissions fragment that does its work only when invoked, chosen by the
 * action code given at construction. Code 0 looks up the alarm service and returns it. It returns
 * null when the fragment has no context or the service is not an AlarmManager. Code 1 opens this
 * app's notification settings screen, and any other code opens the system screen for exact alarm
 * scheduling. Both screen-opening branches return Unit and do nothing when no activity is
 * attached.
 */
package settings;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.velrefen.draletra.base.fragment.BaseRequestPermissionsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlarmSettingsAction implements Function0 {
    public final int action;
    public final BaseRequestPermissionsFragment fragment;

    public AlarmSettingsAction(BaseRequestPermissionsFragment baseRequestPermissionsFragment, int n) {
        this.action = n;
        this.fragment = baseRequestPermissionsFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.action;
        BaseRequestPermissionsFragment baseRequestPermissionsFragment = this.fragment;
        switch (n) {
            default: {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                Context activity = baseRequestPermissionsFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                Context activity = baseRequestPermissionsFragment.getActivity();
                // The package extra tells the notification settings screen which app to show. It
                // is null when no activity is attached, and in that case the launch below is
                // skipped.
                intent.putExtra("android.provider.extra.APP_PACKAGE",
                        activity != null ? activity.getPackageName() : null);
                Context currentActivity = baseRequestPermissionsFragment.getActivity();
                if (currentActivity != null) {
                    currentActivity.startActivity(intent);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                // Returns the AlarmManager service, or null when it is unavailable
                Context context = baseRequestPermissionsFragment.getContext();
                Object systemService;
                if (context != null) {
                    systemService = context.getSystemService("alarm");
                } else {
                    systemService = null;
                }
                return systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
            }
        }
    }
}
