/*
 * Captures List<StoreBlooCostumeModel> as a full generic type so Gson can deserialize costume
 * lists.
 */
package com.velrefen.draletra.ui.store

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class StoreBlooCostumeListTypeToken : TypeToken<List<StoreBlooCostumeModel>>()
