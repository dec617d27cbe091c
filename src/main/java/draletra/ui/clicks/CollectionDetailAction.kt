/*
 * Maps one callback type onto five collection-detail behaviours picked by kind: entering edit
 * mode, first setup of the screen, renaming, opening a book, and refreshing one list row. Each
 * branch casts param to its own expected type, so a mismatched param throws ClassCastException.
 */
package draletra.ui.clicks

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentCollectionDetailBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionDetailAction(private val fragment: CollectionDetailFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when(kind) {
            0 -> {
                param as Boolean
                // editMode is set before setupRecyclerView runs, so the rebuilt list sees it as
                // true.
                fragment.editMode = true
                fragment.viewBinding!!.editBtn.setImageResource(R.drawable.ic_edit)
                fragment.viewBinding!!.editNameImg.visible()
                fragment.setupRecyclerView()
            }
            1 -> {
                val binding = param as FragmentCollectionDetailBinding
                fragment.setupRecyclerView()
                val collectionDetailPresenter = fragment.getPresenter()
                // The load runs on the IO dispatcher and is not awaited, so the listeners below
                // are wired before it finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    collectionDetailPresenter.loadCollection()
                }
                fragment.viewBinding?.let { currentBinding ->
                    currentBinding.editBtn.setOnClickListener(EditButtonClickListener(1, fragment, currentBinding))
                }
                // Without a collection there is nothing to edit
                if (fragment.collectionId == null) {
                    binding.editBtn.visibility = View.GONE
                }
                // Listener kind 0 handles back navigation, and kind 1 opens the rename dialog.
                binding.topBarBackArea.setOnClickListener(CollectionDetailClickListener(fragment, 0))
                binding.editNameImg.setOnClickListener(CollectionDetailClickListener(fragment, 1))
            }
            2 -> {
                val name = param as String
                val collectionDetailPresenter = fragment.getPresenter()
                CoroutineScope(Dispatchers.IO).launch {
                    // Kind 1 takes the helper's rename path, which saves name to the stored
                    // collection off the main thread.
                    CollectionDetailSuspendLambda(collectionDetailPresenter, name, 1).run()
                }
                // The title updates at once, not after the save completes.
                fragment.viewBinding!!.titleTv.text = name
            }
            3 -> {
                val detailFragment = BookDetailFragment.newInstance(param as String)
                TabContainerFragment.showTab(fragment.findTabContainer(), detailFragment)
            }
            else -> {
                param as Int
                // param is an adapter position, so only that row is rebound.
                fragment.adapter.notifyItemChanged(param)
            }
        }

    }
}
