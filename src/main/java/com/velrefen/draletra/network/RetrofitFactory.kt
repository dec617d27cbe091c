/*
 * Holds three static header maps, one each for the Draletra backend, Android app identification
 * and ISBNdb requests.
 */
package com.velrefen.draletra.network

import com.velrefen.draletra.DraletraApp

class RetrofitFactory {

    companion object {
        val defaultHeaders = mapOf(
            "Authorization" to "Bearer YOUR_DRALETRA_API_TOKEN",
            "Content-Type" to "multipart/form-data",
            "Accept" to "application/json",
        )

        /**
         * This map is built on first access to the companion, so DraletraApp.certSignature must
         * already be set by then.
         */
        val androidHeaders = mapOf(
            "X-Android-Package" to "com.twodoor.draletra",
            "X-Android-Cert" to DraletraApp.certSignature,
        )

        val apiKeyHeaders = mapOf(
            "Accept" to "application/json",
            "Authorization" to "YOUR_ISBNDB_API_KEY",
        )
    }
}
