package app.support

import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

private val rootQualifier = StringQualifier("_root_")

/**
 * Koin's root scope qualifier ("_root_"), which the inlined `single {}` / `factory {}` code reads
 * and Koin 4.2 keeps internal. Equal to Koin's own (StringQualifier compares by value).
 */
val ScopeRegistry.Companion.rootScopeQualifier: StringQualifier
    get() = rootQualifier
