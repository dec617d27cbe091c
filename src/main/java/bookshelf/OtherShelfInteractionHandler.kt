package bookshelf

// ShelfInteractionHandler's kind 0 (a tapped shelf item), written against another version's
// BookshelfFragment (getBookshelfViewModel, pendingRowId, pendingGroupMove), ShelfEditorDialogs'
// view model (preview, apply), BookDimensionPolicy.resolve, BookShelfAppearance.spineWidth/
// spineHeight and BookshelfViewModel (openBook, cancelMovement, refreshDraftRows), found nowhere
// in the tree. Left out of the build.

            0 -> {
        // The second argument is cast to String but never used.
        val (item, _) = p1 as ShelfSceneItem to p2 as String
        when (val shelfItem = item.item) {
            is ShelfItem.BookPlacement -> {
                val state = fragment.getBookshelfViewModel().uiStateFlow.value
                // In edit mode a book tap opens the spine editor; outside edit mode it opens the
                // book.
                if (state.isEditing) {
                    // pendingRowId is set even when the dialog below is not shown.
                    fragment.pendingRowId = shelfItem.id
                    val dialogs = fragment.editor
                    val appearance =
                        dialogs.viewModel.uiStateFlow.value.session?.bookAppearances?.get(shelfItem.bookId)
                    val book = item.book
                    // With no stored appearance or no book, the tap does nothing.
                    if (appearance != null && book != null) {
                        dialogs.showDialog(
                            ShelfSpineDialog(
                                dialogs.context,
                                item,
                                appearance,
                                BookDimensionPolicy.resolve(
                                    book,
                                    appearance.copy(
                                        spineWidth = appearance.spineWidth,
                                        spineHeight = appearance.spineHeight,
                                    ),
                                ).spineWidth,
                                dialogs.artwork,
                                dialogs.lifecycleScope,
                                onLive = dialogs.viewModel::preview,
                                onDone = dialogs.viewModel::apply,
                            ),
                        )
                    }
                } else {
                    fragment.getBookshelfViewModel()
                        .runWithLoading { openBook(shelfItem.bookId) }
                }
            }
            is ShelfItem.DecorationPlacement -> {
                val state = fragment.getBookshelfViewModel().uiStateFlow.value
                // Decoration taps are ignored while the shelf is busy or loading.
                if (!state.busy && !state.loading) {
                    fragment.pendingRowId = shelfItem.id
                    if (state.isEditing) {
                        val dialogs = fragment.editor
                        dialogs.showDecorationPicker(itemId = shelfItem.id)
                    } else {
                        // pendingGroupMove is recorded before the loading block cancels the
                        // current movement and refreshes draft rows.
                        fragment.pendingGroupMove = shelfItem.id
                        fragment.getBookshelfViewModel().runWithLoading {
                            cancelMovement()
                            refreshDraftRows()
                        }
                    }
                }
            }
        }
            }
