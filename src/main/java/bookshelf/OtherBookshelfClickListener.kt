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
}
