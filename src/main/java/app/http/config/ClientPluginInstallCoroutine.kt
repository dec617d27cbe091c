/*
 * Declares a private suspending install extension for client plugin builders; its body only
 * constructs a RequestTask with null.
 */
package app.http.config

import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.request.HttpRequestBuilder
import tasks.RequestTask

private suspend fun ClientPluginBuilder<*>.install(
    scope: HttpRequestBuilder,
    block: HttpRequestBuilder.() -> Unit,
) {
    RequestTask(null)
}
