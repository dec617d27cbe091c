/*
 * Declares a private no-argument factory that returns a SaveBodyPluginConfig from a no-argument
 * call.
 */
package app.http.config

import io.ktor.client.plugins.SaveBodyPluginConfig

private fun SaveBodyPluginConfig(): SaveBodyPluginConfig {
    return SaveBodyPluginConfig()
}
