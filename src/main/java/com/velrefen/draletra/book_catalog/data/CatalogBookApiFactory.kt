/*
 * Builds the CatalogBookApi implementation from a caller-supplied Retrofit instance, which
 * supplies its base URL and client.
 */
package com.velrefen.draletra.book_catalog.data

import retrofit2.Retrofit
import retrofit2.create

class CatalogBookApiFactory {
    companion object {
        fun create(retrofit: Retrofit) = retrofit.create<CatalogBookApi>()
    }
}
