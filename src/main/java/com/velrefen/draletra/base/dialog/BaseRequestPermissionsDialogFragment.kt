/*
 * Dialog base that adds permission helpers. rxPermission is a lazily created instance for runtime
 * requests. The exact-alarm check runs one of two callbacks and, when exact alarms are refused,
 * offers the app settings. The rationale dialog also leads to the app settings. Both lazy values
 * need the fragment attached, so they may be used only from onAttach on.
 */
package com.velrefen.draletra.base.dialog

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.twodoor.draletra.R
import com.velrefen.draletra.openAppSettings
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.vanniktech.rxpermission.RealRxPermission

open class BaseRequestPermissionsDialogFragment<VB : ViewBinding> constructor(dialogStyle: DialogStyle) :
    BaseBindingDialogFragment<VB>(dialogStyle) {

    val rxPermission by lazy { RealRxPermission.getInstance(requireContext()) }

    /**
     * Registered as a property because activity result launchers must be registered while the
     * fragment is being created.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
        }

    private val alarmManager by lazy {
        requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    /**
     * onDenied runs before the settings dialog is built. onGranted runs on its own when exact
     * alarms are allowed or the check does not apply.
     */
    fun checkExactAlarmPermission(
        onDenied: (() -> Unit),
        onGranted: (() -> Unit),
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A missing AlarmManager gives null, which is not false, so it counts as granted.
            if (alarmManager?.canScheduleExactAlarms() == false) {
                onDenied.invoke()

                DraletraAlertDialog.Builder(
                    context = requireContext(),
                    alertType = DraletraAlertDialog.AlertType.SCHEDULE_ALARM_PERMISSION_DENIED,
                    positiveListener = {
                        requireActivity().openAppSettings()
                    }
                ).build()
            } else {
                onGranted.invoke()
            }
        } else {
            // Below API level 33 no check is made.
            onGranted.invoke()
        }
    }

    /**
     * Shown only when the fragment's context is MainActivity; with any other host nothing happens.
     * permissionString is put into the permission_needed text as given.
     */
    fun showPermissionRationale(permissionString: String) {
        (context as? MainActivity)?.let { activity ->
            DraletraAlertDialog.Builder(
                context = activity,
                alertType = DraletraAlertDialog.AlertType.PERMISSION,
                positiveListener = {
                    requireActivity().openAppSettings()
                },
                body = requireContext().getString(R.string.permission_needed, permissionString),
            ).build()
        }
    }
}
