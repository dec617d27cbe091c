/*
 * Runs one of two reading-session screen steps, picked by a constant action, on a fragment
 * captured at construction. Action 0 sets up the views, view-model observation, click handling,
 * sounds, a lazy value and the two activity-result launchers. Action 3 either hides the pro banner
 * or loads it, depending on a Boolean payload. Any other action value does nothing.
 */
package app.lambdas2

// Left out of the build (README): the first commit's actions 0 and 3 of ReadingSessionClickHandler, which
// nothing constructs, written against another version of ReadingSessionDialogFragment and its view model
// (setupViews, observeViewModel, bindLazyValue, dispatcher, loadMediaPlayerSounds, loadProBanner) that this
// version has none of; ReadingSessionDialogFragment.onViewCreated sets the screen up itself.

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.factories.LazyValueSupplier
import app.selneza.DeferredActionLambda
import com.velrefen.draletra.hide
import com.velrefen.draletra.onClick
import com.velrefen.draletra.showFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.BookCharacterOptionsDialogFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.TimerDialog
import com.velrefen.draletra.ui.reading.events.CountDownTimerUserEvent
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.selectSong.SongDialogFragment
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class OtherReadingSessionClickHandler(
    private val fragment: ReadingSessionDialogFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (action) {
            0 -> {
                val b = fragment
                // binding!! throws if the view binding is not set yet, so action 0 can only run
                // once the view exists; the payload is not read.
                b.setupViews(b.requireContext(), (b.binding!!).root)
                // observeViewModel is launched in the view lifecycle's scope, so it is cancelled
                // when the view is destroyed rather than when the fragment is.
                b.viewLifecycleOwner.lifecycleScope.launch { b.observeViewModel() }

                val clickSetup = ReadingSessionClickHandler(b, 16)
                // Unlike setupViews above, this step is skipped rather than failing when binding
                // is null.
                b.binding?.let { clickSetup.invoke(it) }
                val model = b.viewModel
                model.viewModelScope.launch(model.dispatcher) { model.loadMediaPlayerSounds() }
                b.bindLazyValue(LazyValueSupplier(21))
                // One listener class serves both launchers, so its callback type is narrowed here.
                b.galleryLauncher = b.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    ReadingSessionResultListener(b, 0) as ActivityResultCallback<ActivityResult>
                )
                b.activityResultLauncher = b.registerForActivityResult(
                    ActivityResultContracts.TakePicture(),
                    ReadingSessionResultListener(b, 2) as ActivityResultCallback<Boolean>
                )
            }
            3 -> {
                // payload must be a non-null Boolean; true hides the pro banner at once, while
                // false starts loadProBanner on the view model's dispatcher in viewModelScope,
                // which outlives the view.
                val isActive = payload as Boolean
                val b = fragment
                if (isActive) {
                    (b.binding!!).proBanner.root.hide()
                } else {
                    val model = b.viewModel
                    model.viewModelScope.launch(model.dispatcher) { model.loadProBanner() }
                }
            }
        }
    }
}
