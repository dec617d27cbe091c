/*
 * Reacts to emissions for the collection list screen, with the branch chosen by a mode fixed at
 * construction. In mode 0 each CollectionsState toggles the loading animation and the grid, builds
 * the adapter on the first fetched result, or opens the paywall. In other modes the argument is an
 * Int that fills the delete-count label.
 */
package app.ui.collection

import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ProDialogCallback
import app.di2.DiffAndFactoryLambda
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.FragmentCollectionListLayoutBinding
import com.velrefen.draletra.events.RefreshCollections
import com.velrefen.draletra.ui.collection.CollectionListFragment
import com.velrefen.draletra.ui.collection.adapter.CollectionListRVAdapter
import com.velrefen.draletra.ui.collection.viewModel.CollectionListViewModel.CollectionsState
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import org.greenrobot.eventbus.EventBus

// Mode 0 renders collection states, any other mode shows the delete count.
class CollectionListStateHandler private constructor(
    val mode: Int,
    val binding: FragmentCollectionListLayoutBinding,
    val fragment: CollectionListFragment,
) : (Any?) -> Unit
{
  // Binding-first argument order selects mode 1, the delete-count handler.
  constructor(binding: FragmentCollectionListLayoutBinding, fragment: CollectionListFragment) : this(1, binding, fragment)

  // Fragment-first argument order selects mode 0, the state handler.
  constructor(fragment: CollectionListFragment, binding: FragmentCollectionListLayoutBinding) : this(0, binding, fragment)

  override operator fun invoke(arg: Any?)
  {
    when (mode)
    {
      0 ->
      {
        // Any argument that is not a CollectionsState throws ClassCastException here.
        when (val emission = arg as CollectionsState)
        {
          is CollectionsState.CollectionsFetched ->
          {
            val adapter = fragment.adapter
            // The first fetch creates the adapter, stores it on the fragment and attaches it with
            // a three-column grid. Later fetches find it stored and take the else branch, which
            // only replaces the items.
            if (adapter == null)
            {
              val binding = fragment.binding
              binding.loadingBar.hide()
              val rv = binding.collectionsRv
              rv.show()
              val diff = DiffAndFactoryLambda(2)
              val collectionCallbacks = CollectionListCallback(fragment, 2)
              val newAdapter = CollectionListRVAdapter(diff, collectionCallbacks)
              fragment.adapter = newAdapter
              rv.adapter = newAdapter
              rv.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
              newAdapter.setItems(emission.collections)
            }
            else
            {
              fragment.binding.loadingBar.hide()
              fragment.binding.collectionsRv.show()
              adapter.setItems(emission.collections)
            }
            // Posted after every fetched result, whether the adapter was new or reused.
            EventBus.getDefault().post(RefreshCollections())
          }
          CollectionsState.Loading ->
          {
            binding.loadingBar.show()
            binding.collectionsRv.hide()
          }
          CollectionsState.ShowPro ->
          {
            fragment.proHelper
              .showDefaultPaywall(fragment.parentFragmentManager, 0, ProDialogOrigin.COLLECTION_LIST_SCREEN, null, ProDialogCallback(21))
          }
        }
      }
      else ->
      {
        // For example, a count of 3 is passed as the format argument of the delete_collections
        // string.
        val count = arg as Int
        binding.deleteCollectionsTv.text = fragment.requireContext().getString(R.string.delete_collections, count)
      }
    }
  }
}
