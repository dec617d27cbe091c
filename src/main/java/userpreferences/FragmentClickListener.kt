package userpreferences

import android.Manifest
import android.view.View
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

/**
 * Clicks of the preferences screen (written from its callers): type 0 asks for the notification
 * permission, any other type opens the library view choice (the book filters dialog).
 */
class FragmentClickListener(private val fragment: UserPreferencesFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            fragment.childFragmentManager.showDialog(BookFiltersDialogFragment())
        }
    }
}
