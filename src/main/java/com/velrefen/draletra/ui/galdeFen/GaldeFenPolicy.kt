package com.velrefen.draletra.ui.galdeFen

import java.util.Calendar

class GaldeFenPolicy(
    private val config: GaldeFenConfig
) {
    // Hora mediana de las sesiones de lectura más recientes.
    // Si no hay datos (sin sesiones aún): default 19:00 (noche).
    fun medianReadingHour(sessionsMs: ArrayList<Long>): Int {
        // An empty list returns before indexing, so hours[hours.size / 2] below never runs on an
        // empty list.
        if (sessionsMs.isEmpty()) return 19
        // Sorting descending keeps the largest timestamps, taken here as the most recent sessions.
        // Hours use the device's default time zone.
        val hours =
            sessionsMs
                .sortedDescending()
                .take(30) // últimas 30 sesiones
                .map { ms ->
                    Calendar
                        .getInstance()
                        .apply { timeInMillis = ms }
                        .get(Calendar.HOUR_OF_DAY)
                }.sorted()
        // For an even count this picks the upper middle value. For hours [8, 9, 20, 21], index 2
        // gives 20.
        return hours[hours.size / 2]
    }
}
