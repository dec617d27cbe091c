package com.velrefen.draletra.ui.onboarding_v2.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The state the onboarding screens share (one instance for the activity): the flow's pages, the
 * answers given so far (userChoices), the page on screen (navigationState) and, at the end, the
 * saving of the answers as the goals, reminder, name and library view they set.
 */
class OnboardingV2ViewModel(
    getOnboardingFlowUseCase: GetOnboardingFlowUseCase,
    val saveOnboardingLibraryViewUseCase: SaveOnboardingLibraryViewUseCase,
    val onboardingCompletedUseCase: OnboardingCompletedUseCase,
    val analyticsTracker: OnboardingV2AnalyticsTracker,
) : ViewModel() {

    enum class CompletionState { IDLE, SAVING, ERROR, DONE }

    val pages: List<OnboardingStep.Page> = getOnboardingFlowUseCase().filterIsInstance<OnboardingStep.Page>()

    val userChoices = MutableStateFlow(OnboardingUserChoices())
    val navigationState = MutableStateFlow(OnboardingNavigationState(pageIndex = 0, paywall = null, isFinishing = false))
    val completionState = MutableStateFlow(CompletionState.IDLE)
    /** The books the recommendations page offers; a picked book leaves the list. */
    val booksState = MutableStateFlow<List<BookModel>>(emptyList())
    val loading = MutableStateFlow(false)

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun updateChoices(transform: (OnboardingUserChoices) -> OnboardingUserChoices) = userChoices.update(transform)

    /** Continue is enabled once the screen's question has an answer; screens without one always allow it. */
    fun isContinueEnabled(screen: OnboardingScreen): Flow<Boolean> = ContinueEnabledFlow(userChoices, screen)

    /** Moves to the next page; on the last one the answers are saved. */
    fun nextStep() {
        val next = navigationState.value.pageIndex + 1
        if (next < pages.size) {
            navigationState.update { it.copy(pageIndex = next) }
        } else {
            finishOnboarding()
        }
    }

    fun canGoBack(position: Int): Boolean = position > 0 && !navigationState.value.isFinishing

    fun onBackPressed(position: Int) {
        if (canGoBack(position)) navigationState.update { it.copy(pageIndex = position - 1) }
    }

    /** Skip leaves the page's answer unset and moves on. */
    fun onSkipClicked(position: Int) {
        if (position == navigationState.value.pageIndex) nextStep()
    }

    /** The page the pager settled on is the one on screen. */
    fun onPageSettled(position: Int) {
        if (position in pages.indices) navigationState.update { it.copy(pageIndex = position) }
    }

    /** A page shown (with no paywall over it) is reported as viewed. */
    fun onPageChanged(pageIndex: Int) {
        pages.getOrNull(pageIndex)?.let { analyticsTracker.trackStepViewed(it.screen, pageIndex) }
    }

    /** The paywall shown for [requestId] closed: the flow goes on past it. */
    fun onPaywallFinished(requestId: Int) {
        if (navigationState.value.paywall?.requestId != requestId) return
        navigationState.update { it.copy(paywall = null) }
        nextStep()
    }

    /** The retry button of the saving overlay: saves the answers again. */
    fun closeClicked() = finishOnboarding()

    /** Saves the answers; the pager hides once they are saved, and an error offers a retry. */
    fun finishOnboarding() {
        if (completionState.value == CompletionState.SAVING) return
        completionState.value = CompletionState.SAVING
        viewModelScope.launch {
            completeOnboardingFlow(this@OnboardingV2ViewModel, userChoices.value)
                .onSuccess {
                    analyticsTracker.trackCompletion()
                    completionState.value = CompletionState.DONE
                    navigationState.update { it.copy(isFinishing = true) }
                }
                .onFailure { completionState.value = CompletionState.ERROR }
        }
    }

    /** Checks the answers make a plan (it throws otherwise) and saves the library view chosen. */
    suspend fun prepareReadingPlan(choices: OnboardingUserChoices) {
        OnboardingReadingPlan.fromChoices(choices)
        choices.libraryView?.let { view ->
            withContext(saveOnboardingLibraryViewUseCase.dispatcher) { saveOnboardingLibraryViewUseCase.saveLibraryView(view) }
        }
    }

    companion object {
        /** Same localId, or same isbn when either has no localId. */
        fun isSameBook(a: BookModel, b: BookModel): Boolean =
            if (a.localId != null && b.localId != null) a.localId == b.localId else a.isbn != null && a.isbn == b.isbn
    }
}
