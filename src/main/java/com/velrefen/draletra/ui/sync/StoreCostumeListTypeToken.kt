/*
 * Captures the generic type List<StoreBlooCostumeModel> so Gson can deserialize JSON arrays of
 * costume models.
 */
package com.velrefen.draletra.ui.sync

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class StoreCostumeListTypeToken : TypeToken<List<StoreBlooCostumeModel>>()
