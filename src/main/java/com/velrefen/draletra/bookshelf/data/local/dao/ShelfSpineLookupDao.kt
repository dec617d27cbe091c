package com.velrefen.draletra.bookshelf.data.local.dao

import androidx.room3.Dao
import androidx.room3.Query

@Dao
interface ShelfSpineLookupDao {
    /**
     * NULLIF turns '' into NULL, so COALESCE picks the first non-empty of the four edition cover
     * columns in the listed order. The spine colors map '' to null the same way. The edition join
     * matches only the book's selected edition. Only OWNED or PRELISTED entries whose book and
     * edition are not soft-deleted are returned.
     */
    @Query(
        """
            SELECT
                ${Book.TABLE_NAME}.${Book.ID} AS id,
                COALESCE(
                    NULLIF(${Edition.TABLE_NAME}.${Edition.GOOGLE_COVER_URL}, ''),
                    NULLIF(${Edition.TABLE_NAME}.${Edition.OPEN_COVER_URL}, ''),
                    NULLIF(${Edition.TABLE_NAME}.${Edition.GOODREADS_COVER_URL}, ''),
                    NULLIF(${Edition.TABLE_NAME}.${Edition.OPEN_COVER_ID}, '')
                ) AS coverUrl,
                NULLIF(${Edition.TABLE_NAME}.${Edition.SPINE_COVER_COLOR}, '') AS spineCoverColor,
                NULLIF(${Edition.TABLE_NAME}.${Edition.SPINE_TITLE_COLOR}, '') AS spineTitleColor,
                ${Edition.TABLE_NAME}.${Edition.PAGE_COUNT} AS pageCount
            FROM ${LocalLibraryEntryProjectionEntity.TABLE_NAME}
            INNER JOIN ${Book.TABLE_NAME}
                ON ${Book.TABLE_NAME}.${Book.ID} = ${LocalLibraryEntryProjectionEntity.TABLE_NAME}.${LocalLibraryEntryProjectionEntity.BOOK_ID}
            LEFT JOIN ${Edition.TABLE_NAME}
                ON ${Book.TABLE_NAME}.${Book.ID} = ${Edition.TABLE_NAME}.${Edition.BOOK_ID}
                AND ${Book.TABLE_NAME}.${Book.SELECTED_EDITION_ID} = ${Edition.TABLE_NAME}.${Edition.EDITION_ID}
            WHERE ${LocalLibraryEntryProjectionEntity.TABLE_NAME}.${LocalLibraryEntryProjectionEntity.ION_REF} IN (:ids)
              AND ${Book.TABLE_NAME}.${Book.ION_SOFT_DELETED} = 0
              AND ${Edition.TABLE_NAME}.${Edition.ION_SOFT_DELETED} = 0
              AND ${LocalLibraryEntryProjectionEntity.TABLE_NAME}.${LocalLibraryEntryProjectionEntity.LIBRARY_STATE} IN ('OWNED', 'PRELISTED')
        """,
    )
    suspend fun findSpinesByIds(ids: List<String>): List<SpineData>

    /**
     * Duplicate ids are removed before the query, so each distinct id binds a single placeholder.
     */
    suspend fun findSpineLookups(ids: List<String>): List<ShelfBookSpineDataLookup> = findSpinesByIds(ids.distinct())
}
