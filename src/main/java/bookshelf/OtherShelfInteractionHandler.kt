package bookshelf

// ShelfInteractionHandler's kind 0 statements (a tapped shelf item) written against another
// version's spine editor (ShelfEditorDialogs' view model preview/apply of a BookSizeDraft,
// BookDimensionPolicy.resolve, BookShelfAppearance.spineWidth/spineHeight) and BookshelfViewModel
// (cancelMovement, refreshDraftRows) and BookshelfFragment.pendingGroupMove, found nowhere in the
// tree. Left out of the build.

            // In edit mode, a tapped book:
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

            // Outside edit mode, a tapped decoration:
                    } else {
                        // pendingGroupMove is recorded before the loading block cancels the
                        // current movement and refreshes draft rows.
                        fragment.pendingGroupMove = shelfItem.id
                        fragment.getBookshelfViewModel().runWithLoading {
                            cancelMovement()
                            refreshDraftRows()
                        }
