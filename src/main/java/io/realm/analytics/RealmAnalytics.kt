/*
 * Creates a file-private SLF4J logger named realm-logger.
 */
package io.realm.analytics

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger("realm-logger")
