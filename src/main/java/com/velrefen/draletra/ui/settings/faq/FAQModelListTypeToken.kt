/*
 * Carries the nullable List<FAQModel> type so Gson can deserialize it despite type erasure.
 */
package com.velrefen.draletra.ui.settings.faq

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.ui.settings.faq.models.FAQModel

class FAQModelListTypeToken : TypeToken<List<FAQModel>?>()
