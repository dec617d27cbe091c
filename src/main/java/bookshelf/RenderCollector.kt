/*
 * Routes each value collected from a flow to one receiver, chosen by the integer kind given at
 * construction. Kinds 0 and 3 pass the state to the target's own render method. Kind 2 stores the
 * value in an AtomicReference. Kind 1 binds a book-details state straight onto a dialog's views,
 * and any other kind does the same for a spine-photo state. Equality and hash codes come from a
 * function reference built for the same kind and target, not from object identity.
 */
package bookshelf

import android.app.AlertDialog
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookDialogFragment
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookUiState
import com.velrefen.draletra.book_discovery.presentation.common.loadCover
import com.velrefen.draletra.book_discovery.presentation.common.getStringRes
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryUiState
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.book_spine.presentation.SpinePhotoMode
import com.velrefen.draletra.book_spine.presentation.SpinePhotoState
import com.velrefen.draletra.bookshelf.presentation.TbrWheelDialogFragment
import com.velrefen.draletra.bookshelf.presentation.WheelUiState
import com.velrefen.draletra.databinding.DialogDiscoveryBookBinding
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The target must have the type that kind expects; otherwise the casts in emit and
 * getFunctionDelegate throw ClassCastException.
 */
class RenderCollector(val target: Any, val kind: Int) :
	FlowCollector<Any?>, FunctionAdapter {
	/**
	 * Each value is cast to the state type for the current kind, so a value of the wrong type
	 * fails with ClassCastException before anything is rendered.
	 */
	override suspend fun emit(value: Any?) {
		when (kind) {
			0 -> {
				val state = value as WheelUiState; (target as TbrWheelDialogFragment).render(state)
			}

			1 -> {
				val state = value as DiscoveryBookUiState; val f =
					target as DiscoveryBookDialogFragment; val b = f.binding
				val book = state.book
				val busy = state.busy
				val draft = state.draft
				val loading = state.loading
				val pending = state.pending
				// Non-null only when a pending save goes to the Finished destination.
				val finished = pending?.request?.destination as? DiscoverySaveDestination.Finished
				// A pending save decides the section on its own; without one, state.finishing
				// decides. For example, a pending save to another destination with finishing true
				// still gives false.
				val showFinished = pending?.let { finished != null } ?: state.finishing
				// Once the state reports the save, the dialog is dismissed and nothing else is
				// bound.
				if (state.saved) f.dismiss() else {
					val changed =
						f.lastFinished != null && f.lastFinished != showFinished;
					// Entering the finish section records the details scroll offset, so switching
					// back can restore it.
					if (changed && showFinished) f.scrollY = b.scrollView.scrollY
					// Book fields are rebound only when the book differs from the last one bound,
					// so the cover is not reloaded on every emission.
					if (book != null && book != f.book) {
						f.book = book; val description = book.description; val note =
							book.editorialNote; val author = book.author; b.title.text = book.title
						b.author.text = author; b.author.isVisible = !author.isNullOrBlank()
						// The meta line joins a page count above zero and a non-blank genre with "
						// · ". For example, 320 pages and no genre gives only the pages text, and
						// neither value gives an empty, hidden line.
						b.cover.loadCover(book); val meta =
							listOfNotNull((book.pageCount?.takeIf { it > 0 }
								?.let { f.requireContext().getString(R.string.discovery_pages, it) }),
								book.genre?.takeUnless { it.isNullOrBlank() })
							.joinToString(" · "); b.meta.text = meta; b.meta.isVisible =
							meta.isNotEmpty()
						b.editorialNote.text = note; b.editorialNoteContainer.isVisible = !note.isNullOrBlank()
						b.description.text = description; b.description.isVisible = !description.isNullOrBlank()
						b.descriptionHeader.isVisible =
							b.description.isVisible
					}
					b.content.isVisible = book != null; b.detailsSection.isVisible = !showFinished; b.finishSection.isVisible =
						showFinished
					// The finish section always opens at the top, while the details section
					// returns to the offset saved when it was left.
					if (changed) {
						// Restores the scroll position once the switched section has been laid out
						val targetScroll = if (showFinished) 0 else f.scrollY
						b.scrollView.doOnNextLayout { it.scrollTo(0, targetScroll) }
					}
					f.lastFinished = showFinished; b.headerTitle.setText(if (showFinished) R.string.discovery_finished else R.string.book_details)
					b.sponsoredLabel.isVisible = f.arguments?.getBoolean("sponsored") == true;
					// The small progress bar covers saving, or reloading while a book is already
					// shown. The full loading view appears only while no book exists yet.
					b.progressBar.isVisible = busy || (loading && book != null); b.loadingView.isVisible =
						loading && book == null
					val error =
						state.message?.getStringRes() ?: if (!loading && book == null) R.string.discovery_book_unavailable else if (pending != null && !busy) R.string.discovery_pending_save else null
					b.message.isVisible = error != null
					if (error != null) b.message.setText(error)
					// A pending finished save shows its own completion date; otherwise the draft
					// date is shown.
					b.completionDateButton.text = DateFormat.getDateInstance(DateFormat.MEDIUM)
						.format(Date(finished?.completedAtMillis ?: draft.date))
					b.completionDateButton.contentDescription =
						f.getString(R.string.discovery_completion_date) + ": " + b.completionDateButton.text
					// A finished save with a null rating shows 0; otherwise the draft rating is
					// used.
					val rating = if (finished != null) finished.rating ?: 0f else draft.rating
					b.ratingValue.text = f.getString(
						R.string.discovery_rating_value,
						NumberFormat.getNumberInstance().format(rating)
					)
					// INVISIBLE keeps the label's space, so the layout does not shift when the
					// rating moves between 0 and a value.
					b.ratingValue.visibility = if (rating > 0f) View.VISIBLE else View.INVISIBLE
					val durable = finished?.additionalRatings
					// The section opens if the draft asks for it, or if a pending finished save
					// carries at least one additional rating above zero.
					val expanded =
						draft.showAdditionalRatings || durable?.isNotEmpty() == true && durable.values.any { it > 0f }
					val editable = !busy && pending == null
					// f.rendering is true only while the bars are set below, and the finally block
					// resets it even if a setter throws.
					f.rendering = true
					try {
						// Setting a rating only when it differs avoids redundant updates.
						if (b.ratingBar.getRating() != rating) b.ratingBar.setRating(rating)
						b.ratingBar.isEnabled = editable
						b.ratingBar.setIsIndicator(!editable)
						b.ratingBar.setClickable(editable)
						b.ratingBar.setScrollable(editable)
						b.ratingBar.alpha = if (editable) 1f else .5f
						// Each category bar uses the pending finished save's ratings if present,
						// else the draft's, and a missing category shows 0.
						f.ratingBars.forEach { (category, bar) ->
							val value =
								(finished?.additionalRatings ?: draft.additionalRatings)[category]
									?: 0f
							if (bar.getRating() != value) bar.setRating(value)
							bar.isEnabled = editable
							bar.setIsIndicator(!editable)
							bar.setClickable(editable)
							bar.setScrollable(editable)
							bar.alpha = if (editable) 1f else .5f
						}
					} finally {
						f.rendering = false
					}
					// Clearing is offered only when a rating exists and no save is pending.
					b.clearRating.visibility = if (rating > 0f && pending == null) View.VISIBLE
					else View.INVISIBLE; b.clearRating.isEnabled = editable
					// Visibility changes only when the expanded state differs from the last
					// render.
					if (f.lastExpanded != expanded) {
						// Animation is skipped on the first render, in the details section, on the
						// same emission as a section switch, and before content has been laid out.
						val shouldAnimate =
							f.lastExpanded != null && showFinished && !changed && b.content.isLaidOut
						if (shouldAnimate) TransitionManager.beginDelayedTransition(
							b.content,
							AutoTransition().apply { duration = 200L })
						b.additionalRatings.isVisible = expanded;
						f.lastExpanded =
							expanded
					}
					// When collapsed, the hidden ratings and their children are also removed from
					// accessibility.
					b.additionalRatings.importantForAccessibility =
						if (expanded) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
					b.moreRatingsToggle.setText(
						if (expanded) R.string.discovery_hide_ratings else R.string.discovery_more_ratings
					)
					b.moreRatingsToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(
						0,
						0,
						if (expanded) R.drawable.ic_discovery_collapse else R.drawable.ic_discovery_expand,
						0
					)
					// The date button uses the same condition as editable.
					b.completionDateButton.isEnabled = !busy && pending == null; b.moreRatingsToggle.isEnabled = editable;
					b.addButton.isVisible = book != null; b.finishButton.isVisible = book != null;
					// Adding is blocked while loading but allowed with a pending save, which lets
					// it retry. Finishing is blocked while a save is pending.
					b.addButton.isEnabled = book != null && !busy && !loading;
					b.finishButton.isEnabled = book != null && !busy && pending == null;
					b.addButton.alpha = if (b.addButton.isEnabled) 1f else .5f; b.finishButton.alpha =
						if (b.finishButton.isEnabled) 1f else .5f;
					// Label priority is busy, then pending retry, then save finished, then add to
					// TBR.
					b.addButton.setText(
						if (busy) R.string.discovery_adding else if (pending != null) R.string.discovery_retry_save else if (showFinished) R.string.discovery_save_finished else R.string.discovery_add_tbr)
					b.finishButton.setText(
						if (showFinished) R.string.discovery_cancel_finish else R.string.discovery_finished);
					b.closeButton.isEnabled = !busy;
					// While busy, the dialog cannot be cancelled, dragged away, or closed by its
					// button.
					f.isCancelable = !busy
					(f.dialog as? BottomSheetDialog)?.behavior?.isDraggable =
						!busy
				}
			}

			2 -> {
				// Each emission overwrites the previously stored value.
				val configs = value; (target as AtomicReference<Any?>).set(
					configs
				)
			}

			3 -> {
				val state = value as DiscoveryUiState; (target as DiscoveryFragment).render(
					state
				)
			}

			else -> {
				val state = value as SpinePhotoState; val f =
					target as SpinePhotoDialogFragment; val binding = f.binding ?: return
				// Camera mode shows the preview and capture controls; every other mode shows the
				// crop UI.
				val camera = state.mode == SpinePhotoMode.CAMERA;
				binding.cameraPreview.isVisible = camera; binding.cameraControls.isVisible =
					camera; binding.galleryButton.isVisible = camera; binding.cropControls.isVisible = !camera
				binding.cropView.isVisible = !camera; binding.cropActions.isVisible = !camera; binding.progress.isVisible =
					state.busy
				val enabled = !state.busy;
				binding.cropView.isEnabled = enabled
				// The bitmap is compared by identity and the crop by equals; either change
				// triggers relayout and redraw.
				if (binding.cropView.bitmap !== state.image || binding.cropView.crop != state.crop) {
					binding.cropView.bitmap = state.image; binding.cropView.crop = state.crop; binding.cropView.layoutBitmap(); binding.cropView.invalidate()
				}
				// Confirming needs an idle state, an image, and a crop that is a valid quad.
				binding.confirmButton.isEnabled = !state.busy && state.image != null && state.crop.isValidQuad()
				binding.confirmButton.alpha =
					if (binding.confirmButton.isEnabled) 1f else .45f; binding.retakeButton.isEnabled =
					enabled; binding.closeButton.isEnabled = enabled
				binding.galleryButton.isEnabled = enabled; binding.captureButton.isEnabled = !state.busy && f.imageCapture != null
				// The hint and the retake label depend on the "existing" and "gallery" flags in
				// the view model's saved state.
				binding.hint.setText(if (f.viewModel.savedState.get<Boolean>("existing") == true) R.string.spine_photo_refine_hint else R.string.spine_photo_crop_hint)
				binding.retakeButton.setText(if (f.viewModel.savedState.get<Boolean>("gallery") == true) R.string.spine_photo_choose_another else R.string.spine_photo_retake)
				f.isCancelable = enabled
				// Runs on every emission, so the camera binding always follows the current mode.
				if (camera) f.bindCamera() else f.unbindCamera()
				// Clearing the error flag first, and showing a dialog only when none is open,
				// keeps later emissions from stacking dialogs.
				if (state.error && f.errorDialog == null) {
					f.viewModel.stateFlow.update { it.copy(error = false) }
					AlertDialog.Builder(f.requireContext())
						.setMessage(if (camera) R.string.spine_photo_camera_failed else R.string.spine_photo_failed)
						.setPositiveButton(R.string.spine_photo_import) { _, _ -> f.launchImport() }
						.setNegativeButton(R.string.spine_photo_cancel) { _, _ ->
							f.finish(
								null
							)
						}.create().apply {
							// Cancelling the dialog ends the flow the same way as the negative
							// button.
							setOnCancelListener { f.finish(null) }
							// Dismissal clears the reference, so a later error can show a new
							// dialog.
							setOnDismissListener { f.errorDialog = null }
							show()
						}
						.also { f.errorDialog = it }
				}
				// A result is delivered to the parent under "spine_photo_result" with the file,
				// the book argument and the editor owner, then the dialog closes.
				state.result?.let {
					f.parentFragmentManager.setFragmentResult(
						"spine_photo_result",
						bundleOf(
							"spine_photo_file" to it,
							"spine_photo_book" to f.arguments?.getString("spine_photo_book"),
							"spine_photo_owner" to f.viewModel.editorOwner
						)
					); f.dismiss()
				}
			}
		}
	}

	/**
	 * Any collector that is also a FunctionAdapter matches when its delegates are equal; kind and
	 * target are compared only through the delegate.
	 */
	override fun equals(other: Any?) =
		other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

	/**
	 * Each kind builds a reference to the method that its branch in emit corresponds to, bound to
	 * the same target.
	 */
	override fun getFunctionDelegate(): Function<*> = when (kind) {
		0 -> AdaptedFunctionReference(
			2, target as TbrWheelDialogFragment, TbrWheelDialogFragment::class.java,
			"render", "render(Lcom/velrefen/draletra/bookshelf/presentation/WheelUiState;)V", 4
		)

		1 -> AdaptedFunctionReference(
			2, target as DiscoveryBookDialogFragment, DiscoveryBookDialogFragment::class.java,
			"render", "render(Lcom/velrefen/draletra/book_discovery/presentation/book/DiscoveryBookUiState;)V", 4
		)

		2 -> AdaptedFunctionReference(
			2, target as AtomicReference<*>, AtomicReference::class.java,
			"set", "set(Ljava/lang/Object;)V", 4
		)

		3 -> AdaptedFunctionReference(
			2, target as DiscoveryFragment, DiscoveryFragment::class.java,
			"render", "render(Lcom/velrefen/draletra/book_discovery/presentation/discovery/DiscoveryUiState;)V", 4
		)

		else -> AdaptedFunctionReference(
			2, target as SpinePhotoDialogFragment, SpinePhotoDialogFragment::class.java,
			"render", "render(Lcom/velrefen/draletra/book_spine/presentation/SpinePhotoState;)V", 4
		)
	}

	/**
	 * Hashing the same delegate keeps hashCode consistent with equals.
	 */
	override fun hashCode() = getFunctionDelegate().hashCode()
}
