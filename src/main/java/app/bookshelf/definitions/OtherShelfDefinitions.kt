package app.bookshelf.definitions

// Left out of the build (README): ShelfDefinitions' entries 3, 13 and 16, which build another version's
// ShelfSpineLookupRepositoryImpl, BookshelfRepositoryImpl and BeldeZaRepositoryImpl (themselves left out:
// written against ShelfSpineArtworkResult, ShelfDomainOperation, BeldeZa... found nowhere in the tree).

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.bookshelf.data.repository.BookshelfRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfSpineLookupRepositoryImpl
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl

private fun otherShelfDefinitions(index: Int, scope: Scope): Any =
        when (index) {
            // The DAO is taken from whatever BookshelfDatabase the scope resolves, so it shares
            // that database's file and journal mode.
            3 ->
                ShelfSpineLookupRepositoryImpl(
                    shelfSpineSource = scope.get<ShelfSpineSource>(),
                    discoveryRemoteDataSource = scope.get<DiscoveryRemoteDataSource>(),
                    shelfSpineLookupDao = scope.get<BookshelfDatabase>().shelfSpineLookupDao(),
                    shelfArtworkLoader = scope.get<ShelfArtworkLoader>(),
                    clock = scope.get<DiscoveryClock>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            13 ->
                BookshelfRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    shelfEntityMapper = scope.get<ShelfEntityMapper>(),
                    shelfPayloadCodec = scope.get<ShelfPayloadCodec>(),
                    shelfLibraryRepository = scope.get<ShelfLibraryRepository>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.DefaultDispatcher),
                )
            16 ->
                BeldeZaRepositoryImpl(
                    database = scope.get<BookshelfDatabase>(),
                    realmChangeObserver = scope.get<RealmChangeObserver>(),
                    context = scope.androidContext(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.dispatcherIo),
                )
            else -> Unit
        }
