/*
 * Declares the Koin module that binds the bookshelf data layer: the database, mappers, change
 * observer, library sources, repositories, decoration store, TBR wheel and export and artwork
 * pieces. Most bindings call ShelfDefinitions with a case number, the Koin scope and the
 * parameters, and then cast the result to the bound type. If a case returns an object of another
 * type, a ClassCastException is thrown when that binding is first resolved. The other bindings
 * construct their classes directly and take dependencies through get(), resolved by type. Single
 * and factory blocks run only when first requested, so the order of the lines does not constrain
 * the order of creation.
 */
package com.velrefen.draletra.bookshelf.di

import app.bookshelf.definitions.ShelfDefinitions
import com.velrefen.draletra.bookshelf.data.export.GlideShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.RealmShelfLibraryDataSource
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.bookshelf.data.library.ShelfLibraryMapper
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDecorationRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.bookshelf.data.store.StoreShelfDiamondWallet
import com.velrefen.draletra.bookshelf.data.subscription.ShelfEntitlementRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.repository.BeldeZaRepository
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationPurchaseRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEditSessionRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfExportRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLocalDataRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository
import com.velrefen.draletra.bookshelf.domain.repository.TbrWheelRepository
import com.velrefen.draletra.library.data.LegacyLibraryViewSource
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

// The bookshelf data bindings of LambdaDispatcher case 24, built by ShelfDefinitions; those its
// ShelfDataDefinitions (app/util/DispatchingLambda, outside the build) builds are written out here.
// Another version's definitions stand in OtherBookshelfDataModule.kt (README).
internal val dataModule = module {
    // Every get<BookshelfDatabase>() in the container returns this one instance, created on the
    // first request.
    single { ShelfDefinitions(2)(this, it) as BookshelfDatabase }
    // ShelfEntityMapper is used elsewhere as an object, so this single registers that existing
    // object rather than building a new one.
    single { ShelfEntityMapper }
    single { ShelfDefinitions(6)(this, it) as ShelfPayloadCodec }
    single { ShelfDefinitions(7)(this, it) as ShelfOperationCoordinator }
    single { ShelfDefinitions(8)(this, it) as RealmChangeObserver }
    single { ShelfDefinitions(9)(this, it) as ShelfLibraryMapper }
    single { ShelfDefinitions(10)(this, it) as RealmShelfLibraryDataSource }
    single { ShelfDefinitions(11)(this, it) as ShelfCoverAspectRatioResolver }
    single { ShelfDefinitions(12)(this, it) as ShelfLibraryRepository }
    // Case 14 is listed before case 13. That is harmless, because each block runs only when its
    // own type is requested.
    single { ShelfDefinitions(14)(this, it) as ShelfReadingRepository }
    single { ShelfDefinitions(13)(this, it) as BookshelfRepository }
    single { ShelfDefinitions(15)(this, it) as ShelfLocalDataRepository }
    single { ShelfDefinitions(16)(this, it) as BeldeZaRepository }
    single { ShelfDefinitions(17)(this, it) as ShelfEditSessionRepository }
    single { ShelfDefinitions(18)(this, it) as LegacyShelfPreferencesSource }
    single { ShelfDefinitions(19)(this, it) as ShelfPreferencesRepository }
    single { ShelfDefinitions(20)(this, it) as LegacyLibraryViewSource }
    single { ShelfDefinitions(21)(this, it) as LibraryViewPreferencesRepository }
    // Direct constructors start here. Each get() is matched to a constructor parameter's type when
    // the single is first created, and a missing binding fails only at that moment.
    single<ShelfEntitlementRepository> { ShelfEntitlementRepositoryImpl(get()) }
    // This is registered under its concrete type so that the next two bindings can expose the same
    // instance under two interfaces. Decoration reads and purchases therefore go through one
    // shared object.
    single { ShelfDecorationRepositoryImpl(get(), get()) }
    single<ShelfDecorationRepository> { get<ShelfDecorationRepositoryImpl>() }
    single<ShelfDecorationPurchaseRepository> { get<ShelfDecorationRepositoryImpl>() }
    single<ShelfDiamondWallet> { StoreShelfDiamondWallet(get(), get()) }
    // The six get() calls are resolved from the constructor's parameter types. If any of them has
    // no binding, the failure appears only when TbrWheelRepository is first requested.
    single<TbrWheelRepository> { TbrWheelRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    // androidContext() works only if the Android context was supplied when Koin was started.
    // Otherwise resolving this loader throws.
    single<ShelfArtworkLoader> { GlideShelfArtworkLoader(androidContext(), get(), false) }
    // This is the only factory in the module, so each request gets a new ShelfArtworkRepository.
    // Every other binding here is a shared single.
    factory { ShelfDefinitions(0)(this, it) as ShelfArtworkRepository }
    single { ShelfDefinitions(1)(this, it) as ShelfSpineSource }
    single { ShelfDefinitions(4)(this, it) as ShelfBitmapRenderer }
    single { ShelfDefinitions(5)(this, it) as ShelfExportRepository }
    single { ShelfDefinitions(3)(this, it) as ShelfSpineLookupRepository }
}
