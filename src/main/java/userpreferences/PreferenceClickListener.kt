package userpreferences

import android.view.View
import com.velrefen.draletra.hostActivity
import com.velrefen.draletra.showBottomSheet
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment
import com.velrefen.draletra.ui.settings.userPreferences.language.LanguageSelectorBottomSheet

/**
 * type 0 navigates back; every other value opens the language selector bottom sheet, held by this
 * fragment's child fragment manager.
 */
class PreferenceClickListener(val fragment: UserPreferencesFragment,val type:Int):Function1<View,Unit> {
    override fun invoke(view: View) {
        if (type==0){
            hostActivity(fragment).navigateBack(true)
        }else{

            showBottomSheet(fragment.childFragmentManager, LanguageSelectorBottomSheet())
        }
    }

}
