/*
 * Creates a file-private SLF4J logger, also named realm-logger.
 */
package io.realm.gradle

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger("realm-logger")
