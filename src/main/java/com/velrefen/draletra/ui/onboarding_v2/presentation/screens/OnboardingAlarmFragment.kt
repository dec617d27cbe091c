/*
 * Collects reading days and an alarm time for onboarding and copies each change straight into the
 * activity-scoped view model. Continue then runs a permission sequence. On API 33+ it first asks
 * for notifications if they are not granted, then checks exact alarms, then shows an explanation
 * dialog or finishes and advances. permissionStage is the state shared by the launcher callbacks,
 * the dialog and onResume, and it survives recreation through the instance state. Controls stay
 * disabled whenever the stage is not IDLE, and any step reached while the fragment is not resumed
 * is finished later in onResume.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.Manifest
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2AlarmBinding
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import onboarding2.AlarmPermissionMode
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OnboardingAlarmFragment : BaseBindingFragment<FragmentOnboardingV2AlarmBinding>() {

    /**
     * Holds the weekday keys used by getDayPairs and WEEKDAYS; each toggle replaces the whole set.
     */
    internal var selectedDays: Set<String> = emptySet()
    /**
     * Defaults to the current time when the fragment is constructed; onViewCreated overwrites it
     * from the view model or the saved state.
     */
    internal var selectedHour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    internal var selectedMinute: Int = Calendar.getInstance().get(Calendar.MINUTE)
    private var alertDialog: DraletraAlertDialog? = null
    /**
     * Current step of the continue flow; onCreate restores it and onSaveInstanceState stores it.
     */
    internal var permissionStage = AlarmPermissionMode.IDLE

    private val viewModel: OnboardingV2ViewModel by activityViewModel()

    /**
     * Runs whether the permission was granted or denied, so the flow always moves on to the
     * exact-alarm check.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            checkExactAlarmPermission()
        }

    internal val alarmSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only reacts while the explanation stage is active; onResume then turns
            // RETURNED_FROM_SETTINGS back into IDLE and re-enables the controls.
            if (permissionStage == AlarmPermissionMode.EXACT_EXPLANATION) {
                permissionStage = AlarmPermissionMode.RETURNED_FROM_SETTINGS
                updateControlsEnabled(permissionStage == AlarmPermissionMode.IDLE)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches the stored enum name; a missing or unknown name falls back to IDLE.
        permissionStage = savedInstanceState
            ?.getString(STATE_PERMISSION_STAGE)
            ?.let { stage ->
                AlarmPermissionMode.entries.find { entry -> entry.name == stage }
            }
            ?: AlarmPermissionMode.IDLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, FragmentOnboardingV2AlarmBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize from saved choices
        val choices = viewModel.userChoices.value
        // A null readingDays becomes an empty set.
        selectedDays = choices.readingDays?.toSet().orEmpty()
        choices.alarmTime?.let { value ->
            val parts = value.split(':')
            val hour = parts.getOrNull(0)?.toIntOrNull()
            val minute = parts.getOrNull(1)?.toIntOrNull()
            val parsedTime = if (
                hour is Int &&
                minute is Int &&
                hour in 0..23 &&
                minute in 0..59
            ) {
                hour to minute
            } else {
                null
            }

            parsedTime?.let { (hour, minute) ->
                selectedHour = hour
                selectedMinute = minute
            }
        }

        // Saved state wins over the view model values; unknown day keys are dropped and times are
        // clamped, so a saved hour of 30 becomes 23.
        savedInstanceState?.let { state ->
            if (state.containsKey(STATE_SELECTED_DAYS)) {
                val savedDays = state.getStringArrayList(STATE_SELECTED_DAYS).orEmpty()
                selectedDays = savedDays.filter(WEEKDAYS::contains).toSet()
                selectedHour = state.getInt(STATE_SELECTED_HOUR).coerceIn(0, 23)
                selectedMinute = state.getInt(STATE_SELECTED_MINUTE).coerceIn(0, 59)
            }
        }

        // When the fragment is recreated in the middle of the flow, the restored selection is
        // written back to the view model.
        if (permissionStage != AlarmPermissionMode.IDLE) {
            saveAlarmSchedule()
        }

        // Set initial day chip states
        getDayPairs().forEach { (dayKey, chip) ->
            chip.isSelected = dayKey in selectedDays
        }

        updateTimeText()
        setupClickListeners()
        updateControlsEnabled(permissionStage == AlarmPermissionMode.IDLE)
    }

    override fun onResume() {
        super.onResume()
        // Finishes stages that were set while the fragment was not resumed, because
        // checkExactAlarmPermission and finishPermissionRequest only show the dialog or navigate
        // when resumed.
        when (permissionStage) {
            AlarmPermissionMode.EXACT_EXPLANATION -> showExactAlarmDialog()
            AlarmPermissionMode.READY -> {
                // Set before navigating so nextStep fires only once.
                permissionStage = AlarmPermissionMode.COMPLETED
                viewModel.nextStep()
            }
            // Returning from settings resets the flow, so pressing continue again re-runs the
            // exact-alarm check.
            AlarmPermissionMode.RETURNED_FROM_SETTINGS -> {
                permissionStage = AlarmPermissionMode.IDLE
                updateControlsEnabled(true)
            }
            else -> Unit
        }
    }

    private fun setupClickListeners() {
        getDayPairs().forEach { (dayKey, chip) ->
            chip.setOnClickListener {
                // Toggles membership: a selected day is removed, any other day is added.
                selectedDays = if (dayKey in selectedDays) {
                    selectedDays - dayKey
                } else {
                    selectedDays + dayKey
                }
                chip.isSelected = dayKey in selectedDays
                saveAlarmSchedule()
            }
        }

        binding.alarmTime.setOnClickListener {
            // Opens at the current selection and uses 24-hour mode only if the device is set to
            // it.
            val timePickerDialog = TimePickerDialog(
                requireContext(),
                { _, hour, minute ->
                    selectedHour = hour
                    selectedMinute = minute
                    updateTimeText()
                    saveAlarmSchedule()
                },
                selectedHour,
                selectedMinute,
                DateFormat.is24HourFormat(requireContext())
            )
            timePickerDialog.show()
        }

        binding.continueButton.setOnClickListener {
            val permission = Manifest.permission.POST_NOTIFICATIONS
            // Notifications need a runtime request only on API 33+; older versions, or an already
            // granted permission, go straight to the exact-alarm check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionStage = AlarmPermissionMode.NOTIFICATION_REQUESTED
                permissionLauncher.launch(permission)
            } else {
                checkExactAlarmPermission()
            }
        }
    }

    fun checkExactAlarmPermission() {
        // canScheduleExactAlarms exists only from API 31; older versions or a null service are
        // treated as allowed and finish immediately.
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            alarmManager != null &&
            !alarmManager.canScheduleExactAlarms()
        ) {
            permissionStage = AlarmPermissionMode.EXACT_EXPLANATION
            updateControlsEnabled(permissionStage == AlarmPermissionMode.IDLE)
            // If not resumed, onResume shows the dialog once the fragment comes back.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                showExactAlarmDialog()
            }
        } else {
            finishPermissionRequest()
        }
    }

    fun finishPermissionRequest() {
        // READY disables the controls; when resumed it turns into COMPLETED right away, and
        // otherwise onResume does the navigation.
        permissionStage = AlarmPermissionMode.READY
        updateControlsEnabled(permissionStage == AlarmPermissionMode.IDLE)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            permissionStage == AlarmPermissionMode.READY
        ) {
            permissionStage = AlarmPermissionMode.COMPLETED
            viewModel.nextStep()
        }
    }

    fun showExactAlarmDialog() {
        // Prevents stacking a second dialog when onResume and the permission check both ask for
        // it.
        if (alertDialog?.isShowing == true) return

        // Positive opens the system exact-alarm screen for this package; negative and cancel both
        // continue without the permission.
        alertDialog = DraletraAlertDialog.Builder(
            requireContext(),
            DraletraAlertDialog.AlertType.SCHEDULE_ALARM_PERMISSION_DENIED,
            positiveListener = {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.parse("package:${requireContext().packageName}")
                }
                alarmSettingsLauncher.launch(intent)
            },
            negativeListener = ::finishPermissionRequest
        ).build()

        alertDialog?.setOnCancelListener {
            finishPermissionRequest()
        }
        alertDialog?.show()
    }

    // Controls are left untouched when the view is already gone
    private fun updateControlsEnabled(enabled: Boolean) {
        val binding = _binding ?: return
        binding.continueButton.isEnabled = enabled
        binding.alarmTime.isEnabled = enabled
        getDayPairs().forEach { pair ->
            val chip = pair.second
            chip.isEnabled = enabled
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The stage is stored by enum name to match the name lookup in onCreate.
        outState.putString(STATE_PERMISSION_STAGE, permissionStage.name)
        outState.putStringArrayList(STATE_SELECTED_DAYS, ArrayList(selectedDays))
        outState.putInt(STATE_SELECTED_HOUR, selectedHour)
        outState.putInt(STATE_SELECTED_MINUTE, selectedMinute)
    }

    fun saveAlarmSchedule() {
        // Two separate updates, each copying the latest choices. The time is zero-padded, so 9 and
        // 5 become "09:05", and Locale.US keeps the digits ASCII.
        val days = selectedDays.toList()
        viewModel.updateChoices { it.copy(readingDays = days) }
        val time = String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute)
        viewModel.updateChoices { it.copy(alarmTime = time) }
    }

    /**
     * Keys must match WEEKDAYS or restored days are filtered out; reads binding, so it is only
     * valid while the view exists.
     */
    fun getDayPairs(): List<Pair<String, TextView>> {
        return listOf(
            "SUNDAY" to binding.sundayDayTv,
            "MONDAY" to binding.mondayDayTv,
            "TUESDAY" to binding.tuesdayDayTv,
            "WEDNESDAY" to binding.wednesdayDayTv,
            "THURSDAY" to binding.thursdayDayTv,
            "FRIDAY" to binding.fridayDayTv,
            "SATURDAY" to binding.saturdayDayTv
        )
    }

    fun updateTimeText() {
        // Uses the device's time format, so 14:05 can appear as a 12-hour or a 24-hour string.
        val timeFormat = DateFormat.getTimeFormat(requireContext())
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, selectedHour)
            set(Calendar.MINUTE, selectedMinute)
        }
        binding.alarmTime.text = timeFormat.format(cal.time)
    }

    override fun onDestroyView() {
        // The cancel listener is detached first, so this dialog can no longer call
        // finishPermissionRequest after the view is gone.
        alertDialog?.setOnCancelListener(null)
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Whitelist used to filter day keys restored from saved state.
         */
        private val WEEKDAYS = setOf(
            "SUNDAY",
            "MONDAY",
            "TUESDAY",
            "WEDNESDAY",
            "THURSDAY",
            "FRIDAY",
            "SATURDAY"
        )
        private const val STATE_PERMISSION_STAGE = "onboarding_alarm_permission_stage"
        private const val STATE_SELECTED_DAYS = "onboarding_alarm_selected_days"
        private const val STATE_SELECTED_HOUR = "onboarding_alarm_selected_hour"
        private const val STATE_SELECTED_MINUTE = "onboarding_alarm_selected_minute"
    }
}
