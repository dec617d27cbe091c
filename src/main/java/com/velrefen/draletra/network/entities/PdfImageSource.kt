/*
 * An image source for a PDF, either in-memory bytes or a URL string; because the interface is
 * sealed, a when expression can cover both cases exhaustively.
 */
package com.velrefen.draletra.network.entities

sealed interface PdfImageSource {
    data class Bytes(val bytes: ByteArray) : PdfImageSource {
        /**
         * Compares array contents, because a data class compares a ByteArray by reference, so two
         * byte-identical copies would otherwise differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Bytes

            return bytes.contentEquals(other.bytes)
        }

        /**
         * Hashes the contents so that equal Bytes values always give the same hash code.
         */
        override fun hashCode(): Int {
            return bytes.contentHashCode()
        }
    }

    data class Url(val url: String) : PdfImageSource
}
