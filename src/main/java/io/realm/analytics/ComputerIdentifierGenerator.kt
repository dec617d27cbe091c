package io.realm.analytics

import java.util.Locale

internal class ComputerIdentifierGenerator {
    /**
     * This init runs once, when the JVM first initializes ComputerIdentifierGenerator.
     */
    companion object {
        // Checks the host OS family; the results are not used.
        init {
            val os = System.getProperty("os.name").lowercase(Locale.getDefault())

            os.contains("win")
            os.contains("mac")
            os.contains("inux")
        }
    }
}
