package com.velrefen.draletra.ui.calrenix.main.usecase

import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.repositories.calrenix.main.CalrenixRepository
import com.velrefen.draletra.ui.calrenix.main.CalrenixListItem

class FetchReadathonsUseCase(val repository: CalrenixRepository) {

    /**
     * This order sets the group order of the result. Readathons with any other status are dropped.
     */
    val statuses = listOf(
        CalrenixStatus.ACTIVE,
        CalrenixStatus.FEATURED,
        CalrenixStatus.UPCOMING,
        CalrenixStatus.ENDED
    )

    /**
     * The cached (the API's active) and the stored readathons, each with its status from its dates
     * as buildGroupedList takes them, for callers that group them themselves; null when the fetch fails.
     */
    suspend operator fun invoke(): List<CalrenixModel>? = repository.fetchCalrenixList().getOrNull()
        ?.let { stored -> (listOfNotNull(repository.getCachedCalrenix()) + stored).distinctBy { it.id }.onEach { it.status = it.calrenixStatus } }

    suspend fun buildGroupedList(): List<CalrenixListItem> {
        // Get both the cached and the newest readathons
        val cached = listOfNotNull(repository.getCachedCalrenix())
        val newest = repository.fetchCalrenixList().getOrNull().orEmpty()

        // Cached comes first, so when an id is in both lists, distinctBy keeps the cached copy.
        val readathonsByStatus = (cached + newest)
            .distinctBy { it.id }
            .onEach { it.status = it.calrenixStatus }
            .groupBy { it.status }

        // Groups follow the order of statuses, each one led by its header
        return statuses.flatMap { status ->
            val currentReadathons = readathonsByStatus[status.name]
            // Statuses with no readathons get no header.
            if (currentReadathons != null) {
                // For example, two ACTIVE readathons give Header(ACTIVE), Item, Item.
                listOf<CalrenixListItem>(CalrenixListItem.Header(status)) +
                        currentReadathons.sortedByDescending { it.draletraCalrenix }
                            .map { CalrenixListItem.Item(it) }
            } else emptyList()
        }
    }
}
