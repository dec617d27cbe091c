/*
 * Defines the row types of a flat list, each wrapping one piece of chat or recommendation data.
 * Every row exposes a Long stableId that is the String hashCode of a string with a type prefix,
 * widened to Long. Because it is declared in the class body, stableId is left out of the
 * data-class equality.
 */
package com.velrefen.draletra.ui.torveRen.presentation.models

import com.velrefen.draletra.models.book.BookModel

sealed interface TorveRenFlatUi {
    val stableId: Long

    data class SearchingItem(val data: TorveRenUi.SearchingPlaceholder) : TorveRenFlatUi {
        /**
         * The id depends only on the message text, so two placeholders with the same text share an
         * id.
         */
        override val stableId: Long = "srch_${data.message.hashCode()}".hashCode().toLong()
    }

    data class SenderMessageItem(val msg: TorveRenUi.SenderMessage) : TorveRenFlatUi {
        /**
         * The time and the message hash are joined with no separator. For example, time "10:30"
         * and hash 123 give "snd_10:30123".
         */
        override val stableId: Long = "snd_${msg.time}${msg.message.hashCode()}".hashCode().toLong()
    }

    data class NoResponseItem(val data: TorveRenUi.NoResponse) : TorveRenFlatUi {
        override val stableId: Long = "no_${data.time}${data.message.hashCode()}".hashCode().toLong()
    }

    data class BlooMessageItem(val msg: TorveRenUi.BlooMessageResponse) : TorveRenFlatUi {
        override val stableId: Long = "msg_${msg.time}${msg.message.hashCode()}".hashCode().toLong()
    }

    data class RecommendationsMessage(val sectionId: String, val message: String) : TorveRenFlatUi {
        override val stableId: Long = "rec_header_$sectionId".hashCode().toLong()
    }

    data class RecommendationsBook(val sectionId: String, val book: BookModel) : TorveRenFlatUi {
        /**
         * The mapper passes localId as the sectionId, so book 7 hashes "rec_book_7_7".
         */
        override val stableId: Long = "rec_book_${sectionId}_${book.localId}".hashCode().toLong()
    }

    data class RecommedationsTime(val sectionId: String, val time: String) : TorveRenFlatUi {
        override val stableId: Long = "rec_footer_$sectionId".hashCode().toLong()
    }
}
