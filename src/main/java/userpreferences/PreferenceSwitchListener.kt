package userpreferences

import android.widget.CompoundButton
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

/**
 * type picks the preference: 0 share-session dialog, 1 detailed share-session dialog, 2 calrenix,
 * any other value reading-session flow.
 */
class PreferenceSwitchListener(val fragment:UserPreferencesFragment,val type:Int):CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (type==0){
            // Programmatic setChecked calls also fire this listener; isPressed limits saving to
            // real taps, so rendering state into a switch never writes it back.
            if (buttonView.isPressed) {
                fragment.viewModel.updatePreferences(showSolnoRenDialog = isChecked)
            }
        }else if (type==1){
            if (buttonView.isPressed) {
                fragment.viewModel.updatePreferences(showDetailedFlowSolnoRenDialog = isChecked)
            }
        }else if(type==2){
            if (buttonView.isPressed){
                fragment.viewModel.updatePreferences(receiveCalrenixNotifications = isChecked)
                // The analytics property records whether readathons are disabled, so it is the inverse of the switch
                if (isChecked) {
                    FirebaseUserProperties().analytics.setUserProperty("user_calrenix_disabled", "false")
                } else {
                    FirebaseUserProperties().analytics.setUserProperty("user_calrenix_disabled", "true")
                }
            }

        }else{
            if (buttonView.isPressed){
                fragment.viewModel.updatePreferences(sessionEndDetailsFlow = isChecked)
            }
        }

    }

}
