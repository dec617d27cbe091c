/*
 * Holds a nullable list of untyped collections and a nullable selected collection id string.
 */
package com.velrefen.draletra.ui.progress.models

data class ProgressScreenCollections(
    val collections: ArrayList<Any>?,
    val selectedCollectionId: String?,
)
