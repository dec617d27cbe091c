/*
 * Builds the bookshelf objects that Koin asks for through one factory class. Each instance is
 * created with a fixed index, and invoke switches on that index to construct one data-layer or
 * domain-layer object. Dependencies come from the calling Koin Scope through get, sometimes with a
 * qualifier, so an index can only be built if every type it asks for is registered in that scope.
 * Entries 0 to 21 assemble storage, Realm-backed sources, artwork and export helpers and
 * repositories around the Room BookshelfDatabase. Entries 22 onward build use cases from those
 * pieces, and the ParametersHolder argument is never read.
 */
package app.bookshelf.definitions

import android.content.Context

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.AndroidSQLiteDriver

import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.bookshelf.data.export.CachedShelfArtworkRepository
import com.velrefen.draletra.bookshelf.data.export.RealmShelfArtworkRepository
import com.velrefen.draletra.bookshelf.data.export.ShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.data.export.ShelfExportRepositoryImpl
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.RealmLegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.library.RealmShelfLibraryDataSource
import com.velrefen.draletra.bookshelf.data.library.RealmShelfSpineSource
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.bookshelf.data.library.ShelfLibraryMapper
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.repository.BookshelfRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfLibraryRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfLocalDataRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfReadingRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.StoredShelfSpineLookupRepository
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository
import com.velrefen.draletra.bookshelf.domain.usecase.ApplyShelfEditCommandUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.CommitShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.DiscardShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.LookupShelfSpinesUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.PreviewShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ReconcileShelfEditUseCase
import com.velrefen.draletra.bookshelf.domain.usecase.ResolveShelfArtworkUseCase
import com.velrefen.draletra.di.AppQualifiers
import com.velrefen.draletra.library.data.LegacyLibraryViewSource
import com.velrefen.draletra.library.data.LibraryViewPreferencesRepositoryImpl
import com.velrefen.draletra.library.data.RealmLegacyLibraryViewSource
import com.velrefen.draletra.repositories.user.UserRepository

import providers.ScopeProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the bookshelf data and domain modules; [index] selects
 * which definition is built.
 */
class ShelfDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {

    /**
     * Any index not matched by 0 to 28, including a negative one, falls to the else branch and
     * yields DiscardShelfEditUseCase rather than an error. Each call constructs a new object, so
     * whether it is reused depends on how the definition is registered with Koin, not on this
     * method.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any =
        when (index) {
            // Data module.
            0 ->
                CachedShelfArtworkRepository(
                    RealmShelfArtworkRepository(
                        context = scope.androidContext(),
                        dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                    ),
                )
            // This source is built with the dispatcher qualified by AppQualifiers.dispatcherRealm, not the
            // AppQualifiers.dispatcherIo used by most entries here.
            1 ->
                RealmShelfSpineSource(
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherRealm),
                )
            // Opens the Room database file named bookshelf.db. Entries 3, 13, 15, 16, 17, 19 and
            // 21 all resolve BookshelfDatabase from the scope, so they share whatever instance
            // that resolution returns.
            2 -> {
                val context: Context = scope.androidContext()
                val ioDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo)
                // The application context is used instead of the scoped context, so the database
                // does not keep a shorter-lived context alive. The Android SQLite driver, the IO
                // dispatcher for query coroutines and write-ahead logging, which lets reads go on
                // during a write, are all fixed here at build time.
                Room.databaseBuilder<BookshelfDatabase>(context.applicationContext, "bookshelf.db")
                    .setDriver(AndroidSQLiteDriver())
                    .setQueryCoroutineContext(ioDispatcher)
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
            }
            // The DAO is taken from whatever BookshelfDatabase the scope resolves, so it shares
            // that database's file and journal mode. (Another version's ShelfSpineLookupRepositoryImpl:
            // OtherShelfDefinitions.kt; this version's reads the stored lookups.)
            3 -> StoredShelfSpineLookupRepository(scope.get<BookshelfDatabase>().shelfSpineLookupDao())
            // The renderer is given a bound reference to the invoke of a ScopeProvider built from
            // a lambda that returns this scope, not the scope object itself.
            4 ->
                ShelfBitmapRenderer(
                    context = scope.androidContext(),
                    artworkLoader = scope.get<ShelfArtworkLoader>(),
                    provider = ScopeProvider { scope }::invoke,
                )
            // Export resolves the concrete ShelfBitmapRenderer type, so entry 4 must be resolvable
            // under that class for this entry to be built.
            5 ->
                ShelfExportRepositoryImpl(
                    context = scope.androidContext(),
                    bitmapRenderer = scope.get<ShelfBitmapRenderer>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            // The codec wraps the entity mapper, and entries 13 and 17 take both the mapper and
            // this codec.
            6 ->
                ShelfPayloadCodec(
                    entityMapper = scope.get<ShelfEntityMapper>(),
                )
            // Takes no constructor arguments. Entries 15 and 17 both resolve it, so if it is
            // registered as a single instance they work through the same object.
            7 -> ShelfOperationCoordinator()
            // Entries 10 and 16 both resolve RealmChangeObserver from the scope.
            8 -> RealmChangeObserver()
            // Has no constructor dependencies, and entry 10 is its only consumer here.
            9 -> ShelfLibraryMapper()
            // spineDir is the app's internal files directory, read from the Android context when
            // this object is constructed.
            10 ->
                RealmShelfLibraryDataSource(
                    changeObserver = scope.get<RealmChangeObserver>(),
                    mapper = scope.get<ShelfLibraryMapper>(),
                    spineDir = scope.androidContext().filesDir,
                )
            // The arguments are positional: the context, then the artwork repository resolved by
            // its interface type, then the IO dispatcher.
            11 ->
                ShelfCoverAspectRatioResolver(
                    scope.androidContext(),
                    scope.get<ShelfArtworkRepository>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            // Resolves the concrete RealmShelfLibraryDataSource class, not an interface, so entry
            // 10 must be resolvable under that class for this lookup to succeed.
            12 ->
                ShelfLibraryRepositoryImpl(
                    dataSource = scope.get<RealmShelfLibraryDataSource>(),
                    coverAspectRatioResolver = scope.get<ShelfCoverAspectRatioResolver>(),
                )
            // This repository and the edit-session repository in entry 17 run on AppQualifiers.DefaultDispatcher,
            // while most other repositories here use AppQualifiers.dispatcherIo.
            13 ->
                BookshelfRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    mapper = scope.get<ShelfEntityMapper>(),
                    payloadCodec = scope.get<ShelfPayloadCodec>(),
                    libraryRepository = scope.get<ShelfLibraryRepository>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            // Reads from the same concrete library data source type that entry 12 uses.
            14 ->
                ShelfReadingRepositoryImpl(
                    library = scope.get<RealmShelfLibraryDataSource>(),
                )
            // Pairs the database with the operation coordinator, which is also resolved by entry
            // 17.
            15 ->
                ShelfLocalDataRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    operationCoordinator = scope.get<ShelfOperationCoordinator>(),
                )
            // This is the only entry here that takes both BookshelfDatabase and
            // RealmChangeObserver. It combines Room storage with Realm change notifications and
            // runs on the IO dispatcher.
            16 ->
                BeldeZaRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    realmChangeObserver = scope.get<RealmChangeObserver>(),
                    context = scope.androidContext(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            // Takes the same database, mapper and codec as entry 13, plus the operation
            // coordinator that entry 15 also uses.
            17 ->
                ShelfEditSessionRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    mapper = scope.get<ShelfEntityMapper>(),
                    payloadCodec = scope.get<ShelfPayloadCodec>(),
                    operationCoordinator = scope.get<ShelfOperationCoordinator>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            // This legacy preferences source reads through UserRepository. Entry 19 consumes it
            // through the LegacyShelfPreferencesSource interface.
            18 -> RealmLegacyShelfPreferencesSource(scope.get<UserRepository>())
            // The legacy source is resolved by interface type, so whichever binding the scope
            // holds for LegacyShelfPreferencesSource is used, not necessarily entry 18.
            19 ->
                ShelfPreferencesRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    mapper = scope.get<ShelfEntityMapper>(),
                    legacySource = scope.get<LegacyShelfPreferencesSource>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            // Unlike entry 18, this legacy source also needs the Android context along with
            // UserRepository.
            20 ->
                RealmLegacyLibraryViewSource(
                    context = scope.androidContext(),
                    userRepository = scope.get<UserRepository>(),
                )
            // Resolves the legacy view source by its interface LegacyLibraryViewSource, the same
            // pattern entry 19 uses for shelf preferences.
            21 ->
                LibraryViewPreferencesRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    legacySource = scope.get<LegacyLibraryViewSource>(),
                    dispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )

            // Domain module.
            22 ->
                PreviewShelfEditUseCase(
                    scope.get<ShelfEditReducer>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                    scope.get<ShelfLibraryRepository>(),
                )
            // Needs only the artwork repository interface, and no dispatcher is injected.
            23 -> ResolveShelfArtworkUseCase(scope.get<ShelfArtworkRepository>())
            // Built with no dependencies. Entries 22 and 26 resolve the ShelfEditReducer type from
            // the scope.
            24 -> DefaultShelfEditReducer()
            // Depends only on the ShelfSpineLookupRepository interface, whatever binding the scope
            // holds for it.
            25 -> LookupShelfSpinesUseCase(scope.get<ShelfSpineLookupRepository>())
            // The arguments are positional, so their order must match the constructor: session
            // repository, library repository, decoration repository, reconciliation policy,
            // reducer, then the default dispatcher.
            26 ->
                ApplyShelfEditCommandUseCase(
                    scope.get<ShelfEditSessionRepository>(),
                    scope.get<ShelfLibraryRepository>(),
                    scope.get<ShelfDecorationRepository>(),
                    scope.get<ShelfReconciliationPolicy>(),
                    scope.get<ShelfEditReducer>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            // Needs only the edit-session repository and the reconciliation policy, with no
            // dispatcher, unlike entries 22 and 26.
            27 ->
                ReconcileShelfEditUseCase(
                    scope.get<ShelfEditSessionRepository>(),
                    scope.get<ShelfReconciliationPolicy>(),
                )
            // This takes a CoroutineScope qualified by AppQualifiers.applicationScope as well as a dispatcher
            // qualified by AppQualifiers.DefaultDispatcher. Its dependency list is the longest in this class, and
            // a failure to resolve any one of those dependencies prevents it from being built.
            28 ->
                CommitShelfEditUseCase(
                    scope.get<BookshelfRepository>(),
                    scope.get<ShelfEditSessionRepository>(),
                    scope.get<ShelfLibraryRepository>(),
                    scope.get<ShelfReconciliationPolicy>(),
                    scope.get<CoroutineScope>(AppQualifiers.applicationScope),
                    scope.get<ShelfLayoutEngine>(),
                    scope.get<ShelfDecorationRepository>(),
                    scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            else -> DiscardShelfEditUseCase(scope.get<ShelfEditSessionRepository>())
        }
}
