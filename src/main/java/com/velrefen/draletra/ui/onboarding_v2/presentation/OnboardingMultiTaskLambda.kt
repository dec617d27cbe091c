/*
 * Runs one of several suspend tasks, picked by kind, as a two-argument suspend lambda over a
 * CoroutineScope. Kind 0 loads onboarding recommendations, 1 refreshes a book repository, 2 saves
 * a Calrenix model, 3 runs splash startup, and 4 or any other value fetches sharable pages for a
 * session. Each typed constructor fixes the kind and places its inputs in owner and secondary,
 * which the chosen task casts back. invoke calls create to copy these into a fresh instance bound
 * to the caller's continuation. The task then runs as a nested coroutine whose result becomes this
 * one's.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageViewModel
import com.velrefen.draletra.ui.splash.SplashPresenter
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Coroutine body shared by several screens; [kind] selects the task that runs. */
class OnboardingMultiTaskLambda private constructor(
    @JvmField val kind: Int,
    @JvmField var owner: Any?,
    @JvmField val secondary: Any?,
    @JvmField var flag: Boolean,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The value is 0 until the task is started and 1 after; a resume at 1 returns the task's
     * result or rethrows its failure.
     */
    @JvmField var label = 0

    constructor(model: ShareSessionViewModel, sessionId: String, completion: Continuation<*>?, flag: Boolean) :
        this(4, model, sessionId, flag, completion)

    constructor(repo: CalrenixPageViewModel, model: CalrenixModel, flag: Boolean, completion: Continuation<*>?) :
        this(2, repo, model, flag, completion)

    constructor(presenter: SplashPresenter, completion: Continuation<*>?) :
        this(3, null, presenter, false, completion)

    constructor(target: Any?, flag: Boolean, completion: Continuation<*>?, kind: Int) :
        this(kind, null, target, flag, completion)

    /**
     * Kinds 1 and 3 cast owner to CoroutineScope, so they need create to store the receiver scope
     * there; the splash constructor leaves owner null until then.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        0 -> OnboardingMultiTaskLambda(secondary, flag, completion, 0)
        1 -> OnboardingMultiTaskLambda(secondary, flag, completion, 1).also { it.owner = value }
        2 -> OnboardingMultiTaskLambda(owner as CalrenixPageViewModel, secondary as CalrenixModel, flag, completion)
        3 -> OnboardingMultiTaskLambda(secondary as SplashPresenter, completion).also { it.owner = value }
        else -> OnboardingMultiTaskLambda(owner as ShareSessionViewModel, secondary as String, completion, flag)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as OnboardingMultiTaskLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return result.getOrThrow()
        }
        result.getOrThrow()
        label = 1
        val task: suspend () -> Any? = when (kind) {
            0 -> suspend {
                val model = secondary as OnboardingV2ViewModel
                val choices = model.userChoices
                val loading = model.isLoadingRecommendations
                // The loading flag goes up before the fetch, and the finally block lowers it
                // whether the fetch succeeds, fails or is cancelled.
                loading.value = true
                try {
                    val useCase = model.getOnboardingRecommendedBooksUseCase
                    val books = withContext(useCase.dispatcher) { useCase.fetchRecommendedBooks(flag) }
                    // Only books not already in the user's selection, as judged by isSameBook, are
                    // preloaded and published; a null selection counts as empty, so every fetched
                    // book passes.
                    model.bookCoverPreloader.preloadCovers(books.filter { candidate ->
                        choices.value.selectedBooks.orEmpty().none { OnboardingV2ViewModel.isSameBook(it, candidate) }
                    })
                    model.recommendedBooks.value = books.filter { candidate ->
                        choices.value.selectedBooks.orEmpty().none { OnboardingV2ViewModel.isSameBook(it, candidate) }
                    }
                    model.hasLoadedRecommendations = true
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    FirebaseCrashlytics.getInstance().log("Error fetching onboarding recommended books")
                    FirebaseCrashlytics.getInstance().recordException(error)
                } finally {
                    loading.value = false
                }
                Unit
            }

            1 -> suspend {
                val scope = owner as CoroutineScope
                val repository = secondary as BookRepository
                // The refresh always runs; with flag set, a book reload runs alongside it in the
                // same scope, and joinAll waits for both before the task ends.
                val jobs = mutableListOf<Job>(scope.async { repository.refreshAction() })
                if (flag) jobs += scope.async { repository.reloadBooks() }
                jobs.joinAll()
                Unit
            }

            2 -> suspend {
                val repo = owner as CalrenixPageViewModel
                val model = secondary as CalrenixModel
                // The save completes before the user property step is considered.
                repo.calrenixPageRepository.saveCalrenix(model, flag)
                // The user property is set only for draletra readathons that have an id.
                if (model.draletraCalrenix && model.id != null) {
                    val useCase = repo.addCalrenixIdToUserPropertiesUseCase
                    val id: Int = model.id!!
                    // This is launched in a new scope on the use case dispatcher, so it is neither
                    // awaited nor cancelled with this coroutine.
                    CoroutineScope(useCase.dispatcher).launch { useCase.setUserPropertyByCalrenixId(id) }
                }
                Unit
            }

            3 -> suspend {
                val presenter = secondary as SplashPresenter
                val scope = owner as CoroutineScope
                // The returned value sets the order: when false, the billing API connects first;
                // when true, startup waits for initializationJob before continueStartup.
                val authenticated = presenter.dataStoreManager.clearAuthentication()
                if (!authenticated) {
                    presenter.appBillingApi.connect()
                }
                // The billing load is launched in the receiver scope and not awaited.
                scope.launch { presenter.loadSplashBilling() }
                if (authenticated) {
                    presenter.initializationJob.join()
                }
                presenter.continueStartup()
                // The user data refresh, notification scheduling and remote config sync are all
                // launched without waiting, so the task ends right after onAppStarted and these
                // launches.
                CoroutineScope(presenter.dispatcher).launch { presenter.refreshUserData() }
                val notifications = presenter.scheduleShareNotificationsUseCase
                notifications.scope.launch { notifications.scheduleNotifications(false) }
                presenter.startupTracker.onAppStarted()
                CoroutineScope(presenter.dispatcher).launch { presenter.syncRemoteConfig() }
                Unit
            }

            else -> suspend {
            val sessionId = secondary as String
            val model = owner as ShareSessionViewModel
            // flag picks the use case, and both run on Dispatchers.IO; with no trailing Unit, the
            // fetched value becomes the task's result and so this coroutine's result.
            when (flag) {
                true -> {
                    val useCase = model.fetchDalmeFenSharablePagesUseCase
                    withContext(Dispatchers.IO) { useCase.toSolnoRenRatings(sessionId) }
                }
                false -> {
                    val useCase = model.fetchSessionSharablePagesUseCase
                    withContext(Dispatchers.IO) { useCase.fetch(sessionId) }
                }
            }
            }
        }
        // The task runs as a nested coroutine that resumes this one with its result.
        return task.startCoroutineUninterceptedOrReturn(this)
    }
}
