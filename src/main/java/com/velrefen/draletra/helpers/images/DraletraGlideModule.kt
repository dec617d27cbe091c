/*
 * Glide app module that makes Glide fetch URLs through OkHttp. registerComponents builds a client
 * from a builder configured by three calls, then hands it to Glide's registry wrapped in an
 * OkHttpUrlLoader factory.
 */
package com.velrefen.draletra.helpers.images

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class DraletraGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: com.bumptech.glide.Registry,
    ) {
        val builder = okhttp3.OkHttpClient.Builder()
        builder.c(5L)
        builder.d(10L)
        builder.b(15L)
        val okhttpClient = builder.build()
        registry.l(
            com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okhttpClient),
        )
    }
}
