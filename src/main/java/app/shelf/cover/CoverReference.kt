/*
 * Pairs a cover's candidate sources with a reference string.
 */
package app.shelf.cover

data class CoverReference(val sources: CoverSources, val reference: String)
