package app.session

import android.widget.CompoundButton
import app.selneza.DeferredActionLambda
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import onboarding.DispatchingLambda

// kind 3: a readathon page's reminder switch (the only kind this version constructs)
class AddSessionCheckedChangeListener(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * Stores the choice with the readathon's id as the alarm's request code, then schedules the
     * reminder at the start (unticked again when exact alarms are refused) or cancels it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fragment = target as CalrenixPageFragment
        val calrenixModel = fragment.calrenixModel
        calrenixModel.reminderActive = isChecked
        calrenixModel.reminderRequestCode = calrenixModel.id
        fragment.pageViewModel.addCalrenix(calrenixModel, fragment.hasInternetConnection(null, false))

        if (isChecked) {
            calrenixModel.startDate?.let { startDate ->
                fragment.checkExactAlarmPermission(
                    { DispatchingLambda(fragment, 18)() },
                    DeferredActionLambda(fragment, startDate, 0)
                )
            }
        } else {
            calrenixModel.reminderRequestCode?.let {
                fragment.alarmHelper.cancelAlarm(it, fragment.createReminderIntent())
            }
        }
    }
}
