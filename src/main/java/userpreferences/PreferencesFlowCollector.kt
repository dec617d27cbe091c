/*
 * Receives values from the library flows. Type 0 treats a value as a nullable LibraryView and
 * updates the switch label. Any other type treats it as a Boolean result that either notifies
 * MainActivity or shows an error snackbar.
 */
package userpreferences

import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.settings.userPreferences.UserPreferencesFragment
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlowCollector(val fragment: UserPreferencesFragment,val type:Int): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(type){
            0->{
                (value as LibraryView?)?.run {
                    // A null view leaves the label unchanged. The when covers every LibraryView
                    // case, so adding a new case requires a label here.
                    fragment.binding.showCarouselViewSwitch.setText(
                        when (this) {
                            LibraryView.CAROUSEL -> R.string.shelf_carousel
                            LibraryView.GRID -> R.string.shelf_grid
                            LibraryView.BOOKSHELF -> R.string.shelf_title
                        }
                    )
                }
            }
            else->{
                // A null or non-Boolean value throws at this cast, so only flows that emit
                // Booleans may use this mode.
                if (value as Boolean) {
                    (fragment.activity as? MainActivity)?.onLibraryViewChanged()
                } else {
                    // The snackbar is anchored on the binding root, so the binding must still
                    // exist when a false result arrives.
                    val root = fragment.binding.root
                    Snackbar.make(root, root.resources.getText(R.string.shelf_error), Snackbar.LENGTH_LONG)
                        .show()
                }
            }

        }
    }
}
