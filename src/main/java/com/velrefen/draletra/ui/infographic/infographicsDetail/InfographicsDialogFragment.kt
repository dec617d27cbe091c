/*
 * Shows a full-screen dialog that pages through shareable infographic pages for one book.
 * newInstance stores the book id and optional rating in the fragment arguments. onViewCreated
 * reads them, starts loading in the view model, and collects its state and share-event flows into
 * separate collector objects that receive this fragment. The share, story and close buttons are
 * wired here, and currentPageView returns the page that is on screen.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import com.velrefen.draletra.ui.infographic.ShareChooserDialogFragment
import com.velrefen.draletra.ui.infographic.ShareInfographicType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.setClickHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quotes.MultiActionClickListener
import app.calrenix.DispatchingCallback

class InfographicsDialogFragment : BaseBindingDialogFragment<FragmentInfoGBinding>(DialogStyle.FULLSCREEN) {
    /**
     * Obtained through Koin and scoped to this fragment, so it outlives recreation of the view.
     */
    val viewModel: InfographicsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, FragmentInfoGBinding::inflate)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bookIdKey = arguments?.getString("KEY_BOOK_ID")
        // Bundle.getFloat returns 0f when the key is absent, so a dialog created with a null
        // rating still passes 0f here; null arises only when there are no arguments at all.
        val ratingArgument = if (getArguments() != null) getArguments()!!.getFloat("RATING_ARG") else null

        val model = viewModel
        // Launched in the view model's scope rather than the view's, so the load is not cancelled
        // when the view is destroyed; each call of onViewCreated starts another load.
        model.viewModelScope.launch { model.loadState(bookIdKey, ratingArgument) }

        // Both collectors run in the view lifecycle scope and stop when the view is destroyed; the
        // state flow hands its current state to a new collector at once.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.state.collect(InfographicsStateCollector(this@InfographicsDialogFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.shareEvents.collect(ShareEventCollector(this@InfographicsDialogFragment)) }
        val viewBinding = binding
        viewBinding.diamondsEarned.text = getString(R.string.goal_diamonds_earned, 25)
        viewBinding.storyBtn.setOnButtonClickListener(MultiActionClickListener(13, this, viewBinding))
        // The share button offers the chooser: a normal share or an Instagram story.
        viewBinding.shareBtn.setClickHandler { view ->
            ShareChooserDialogFragment.newInstance { type ->
                if (type == ShareInfographicType.NORMAL) DispatchingCallback(20, this, viewBinding)(view)
                else MultiActionClickListener(13, this, viewBinding).onClick(view)
            }.show(childFragmentManager, "ShareChooserDialogFragment")
        }
        viewBinding.closeBtn.setClickHandler { dismiss() }
    }

    // Item view of the page currently shown in the view pager, if it is laid out.
    fun currentPageView(): View? {
        val viewPager2 = binding.shareViewpager
        // The cast throws if the first child is not a RecyclerView or the pager has no children.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(viewPager2.getCurrentItem())

        return viewHolder?.itemView
    }

    companion object {
        /**
         * The rating key is left out when rating is null, which the reader in onViewCreated turns
         * into 0f.
         */
        fun newInstance(bookId: String?, rating: Float?): InfographicsDialogFragment {
            val fragment = InfographicsDialogFragment()
            val args = Bundle()
            args.putString("KEY_BOOK_ID", bookId)
            rating?.let { args.putFloat("RATING_ARG", it) }
            fragment.arguments = args
            return fragment
        }
    }

}
