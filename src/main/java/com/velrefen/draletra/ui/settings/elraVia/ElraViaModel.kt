/*
 * Mutable holder whose title, author and pages all start null until assigned.
 */
package com.velrefen.draletra.ui.settings.elraVia

class ElraViaModel {
    var title: String? = null
    var author: String? = null
    var pages: Int? = null
}
