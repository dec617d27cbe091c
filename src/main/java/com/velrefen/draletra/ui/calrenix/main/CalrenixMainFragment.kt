/*
 * Shows the user's calrenix entries in a list, with a loading bar, an empty-state text and a
 * button that opens a dialog for adding one. onViewCreated wires up back handling and the click
 * listeners, then starts observing two LiveData sources from the view model. Each successful
 * readathon result rebuilds the list. Adding an entry or an update from an opened page calls
 * loadReadathons, and the new result comes back through the same observer. The system back press
 * and the back icon both go through navigateBack.
 */
package com.velrefen.draletra.ui.calrenix.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.velrefen.draletra.ui.calrenix.main.adapter.CalrenixMainAdapter
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.loadBlooCostume
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalrenixMainFragment : BaseBindingFragment<CalrenixMainFragmentBinding>() {

    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val viewModel: CalrenixMainViewModel by viewModel()
    /**
     * Set by the host through setBackPressListener and called just before this screen is popped;
     * stays null if no host sets it.
     */
    private var backPressListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflateBinding(inflater, container, savedInstanceState, CalrenixMainFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            },
        )
        requireBinding().backIv.setOnClickListener { navigateBack() }
        requireBinding().addCalrenixIv.setOnClickListener {
            activity?.supportFragmentManager?.let {
                // The dialog gets onCalrenixAdded as its callback, so a successful add reloads the
                // list.
                AddReadthonDialogFragment(this::onCalrenixAdded).show(
                    it,
                    "AddCalrenix",
                )
            }
        }
        observeViewModel()
    }

    override fun onDestroyView() {
        // Detaches the adapter, which holds a click lambda that refers to this fragment, before
        // the view is torn down.
        requireBinding().readathonsRv.adapter = null
        super.onDestroyView()
    }

    fun setBackPressListener(listener: () -> Unit) {
        backPressListener = listener
    }

    // Notifies the listener, then leaves this screen in the tab container.
    private fun navigateBack() {
        backPressListener?.invoke()
        findTabContainer().popFragment()
    }

    private fun observeViewModel() {
        getViewModel().getReadathons().observe(viewLifecycleOwner, ::handleReadathonsResult)
        getViewModel().getBlooCostume().observe(viewLifecycleOwner, ::bindBlueDudeIcon)
    }

    /**
     * Only Success is handled; any other result leaves the views as they are. Because of type
     * erasure, the cast checks only that data is a List; null or non-list data returns early.
     */
    private fun handleReadathonsResult(readathons: RequestResult<*>) {
        when (readathons) {
            is RequestResult.Success<*> -> showReadathons(readathons.data as? List<CalrenixModel> ?: return)
        }
    }

    private fun getViewModel(): CalrenixMainViewModel {
        return viewModel
    }

    private fun bindBlueDudeIcon(costume: StoreBlooCostumeModel) {
        requireBinding().blueDudeIcon.loadBlooCostume(costume)
    }

    private fun showReadathons(readathons: List<CalrenixModel>) {
        // If the fragment is no longer attached, nothing is changed.
        val context = context ?: return
        requireBinding().calrenixLoadProgressBar.visibility = View.GONE
        // On an empty list the RecyclerView is hidden.
        if (readathons.isEmpty()) {
            requireBinding().readathonsRv.visibility = View.GONE
            requireBinding().readathonsEmptyTv.visibility = View.VISIBLE
            return
        }
        requireBinding().readathonsEmptyTv.visibility = View.GONE
        requireBinding().readathonsRv.apply {
            visibility = View.VISIBLE
            // A new adapter is built for every result, so each reload replaces the whole list.
            adapter = CalrenixMainAdapter(context) { item ->
                openCalrenixPage(item)
            }
            (adapter as CalrenixMainAdapter).updateItems(readathons)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun openCalrenixPage(calrenix: CalrenixModel) {
        findTabContainer().addFragment(
            CalrenixPageFragment.newInstance(calrenix).apply {
                // When the opened page reports an update, the list is reloaded and the new result
                // arrives through handleReadathonsResult.
                setOnUpdateListener {
                    this@CalrenixMainFragment.getViewModel().loadReadathons()
                }
            },
        )
    }

    // Shows the loader again and reloads the list after a calrenix was added.
    private fun onCalrenixAdded() {
        requireBinding().calrenixLoadProgressBar.visibility = View.VISIBLE
        // The list stays hidden until the next Success result makes it visible in showReadathons.
        requireBinding().readathonsRv.visibility = View.GONE
        getViewModel().loadReadathons()
    }
}
