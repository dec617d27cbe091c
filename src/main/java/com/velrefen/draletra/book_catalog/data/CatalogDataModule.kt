package com.velrefen.draletra.book_catalog.data

import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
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
    // CatalogMultipartMapper is an object, so this single always returns that one instance.
    single { CatalogMultipartMapper }
    // Each get() must find a declared binding in the Koin graph, or creating the repository fails.
    single<CatalogSubmissionRepository> {
        CatalogSubmissionRepositoryImpl(
            store = get(),
            scheduler = get(),
            api = get(),
            mapper = get(),
            userSession = get(),
            dispatcher = get(),
            eventLog = get(),
        )
    }
}
