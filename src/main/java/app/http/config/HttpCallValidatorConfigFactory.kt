/*
 * Declares a private no-argument factory that returns an HttpCallValidatorConfig from a
 * no-argument call.
 */
package app.http.config

import io.ktor.client.plugins.HttpCallValidatorConfig

private fun HttpCallValidatorConfig(): HttpCallValidatorConfig {
    return HttpCallValidatorConfig()
}
