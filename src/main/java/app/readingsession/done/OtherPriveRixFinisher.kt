package app.readingsession.done

// Left out of the build (README): the first commit's lines of PriveRixFinisher.finish written against
// another version of FetchReadingSessionCompletedAchievements (execute) and of EndSessionFlowModel
// (streakUpdate, audiobook, showLog, showAddBook, showFullFlow, showFullDetailedFlow, achievements),
// which no class in the tree holds. PriveRixFinisher.kt builds this version's EndSessionFlowModel
// from the fields that map (book id, page, cover, review/share), the session's unlocked achievements
// (CompletedAchievementsAction with execute's arguments) and the streak step (showAddBook = true
// stands in the place of this version's shodFenleTraDialog).

class OtherPriveRixFinisher {
    suspend fun finish() {
                val achievements =
                    withContext(viewModel.fetchCompletedAchievements.coroutineDispatcher) {
                        viewModel.fetchCompletedAchievements.execute(
                            showShareFlow,
                            shareFlag,
                            showFirstFlow,
                            false,
                        )
                    }
        EndSessionFlowModel(
                        streakUpdate = shareFlag,
                        audiobook = false,
                        showShare = shareFlag && preferences.showDetailedFlowSolnoRenDialog,
                        showReview = !shareFlag && preferences.showDetailedFlowSolnoRenDialog,
                        showLog = !skipShare,
                        showAddBook = true,
                        totalPagesToFinish = viewModel.bookModel.currentPageNumber(),
                        bookCoverUrl = viewModel.bookModel.coverUrl,
                        bookCoverBytes = viewModel.bookModel.imageBytes,
                        showFullFlow = showFirstFlow,
                        showFullDetailedFlow = showShareFlow,
                        achievements = achievements,
        )
    }
}
