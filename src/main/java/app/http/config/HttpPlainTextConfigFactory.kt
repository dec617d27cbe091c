/*
 * Declares a private no-argument factory that returns an HttpPlainTextConfig from a no-argument
 * call.
 */
package app.http.config

import io.ktor.client.plugins.HttpPlainTextConfig

private fun HttpPlainTextConfig(): HttpPlainTextConfig {
    return HttpPlainTextConfig()
}
