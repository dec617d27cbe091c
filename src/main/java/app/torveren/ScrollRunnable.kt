/*
 * A Runnable meant to be posted for the messages list. Mode 0 scrolls to the last message. Mode 1
 * invalidates the list and reposts itself as mode 2, and any other mode only invalidates, which
 * ends the chain.
 */
package app.torveren

import com.velrefen.draletra.databinding.DialogTorveRenBinding

class ScrollRunnable(
    val binding: DialogTorveRenBinding,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // With 5 items it scrolls to index 4. With a null adapter or an empty list the
                // index is -1, so nothing scrolls.
                val itemCount: Int = binding.messagesRv.adapter?.itemCount ?: 0
                val lastPositionIndex: Int = itemCount - 1
                if (lastPositionIndex >= 0) binding.messagesRv.smoothScrollToPosition(lastPositionIndex)
            }

            1 -> {
                binding.messagesRv.invalidate()
                // repeat once the queued UI work has run
                binding.messagesRv.post(ScrollRunnable(binding, 2))
            }

            else -> binding.messagesRv.invalidate()
        }
    }
}
