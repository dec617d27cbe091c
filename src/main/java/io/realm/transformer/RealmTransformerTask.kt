/*
 * Declares an abstract Gradle task type with no members of its own.
 */
package io.realm.transformer

import org.gradle.api.DefaultTask

abstract class RealmTransformerTask : DefaultTask() {
}
