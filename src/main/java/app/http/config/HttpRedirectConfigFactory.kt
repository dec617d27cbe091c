/*
 * Declares a private no-argument factory that returns an HttpRedirectConfig from a no-argument
 * call.
 */
package app.http.config

import io.ktor.client.plugins.HttpRedirectConfig

private fun HttpRedirectConfig(): HttpRedirectConfig {
    return HttpRedirectConfig()
}
