/*
 * Renders each Goodreads import preview the flow emits. It switches between the import prompt and
 * the imported-books content, shows the count, splits the books across two row adapters and tells
 * the auto-scroller whether to run. A null preview is treated the same as nothing imported.
 */
package onboarding2

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.onboarding_v2.presentation.ImportedBooksAutoScroller
import com.velrefen.draletra.ui.onboarding_v2.presentation.adapters.OnboardingImportedBooksAdapter
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import kotlinx.coroutines.flow.FlowCollector

internal class GoodreadsImportPreviewCollector(
    private val fragment: OnboardingGoodreadsImportFragment,
    private val evenBooksAdapter: OnboardingImportedBooksAdapter,
    private val oddBooksAdapter: OnboardingImportedBooksAdapter,
    private val autoScroller: ImportedBooksAutoScroller
) : FlowCollector<GoodreadsImportPreview?> {
    override suspend fun emit(preview: GoodreadsImportPreview?): Unit {
        // A null preview gives an empty list and a count of zero, so the prompt is shown.
        val books = preview?.books ?: emptyList()
        val count = preview?.totalCount ?: 0
        val isImported = count > 0
        val binding = fragment.binding
        // The prompt and the imported content always take opposite states.
        binding.importPromptContent.visibility = if (isImported) View.GONE else View.VISIBLE
        binding.importedBooksContent.visibility = if (isImported) View.VISIBLE else View.GONE
        // The bottom row gets books only from index 1 onward, so it is hidden unless there are at
        // least two books.
        binding.importedBooksBottomRow.visibility = if (books.size > 1) View.VISIBLE else View.GONE
        if (isImported) {
            // The count both picks the plural form and fills its placeholder.
            binding.importedBooksCount.text = fragment.resources.getQuantityString(R.plurals.onboarding_v2_goodreads_imported_count, count, Integer.valueOf(count))
        }
        // Books alternate between rows: for five books, indices 0, 2 and 4 go to the even adapter
        // and 1 and 3 to the odd one.
        evenBooksAdapter.submitList(books.filterIndexed { i, _ -> i % 2 == 0 })
        oddBooksAdapter.submitList(books.filterIndexed { i, _ -> i % 2 == 1 })
        // The flag is set before updateScrolling so that scrolling follows the current import
        // state.
        autoScroller.isResumed = isImported
        autoScroller.updateScrolling()
    }

}
