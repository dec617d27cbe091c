package bookshelf

// The first commit's statements of BookshelfClickListener that need what this version does not hold; left out of
// the build (README).
class OtherBookshelfClickListener {
    // case 7: BookshelfViewModel.launchAction and shelftasks.ShelfViewModelTask, found nowhere in the tree
    fun part1() {
                // Actions 7 and 9 launch the same task code.
                model.launchAction(ShelfViewModelTask(model, null, 11))
    }
    // case 8: SkipTbrCardTask, found nowhere in the tree
    fun part2() {
                model.launchAction(SkipTbrCardTask(model, null))
    }
    // case 9: as case 7
    fun part3() {
                model.launchAction(ShelfViewModelTask(model, null, 11))
    }
    // case 12: ImportDownloadsReceiptsTask, found nowhere in the tree
    fun part4() {
                model.launchAction(ImportDownloadsReceiptsTask(model, null))
    }
    // case 13: ImportClipboardReceiptsTask, found nowhere in the tree
    fun part5() {
                model.launchAction(ImportClipboardReceiptsTask(model, null))
    }
    // case 0: BookshelfFragmentCallback, found nowhere in the tree (bookshelf/ShelfCallbacks is another version's, against BookshelfFragment members this version lacks)
    fun part6() {
                    fragment.common.showGaldaVan(models, BookshelfFragmentCallback(fragment, 5))
    }
    // case 1: BookshelfFragmentCallback, found nowhere in the tree (bookshelf/ShelfCallbacks is another version's, against BookshelfFragment members this version lacks)
    fun part7() {
                fragment.common.showAddBookOptions(
                    anchorView = b.primaryButton,
                    onAddSingleBook = BookshelfFragmentCallback(fragment, 1),
                    goodReadsAction = fragment.importVmLazy.value::onAddGoodReadsBooksClick,
                    kindleAction = fragment.importVmLazy.value::onAddKindleBooksClick,
                )
    }
    // case 3: BookshelfFragmentCallback, found nowhere in the tree (bookshelf/ShelfCallbacks is another version's, against BookshelfFragment members this version lacks)
    fun part8() {
                dialog.onFiltersSaved = BookshelfFragmentCallback(fragment, 3)
    }
    // case 5: BookshelfFragmentCallback, found nowhere in the tree (bookshelf/ShelfCallbacks is another version's, against BookshelfFragment members this version lacks)
    fun part9() {
                val popup = ShelfReadingPopup(
                    anchor = anchor,
                    books = reading,
                    artworkResolver = fragment.resolveArtworkLazy.value,
                    lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope,
                    callback = BookshelfFragmentCallback(fragment, 4),
                )
                val button = b.belowHeaderTabButton4
                // Prefer the space below the anchor unless it is small and the space above is larger
                val frame = Rect()
                anchor.getWindowVisibleDisplayFrame(frame)
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val density = popup.density
                val margin = (16 * density).roundToInt()
                val gap = (8 * density).roundToInt()
                // With density 2, margin is 32 and gap is 16. For a frame from 0 to 2000, anchor
                // top 1500 and height 100: spaceBelow = 2000-32-1500-100-16 = 352 and spaceAbove =
                // 1452. Since 352 is not below 320, the space below wins.
                val spaceBelow = (frame.bottom - margin - location[1] - anchor.height - gap).coerceAtLeast(0)
                val spaceAbove = (location[1] - frame.top - margin - gap).coerceAtLeast(0)
                val available =
                    if (spaceBelow < (160 * density).roundToInt() && spaceBelow < spaceAbove) spaceAbove else spaceBelow
                // Continuing the example: min(960, min(1300, 352)) = 352. The result is coerced to
                // at least 1, so it stays positive even when both spaces clamp to 0.
                val maxHeight = minOf(
                    (480 * density).roundToInt(),
                    minOf((frame.height() * 0.65f).roundToInt(), available),
                ).coerceAtLeast(1)
                popup.popup.show(button, anchor, maxHeight)
                fragment.readingPopup = popup
    }
}
