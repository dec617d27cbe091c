/*
 * Packs thirty unrelated two-argument functions into one Function2 class, with the branch picked
 * by the integer given at construction. The branches cover a genre-row content check,
 * error-message text, constructor calls that assemble view models, presenters, use cases and
 * repositories from a Koin Scope, serializer lookups, plain forwarding into SDK helpers, and two
 * coroutine-context fold steps. Each call casts its untyped arguments to the types its branch
 * expects, so a wrong selector or argument type fails with ClassCastException at runtime rather
 * than at compile time. The file-level suppression lets the code reference declarations that are
 * otherwise not visible, such as the standard library's internal CombinedContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.Intent
import androidx.datastore.core.Message
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dornetia.sdk.customercenter.CustomerCenterManager
import com.dornetia.sdk.customercenter.PurchasePresentationBuilder
import com.dornetia.sdk.models.customer.SubscriptionTransaction
import com.dornetia.sdk.paywall.view.webview.SWWebView
import com.dornetia.sdk.store.AutomaticPurchaseController
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.book_catalog.domain.ClearCatalogSubmissionsUseCase
import com.velrefen.draletra.book_discovery.domain.usecase.ClearDiscoveryLocalDataUseCase
import com.velrefen.draletra.bookshelf.data.export.GlideShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDecorationRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.bookshelf.data.store.StoreShelfDiamondWallet
import com.velrefen.draletra.bookshelf.data.subscription.ShelfEntitlementRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationPurchaseRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.usecase.ClearBookshelfLocalDataUseCase
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.goals.goalList.GoalListPresenter
import com.velrefen.draletra.ui.goals.obraVel.ObraVelPresenter
import com.velrefen.draletra.ui.goals.obraVel.viewmodel.ObraVelContainerViewModel
import com.velrefen.draletra.ui.goals.reminders.usecase.DisableReminderUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase
import com.velrefen.draletra.ui.goals.reminders.viewmodels.MultipleRemindersViewModel
import com.velrefen.draletra.ui.calrenix.usecase.FetchSavedEmailUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import com.velrefen.draletra.ui.register.CheckUserDataUseCase
import com.velrefen.draletra.ui.register.viewmodel.RegisterViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.modules.SerializersModuleKt
import org.koin.android.ext.koin.ModuleExtKt
import org.koin.core.scope.Scope
import providers.ScopeProvider
import serializers.TypeArgumentProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * selector is the only state and picks the branch of invoke: values 0 through 28 each have their
 * own case, and every other value, negatives included, falls to the final artwork-loader case.
 */
public class DispatchingLambda(val selector: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both qualifiers are read on every call, even by cases that use neither; cases 7 and 8
        // pass them as two same-typed dispatcher arguments, io before main, so swapping them would
        // still compile.
        val mainQualifier = AppQualifiers.mainDispatcher
        val ioQualifier = AppQualifiers.dispatcherIo
        return when (selector) {
            // Compares two genre rows by content: true only when both genre and viewType match, so
            // two rows with the same genre but a different viewType count as different.
            0 -> {
                val old = p1 as BookGenreData
                val new = p2 as BookGenreData
                old.genre == new.genre && old.viewType == new.viewType
            }
            // p1 must be a Message.Update or the cast throws; p2 may be null.
            1 -> {
                val msg = p1 as Message.Update<*>
                val cause = p2 as Throwable?
                msg.b.o(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                // Unit is returned explicitly so this branch yields a value like every other case.
                Unit
            }
            // Only builds the text, with p1's v() result inside the parentheses and p2's after
            // "for"; nothing is thrown here, the caller receives just the string.
            2 -> "A required DAO return type converter (" + (p1 as KClass<*>).v() + ") for " + (p2 as KClass<*>).v() + " is missing in the database configuration."
            // Same template as case 2, worded for a missing column type converter.
            3 -> "A required column type converter (" + (p1 as KClass<*>).v() + ") for " + (p2 as KClass<*>).v() + " is missing in the database configuration."
            4 -> {
                // In every Scope-based case p2 is ignored and p1 must be a Koin Scope.
                val scope = p1 as Scope
                // Arguments follow the constructor's order: the ModuleExtKt.a value first, then
                // the io-qualified dispatcher, then AlarmHelper.
                ScheduleActiveRemindersUseCase(
                    ModuleExtKt.a(scope),
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher,
                    scope.b(AlarmHelper::class, null, null) as AlarmHelper
                )
            }
            5 -> {
                val scope = p1 as Scope
                // Both reminder view models take the io dispatcher last; here the ModuleExtKt.a
                // value sits third, unlike case 4 where it comes first.
                ObraVelContainerViewModel(
                    scope.b(GetRemindersUseCase::class, null, null) as GetRemindersUseCase,
                    scope.b(GoalRepository::class, null, null) as GoalRepository,
                    ModuleExtKt.a(scope),
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher
                )
            }
            6 -> {
                val scope = p1 as Scope
                MultipleRemindersViewModel(
                    scope.b(GetRemindersUseCase::class, null, null) as GetRemindersUseCase,
                    scope.b(DisableReminderUseCase::class, null, null) as DisableReminderUseCase,
                    scope.b(AlarmHelper::class, null, null) as AlarmHelper,
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher
                )
            }
            7 -> {
                val scope = p1 as Scope
                // Nothing fills the presenter's type parameter here, as it also does in case 8.
                GoalListPresenter<Nothing>(
                    scope.b(StoreRepository::class, null, null) as StoreRepository,
                    scope.b(GoalRepository::class, null, null) as GoalRepository,
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher,
                    scope.b(CoroutineDispatcher::class, mainQualifier, null) as CoroutineDispatcher
                )
            }
            8 -> {
                val scope = p1 as Scope
                // Seven arguments in constructor order, with the io dispatcher before the main
                // one, matching case 7.
                ObraVelPresenter<Nothing>(
                    scope.b(GoalRepository::class, null, null) as GoalRepository,
                    scope.b(FetchFenleTraUseCase::class, null, null) as FetchFenleTraUseCase,
                    scope.b(FenleTraAchievementUseCase::class, null, null) as FenleTraAchievementUseCase,
                    scope.b(BookRepository::class, null, null) as BookRepository,
                    scope.b(DataStoreManager::class, null, null) as DataStoreManager,
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher,
                    scope.b(CoroutineDispatcher::class, mainQualifier, null) as CoroutineDispatcher
                )
            }
            9 -> {
                val scope = p1 as Scope
                // The io-qualified dispatcher is its only dependency.
                CheckUserDataUseCase(scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher)
            }
            // Needs no dependencies, so both arguments are ignored and each call creates a new
            // instance.
            10 -> FetchSavedEmailUseCase()
            11 -> {
                val scope = p1 as Scope
                // Twelve arguments in constructor order; ScopeProvider wraps this same scope with
                // 0, and the ModuleExtKt.a value comes last here rather than first or third as in
                // cases 4 and 5.
                RegisterViewModel(
                    scope.b(CloudSyncManager::class, null, null) as CloudSyncManager,
                    scope.b(SyncCoordinator::class, null, null) as SyncCoordinator,
                    scope.b(BookRepository::class, null, null) as BookRepository,
                    scope.b(CheckUserDataUseCase::class, null, null) as CheckUserDataUseCase,
                    scope.b(FetchSavedEmailUseCase::class, null, null) as FetchSavedEmailUseCase,
                    scope.b(DataStoreManager::class, null, null) as DataStoreManager,
                    scope.b(ClearBookshelfLocalDataUseCase::class, null, null) as ClearBookshelfLocalDataUseCase,
                    scope.b(ClearCatalogSubmissionsUseCase::class, null, null) as ClearCatalogSubmissionsUseCase,
                    scope.b(ClearDiscoveryLocalDataUseCase::class, null, null) as ClearDiscoveryLocalDataUseCase,
                    ScopeProvider(scope, 0),
                    scope.b(CoroutineDispatcher::class, ioQualifier, null) as CoroutineDispatcher,
                    ModuleExtKt.a(scope)
                )
            }
            12 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                // p2 is the list of type arguments for clazz; the !! throws NullPointerException
                // when SerializersKt.c gives null for that list.
                val serializers = SerializersKt.c(SerializersModuleKt.a, types, true)!!
                // Case 13 null-checks the result of this same call, so the value returned here can
                // be null and is passed on unchanged.
                SerializersKt.a(clazz, serializers, TypeArgumentProvider(types, 0))
            }
            13 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val serializers = SerializersKt.c(SerializersModuleKt.a, types, true)!!
                // Differs from case 12 only in the 1 given to TypeArgumentProvider and in what
                // happens to the result afterwards.
                val serializer = SerializersKt.a(clazz, serializers, TypeArgumentProvider(types, 1))
                // A non-null serializer is passed through BuiltinSerializersKt.d before returning;
                // a null one stays null.
                if (serializer != null) BuiltinSerializersKt.d(serializer) else null
            }
            // Cases 14 to 18 only cast and forward to static helpers, returning whatever the
            // helper returns.
            14 -> CustomerCenterManager.d(p1 as Context, p2 as Intent)
            15 -> CustomerCenterManager.c(p1 as Long, p2 as () -> Unit)
            // Both transactions are passed in the order received.
            16 -> PurchasePresentationBuilder.b(p1 as SubscriptionTransaction, p2 as SubscriptionTransaction)
            17 -> {
                val enabled = p1 as Boolean
                // Argument order is swapped: p1 is the Boolean and p2 the Int, but the Int goes
                // first.
                SWWebView.i(p2 as Int, enabled)
            }
            18 -> AutomaticPurchaseController.q(p1 as Context, p2 as PurchasesUpdatedListener)
            19 -> {
                val pair = p1 as Pair<*, *>
                // Returns the Char at index in the String from pair.a; an index outside 0 until
                // length throws StringIndexOutOfBoundsException, and a non-String there throws
                // ClassCastException.
                val index = p2 as Int
                (pair.a as String)[index]
            }
            20 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Joins elements with ", " and no leading separator: "" with A gives "A", then "A"
                // with B gives "A, B"; the (String, Element) shape fits CoroutineContext.fold
                // started from an empty string.
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            21 -> {
                // Adds element to acc, keeping any continuation interceptor as the outermost element
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Dropping element.key first means an element already stored under the same key is
                // replaced, not kept twice.
                val removed = acc.minusKey(element.key)
                // EmptyCoroutineContext is a single object, so an identity check is enough; when
                // acc held nothing but that key, the result is element alone.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    // With no interceptor, element is appended on the right, e.g. [Job] plus Name
                    // gives (Job, Name); when element is itself the interceptor, minusKey already
                    // removed the old one, so it lands here and ends up outermost.
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // Only the interceptor remained, e.g. [Dispatcher] plus Name gives (Name,
                        // Dispatcher).
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            // e.g. [Job, Dispatcher] plus Name: left is Job, giving ((Job, Name),
                            // Dispatcher) with the interceptor still outermost.
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            22 -> {
                val scope = p1 as Scope
                // SubscriptionManager is its only dependency.
                ShelfEntitlementRepositoryImpl(scope.b(SubscriptionManager::class, null, null) as SubscriptionManager)
            }
            23 -> {
                val scope = p1 as Scope
                // Cases 23 and 27 take the same two dependencies in the same order.
                ShelfDecorationRepositoryImpl(
                    scope.b(StoreRepository::class, null, null) as StoreRepository,
                    scope.b(RealmChangeObserver::class, null, null) as RealmChangeObserver
                )
            }
            // Built without dependencies; both arguments are ignored.
            24 -> ShelfEntityMapper()
            25 -> {
                val scope = p1 as Scope
                // Cases 25 and 26 both look up ShelfDecorationRepositoryImpl and return it under
                // two different interfaces; each cast throws ClassCastException if the value does
                // not implement that interface.
                scope.b(ShelfDecorationRepositoryImpl::class, null, null) as ShelfDecorationRepository
            }
            26 -> {
                val scope = p1 as Scope
                scope.b(ShelfDecorationRepositoryImpl::class, null, null) as ShelfDecorationPurchaseRepository
            }
            27 -> {
                val scope = p1 as Scope
                StoreShelfDiamondWallet(
                    scope.b(StoreRepository::class, null, null) as StoreRepository,
                    scope.b(RealmChangeObserver::class, null, null) as RealmChangeObserver
                )
            }
            28 -> {
                val scope = p1 as Scope
                // Six dependencies in constructor order; the wallet is requested by its
                // ShelfDiamondWallet interface, not by the StoreShelfDiamondWallet class built in
                // case 27.
                TbrWheelRepositoryImpl(
                    scope.b(BookshelfDatabase::class, null, null) as BookshelfDatabase,
                    scope.b(ShelfLibraryRepository::class, null, null) as ShelfLibraryRepository,
                    scope.b(ShelfDiamondWallet::class, null, null) as ShelfDiamondWallet,
                    scope.b(ShelfOperationCoordinator::class, null, null) as ShelfOperationCoordinator,
                    scope.b(ShelfEntityMapper::class, null, null) as ShelfEntityMapper,
                    scope.b(ShelfPayloadCodec::class, null, null) as ShelfPayloadCodec
                )
            }
            else -> {
                // Reached by every selector outside 0 to 28, so an unexpected selector still
                // builds an artwork loader whenever p1 is a Scope, instead of failing with a clear
                // error.
                val scope = p1 as Scope
                // Takes ModuleExtKt.b rather than the ModuleExtKt.a used elsewhere, and passes
                // false as the third argument.
                GlideShelfArtworkLoader(
                    ModuleExtKt.b(scope),
                    scope.b(ShelfArtworkRepository::class, null, null) as ShelfArtworkRepository,
                    false
                )
            }
        }
    }
}
