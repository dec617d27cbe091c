/*
 * Hosts a four-page pager whose pages change only through four tab buttons, because swiping is
 * turned off. Each tab click sets the pager's current item and then repaints every tab background
 * so only the clicked tab looks selected. The last tab also shows how many books are in an
 * activity-scoped shared view model, and updates whenever that list changes.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.AddMultipleBooksFragmentBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddMultipleBooksFragmentContainer : BaseBindingFragment<AddMultipleBooksFragmentBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createView(inflater, container, AddMultipleBooksFragmentBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this container and any page that uses the same view model
        // share one books list.
        val sharedAddMultipleBooksViewModel by activityViewModel<SharedAddMultipleBooksViewModel>()

        val viewPager = binding.viewPager2

        val vpAdapter = AddMultipleBooksVPAdapter(childFragmentManager, lifecycle)

        viewPager.apply {
            // With four pages, a limit of 4 keeps every page created while another one is shown.
            offscreenPageLimit = 4
            // With swiping off, the pager moves only through the tab clicks below, which keeps the
            // tab highlight in step with the visible page.
            isUserInputEnabled = false
            adapter = vpAdapter
        }

        val counter = binding.tabInList

        // Shows zero until the books observer below delivers its first list.
        counter.text = context?.getString(R.string.added_books, 0)

        binding.btnExit.setOnClickListener { findTabContainer().popFragment() }

        val b1 = binding.tab1
        val b2 = binding.tab2
        val b3 = binding.tab3
        // The fourth tab is the same view as the counter, so its label is the book count.
        val b4 = binding.tabInList

        // Each tab switches the pager to its page and highlights itself
        b1.setOnClickListener {
            binding.viewPager2.currentItem = 0
            updateTabBackgrounds(0)
        }
        b2.setOnClickListener {
            binding.viewPager2.currentItem = 1
            updateTabBackgrounds(1)
        }
        b3.setOnClickListener {
            binding.viewPager2.currentItem = 2
            updateTabBackgrounds(2)
        }
        b4.setOnClickListener {
            binding.viewPager2.currentItem = 3
            updateTabBackgrounds(3)
        }

        sharedAddMultipleBooksViewModel.books.observe(viewLifecycleOwner) { books ->
            counter.text = getString(R.string.added_books, books.size)
        }
    }

    /**
     * Expects the same index the pager was just set to. For example, 2 gives the third tab the
     * blue background and the other three the gray or unselected look. The outer tabs use rounded
     * left and right shapes, and the middle two use plain rectangles.
     */
    fun updateTabBackgrounds(currentPosition: Int) {
        val b1 = binding.tab1
        val b2 = binding.tab2
        val b3 = binding.tab3
        val b4 = binding.tabInList
        b1.setBackgroundResource(
            if (currentPosition == 0) R.drawable.rounded_left_selected
            else R.drawable.rounded_left_unselected
        )
        b2.setBackgroundResource(
            if (currentPosition == 1) R.drawable.rectangle_blue_background
            else R.drawable.rectangle_gray_background
        )
        b3.setBackgroundResource(
            if (currentPosition == 2) R.drawable.rectangle_blue_background
            else R.drawable.rectangle_gray_background
        )
        b4.setBackgroundResource(
            if (currentPosition == 3) R.drawable.rounded_right_selected
            else R.drawable.rounded_right_unselected
        )
    }

    /**
     * Shows the activity's navigation bar again when this container detaches, but only if its host
     * is MainActivity.
     */
    override fun onDetach() {
        super.onDetach()
        if (context is MainActivity) {
            (context as MainActivity).binding.navigationBar.showView()
        }
    }
}
