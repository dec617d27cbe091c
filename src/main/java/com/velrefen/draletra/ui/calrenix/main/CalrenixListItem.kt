package com.velrefen.draletra.ui.calrenix.main

import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixStatus

/**
 * Sealed class representing all possible items in the calrenix list.
 *
 * This encapsulates headers and readathons, allowing both to be used in a single list.
 */
sealed class CalrenixListItem {

    /**
     * Header item representing a calrenix status group.
     *
     * @property status The [CalrenixStatus] of this group.
     */
    data class Header(val status: CalrenixStatus) : CalrenixListItem()

    /**
     * Item representing a single calrenix entry.
     *
     * @property model The [CalrenixModel] containing all calrenix data.
     *
     * Equality and hash code are based on the fields copied from [model], not on the model instance itself.
     */
    class Item(val model: CalrenixModel) : CalrenixListItem() {
        /**
         * These values are read from model once, at construction, and equality and hashing use
         * only them, never the model instance.
         */
        val id: Int? = model.id
        val status: String? = model.status
        val registered: Boolean = model.registered
        val calrenixName: String? = model.calrenixName
        val startDate: Long? = model.startDate
        val endDate: Long? = model.endDate
        val bookGoal: Int? = model.bookGoal
        val pagesGoal: Int? = model.pagesGoal
        val timeGoal: Int? = model.timeGoal
        val imageName: String? = model.imageName
        val localImageName: String? = model.localImageName
        val parseImageUrl: String? = model.parseImageUrl
        val imageBytes: String? = model.imageBytes

        /**
         * Two Items built from different model instances are equal when all thirteen copied fields
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            return id == other.id &&
                status == other.status &&
                registered == other.registered &&
                calrenixName == other.calrenixName &&
                startDate == other.startDate &&
                endDate == other.endDate &&
                bookGoal == other.bookGoal &&
                pagesGoal == other.pagesGoal &&
                timeGoal == other.timeGoal &&
                imageName == other.imageName &&
                localImageName == other.localImageName &&
                parseImageUrl == other.parseImageUrl &&
                imageBytes == other.imageBytes
        }

        /**
         * Uses the same fields as equals, so equal items always hash alike. Null fields add 0, and
         * overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = id ?: 0
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + registered.hashCode()
            result = 31 * result + (calrenixName?.hashCode() ?: 0)
            result = 31 * result + (startDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + (bookGoal ?: 0)
            result = 31 * result + (pagesGoal ?: 0)
            result = 31 * result + (timeGoal ?: 0)
            result = 31 * result + (imageName?.hashCode() ?: 0)
            result = 31 * result + (localImageName?.hashCode() ?: 0)
            result = 31 * result + (parseImageUrl?.hashCode() ?: 0)
            result = 31 * result + (imageBytes?.hashCode() ?: 0)
            return result
        }
    }
}
