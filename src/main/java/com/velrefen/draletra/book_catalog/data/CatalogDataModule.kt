/*
 * Registers the catalog submission graph with Koin: a disk store under the app files directory, a
 * WorkManager scheduler, the Retrofit API, the multipart mapper and the repository that joins
 * them. Most entries are singletons, so every caller shares one repository and its mutex and
 * store. The two use cases are factories and get a new instance per request.
 */
package com.velrefen.draletra.book_catalog.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_catalog.domain.ClearCatalogSubmissionsUseCase
import com.velrefen.draletra.book_catalog.domain.SubmitCatalogBookUseCase
import com.velrefen.draletra.di.AppQualifiers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val catalogDataModule: Module = module {
    single<CatalogSubmissionStore> {
        CatalogSubmissionStore(androidContext().filesDir)
    }
    single<CatalogSubmissionScheduler> {
        WorkManagerCatalogSubmissionScheduler(androidContext())
    }
    single<CatalogBookApi> {
        CatalogBookApiFactory.create(get())
    }
    // Registers the object itself, so every injection gets the same stateless mapper.
    single { CatalogMultipartMapper }
    // The repository receives the library check as a function reference and records exceptions
    // through Crashlytics, so it depends on neither class directly.
    single<CatalogSubmissionRepository> {
        CatalogSubmissionRepositoryImpl(
            store = get(),
            scheduler = get(),
            api = get(),
            mapper = get(),
            userSession = get<RealmCatalogSubmissionSource>()::isStillInLibrary,
            dispatcher = get(AppQualifiers.dispatcherIo),
            eventLog = { FirebaseCrashlytics.getInstance().recordException(it) },
        )
    }
    // Realm reads run on the Realm dispatcher qualifier, which is separate from the IO dispatcher
    // handed to the repository.
    single { RealmCatalogSubmissionSource(get(AppQualifiers.dispatcherRealm)) }
    single { BookCatalogSubmissionMapper() }
    factory { SubmitCatalogBookUseCase(get()) }
    factory { ClearCatalogSubmissionsUseCase(get()) }
}
