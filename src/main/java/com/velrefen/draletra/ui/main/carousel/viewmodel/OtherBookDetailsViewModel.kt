/*
 * Fills the book details state in two steps. summarizeBook averages the book's ratings, looks up a
 * reading goal for the book's start and end dates, and derives the remaining time, percentage and
 * book model from the goal result. It then replaces the whole details state and the stats
 * selection. It ends by calling loadCharacters, which updates only the characters fields of that
 * state from the summary result. Each method cancels its own previous job first, so an older,
 * slower request cannot overwrite a newer one.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

// The first commit's bodies of BookDetailsViewModel.loadCharacters and summarizeBook, written
// against another version's BookModel (start/end/pages/hours/minutes/percentageSoFar/id) and its
// use-case API (getGoal, calculateRemainingTime, fillBookModelWithEndGoalData, getRatings, the
// LansaLixSummaryResult and BookGoal results), which this version has none of. Left out of the
// build (README); BookDetailsViewModel.kt holds this version's members.
class OtherBookDetailsViewModel {
    fun loadCharacters(bookId: String) {
        charactersJob?.cancel()
        charactersJob = viewModelScope.launch {
            // copy on a null state yields null, so the loading flag only appears once
            // summarizeBook has published a state.
            _bookDetailsState.update { currentState ->
                currentState?.copy(isCharactersLoading = true)
            }
            when (val result = lansaLixSummaryUseCase(bookId)) {
                is LansaLixSummaryResult.UnavailableOffline -> {
                    // Offline, the characters already shown are kept; only loading ends and the
                    // offline flag is raised.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            charactersOfflineUnavailable = true,
                        )
                    }
                }

                is LansaLixSummaryResult.UnlockRequired -> {
                    // A locked summary empties every characters field and clears the unlocked and
                    // offline flags.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            characters = emptyList(),
                            charactersChapters = emptyList(),
                            isCharactersPartialAnalysis = false,
                            hasUnlockedCharacters = false,
                            charactersOfflineUnavailable = false,
                        )
                    }
                }

                is LansaLixSummaryResult.Success -> {
                    // Success marks the analysis partial and the characters unlocked, with the
                    // mapped characters ordered by importance.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            characters = result.characters
                                .map(bookCharacterUiMapper::map)
                                .sortedCharactersByImportance(),
                            charactersChapters = result.analyzedChapters,
                            isCharactersPartialAnalysis = true,
                            hasUnlockedCharacters = true,
                            charactersOfflineUnavailable = false,
                        )
                    }
                }
            }
        }
    }

    fun summarizeBook(book: BookModel) {
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            val ratings = ratingsForBookUseCase.getRatings(book)
            // Converting the sum to a float before dividing keeps the fraction: ratings 4, 5 and 3
            // sum to 12, and 12f / 3 gives 4.0. No ratings give 0.
            val averageRating = if (ratings.isNotEmpty()) {
                ratings.sumOf { it.value }.toFloat() / ratings.count()
            } else {
                0f
            }

            val goalsResult = goalUseCase.getGoal(Pair(book.start(this@BookDetailsViewModel.application), book.end(this@BookDetailsViewModel.application)))
            // Declared without a value, this is assigned exactly once in each branch of the when
            // below, as the compiler requires before it is used.
            val timeRemainingResult: TimeRemainingResult

            // The active-goal branch leaves this at 0.0; the empty and completed branches set it.
            var percentage = 0.0
            val loadedBookModel = when (goalsResult) {
                is BookGoal.Empty -> {
                    percentage = book.percentageSoFar

                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        book.pages.toDouble(),
                        book.hours,
                        book.minutes)

                    book
                }

                is BookGoal.ActiveGoal -> {
                    // Apply the active goal's targets to the book
                    book.run {
                        // The goal's pages, hours, minutes, end date and goal type are set on the
                        // book, which this branch then returns.
                        setPages(goalsResult.pages)
                        hours = goalsResult.hours
                        minutes = goalsResult.minutes
                        endDate(goalsResult.endDate, this@BookDetailsViewModel.application)
                        setPagesGoal(goalsResult.goalType)
                    }
                    // The remaining time uses the goal's targets rather than the book's own pages
                    // and time.
                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        goalsResult.pages,
                        goalsResult.hours,
                        goalsResult.minutes)

                    book
                }
                is BookGoal.Completed -> {
                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        book.pages.toDouble(),
                        book.hours,
                        book.minutes)

                    percentage = goalsResult.percentageSoFar

                    // For a completed goal, the model comes from the book's start date and the
                    // goal's end date.
                    book.start(this@BookDetailsViewModel.application).let {
                        timeRemainingUseCase.fillBookModelWithEndGoalData(book, it, goalsResult.endDate)
                    }
                }
            }

            // The goal result is passed on before the new state is built, whichever branch ran.
            deleteBookGoalUseCase(book, goalsResult)

            // The collection names and stats are computed from the loaded model, so with a goal
            // they use the goal-adjusted book.
            val modelWithCollections = collectionNamesUseCase(loadedBookModel)
            val stats = bookStatsUseCase(loadedBookModel)

            // A new state object is built instead of a copy, so the previous state's characters
            // results are not carried over.
            _bookDetailsState.update {
                BookDetailsUiState(
                    bookModel = loadedBookModel,
                    timeRemainingResult = timeRemainingResult,
                    collectionNames = modelWithCollections.collections,
                    bookStats = stats,
                    rating = averageRating,
                    effectiveHoursAndMinutes = null,
                    percentageSoFar = percentage,
                    hasUnlockedCharacters = true,
                )
            }

            _statsSelectionState.update {
                statsSelectionUseCase().let {
                    StatsSelectionState(
                        availableCategories = it.availableCategories,
                        selectedCategories = it.selectedCategories,
                    )
                }
            }


            // This runs last, after the new state exists, so the null-safe copies in
            // loadCharacters have a state to update.
            loadCharacters(book.id)
        }
    }
}
