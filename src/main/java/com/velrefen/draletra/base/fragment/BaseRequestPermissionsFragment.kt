/*
 * Fragment base with the exact-alarm permission check. From API level 33, a refusal runs onDenied
 * and then shows a dialog that opens the app settings. An allowed state, an older API level or a
 * missing AlarmManager runs onGranted instead.
 */
package com.velrefen.draletra.base.fragment

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.velrefen.draletra.openAppSettings
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog

open class BaseRequestPermissionsFragment<VB : ViewBinding>: BaseBindingFragment<VB>() {

    /**
     * Registered at construction, since activity result launchers must be registered while the
     * fragment is being created.
     */
    private var permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
    }

    /**
     * Lazy because requireActivity throws until the fragment is attached.
     */
    private val alarmManager by lazy {
        requireActivity().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    fun checkExactAlarmPermission(
        onDenied: (() -> Unit),
        onGranted: (() -> Unit),
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A null from a missing AlarmManager is not false, so it falls through to onGranted.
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
            onGranted.invoke()
        }
    }
}
