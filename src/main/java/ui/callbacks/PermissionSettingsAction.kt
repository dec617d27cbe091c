/*
 * Runs one permission-related action for the fragment, chosen by kind, and returns its value.
 * Kinds 0 and 1 return a permission helper or the alarm service, and the others open a system
 * settings screen and return Unit.
 */
package ui.callbacks

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.vanniktech.rxpermission.RealRxPermission

class PermissionSettingsAction(
    val fragment: BaseRequestPermissionsDialogFragment<*>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // requireActivity throws if the fragment is not attached to an activity.
            0 -> RealRxPermission.getInstance(fragment.requireActivity())
            // Null when the fragment has no context.
            1 -> fragment.context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            // Does nothing when the fragment has no activity; the package extra may then be null
            // too.
            2 -> {
                val intent = Intent().apply {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, fragment.activity?.packageName)
                }
                fragment.activity?.startActivity(intent)
                Unit
            }
            3 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                // Uses requireContext, so this throws when the fragment is detached.
                fragment.requireContext().startActivity(intent)
            }
            else -> {
                // Opens the exact-alarm screen only when the fragment's context is a MainActivity;
                // otherwise nothing is started.
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                (fragment.context as? MainActivity)?.startActivity(intent)
                Unit
            }
        }
}
