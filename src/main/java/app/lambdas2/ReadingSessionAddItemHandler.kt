/*
 * Turns the two strings a dialog returns into a view model event: action 0 makes a thought, 1 a
 * definition, and any other action a quote.
 */
package app.lambdas2

import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents

class ReadingSessionAddItemHandler(
    private val fragment: ReadingSessionDialogFragment,
    private val action: Int
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        when (action) {
            // Thought and quote events take the arguments swapped, second before first; only the
            // definition keeps their order.
            0 -> fragment.viewModel.handleEvent(ReadingSessionEvents.AddThought(second, first))
            1 -> fragment.viewModel.handleEvent(ReadingSessionEvents.AddDefinition(first, second))
            else -> fragment.viewModel.handleEvent(ReadingSessionEvents.AddQuote(second, first))
        }
    }
}
