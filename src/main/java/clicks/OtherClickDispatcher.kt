package clicks

// The first commit's statements of ClickDispatcher that need what this version does not hold; left out of
// the build (README).
class OtherClickDispatcher {
    // case 6: BookListOptionsPopup, found nowhere in the tree
    fun part1() {
                val r = target as BookListOptionsPopup
                @Suppress("UNCHECKED_CAST")
                val result = argument as () -> Unit
                // The popup is dismissed before the action runs, so the action sees it already
                // closed.
                r.popupWindow.dismiss()
                result()
    }
    // case 19: SessionListFragment.handleUndoReading, which this version's SessionListFragment does not have
    fun part2() {
                val r = target as SessionListFragment
                val model = argument as BookModel
                r.handleUndoReading(model, null)
    }
}
