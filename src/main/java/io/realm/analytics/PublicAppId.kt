/*
 * Gives an id string a distinct type, usually stored unboxed at runtime.
 */
package io.realm.analytics

@JvmInline
internal value class PublicAppId(val id: String)
