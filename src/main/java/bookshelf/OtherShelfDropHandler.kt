package bookshelf

// ShelfDropHandler's start of the drag's settling job, written against another version's
// BookshelfFragment (settleJob, settleDrag), found nowhere in the tree. Left out of the build.

            // Settling starts only once per drag. Later previews reuse the job that is already
            // running.
            if (receiver.settleJob ==
                null
            ) {
                val viewLifecycleOwner = receiver.viewLifecycleOwner
                receiver.settleJob =
                    viewLifecycleOwner.lifecycleScope.launch {
                        receiver.settleDrag()
                    }
            }
