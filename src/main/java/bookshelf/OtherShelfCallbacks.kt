package bookshelf

// ShelfCallbacks' statements written against another version's BookshelfFragment (onItemClicked,
// moveGroup, onGroupDragStarted, showGroupMenu) and BookshelfViewModel (onBookOpened, applyFilters,
// readBook, onCollectionSelected(ShelfCollectionKey)), found nowhere in the tree; nothing builds
// ShelfCallbacks with cases 1, 3, 4 or else. Left out of the build.

                row.onItem = fragment::onItemClicked
                row.groupToMove = fragment::moveGroup
                row.onGroupDragStarted = fragment::onGroupDragStarted

                row.onGroupMenu = fragment::showGroupMenu
            1 -> {
                value as BookModel
                val viewModel = fragment.getBookshelfViewModel()
                viewModel.runWithLoading {
                    viewModel.onBookOpened()
                }
            }

            3 -> {
                val model = value as FilterModel
                val viewModel = fragment.getBookshelfViewModel()
                // Only the three hide flags of the filter model are carried over.
                val filters = ShelfFilters(
                    model.hideFinished,
                    model.hideUnstarted,
                    model.hideDNF,
                )
                viewModel.runWithLoading {
                    viewModel.applyFilters(filters)
                }
            }

            4 -> {
                val bookId = value as String
                val viewModel = fragment.getBookshelfViewModel()
                viewModel.runWithLoading {
                    viewModel.readBook(bookId)
                }
            }

            else -> {
                // Any index other than 0 to 4 lands here. A null collection, or one without a
                // localId, selects all books.
                val collection = value as CollectionModel?
                val viewModel = fragment.getBookshelfViewModel()
                val key = collection?.localId
                    ?.let { ShelfCollectionKey.Collection(it) }
                    ?: ShelfCollectionKey.AllBooks
                viewModel.runWithLoading {
                    viewModel.onCollectionSelected(key)
                }
            }
