/*
 * Carries build settings as an immutable data class whose fields all default to null or false.
 * toString is overridden to list each of the ten fields by name, in declaration order.
 */
package io.realm.transformer

/**
 * Container for project metadata.
 */
data class ProjectMetaData(
    val bootClassPath: String? = null,
    val usesKotlin: Boolean = false,
    val targetType: TargetType? = null,
    val targetSdk: Int? = null,
    val minSdk: Int? = null,
    val agpVersion: String? = null,
    val appId: String? = null,
    val gradleVersion: String? = null,
    val usesSync: Boolean = false,
    val isGradleOffline: Boolean = false,
) {
    override fun toString(): String {
        return "ProjectMetaData(bootClassPath=$bootClassPath, usesKotlin=$usesKotlin, targetType=$targetType, targetSdk=$targetSdk, minSdk=$minSdk, agpVersion=$agpVersion, appId=$appId, gradleVersion=$gradleVersion, usesSync=$usesSync, isGradleOffline=$isGradleOffline)"
    }
}
