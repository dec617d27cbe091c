/*
 * Saves the library view chosen during onboarding and reports the outcome through
 * libraryOptionSaveState. The first invokeSuspend pass starts the save on the use case dispatcher
 * as a nested coroutine. When the save finishes, directly or through a resume at label 1, the view
 * model is told and the state returns to IDLE. Failures other than cancellation are recorded to
 * Crashlytics and set the state to ERROR, and the coroutine still completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.library.domain.model.LibraryView
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SaveLibraryViewLambda(
    @JvmField val model: OnboardingV2ViewModel,
    @JvmField val view: LibraryView,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @JvmField var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = SaveLibraryViewLambda(model, view, completion)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as SaveLibraryViewLambda).invokeSuspend(Result.success(Unit))
    public override fun invokeSuspend(result: Result<Any?>): Any? = run {
        val state = model.libraryOptionSaveState
        if (label == 0) {
            // A failure passed in on the first pass is rethrown here, outside the try, so it
            // bypasses the state handling below.
            result.getOrThrow()
        } else if (label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            if (label == 0) {
                val useCase = model.saveOnboardingLibraryViewUseCase
                label = 1
                // The save runs as a nested coroutine that resumes this one when done.
                val value = suspend {
                    withContext(useCase.dispatcher) { useCase.saveLibraryView(view) }
                }.startCoroutineUninterceptedOrReturn(this)
                if (value == COROUTINE_SUSPENDED) return@run COROUTINE_SUSPENDED
            } else {
                // On resume, a save failure is rethrown inside the try, so it reaches the catch
                // blocks.
                result.getOrThrow()
            }
            model.onLibraryViewSaved()
            state.value = OnboardingV2ViewModel.LibraryOptionSaveState.IDLE
            Unit
        } catch (error: CancellationException) {
            state.value = OnboardingV2ViewModel.LibraryOptionSaveState.IDLE
            throw error
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            state.value = OnboardingV2ViewModel.LibraryOptionSaveState.ERROR
            Unit
        }
    }
}
