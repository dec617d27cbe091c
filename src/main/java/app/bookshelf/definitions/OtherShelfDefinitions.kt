package app.bookshelf.definitions

// Left out of the build (README): ShelfDefinitions' entries 3 and 13, which build another version's
// ShelfSpineLookupRepositoryImpl and BookshelfRepositoryImpl (themselves left out: written against
// ShelfSpineArtworkResult, ShelfDomainOperation... found nowhere in the tree).

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.bookshelf.data.repository.BookshelfRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfSpineLookupRepositoryImpl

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
            else -> Unit
        }
