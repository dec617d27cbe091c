/*
 * Declares a private no-argument factory that returns a UserAgentConfig from a no-argument call.
 */
package app.http.config

import io.ktor.client.plugins.UserAgentConfig

private fun UserAgentConfig(): UserAgentConfig {
    return UserAgentConfig()
}
