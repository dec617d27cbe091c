/*
 * Builds a new Ktor LoggingConfig with its default settings on every call.
 */
package network.logging

import io.ktor.client.plugins.logging.LoggingConfig

object LoggingConfigFactory : () -> LoggingConfig {
    override fun invoke() = LoggingConfig()
}
