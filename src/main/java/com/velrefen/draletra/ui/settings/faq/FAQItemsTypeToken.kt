package com.velrefen.draletra.ui.settings.faq

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.ui.settings.faq.models.FAQModel

/**
 * Subclassing keeps the generic element type that erasure would drop, so Gson builds FAQModel
 * elements.
 */
class FAQItemsTypeToken : TypeToken<List<FAQModel>>()
