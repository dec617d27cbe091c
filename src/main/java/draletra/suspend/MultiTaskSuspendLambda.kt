/*
 * Holds eleven unrelated coroutine bodies in one suspend lambda and picks one by caseId. The
 * bodies render view-model state, build a headed achievement list, run an achievement check,
 * stagger fade-ins on a share dialog, finish the end-session flow, unlock an achievement, read
 * shelf filters, award share diamonds once, save a default page, follow ad consent, and run a
 * bookshelf task. invoke asks create for a fresh instance that carries the receiver, then calls
 * invokeSuspend on it. invokeSuspend keeps its resume point in label and passes this instance as
 * the continuation of each suspending call, so a resume re-enters it at the recorded step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package draletra.suspend


import com.velrefen.draletra.fadeIn as animateIn
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.databinding.DialogShareSessionBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.models.book.AchiHeader
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.ShareSessionAwardDiamondsUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.UpdateSolnoRenDefaultPageUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase

import app.bookshelf.async.BookshelfTaskLambda
import bookshelf.RenderCollector
import app.draletra.coroutines2.DraletraCoroutineLambda
import app.sync.AchievementsCheckLambda
import app.draletra.updates.StateUpdateCollector
import com.twodoor.draletra.R

import kotlin.Lazy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Suspend lambda shared by several call sites; [caseId] selects which body runs.
 */
class MultiTaskSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Cases 6, 7, 10 to 14 and 17 to 20 match the receiver types cast in create, and any other
     * value runs as case 21 with a BookshelfTaskLambda receiver.
     */
    val caseId: Int
    /**
     * The object the selected case works on. Each case casts it to its own type, so a receiver of
     * another type fails with ClassCastException in create or invokeSuspend.
     */
    val receiver: Any?
    var label: Int = 0

    // For case 19 the label slot carries the page index instead of a state.
    constructor(receiver: UpdateSolnoRenDefaultPageUseCase, page: Int, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 19
        this.receiver = receiver
        // Case 19 never suspends and never checks label, so any page value, zero or not, passes
        // through invokeSuspend without tripping the resume check.
        label = page
    }

    /**
     * caseId is stored as given. An id without a branch of its own is only remapped to 21 when
     * create runs.
     */
    constructor(receiver: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.receiver = receiver
    }

    /**
     * The value argument is ignored; only receiver and completion go into the copy. Any caseId
     * with no branch here, 7 included, takes the else branch, which casts receiver to
     * BookshelfTaskLambda and yields a case-21 instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            6 -> MultiTaskSuspendLambda(receiver as SpinePhotoDialogFragment, completion as Continuation<Any?>, 6)
            10 -> MultiTaskSuspendLambda(receiver as BuildAchiListItemsUseCase, completion as Continuation<Any?>, 10)
            11 -> MultiTaskSuspendLambda(receiver as CheckSuperheroAchievementUseCase, completion as Continuation<Any?>, 11)
            12 -> MultiTaskSuspendLambda(receiver as DialogShareSessionBinding, completion as Continuation<Any?>, 12)
            13 -> MultiTaskSuspendLambda(receiver as ShareSessionDialogFragment, completion as Continuation<Any?>, 13)
            14 -> MultiTaskSuspendLambda(receiver as UnlockRateAchievementUseCase, completion as Continuation<Any?>, 14)
            17 -> MultiTaskSuspendLambda(receiver as FetchBookFiltersUseCase, completion as Continuation<Any?>, 17)
            18 -> MultiTaskSuspendLambda(receiver as ShareSessionAwardDiamondsUseCase, completion as Continuation<Any?>, 18)
            // label on this instance still holds the page because case 19 never changes it, so the
            // copy receives the same page.
            19 -> MultiTaskSuspendLambda(receiver as UpdateSolnoRenDefaultPageUseCase, label, completion as Continuation<Any?>)
            20 -> MultiTaskSuspendLambda(receiver as MainActivity, completion as Continuation<Any?>, 20)
            else -> MultiTaskSuspendLambda(receiver as BookshelfTaskLambda, completion as Continuation<Any?>, 21)
        }
    }

    /**
     * Every case builds a fresh instance through create and runs it. Only the else branch does not
     * cast the argument to CoroutineScope, and create does not keep the argument.
     */
    override fun invoke(argument: Any?, completion: Any?): Any? {
        // Each branch casts completion to Continuation first, so a completion of another type
        // throws before any body runs.
        return when (caseId) {
            6 -> {
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
                // Whatever invokeSuspend returned is dropped here, and COROUTINE_SUSPENDED is
                // handed back to the caller.
                COROUTINE_SUSPENDED
            }
            19 -> {
                val done: Any = Unit
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(done))
                // The page write in invokeSuspend has finished before this point, so Unit goes
                // back directly.
                done
            }
            20 -> {
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
                // As in case 6, the body's own return value is not passed on.
                COROUTINE_SUSPENDED
            }
            // These cases hand back invokeSuspend's result as is: COROUTINE_SUSPENDED while the
            // body waits, or its final value, such as the list of case 10 or the Boolean of case
            // 18.
            7, 10, 11, 12, 13, 14, 17, 18 ->
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> (create(argument, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Runs the body for caseId from the step recorded in label. Each suspending step sets label
     * before its call and returns COROUTINE_SUSPENDED if the call suspends. On resume it comes
     * back here with label pointing past that call, and result holds the call's value or failure.
     * throwOnFailure rethrows a failure before any further step.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // On a resume this is the awaited call's result, which cases 10, 17, 18 and the else case
        // read. A failed result gives null here, but throwOnFailure runs before the value is used.
        var value: Any? = result.getOrNull()
        val currentCase = caseId
        // Running position in the case 10 loop. Case 13 reads it while it is still 0.
        var index = 0
        // Used only by case 18. It stays null when the stored diamond count is null, so a null
        // count is written back as null.
        var integer: Int? = null
        when (currentCase) {
            6 -> {
                val fragment = receiver as SpinePhotoDialogFragment
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        // For this case only labels 0 and 1 are valid resume points.
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Each value of the view model's state flow is handed to a RenderCollector
                    // built with the fragment, for as long as this coroutine runs.
                    val events = fragment.viewModel.state
                    val collector = RenderCollector(fragment, 4)
                    // label is set before collecting, so a resume lands in the label 1 branch,
                    // which only rethrows a failure.
                    label = 1
                    if (suspend { events.collect(collector) }.startCoroutineUninterceptedOrReturn(this) == singletons) {
                        return singletons
                    }
                }
                // Reached if collect returns or the coroutine resumes without failure; either way
                // KotlinNothingValueException is thrown.
                throw kotlin.KotlinNothingValueException()
            }
            10 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val useCase = receiver as BuildAchiListItemsUseCase
                    label = 1
                    // The achievement list is produced and sorted by the use case on its
                    // dispatcher. Header building then runs on the caller's context.
                    value = suspend { useCase() }.startCoroutineUninterceptedOrReturn(this)
                    // When the use case suspends, this instance is resumed later and re-enters at
                    // label 1 with the list in value.
                    if (value == outcome) {
                        return outcome
                    }
                }
                // Worked example: five models give the first_timers header, models 0 to 2, the fun
                // header, then models 3 and 4, seven items in all. A list of 34 or more models
                // gets all eight headers, and an empty list gives an empty result.
                val iterable = value as Iterable<*>
                val sorted = iterable
                val items = ArrayList<Any?>()
                outcome = items
                val iterator = sorted.iterator()
                while (iterator.hasNext()) {
                    // nextIndex is computed before the header checks, so index holds the
                    // zero-based position of model while its header is chosen.
                    val nextIndex = index + 1
                    val model = iterator.next() as AchiModel
                    // A section header goes before the first achievement of each group.
                    if (index != 0) {
                        if (index != 3) {
                            if (index != 9) {
                                if (index != 15) {
                                    if (index != 18) {
                                        if (index != 24) {
                                            if (index != 27) {
                                                if (index == 33) {
                                                    // 33 is the last boundary; models after it are added
                                                    // with no further headers.
                                                    items.add(AchiHeader(R.string.achi_complete))
                                                }
                                            } else {
                                                items.add(AchiHeader(R.string.achi_streak))
                                            }
                                        } else {
                                            items.add(AchiHeader(R.string.achi_five))
                                        }
                                    } else {
                                        items.add(AchiHeader(R.string.achi_read_time))
                                    }
                                } else {
                                    items.add(AchiHeader(R.string.achi_pages_read))
                                }
                            } else {
                                items.add(AchiHeader(R.string.achi_books_read))
                            }
                        } else {
                            items.add(AchiHeader(R.string.achi_fun))
                        }
                    } else {
                        items.add(AchiHeader(R.string.achi_first_timers))
                    }
                    items.add(model)
                    index = nextIndex
                }
                // outcome now holds the new list instead of COROUTINE_SUSPENDED.
                return outcome
            }
            11 -> {
                var outcome: Any = Unit
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Only the repository is taken from the use case. The check runs as
                    // AchievementsCheckLambda(repository, 0), switched onto repository.dispatcher
                    // with withContext.
                    val repository = (receiver as CheckSuperheroAchievementUseCase).achievementsRepository
                    label = 1
                    val contextResult = suspend { withContext(repository.dispatcher) { AchievementsCheckLambda(repository, 0)() } }.startCoroutineUninterceptedOrReturn(this)
                    // The value returned by withContext is discarded. The case yields COROUTINE_SUSPENDED
                    // while suspended and Unit once done.
                    if ((if (contextResult != singletons) outcome else contextResult) == singletons) {
                        outcome = singletons
                    }
                }
                return outcome
            }
            12 -> {
                val binding = receiver as DialogShareSessionBinding
                var outcome: Any? = COROUTINE_SUSPENDED
                // The do-while(false) lets a resume at label 2 break straight to the fourth to
                // sixth views, while label 1 falls through to the first three. Timeline: an 800 ms
                // pause, the first three views fade in over 300 ms, the next three 300 ms later,
                // and the last view 200 ms after that, about 1300 ms after start.
                l1@ do {
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                result.throwOnFailure()
                                // Resumed after the final 200 ms delay, so only the last view
                                // remains to fade in.
                                binding.lastShownView.animateIn(300L)
                                return Unit
                            }
                            result.throwOnFailure()
                            // Resumed after the 300 ms delay; the first three views are already
                            // animating.
                            break@l1
                        }
                        // Resumed after the 800 ms delay; control falls through to the first three
                        // fade-ins.
                        result.throwOnFailure()
                    } else {
                        result.throwOnFailure()
                        label = 1
                        if (suspend { delay(800L) }.startCoroutineUninterceptedOrReturn(this) == outcome) {
                            return outcome
                        }
                    }
                    binding.firstShownView.animateIn(300L)
                    binding.secondShownView.animateIn(300L)
                    binding.thirdShownView.animateIn(300L)
                    label = 2
                    if (suspend { delay(300L) }.startCoroutineUninterceptedOrReturn(this) == outcome) {
                        return outcome
                    }
                } while (false)
                binding.fourthShownView.animateIn(300L)
                binding.fifthShownView.animateIn(300L)
                binding.sixthShownView.animateIn(300L)
                label = 3
                if (suspend { delay(200L) }.startCoroutineUninterceptedOrReturn(this) == outcome) {
                    return outcome
                }
                binding.lastShownView.animateIn(300L)
                outcome = Unit
                return outcome
            }
            13 -> {
                val fragment = receiver as ShareSessionDialogFragment
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val flowHelper = fragment.endSessionFlowHelper
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached, and the cast throws if the host is not MainActivity. Both happen
                    // before label changes.
                    val activity = fragment.requireActivity()
                    val mainActivity = activity as MainActivity
                    // index is still 0 here; this version's share view model keeps no share result, so
                    // the flow goes on as unshared.
                    val hasResult = index
                    label = 1
                    // finishFlow receives this instance as its continuation. If it suspends, the
                    // dismiss below runs only after it resumes this lambda at label 1.
                    if (flowHelper.finishFlow(mainActivity, hasResult != 0, this) == outcome) {
                        return outcome
                    }
                }
                // The dialog closes only after finishFlow completes. If finishFlow throws,
                // the dialog is not closed.
                fragment.dismiss()
                outcome = Unit
                return outcome
            }
            14 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The result of persistAchievement is discarded, and the case returns Unit
                    // once the call finishes. Its arguments are passed as fixed values.
                    val repository = (receiver as UnlockRateAchievementUseCase).achievementsRepository
                    label = 1
                    if (suspend { repository.persistAchievement(51, true) }.startCoroutineUninterceptedOrReturn(this) == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            17 -> {
                val useCase = receiver as FetchBookFiltersUseCase
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // observe is called on each fresh run and only the first emitted value is
                    // used. first throws NoSuchElementException if the flow ends without emitting.
                    val preferencesFlow = useCase.shelfPreferencesUseCase.preferencesRepository.observe()
                    label = 1
                    // Takes one ShelfPreferences value from the preferences flow through first,
                    // then copies its three hide flags into the filter model and returns that
                    // model.
                    value = suspend { preferencesFlow.first() }.startCoroutineUninterceptedOrReturn(this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                // hideAbandoned in the stored filters maps to hideDNF on the filter model.
                val filters = (value as ShelfPreferences).filters
                // The model comes from userRepository and is changed in place, and the case
                // returns that same instance.
                val model = useCase.userRepository.getFilterModel()
                outcome = model
                model.hideFinished = filters.hideFinished
                model.hideUnstarted = filters.hideUnstarted
                model.hideDNF = filters.hideAbandoned
                return outcome
            }
            18 -> {
                val useCase = receiver as ShareSessionAwardDiamondsUseCase
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.throwOnFailure()
                        // Resume after mergeStorePreferences records the award and returns false,
                        // the same outcome as the direct path below.
                        useCase.sessionCacheRepository.setAwarded()
                        return false
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // A prior award returns true before any store read, so true means nothing was
                    // added.
                    if (useCase.sessionCacheRepository.isAlreadyAwarded()) {
                        return true
                    }
                    val storeRepository = useCase.storeRepository
                    label = 1
                    // Reads the store preferences. A resume at label 1 brings the StorePrefsModel
                    // in value.
                    value = suspend { storeRepository.getStorePrefs() }.startCoroutineUninterceptedOrReturn(this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                val model = value as StorePrefsModel
                val diamonds = model.diamonds
                if (diamonds != null) {
                    // For example, 40 stored diamonds become 65. A null count skips this step, and
                    // integer stays null.
                    val total = diamonds + 25
                    integer = total
                }
                model.diamonds = integer
                val storeRepository = useCase.storeRepository
                label = 2
                // The updated model is merged back through the store repository. label 2 makes a
                // resume run setAwarded and return false at the top of this case.
                if (suspend { storeRepository.mergeStorePreferences(model) }.startCoroutineUninterceptedOrReturn(this) == outcome) {
                    return outcome
                }
                // Marked claimed only after mergeStorePreferences returns. If the save throws, the claim
                // is not recorded and a later call awards again. A false return means the diamonds
                // were just awarded.
                useCase.sessionCacheRepository.setAwarded()
                outcome = false
                return outcome
            }
            19 -> {
                val singletons = COROUTINE_SUSPENDED
                result.throwOnFailure()
                (receiver as UpdateSolnoRenDefaultPageUseCase).userRepository.setSolnoRenDefaultPage2(this.label)
                return Unit
            }
            20 -> {
                val activity = receiver as MainActivity
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val companion = MainActivity.Companion
                    // The consent manager's adsAllowed flow is collected with a
                    // StateUpdateCollector built with the activity, so each emitted consent value
                    // reaches that collector.
                    val consentFlow = ((activity.googleAdsConsentManagerDelegate.value)).adsAllowed
                    val collector = StateUpdateCollector(activity, 22)
                    label = 1
                    if (suspend { consentFlow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) == singletons) {
                        return singletons
                    }
                }
                // As in case 6, reaching this point throws KotlinNothingValueException.
                throw kotlin.KotlinNothingValueException()
            }
            else -> {
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The receiver is wrapped in DraletraCoroutineLambda and run inside
                    // coroutineScope. This case therefore resumes only after that scope and any
                    // children it starts have finished.
                    val block = DraletraCoroutineLambda(receiver as BookshelfTaskLambda, 7)
                    label = 1
                    value = suspend { coroutineScope { block(this) } }.startCoroutineUninterceptedOrReturn(this)
                    if (value == singletons) {
                        value = singletons
                    }
                }
                // Returns COROUTINE_SUSPENDED while waiting, or the block's value when it finishes
                // without suspending. On a resume at label 1 it returns the value delivered by
                // that resume.
                return value
            }
        }
    }
}
