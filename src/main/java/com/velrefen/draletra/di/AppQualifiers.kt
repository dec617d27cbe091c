package com.velrefen.draletra.di

import org.koin.core.qualifier.named

/**
 * Koin matches these qualifiers by their string value, so each name must stay unique.
 */
object AppQualifiers {
    // Dispatcher qualifiers
    val dispatcherIo = named("dispatcher_io")
    val dispatcherDefault = named("dispatcher_default")
    val dispatcherMain = named("dispatcher_main")
    val dispatcherRealm = named("dispatcher_realm")

    // Scope qualifiers
    val repositoryScope = named("repository_scope")
    val appScope = named("app_scope")
}
