/*
 * Runs the onboarding step that imports books from Goodreads. It shows the discovered book covers
 * in two horizontal rows, reports import count and progress, and lets the user confirm the import.
 * One collector takes events from ImportViewModel and updates the rows, counters, progress text
 * and button states. The activity-scoped OnboardingV2ViewModel handles moving forward and back. A
 * Message event shows a snackbar, and dismissing it opens the discovered-books alert on the child
 * fragment manager; a confirmed result from that alert calls confirmGoodreadsImport.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.BuildConfig
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboardingV2GoodreadsImportBinding
import com.velrefen.draletra.onSingleClick
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportedBookCover
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.ImportedBooksAutoScroller
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingImportedBooksAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnboardingGoodreadsImportFragment :
    BaseBindingFragment<FragmentOnboardingV2GoodreadsImportBinding>() {

    /**
     * Scoped to the activity, so this screen shares its navigation state and steps with the other
     * onboarding screens.
     */
    val onboardingViewModel by activityViewModel<OnboardingV2ViewModel>()
    /**
     * Scoped to this fragment, unlike the onboarding view model, so import state is not shared
     * with other screens.
     */
    internal val importViewModel by viewModel<ImportViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createView(inflater, container, FragmentOnboardingV2GoodreadsImportBinding::inflate)

    override fun onDestroyView() {
        // Both recyclers drop their adapters as the view is destroyed; this is done before
        // super.onDestroyView is called.
        binding.topBooksRecycler.adapter = null
        binding.bottomBooksRecycler.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.blooInclude.title.text = getString(R.string.onboarding_v2_goodreads_bloo_text)

        binding.continueButton.onSingleClick {
            onboardingViewModel.nextStep()
        }
        binding.backButton.setOnClickListener {
            // Back is reported together with the page index currently held in the shared
            // navigation state.
            onboardingViewModel.onBackPressed(onboardingViewModel.navigationState.value.pageIndex)
        }
        val topAdapter = OnboardingImportedBooksAdapter()
        val bottomAdapter = OnboardingImportedBooksAdapter()
        binding.topBooksRecycler.run {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            adapter = topAdapter
        }
        binding.bottomBooksRecycler.run {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            adapter = bottomAdapter
        }
        // Gets both rows and the view lifecycle; the StartImporting and ImportComplete events
        // below start and stop its scrolling.
        val autoScroller = ImportedBooksAutoScroller(
            listOf(binding.topBooksRecycler, binding.bottomBooksRecycler),
            viewLifecycleOwner.lifecycle,
        )

        // Listens on the same child fragment manager that the discovered-books alert is shown
        // with, and is tied to the view lifecycle. A result without the confirmed flag counts as
        // false, so nothing is imported.
        childFragmentManager.setFragmentResultListener(
            "goodreads_books_imported",
            viewLifecycleOwner,
        ) { _, result ->
            if (result.getBoolean(GoodreadsDiscoveredBooksFullAlert.BUNDLE_KEY_CONFIRMED, false)) {
                // The onboarding import always passes REPLACE as the conflict strategy, together
                // with the provider authority from the build config.
                importViewModel.confirmGoodreadsImport(
                    authority = BuildConfig.LIBRARY_PROVIDER_AUTHORITY,
                    overrideStrategyForOnboarding = ConflictResolutionStrategy.REPLACE,
                )
            }
        }

        // flowWithLifecycle collects events only while the view is at least STARTED, so binding is
        // touched only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            importViewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { event ->
                    when (event) {
                        is AddBooksViewEvents.Message -> {
                            // The lifecycle is captured when the snackbar is made, so the dismiss
                            // callback checks the state of that same view.
                            val viewLifecycle = viewLifecycleOwner.lifecycle
                            Snackbar
                                .make(binding.root, getString(event.message), Snackbar.LENGTH_LONG)
                                .setBackgroundTint(requireContext().getColor(R.color.textColorPrimary))
                                .setTextColor(requireContext().getColor(R.color.white))
                                .addCallback(object : Snackbar.Callback() {
                                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                        // The alert opens only if the view is still started when
                                        // the snackbar goes away. The log line is written only
                                        // when the returned value reports isActive.
                                        if (viewLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                            GoodreadsDiscoveredBooksFullAlert
                                                .showDiscoveredBooksList(requireContext(), childFragmentManager, importViewModel)
                                                .takeIf { it.isActive }
                                                ?.also { log("GoodreadsOnboarding") { "alert launched" } }
                                        } else {
                                            log("GoodreadsOnboarding") { "suppress discovered-list alert because fragment is not started" }
                                        }
                                    }
                                })
                                .show()
                        }

                        is AddBooksViewEvents.BooksCount -> {
                            binding.booksCountText.text = event.count.toString()
                            binding.booksCountLabel.text = requireContext()
                                .resources
                                .getQuantityString(R.plurals.goodreads_books, event.count)
                        }

                        is AddBooksViewEvents.UpdateList -> {
                            // The cover id is the ISBN, or the title when the ISBN is null.
                            val books = event.books.map { discoveredBook ->
                                GoodreadsImportedBookCover(
                                    id = discoveredBook.book.isbn ?: discoveredBook.book.title,
                                    title = discoveredBook.book.title,
                                    imageUrl = discoveredBook.book.coverImageUrl,
                                    localImageName = null,
                                    placeholderResource = null,
                                )
                            }
                            // The list is split in half with the top row taking the odd item. For
                            // example, 5 books give a chunk size of 3, so top gets 3 and bottom
                            // gets 2. With 0 books the size is raised to 1, because chunked
                            // rejects sizes below 1; both rows then get empty lists through
                            // getOrNull and orEmpty.
                            val chunkSize = ((books.size + 1) / 2).coerceAtLeast(1)
                            topAdapter.submitList(
                                books.chunked(chunkSize).getOrNull(0).orEmpty(),
                            )
                            bottomAdapter.submitList(
                                books.chunked(chunkSize).getOrNull(1).orEmpty(),
                            )
                        }

                        // Both buttons stay disabled from StartImporting until ImportComplete
                        // re-enables them, so the user cannot leave the step mid-import.
                        AddBooksViewEvents.StartImporting -> {
                            binding.continueButton.isEnabled = false
                            binding.backButton.isEnabled = false
                            autoScroller.onStartImporting()
                        }

                        is AddBooksViewEvents.UpdateProgress -> {
                            binding.progressText.text = getString(
                                R.string.onboarding_v2_goodreads_progress,
                                event.progress,
                            )
                        }

                        AddBooksViewEvents.ImportComplete -> {
                            autoScroller.onImportComplete()
                            binding.continueButton.isEnabled = true
                            binding.backButton.isEnabled = true
                        }
                    }.exhaustive
                }
        }
        // repeatOnLifecycle runs this block again each time the view returns to STARTED. As a
        // result, onUiResumed is called on every resume, not just once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    importViewModel.onUiResumed()
                }
        }
    }

}
