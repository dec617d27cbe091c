/*
 * Holds a major and minor version pair ordered by major first, then minor, with equality over both
 * fields. For example, 7.4 sorts before 8.0, and 8.0 before 8.1.
 */
package io.realm.gradle

internal class SimpleAGPVersion(val major: Int, val minor: Int) : Comparable<SimpleAGPVersion> {

    companion object {
        val ZERO: SimpleAGPVersion by lazy { SimpleAGPVersion(0, 0) }
    }

    override fun compareTo(other: SimpleAGPVersion): Int {
        return compareValuesBy(this, other, { it.major }, { it.minor })
    }

    override fun toString(): String = "SimpleAGPVersion(major=$major, minor=$minor)"
    /**
     * For 8.1 this gives 8*31+1 = 249; equal versions always hash equal.
     */
    override fun hashCode(): Int = (major * 31) + minor
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleAGPVersion) return false

        if (major != other.major) return false
        if (minor != other.minor) return false

        return true
    }
}
