/*
 * Declares a private no-argument factory that returns an HttpRequestRetryConfig from a no-argument
 * call.
 */
package app.http.config

import io.ktor.client.plugins.HttpRequestRetryConfig

private fun HttpRequestRetryConfig(): HttpRequestRetryConfig {
    return HttpRequestRetryConfig()
}
