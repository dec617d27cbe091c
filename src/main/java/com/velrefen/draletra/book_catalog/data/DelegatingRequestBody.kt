/*
 * Passes every call through to the wrapped body but reports it as one-shot, so OkHttp will not
 * replay it on a retry or redirect.
 */
package com.velrefen.draletra.book_catalog.data

import okhttp3.RequestBody
import okio.BufferedSink

internal class DelegatingRequestBody(
    private val delegate: RequestBody,
) : RequestBody() {
    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType() = delegate.contentType()

    override fun isOneShot() = true

    override fun writeTo(sink: BufferedSink) = delegate.writeTo(sink)
}
