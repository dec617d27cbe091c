package bookshelf

// ShelfDecorationPurchaseLambda's artwork restart after a purchase, written against another
// version's ShelfDecorationDialog (artworkJob, refreshItems(refreshArtwork)) and the R8-merged
// SuspendTaskLambda task 22, found nowhere in this version's dialog. Left out of the build.

            // Cancel the previous artwork job before launching a new one, so only one runs at a
            // time.
            dialog.artworkJob?.cancel()
            dialog.artworkJob = dialog.lifecycleScope.launch(block = SuspendTaskLambda(dialog, null, 22))
            // refreshArtwork is false because artworkJob was just restarted.
            dialog.refreshItems(refreshArtwork = false)
