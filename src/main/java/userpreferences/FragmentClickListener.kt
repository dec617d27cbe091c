package userpreferences

import android.Manifest
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import br.LibraryViewRadioListener
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment

/**
 * Clicks of the preferences screen (written from its callers): type 0 asks for the notification
 * permission, any other type opens the library view choice (the library view options; a choice is
 * stored through the screen's LibraryViewViewModel, whose viewEvents reach MainActivity).
 */
class FragmentClickListener(private val fragment: UserPreferencesFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            val options = fragment.layoutInflater.inflate(R.layout.include_library_view_options, null) as RadioGroup
            options.check(when (fragment.libraryViewModel.viewState.value) {
                LibraryView.CAROUSEL -> R.id.libraryCarousel
                LibraryView.GRID -> R.id.libraryGrid
                else -> R.id.libraryBookshelf
            })
            val dialog = AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.layouts_option_title).setView(options).show()
            val choice = LibraryViewRadioListener(1, fragment)
            options.setOnCheckedChangeListener { group, id -> choice.onCheckedChanged(group, id); dialog.dismiss() }
        }
    }
}
