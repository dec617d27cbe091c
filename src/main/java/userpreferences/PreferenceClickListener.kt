/*
 * Handles clicks on the preferences screen: type 0 pops the tab container's back stack, and any
 * other type opens the language picker sheet.
 */
package userpreferences

import android.view.View
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment
import com.velrefen.draletra.ui.settings.userPreferences.language.LanguageSelectorBottomSheet

class PreferenceClickListener(val fragment: UserPreferencesFragment,val type:Int):Function1<View,Unit> {
    override fun invoke(view: View) {
        if (type==0){
            fragment.findTabContainer().popBackStack(true)
        }else{

            // Every click creates and shows a new sheet instance.
            fragment.childFragmentManager.showDialog(LanguageSelectorBottomSheet())
        }
    }

}
