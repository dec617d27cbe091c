package draletra.suspend

import androidx.camera.camera2.pipe.compat.ActiveCamera
import androidx.camera.camera2.pipe.compat.AndroidCameraState
import androidx.camera.camera2.pipe.compat.Camera2CameraController
import androidx.camera.camera2.pipe.compat.Camera2CameraStatusMonitor
import androidx.camera.camera2.pipe.compat.CameraState
import androidx.camera.camera2.pipe.compat.CameraStateClosed
import androidx.camera.camera2.pipe.compat.CameraStateClosing
import androidx.camera.camera2.pipe.compat.CameraStateOpen
import androidx.camera.camera2.pipe.compat.CameraStateOpener
import androidx.camera.camera2.pipe.compat.CameraStateUnopened
import androidx.camera.camera2.pipe.compat.CaptureSessionState
import androidx.camera.camera2.pipe.compat.OpenCameraResult
import androidx.camera.camera2.pipe.compat.VirtualCamera
import androidx.camera.camera2.pipe.core.Token
import androidx.camera.camera2.pipe.core.WakeLock
import androidx.compose.ui.input.pointer.PointerInputScope

import com.velrefen.draletra.ExtensionsKt
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragment
import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.databinding.DialogShareSessionBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.models.book.AchiHeader
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.`BuildAchiListItemsUseCase$invoke$2$invokeSuspend$$inlined$sortedBy$1`
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.ShareSessionAwardDiamondsUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.share.usecase.UpdateSolnoRenDefaultPageUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.store.usecase.UnlockRateAchievementUseCase

import app.bookshelf.async.BookshelfTaskLambda
import bookshelf.RenderCollector
import collections.CollectionFunctions
import jobs.AwaitableJob
import jobs.ResultJob
import measurement.MeasurementManagerHolder
import app.queries.DatabaseQueryLambda
import realm.RealmListLambda
import app.draletra.coroutines2.DraletraCoroutineLambda
import app.sync.AchievementsCheckLambda
import app.draletra.updates.StateUpdateCollector
import com.twodoor.draletra.R

import kotlin.Lazy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineScopeKt
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.flow.FlowKt

/**
 * Suspend lambda shared by several call sites; [caseId] selects which body runs.
 */
class MultiTaskSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Cases 0 to 20 match the receiver types cast in create, and any other value runs as case 21
     * with a BookshelfTaskLambda receiver.
     */
    val caseId: Int
    /**
     * Cast to the type its case expects. A receiver of another type fails with ClassCastException
     * in create or invokeSuspend.
     */
    val receiver: Any?
    var label: Int = 0

    // For case 19 the label slot carries the page index instead of a state.
    constructor(receiver: UpdateSolnoRenDefaultPageUseCase, page: Int, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 19
        this.receiver = receiver
        // For case 19 the label field holds the page to store, not a resume state. Case 19 never
        // suspends and never reads label as a state, so the page survives until it is written.
        label = page
    }

    constructor(receiver: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.receiver = receiver
    }

    /**
     * Case 16 body. Waits 1000 ms, then releases only if f is still false and d is zero at that
     * moment. Otherwise it returns Unit and b is not invoked.
     */
    private fun releaseWakeLock(result: Any?): Any? {
        val singletons = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            // Set before the delay so that a resume at label 1 skips straight to the release check
            // instead of waiting again.
            label = 1
            if (DelayKt.delay(1000L, this) == singletons) {
                return singletons
            }
        }
        val wakeLock = receiver as WakeLock
        // The check of f and d and the writes to e and f happen together under c. Only one
        // coroutine can see f false and set it, so this path runs b at most once until f is reset.
        synchronized(wakeLock.c) {
            if (wakeLock.f || wakeLock.d != 0) {
                return Unit
            }
            wakeLock.e = null
            wakeLock.f = true
        }
        (receiver as WakeLock).b.invoke()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            0 -> MultiTaskSuspendLambda(receiver as ActiveCamera, completion as Continuation<Any?>, 0)
            1 -> MultiTaskSuspendLambda(receiver as AwaitableJob, completion as Continuation<Any?>, 1)
            2 -> MultiTaskSuspendLambda(receiver as Camera2CameraController, completion as Continuation<Any?>, 2)
            3 -> MultiTaskSuspendLambda(receiver as Camera2CameraStatusMonitor, completion as Continuation<Any?>, 3)
            4 -> MultiTaskSuspendLambda(receiver as CameraStateOpener, completion as Continuation<Any?>, 4)
            5 -> MultiTaskSuspendLambda(receiver as AndroidCameraState, completion as Continuation<Any?>, 5)
            6 -> MultiTaskSuspendLambda(receiver as SpinePhotoDialogFragment, completion as Continuation<Any?>, 6)
            7 -> MultiTaskSuspendLambda(receiver as SpinePhotoViewModel, completion as Continuation<Any?>, 7)
            8 -> MultiTaskSuspendLambda(receiver as PointerInputScope, completion as Continuation<Any?>, 8)
            9 -> MultiTaskSuspendLambda(receiver as MeasurementManagerHolder, completion as Continuation<Any?>, 9)
            10 -> MultiTaskSuspendLambda(receiver as BuildAchiListItemsUseCase, completion as Continuation<Any?>, 10)
            11 -> MultiTaskSuspendLambda(receiver as CheckSuperheroAchievementUseCase, completion as Continuation<Any?>, 11)
            12 -> MultiTaskSuspendLambda(receiver as DialogShareSessionBinding, completion as Continuation<Any?>, 12)
            13 -> MultiTaskSuspendLambda(receiver as ShareSessionDialogFragment, completion as Continuation<Any?>, 13)
            14 -> MultiTaskSuspendLambda(receiver as UnlockRateAchievementUseCase, completion as Continuation<Any?>, 14)
            15 -> MultiTaskSuspendLambda(receiver as ResultJob, completion as Continuation<Any?>, 15)
            16 -> MultiTaskSuspendLambda(receiver as WakeLock, completion as Continuation<Any?>, 16)
            17 -> MultiTaskSuspendLambda(receiver as FetchBookFiltersUseCase, completion as Continuation<Any?>, 17)
            18 -> MultiTaskSuspendLambda(receiver as ShareSessionAwardDiamondsUseCase, completion as Continuation<Any?>, 18)
            // Passes label along so the new instance gets the same page; every other case starts a
            // fresh instance at label 0.
            19 -> MultiTaskSuspendLambda(receiver as UpdateSolnoRenDefaultPageUseCase, label, completion as Continuation<Any?>)
            20 -> MultiTaskSuspendLambda(receiver as MainActivity, completion as Continuation<Any?>, 20)
            else -> MultiTaskSuspendLambda(receiver as BookshelfTaskLambda, completion as Continuation<Any?>, 21)
        }
    }

    /**
     * Every case builds a fresh instance through create and runs it. Only the else branch casts
     * the argument to Token instead of CoroutineScope, and create does not keep the argument.
     */
    override fun invoke(argument: Any?, completion: Any?): Any? {
        return when (caseId) {
            6 -> {
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            8 -> {
                val done: Any = Unit
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(done)
                done
            }
            19 -> {
                val done: Any = Unit
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(done)
                done
            }
            20 -> {
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            0, 1, 2, 3, 4, 5, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 ->
                (create(argument as CoroutineScope, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Unit)
            else -> (create(argument as Token, completion as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Unit)
        }
    }

    /**
     * Each case is a small state machine. Label 0 is the first entry, the label is set before
     * every suspending call so a resume continues after it, and any other label throws.
     * throwOnFailure rethrows a failed result before any work resumes.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val currentCase = caseId
        // Used as the running position in case 10. Case 13 reads it while it is still 0.
        var index = 0
        // Stays null unless case 18 finds a diamond count.
        var integer: Int? = null
        when (currentCase) {
            0 -> {
                val camera = receiver as ActiveCamera
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val stateFlow = camera.a.u
                    val predicate = DatabaseQueryLambda(2, null, 15)
                    label = 1
                    // camera.d.a() runs only after FlowKt.j over camera.a.u returns, either
                    // directly or on resume at label 1.
                    if (FlowKt.j(stateFlow, predicate, this) == outcome) {
                        return outcome
                    }
                }
                camera.d.a()
                outcome = Unit
                return outcome
            }
            1 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val job = receiver as AwaitableJob
                    label = 1
                    if (job.v(this) == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            2 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val controller = receiver as Camera2CameraController
                    label = 1
                    val ref = Ref.ObjectRef<Any?>()
                    val virtualCamera: VirtualCamera?
                    val state: CaptureSessionState?
                    synchronized(controller.q) {
                        virtualCamera = controller.z
                        state = controller.A.also { ref.element = it } as CaptureSessionState?
                    }
                    var collectResult: Any?
                    if (virtualCamera != null && state != null) {
                        collectResult = virtualCamera.state.collect(VirtualCameraStateCollector(ref, controller), this)
                        // Any result of collect that is not a suspension is treated as Unit.
                        if (collectResult != outcome) {
                            collectResult = Unit
                        }
                    } else {
                        collectResult = Unit
                    }
                    if (collectResult == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            3 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val monitor = receiver as Camera2CameraStatusMonitor
                    val statusFlow = monitor.j
                    val collector = CameraStatusCollector(monitor)
                    label = 1
                    if (statusFlow.collect(collector, this) == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            4 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        throwOnFailure(value)
                        val done: Any = Unit
                        return done
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    // Waits for job h to finish, then holds for another 2000 ms before returning
                    // Unit. Resume at label 2 means both waits are done.
                    val job = (receiver as CameraStateOpener).h
                    label = 1
                    if (job.v(this) == outcome) {
                        return outcome
                    }
                }
                label = 2
                if (DelayKt.delay(2000L, this) == outcome) {
                    return outcome
                }
                outcome = Unit
                return outcome
            }
            5 -> {
                val androidState = receiver as AndroidCameraState
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val stateFlow = androidState.u
                    val predicate = DatabaseQueryLambda(2, null, 17)
                    label = 1
                    value = FlowKt.j(stateFlow, predicate, this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                // The state comes back from FlowKt.j. Only CameraStateOpen yields a result
                // carrying androidState. Every other state calls androidState.a() first, and
                // CameraStateUnopened then throws instead of returning.
                val state = value as CameraState
                if (state is CameraStateOpen) {
                    outcome = OpenCameraResult(androidState, null, 2)
                } else if (state is CameraStateClosing) {
                    androidState.a()
                    outcome = OpenCameraResult(null, state.a, 1)
                } else {
                    if (state !is CameraStateClosed) {
                        if (state is CameraStateUnopened) {
                            androidState.a()
                            throw IllegalStateException("Unexpected CameraState: $state")
                        }
                        // Reached only for a CameraState subtype not listed above.
                        throw NoWhenBranchMatchedException()
                    }
                    androidState.a()
                    outcome = OpenCameraResult(null, state.i, 1)
                }
                return outcome
            }
            6 -> {
                val fragment = receiver as SpinePhotoDialogFragment
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val events = fragment.getViewModel().events
                    val collector = RenderCollector(fragment, 4)
                    label = 1
                    if (events.flow.collect(collector, this) == singletons) {
                        return singletons
                    }
                }
                // collect on events is not expected to return normally. Reaching this line throws,
                // so the case only ends by cancellation or an exception from the flow.
                throw KotlinNothingValueException()
            }
            7 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val viewModel = receiver as SpinePhotoViewModel
                    val spineFiles = viewModel.personalSpineFiles
                    val fileId = viewModel.spineFileId
                    label = 1
                    if (spineFiles.processFile(fileId, this) == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            8 -> {
                val done: Any = Unit
                val singletons = COROUTINE_SUSPENDED
                if (label == 0) {
                    throwOnFailure(value)
                    label = 1
                    throw NullPointerException()
                }
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throwOnFailure(value)
                return done
            }
            9 -> {
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val manager = (receiver as MeasurementManagerHolder).measurementManager
                    label = 1
                    // The status returned by getMeasurementApiStatus is passed through unchanged,
                    // including COROUTINE_SUSPENDED. The comparison below does not alter value.
                    value = manager.getMeasurementApiStatus(this)
                    if (value == singletons) {
                        value = singletons
                    }
                }
                return value
            }
            10 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val repository = (receiver as BuildAchiListItemsUseCase).achievementsRepository
                    label = 1
                    // The achievement list is produced by RealmListLambda on the repository's
                    // dispatcher. Sorting and header building then run on the caller's context.
                    value = BuildersKt.g(repository.dispatcher, RealmListLambda(2, null, 7), this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                val iterable = value as Iterable<*>
                // Group membership depends only on position after this sort. Changing the sort key
                // or the count of any group moves achievements under a different header.
                val sorted = CollectionFunctions.sortedWith(`BuildAchiListItemsUseCase$invoke$2$invokeSuspend$$inlined$sortedBy$1`(), iterable)
                val items = ArrayList<Any?>()
                outcome = items
                val iterator = (sorted as Iterable<*>).iterator()
                while (iterator.hasNext()) {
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
                return outcome
            }
            11 -> {
                var outcome: Any = Unit
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val repository = (receiver as CheckSuperheroAchievementUseCase).achievementsRepository
                    label = 1
                    val contextResult = BuildersKt.g(repository.dispatcher, AchievementsCheckLambda(repository, null, 0), this)
                    // The value returned by g is discarded. The case yields COROUTINE_SUSPENDED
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
                // The do/while(false) block lets a resume at label 2 break past the first group
                // straight to the second. Timeline: 800 ms wait, views one to three start, 300 ms,
                // views four to six start, 200 ms, last view starts. The last view begins 1300 ms
                // after the first call, and each animation runs 300 ms.
                l1@ do {
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                // Resume after the final delay at label 3 only has the last view
                                // left to animate.
                                throwOnFailure(value)
                                ExtensionsKt.animateIn(binding.lastShownView, 300L)
                                val done: Any = Unit
                                return done
                            }
                            throwOnFailure(value)
                            break@l1
                        }
                        throwOnFailure(value)
                    } else {
                        throwOnFailure(value)
                        label = 1
                        if (DelayKt.delay(800L, this) == outcome) {
                            return outcome
                        }
                    }
                    ExtensionsKt.animateIn(binding.firstShownView, 300L)
                    ExtensionsKt.animateIn(binding.secondShownView, 300L)
                    ExtensionsKt.animateIn(binding.thirdShownView, 300L)
                    label = 2
                    if (DelayKt.delay(300L, this) == outcome) {
                        return outcome
                    }
                } while (false)
                ExtensionsKt.animateIn(binding.fourthShownView, 300L)
                ExtensionsKt.animateIn(binding.fifthShownView, 300L)
                ExtensionsKt.animateIn(binding.sixthShownView, 300L)
                label = 3
                if (DelayKt.delay(200L, this) == outcome) {
                    return outcome
                }
                ExtensionsKt.animateIn(binding.lastShownView, 300L)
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
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val flowHelper = (fragment.endSessionFlowHelperDelegate as Lazy<EndSessionFlowHelper>).value
                    val activity = fragment.requireActivity()
                    val mainActivity = activity as MainActivity
                    // index is still 0 here, so hasResult is 1 only when a share result exists and
                    // 0 otherwise.
                    val hasResult = if (fragment.getShareViewModel().shareResult != null) 1 else index
                    label = 1
                    if (flowHelper.finishFlow(mainActivity, hasResult != 0, this) == outcome) {
                        return outcome
                    }
                }
                // The dialog closes only after finishFlow completes. If finishFlow throws,
                // closeDialog is not reached.
                fragment.closeDialog()
                outcome = Unit
                return outcome
            }
            14 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val repository = (receiver as UnlockRateAchievementUseCase).achievementsRepository
                    label = 1
                    // Sets achievement 51 to true in the achievements repository.
                    if (repository.updateAchievement(51, true, this) == outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
            15 -> {
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val job = receiver as ResultJob
                    label = 1
                    // Whatever v produces is this lambda's result, and a suspension marker is
                    // passed through as is.
                    value = job.v(this)
                    if (value == singletons) {
                        value = singletons
                    }
                }
                return value
            }
            16 -> return releaseWakeLock(value)
            17 -> {
                val useCase = receiver as FetchBookFiltersUseCase
                var outcome: Any? = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val preferencesFlow = useCase.shelfPreferencesRepository.dataSource.getPreferencesFlow()
                    label = 1
                    // Takes one ShelfPreferences value from the preferences flow through FlowKt.i,
                    // then copies its three hide flags into the filter model and returns that
                    // model.
                    value = FlowKt.i(preferencesFlow, this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                val filters = (value as ShelfPreferences).filters
                val model = useCase.filterRepository.getFilterModel()
                outcome = model
                model.setHideFinished(filters.hideFinished)
                model.setHideUnstarted(filters.hideUnstarted)
                model.setHideDNF(filters.hideDnf)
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
                        throwOnFailure(value)
                        // Resume after the save at label 2 takes the same final steps as the
                        // non-suspending path.
                        useCase.shareRewardPrefs.setRewardClaimed()
                        val flag: Any = false
                        return flag
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    // A reward already claimed returns true at once and the store prefs are
                    // neither read nor written.
                    if (useCase.shareRewardPrefs.isRewardClaimed()) {
                        return true
                    }
                    val storeRepository = useCase.storeRepository
                    label = 1
                    value = storeRepository.getStorePrefs(this)
                    if (value == outcome) {
                        return outcome
                    }
                }
                val model = value as StorePrefsModel
                val diamonds = model.getDiamonds()
                if (diamonds != null) {
                    // Adds 25 to the stored count, so 100 becomes 125. When getDiamonds() returns
                    // null, integer stays null and null is saved back, so no diamonds are added.
                    val total = diamonds.toInt() + 25
                    integer = total
                }
                model.setDiamonds(integer)
                val storeRepository = useCase.storeRepository
                label = 2
                if (storeRepository.saveStorePrefs(model, this) == outcome) {
                    return outcome
                }
                // Marked claimed only after saveStorePrefs returns. If the save throws, the claim
                // is not recorded and a later call awards again. A false return means the diamonds
                // were just awarded.
                useCase.shareRewardPrefs.setRewardClaimed()
                outcome = false
                return outcome
            }
            19 -> {
                val singletons = COROUTINE_SUSPENDED
                // Case 19 has no suspension point. Since label here is the page, it is never
                // checked as a state.
                throwOnFailure(value)
                (receiver as UpdateSolnoRenDefaultPageUseCase).preferences.setDefaultSharePage(this.label)
                return Unit
            }
            20 -> {
                val activity = receiver as MainActivity
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val companion = MainActivity.Companion
                    val consentFlow = (((activity.googleAdsConsentManagerDelegate as Lazy<GoogleAdsConsentManager>).value)).consentState
                    val collector = StateUpdateCollector(activity, 22)
                    label = 1
                    if (consentFlow.flow.collect(collector, this) == singletons) {
                        return singletons
                    }
                }
                // Same as case 6: the consent state collection only ends by cancellation or an
                // exception.
                throw KotlinNothingValueException()
            }
            else -> {
                val singletons = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(value)
                } else {
                    throwOnFailure(value)
                    val block = DraletraCoroutineLambda(receiver as BookshelfTaskLambda, null, 7)
                    label = 1
                    // coroutineScope returns only after the block and every coroutine it launched
                    // have completed. Its result becomes this lambda's result.
                    value = CoroutineScopeKt.coroutineScope(block, this)
                    if (value == singletons) {
                        value = singletons
                    }
                }
                return value
            }
        }
    }
}
