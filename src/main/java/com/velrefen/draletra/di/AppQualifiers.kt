/*
 * Named Koin qualifiers, split by the comments into dispatcher and scope keys; a definition and
 * its lookup match only when their string names are equal.
 */
package com.velrefen.draletra.di

import org.koin.core.qualifier.named

object AppQualifiers {
    // Dispatcher qualifiers
    val dispatcherIo = named("dispatcher_io")
    val DefaultDispatcher = named("dispatcher_default")
    val mainDispatcher = named("dispatcher_main")
    val dispatcherRealm = named("dispatcher_realm")

    // Scope qualifiers
    val repositoryScope = named("repository_scope")
    val applicationScope = named("app_scope")
}
