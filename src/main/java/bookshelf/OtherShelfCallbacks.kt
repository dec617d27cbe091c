package bookshelf

// ShelfCallbacks' case 1, written against another version's BookshelfViewModel (onBookOpened),
// found nowhere in the tree; nothing builds ShelfCallbacks with case 1. Left out of the build.

            // case 1, after its cast:
                val viewModel = fragment.getBookshelfViewModel()
                viewModel.runWithLoading {
                    viewModel.onBookOpened()
                }
