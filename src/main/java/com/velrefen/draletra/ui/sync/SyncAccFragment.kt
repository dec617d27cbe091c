/*
 * Presents a full-screen dialog with upload and download buttons and four download-period options.
 * onCreateView inflates the binding and keeps it in a field. initViews then attaches one
 * SyncAccClickListener per control, each given this fragment and an index, and starts
 * SyncAccLifecycleCollector in the view's lifecycle scope. highlightPeriod restyles the period
 * options through the same binding, which onDestroyView clears, so calls made after that do
 * nothing.
 */
package com.velrefen.draletra.ui.sync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseDialogFragment
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.databinding.FragmentSyncAccBinding
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import app.pro.CompatUtils

import sync2.SyncAccClickListener
import sync2.SyncAccLifecycleCollector

class SyncAccFragment : BaseDialogFragment(BaseDialogFragment.ScreenStyle.FULL_SCREEN) {

    /**
     * Koin resolves these lazily on first access, so none is created until the fragment reads it.
     */
    val syncCoordinator by inject<SyncCoordinator>()
    val bookRepository by inject<BookRepository>()
    val proHelper by inject<ProHelper>()
    val subscriptionManager by inject<SubscriptionManager>()
    val libraryUploadQueue by inject<LibraryUploadQueue>()
    val dataStoreManager by inject<DataStoreManager>()
    var syncAccDialog: SyncAccDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView; members reach it through safe calls,
     * so they do nothing outside that window.
     */
    var binding: FragmentSyncAccBinding? = null

    /**
     * Starts as "one_day", one of the four keys that highlightPeriod recognises.
     */
    var selectedPeriod: String = "one_day"

    override fun initViews(view: View) {
        binding?.apply {
            // Indexes 0 and 1 go to upload and download, and 2 to 5 go to the period options from
            // one day to all time; the index is the only thing that tells the listeners apart.
            upload.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 0))
            download.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 1))
            downloadOptionsLayout.apply {
                oneDayTv.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 2))
                threeDaysTv.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 3))
                oneWeekTv.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 4))
                allTimeTv.setOnClickListener(SyncAccClickListener(this@SyncAccFragment, 5))
            }
        }

        // Launched in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SyncAccLifecycleCollector(this@SyncAccFragment).collect() }
    }

    /**
     * Compares period case-insensitively against four keys and gives only the matching option its
     * selected drawable. For example, "THREE_DAYS" selects threeDaysTv and resets the other three,
     * while an unknown string leaves all four unselected. The outer options use rounded drawables
     * and the inner ones use rectangles.
     */
    fun highlightPeriod(period: String) {
        binding?.downloadOptionsLayout?.apply {
            oneDayTv.background = requireContext().getDrawable(
                if (period.equals("one_day", ignoreCase = true))
                    R.drawable.rounded_left_selected
                else
                    R.drawable.rounded_left_unselected
            )
            threeDaysTv.background = requireContext().getDrawable(
                if (period.equals("three_days", ignoreCase = true))
                    R.drawable.rectangle_blue_background
                else
                    R.drawable.rectangle_gray_background
            )
            oneWeekTv.background = requireContext().getDrawable(
                if (period.equals("one_week", ignoreCase = true))
                    R.drawable.rectangle_blue_background
                else
                    R.drawable.rectangle_gray_background
            )
            allTimeTv.background = requireContext().getDrawable(
                if (period.equals("all_time", ignoreCase = true))
                    R.drawable.rounded_right_selected
                else
                    R.drawable.rounded_right_unselected
            )
        }
    }

    fun showProDialog() {
        // Passes the child fragment manager so the dialog is hosted by this fragment, along with 3
        // and the settings-screen origin.
        CompatUtils.showProDialog(
            proHelper,
            childFragmentManager,
            3,
            ProDialogOrigin.SETTINGS_SCREEN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSyncAccBinding.inflate(inflater, container, false)
        // Stored in the field so initViews and highlightPeriod can reach the views later.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views after they are torn down.
        binding = null
        super.onDestroyView()
    }

    companion object
}
