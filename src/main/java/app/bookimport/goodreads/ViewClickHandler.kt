/*
 * Routes a click to one of many unrelated actions chosen by kind, casting target and payload to
 * the types that branch expects. A branch either forwards the payload to a listener or view model,
 * launches a save or share coroutine in a view model's scope, or toggles views on a binding. If
 * target or payload does not match the branch's types, the click throws ClassCastException;
 * building the listener does not. Kinds with no branch of their own, 2 among them, run the final
 * branch for the finish-reading dialog.
 */
package app.bookimport.goodreads

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.visible
import com.velrefen.draletra.gone
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.databinding.DialogAddCollectionBinding
import com.velrefen.draletra.databinding.DialogFinishReadingBinding
import com.velrefen.draletra.databinding.DialogShareSessionBinding
import com.velrefen.draletra.databinding.FragmentCollectionListLayoutBinding
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.ui.achievements.AchiAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.SaveBookCharacterCoroutine
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.collection.AddCollectionDialog
import com.velrefen.draletra.ui.collection.CollectionListFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareToInstagramCoroutine
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.ratings.adapter.RatingsLVAdapter
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment
import goodreads.importcoroutines.saveAndGroupAnnotationsCoroutine
import goodreads.importcoroutines.saveBooksCoroutine
import com.velrefen.draletra.ui.booksImport.kindle.domain.models.KindleLibraryBookAnnotations
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens; [kind] selects the handler, [target] and [payload]
 * are the objects that handler works on.
 */
class ViewClickHandler(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    /**
     * Each click reads its state from target and payload again, so the handler keeps nothing
     * between clicks beyond its three constructor values.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ImportedBooksDialogFragment).let { fragment ->
                val annotations = payload as List<*>
                // payload is cast to a list before this test, so a non-list payload fails even on
                // the extractor path; missing arguments count as false and take the annotation
                // path.
                if (fragment.arguments?.getBoolean("from_extractor", false) == true) {
                    val viewModel = fragment.viewModel
                    val books = fragment.books
                    val collectionNames = fragment.collectionNames
                    // Both launches run on the view model's dispatcher inside viewModelScope, so
                    // the save is cancelled if the view model is cleared.
                    viewModel.viewModelScope.launch(
                        viewModel.dispatcher,
                        block = { viewModel.saveBooksCoroutine(books, collectionNames) }
                    )
                } else {
                    val viewModel = fragment.viewModel
                    val books = fragment.books
                    val collectionNames = fragment.collectionNames
                    // A missing flag or missing arguments give false.
                    val fromGoodreads = fragment.arguments?.getBoolean("from_goodreads") == true
                    // Payload elements that are not KindleLibraryBookAnnotations are dropped
                    // before grouping, and a mutable list of the rest is passed.
                    viewModel.viewModelScope.launch(
                        viewModel.dispatcher,
                        block = { viewModel.saveAndGroupAnnotationsCoroutine(books, fromGoodreads, collectionNames, annotations.filterIsInstance<KindleLibraryBookAnnotations>().toMutableList()) }
                    )
                }
            }
            1 -> (target as AchiAdapter).let { adapter ->
                val achi = payload as AchiModel
                // The achievement, store, grid and ratings branches only forward the payload, or a
                // value taken from it, to the receiving listener or view model.
                adapter.listener.invoke(achi)
            }
            3 -> (target as StoreFragment).let { fragment ->
                val storeEvent = payload as StoreEvents
                fragment.storeViewModel.onEvent(storeEvent)
            }
            4 -> (target as AddBookCharacterDialogFragment).let { fragment ->
                val bookUuid = payload as String
                val viewModel = fragment.viewModel
                // All field values and checkbox states are read once, at the moment of the click.
                // Later edits do not reach the launched save. Each value comes from the form field
                // the dialog's own save puts in the same slot (the form has no age field).
                val name = fragment.nameEditText.text.toString()
                val alias = fragment.aliasEditText.text.toString()
                val age = ""
                val description = fragment.descriptionEditText.text.toString()
                val importance = fragment.traitsEditText.text.toString()
                val death = fragment.roleEditText.text.toString()
                val appearance = fragment.backgroundEditText.text.toString()
                val traits = fragment.goalsEditText.text.toString()
                val flaws = fragment.fearsEditText.text.toString()
                val changeOverTime = fragment.relationsEditText.text.toString()
                val challenges = fragment.notesEditText.text.toString()
                val interactWithMain = fragment.etInteractWithMain.text.toString()
                val isMainSelected = fragment.mainCheckBox.isChecked
                val isSecondarySelected = fragment.secondaryCheckBox.isChecked
                val isMaleSelected = fragment.tertiaryCheckBox.isChecked
                val isFemaleSelected = fragment.quaternaryCheckBox.isChecked
                val isOtherSelected = fragment.quinaryCheckBox.isChecked
                // Saving runs on ioDispatcher, and the coroutine object built here is invoked at
                // once inside the launch.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    SaveBookCharacterCoroutine(
                        viewModel, name, alias, age, description, importance, death, appearance,
                        traits, flaws, changeOverTime, challenges, "", bookUuid,
                        isMainSelected, isSecondarySelected, isMaleSelected, isFemaleSelected, isOtherSelected,
                        interactWithMain,
                    )()
                }
            }
            5 -> (target as ShareSessionDialogFragment).let { fragment ->
                val dialogShareSessionBinding = payload as DialogShareSessionBinding
                // With no current page view the click does nothing.
                fragment.currentPageView()?.let { pageView ->
                    val shareViewModel = fragment.getShareViewModel()
                    // The pager position is read at click time and passed with the page view, so
                    // the shared page is the one visible when tapped.
                    val currentItem = dialogShareSessionBinding.viewPager.currentItem
                    shareViewModel.viewModelScope.launch {
                        ShareToInstagramCoroutine(currentItem, pageView, shareViewModel)()
                    }
                }
            }
            6 -> (target as MainGridRVAdapter).let { adapter ->
                val model = payload as MainGridLastReadBook
                // A book without wrap-up data reports nothing.
                model.reportWrapUpData?.let { adapter.listener.invoke(MainGridUserEvent.ShowWrapUpReport(it)) }
            }
            7 -> (target as ObjectAnimator).let { animator ->
                val popup = payload as CustomMessagePopup
                // The animator is stopped before slideOut begins, so it cannot keep running once
                // the popup leaves.
                animator.cancel()
                popup.slideOut()
            }
            8 -> (target as ActivityMainBinding).let { binding ->
                val bannerData = payload as ProBannerData
                binding.bannerOfferView.gone()
                // Clearing proDialogToShowOnClick leaves the banner data with no dialog attached
                // after the banner is hidden.
                bannerData.proDialogToShowOnClick = null
            }
            9 -> (target as RatingsLVAdapter).let { adapter ->
                val ratingModel = payload as RatingModel
                adapter.listener.invoke(ratingModel.ratingType)
            }
            10 -> (target as DialogAddCollectionBinding).let { binding ->
                val dialog = payload as AddCollectionDialog
                // Null text becomes empty and surrounding spaces are dropped, so "  Fantasy " is
                // passed as "Fantasy".
                val text = binding.etCollectionName.text?.toString()?.trim() ?: ""
                // Blank or whitespace-only input calls nothing and leaves the dialog open; with no
                // onNameSelected set, a valid name still dismisses it.
                if (text.isNotEmpty()) {
                    dialog.onNameSelected?.invoke(text)
                    dialog.dismiss()
                }
            }
            11 -> (target as CollectionListFragment).let { fragment ->
                val fragmentBinding = payload as FragmentCollectionListLayoutBinding
                // Nothing happens when the adapter is null or its list copy is empty.
                fragment.adapter?.takeIf { it.currentListCopy.isNotEmpty() }?.let { adapter ->
                    val isEditMode = fragmentBinding.tvEdit.text.toString() == fragment.requireContext().getString(R.string.edit)
                    val editTextResId = if (isEditMode) R.string.done else R.string.edit

                    val viewModel = fragment.viewModel
                    val collections = adapter.currentListCopy
                    // The order is saved on every toggle, in both directions, from a new ArrayList
                    // copy of the adapter's list.
                    viewModel.saveCollectionOrder(ArrayList(collections))
                    fragmentBinding.tvEdit.setText(fragment.requireContext().getString(editTextResId))

                    if (isEditMode) {
                        fragmentBinding.topBar.hide()
                        fragmentBinding.tvDeleteCollections.show()
                        // The delete label starts at a count of 0 each time edit mode opens.
                        fragmentBinding.tvDeleteCollections.text = fragment.requireContext().getString(R.string.delete_collections, 0)
                    } else {
                        // Leaving edit mode brings the top bar back and removes the delete label
                        // from the layout.
                        fragmentBinding.topBar.show()
                        fragmentBinding.tvDeleteCollections.gone()
                    }
                }
            }
            else -> (target as DialogFinishReadingBinding).let { binding ->
                val finishBookDialog = payload as FinishBookDialog
                // The comparison ignores case; once the label is set to the more-ratings string,
                // later clicks skip this block, so ratings load only on the first click.
                if (!binding.tvMoreRatings.text.toString().equals(
                    finishBookDialog.getString(R.string.more_ratings), ignoreCase = true)) {
                    // Ratings are loaded before the ratings view is made visible.
                    finishBookDialog.loadRatings()
                    binding.tvMoreRatings.text = finishBookDialog.getString(R.string.more_ratings)
                    binding.ratingsView.visible()
                }
            }
        }
    }
}
