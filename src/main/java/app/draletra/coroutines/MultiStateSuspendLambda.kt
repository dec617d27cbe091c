/*
 * Runs one suspend action on an untyped receiver, picked by kind: values 0 to 14 have their own
 * branch, and any other value takes the last. invoke starts a fresh copy made by create, with the
 * same kind and receiver and a new completion, rather than the instance it is called on. label
 * tracks progress: 0 on entry, 1 from just before the first suspending call, and 2 only before
 * kind 11's second call. When a call returns COROUTINE_SUSPENDED, that marker is passed up. The
 * resume re-enters invokeSuspend with the outcome in $result, which throwOnFailure checks before
 * the branch returns or drops it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.draletra.coroutines

import androidx.camera.camera2.impl.CapturePipelineImpl
import androidx.camera.camera2.pipe.compat.Camera2CaptureSequence
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.monotonicFrameClock
import androidx.sqlite.SQLiteConnection
import com.parse.ParseObject
import com.revenuecat.purchases.common.subscriberdimensions.SubscriberDimensionsConfigProvider
import com.velrefen.draletra.book_discovery.domain.usecase.RecycleSkippedDiscoveryBooksUseCase
import com.velrefen.draletra.bookshelf.data.repository.ShelfLocalDataRepositoryImpl
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import com.velrefen.draletra.repositories.GoalRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.draletra.updates.SuspendInvocable
import app.coroutines.SuspendTaskLambda
import app.draletra.database.ConnectionProvider
import app.draletra.database.ConnectionWrapper
import sync.ParseSaveLambda
import app.bookdetails.FlowCollectingLambda
import kotlin.throwOnFailure

/**
 * Each branch casts receiver to the one type it needs, so pairing a kind with a receiver of
 * another type throws ClassCastException when that branch first runs, not at construction.
 */
@Suppress("SpellCheckingInspection", "UNCHECKED_CAST")
class MultiStateSuspendLambda(
    val receiver: Any,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(1, completion),
    Function1<Any?, Any?> {
    /**
     * Only 0, 1 and, for kind 11, 2 are handled; any other value reaches the error call, which
     * throws IllegalStateException.
     */
    var label: Int = 0

    @OptIn(ExperimentalComposeApi::class)
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
            // Read on every entry, including resumes; receiver is a val, so each pass sees the
            // same object.
            val `$receiver`: Any? = receiver
            // Assigned only in kind 2, and declared without a value because no other branch reads
            // it.
            val suspendFunction: Function1<Continuation<Any?>?, Any?>

            when (kind) {

                // CASE 0

                0 -> {
                    when (label) {
                        0 -> {
                            // On first entry $result is the success(Unit) that invoke passes, so
                            // this throws only if a failure is handed in directly.
                            `$result`.throwOnFailure()

                            // Setting label before the call means a resume after suspension lands
                            // in branch 1 instead of repeating the call.
                            label = 1

                            val repo = `$receiver` as ShelfLocalDataRepositoryImpl

                            // Only the suspension marker matters here; any other value returned by
                            // a is ignored, and the branch ends with Unit.
                            if (repo.database.a(this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }

                        // Resumed after suspension: a failure from the call is rethrown, and a
                        // success value is dropped.
                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 1

                1 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            label = 1

                            // Unlike kind 0, the value of this call is passed back as this
                            // lambda's result.
                            val invocable = `$receiver` as SuspendInvocable

                            val result = invocable.invoke(this)

                            if (result == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }

                            return result
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                            // After throwOnFailure the result is a success, so getOrNull gives its
                            // value; a null success value comes back as null too.
                            return `$result`.getOrNull()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // CASE 2

                2 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            // The receiver is taken as a suspend function whose only parameter is
                            // the continuation; its return value is ignored unless it is the
                            // suspension marker.
                            suspendFunction = `$receiver` as Function1<Continuation<Any?>?, Any?>

                            label = 1

                            if (suspendFunction.invoke(this) == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 3

                3 -> {
                        // The cast sits outside the label switch, so it runs again on every
                        // resume.
                        val connectionProvider = `$receiver` as ConnectionProvider
                        when (label) {
                            0 -> {
                                `$result`.throwOnFailure()

                                // openConnection is called as a function taking only this
                                // continuation, which is the calling form of a parameterless
                                // suspend function.
                                val openConnection = connectionProvider.openConnection
                                label = 1

                                val sqliteConnection =
                                    (openConnection as Function1<Continuation<Any?>, Any?>).invoke(this)
                                if (sqliteConnection == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                // Both this path and the resume path wrap the value in
                                // ConnectionWrapper, so callers get the same type whether or not
                                // opening suspended.
                                return ConnectionWrapper(sqliteConnection as SQLiteConnection)
                            }

                            1 -> {
                                `$result`.throwOnFailure()
                                // A null success value fails the non-null cast and throws here.
                                return ConnectionWrapper(`$result`.getOrNull() as SQLiteConnection)
                            }

                            else -> error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }

                // CASE 4

                4 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            // The sync helper is fetched from the manager before label changes.
                            val syncReadathons = (`$receiver` as CloudSyncManagerImpl).syncReadathons

                            label = 1

                            // No continuation is passed and the return value is not kept; the
                            // branch then ends with Unit.
                            syncReadathons.downloadReadathons()
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 5

                5 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            label = 1

                            // Runs the suspend call with this lambda as its continuation.
                            if (suspend {
                                    // SuspendTaskLambda gets the receiver list, a null completion
                                    // and the constant 16, and withContext runs it on
                                    // Dispatchers.IO; whatever it produces is dropped, since the
                                    // branch ends with Unit.
                                    withContext(
                                        context = Dispatchers.IO,
                                        block = SuspendTaskLambda(
                                            `$receiver` as ArrayList<*>,
                                            null,
                                            16,
                                        ) as suspend CoroutineScope.() -> Any?,
                                    )
                                }.startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 6

                6 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            label = 1

                            // Same shape as kind 5, but the IO block is ParseSaveLambda, built
                            // from the receiver ParseObject and the constant 0. A failure inside
                            // it surfaces here, either thrown directly or through throwOnFailure
                            // on resume.
                            if (suspend {
                                    withContext(
                                        context = Dispatchers.IO,
                                        block = ParseSaveLambda(
                                            `$receiver` as ParseObject,
                                            null,
                                            0,
                                        ) as suspend CoroutineScope.() -> Any?,
                                    )
                                }.startCoroutineUninterceptedOrReturn(this) == COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 7

                7 -> {
                        // The receiver is taken as a callback of one Long; this is the kind the
                        // secondary constructor selects.
                        val frameFunction = `$receiver` as Function1<Long, Any?>
                        when (label) {
                            0 -> {
                                `$result`.throwOnFailure()

                                label = 1
                                // The frame clock is looked up in this coroutine's context, which
                                // comes from the completion it was created with.
                                val clock = context.monotonicFrameClock

                                // withFrameNanos waits for the next frame and calls frameFunction
                                // with its time in nanoseconds; the value held here is what
                                // frameFunction returns, not the frame time.
                                val frameNanos = suspend { clock.withFrameNanos(frameFunction) }
                                    .startCoroutineUninterceptedOrReturn(this)

                                if (frameNanos === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                return frameNanos
                            }

                            1 -> {
                                `$result`.throwOnFailure()
                                return `$result`.getOrNull()
                            }

                            else -> error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }

                // CASE 8

                8 -> {
                        // The cast happens before the label switch, so it also runs when the
                        // conversion resumes.
                        val definitionModel = `$receiver` as DefinitionModel

                        when (label) {
                            0 -> {
                                `$result`.throwOnFailure()
                                label = 1

                                // The value of convertToParse becomes this lambda's result,
                                // returned directly or, after suspension, taken from $result in
                                // branch 1.
                                val convertedDefinition = definitionModel.convertToParse(this)
                                if (convertedDefinition === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                return convertedDefinition
                            }

                            1 -> {
                                `$result`.throwOnFailure()
                                return `$result`.getOrNull()
                            }

                            else -> error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }

                // CASE 9

                9 -> {
                        // Same flow as kind 8, for a QuoteModel receiver.
                        val quoteModel = `$receiver` as QuoteModel
                        when (label) {
                            0 -> {
                                `$result`.throwOnFailure()
                                label = 1

                                val convertedQuote = quoteModel.convertToParse(this)
                                if (convertedQuote === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                                return convertedQuote
                            }

                            1 -> {
                                `$result`.throwOnFailure()
                                return `$result`.getOrNull()
                            }

                            else -> error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }

                // CASE 10

                10 -> {
                    // Same flow as kind 8, for a ThoughtModel receiver.
                    val thoughtModel = `$receiver` as ThoughtModel
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()
                            label = 1

                            val convertedThought = thoughtModel.convertToParse(this)
                            if (convertedThought === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            return convertedThought
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                            return `$result`.getOrNull()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // CASE 11

                11 -> {
                    // Both calls below go through this same holder and read its value each time.
                    val achievementsRepository =
                        (`$receiver` as GoalRepository).achievementsRepositoryLazy

                    // Shared by the direct path and the resume from label 1. A null sync result
                    // ends the lambda with Unit and skips persisting. Any non-null value leads to
                    // persistAchievement with the arguments 11 and true.
                    fun handleAchievementResult(result: Any?): Any? {
                        if (result == null) return Unit

                        // Set before persisting, so a resume after that suspension lands in branch
                        // 2 instead of syncing again.
                        label = 2
                        if (achievementsRepository.value.persistAchievement(11, true, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }

                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            label = 1

                            // The same constant 11 is passed to both repository calls.
                            val result = achievementsRepository.value.syncAchievements(11, this)

                            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

                            return handleAchievementResult(result)
                        }

                        1 -> {
                            `$result`.throwOnFailure()

                            // Resumed after syncing: the resumed value goes through the same null
                            // check as the direct path.
                            return handleAchievementResult(`$result`.getOrNull())
                        }

                        // Resumed after persisting: its value is dropped and the lambda ends with
                        // Unit.
                        2 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }

                    return Unit
                }

                // CASE 12

                12 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            // The cast runs only on first entry; a resume never touches the
                            // receiver.
                            val useCase = `$receiver` as RecycleSkippedDiscoveryBooksUseCase

                            label = 1

                            // withContext switches to the use case's own dispatcher and runs
                            // FlowCollectingLambda, built from the use case and the constant 15;
                            // its result becomes this lambda's result.
                            val result = suspend {
                                withContext(
                                    context = useCase.dispatcher,
                                    block = FlowCollectingLambda(
                                        useCase,
                                        null,
                                        15,
                                    ) as suspend CoroutineScope.() -> Any?,
                                )
                            }.startCoroutineUninterceptedOrReturn(this)

                            if (result == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }

                            return result
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                            return `$result`.getOrNull()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // CASE 13

                13 -> {
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()

                            label = 1

                            // Whatever i returns, other than the suspension marker, is passed back
                            // unchanged.
                            val startTrigger = (`$receiver` as CapturePipelineImpl)
                                .i(this)

                            if (startTrigger === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }

                            return startTrigger
                        }

                        1 -> {
                            `$result`.throwOnFailure()

                            return `$result`.getOrNull()
                        }

                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                // CASE 14

                14 -> {
                    when (label) {

                        0 -> {
                            `$result`.throwOnFailure()
                            label = 1

                            val provider = `$receiver` as SubscriberDimensionsConfigProvider

                            // Same flow as kind 13: the value from c, or the resumed value, is the
                            // result.
                            val result = provider.c(this)

                            if (result == COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }

                            return result
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                            return `$result`.getOrNull()
                        }

                        else -> {
                            error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }
                }

                // CASE 15

                else -> {
                    // Handles kind 15 and every value not matched above, including negative ones.
                    when (label) {
                        0 -> {
                            `$result`.throwOnFailure()
                            label = 1

                            // The value from v is used only to detect suspension; the branch ends
                            // with Unit either way.
                            val sendingTerminal = (`$receiver` as Camera2CaptureSequence)
                                .l
                                .v(this)

                            if (sendingTerminal === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }

                        1 -> {
                            `$result`.throwOnFailure()
                        }

                        else -> {
                            error("call to 'resume' before 'invoke' with coroutine")
                        }
                    }
                    return Unit
                }
            }
    }

    /**
     * Fixes kind to 7, so the given function is later cast to a callback of a Long and run on the
     * next frame.
     */
    constructor(
        createdSuspendLambda: Function1<*, *>,
        completion: Continuation<*>?,
    ) : this(
        kind = 7,
        receiver = createdSuspendLambda,
        completion = completion as Continuation<Any?>?,
    )

    /**
     * Copies kind and receiver only; label is not carried over, so every created instance starts
     * at 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        MultiStateSuspendLambda(
            kind = kind,
            receiver = receiver,
            completion = completion as Continuation<Any?>,
        )

    /**
     * Each call builds and starts its own instance, so one object can serve several runs without
     * their labels interfering.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as MultiStateSuspendLambda).invokeSuspend(Result.success(Unit))
}
