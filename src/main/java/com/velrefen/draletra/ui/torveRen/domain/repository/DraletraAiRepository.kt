package com.velrefen.draletra.ui.torveRen.domain.repository

import com.velrefen.draletra.ui.addBook.multiple.domain.PhotoExtractionProgress
import com.velrefen.draletra.ui.torveRen.domain.models.TorveRenResult
import com.velrefen.draletra.ui.videoBooksExtractor.DraletraAiStreamEvent
import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for DraletraAi API communication
 * Returns feature-specific TorveRen domain models
 */
interface DraletraAiRepository {
    /**
     * Failures can arrive two ways, as a thrown IOException or as a failed Result, so callers must
     * handle both.
     */
    @Throws(IOException::class)
    suspend fun sendMessage(message: String): TorveRenResult
    fun streamResponse(message: String): Flow<String>
    @Throws(IOException::class)
    suspend fun fetchDefinition(word: String, language: String): String?

    /**
     * Get book recommendations based on a query
     */
    fun getRecommendations(query: String): Flow<TorveRenResult>

    /**
     * The books named in a video, with the assistant's progress steps before them
     */
    fun streamBooks(url: String): Flow<DraletraAiStreamEvent>

    /**
     * The books on a photo, with the assistant's progress steps before them
     */
    fun extractBooks(url: String): Flow<PhotoExtractionProgress>
}
