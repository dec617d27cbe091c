// Stand-in for com.facebook.stetho:stetho-okhttp3 (not served on Maven Central at a usable
// version): Stetho's network interceptor only mirrors traffic to Chrome DevTools, so this one
// passes each request through unchanged.
package com.facebook.stetho.okhttp3

import okhttp3.Interceptor
import okhttp3.Response

class StethoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
