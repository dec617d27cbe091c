/*
 * Subclassing Gson's TypeToken keeps the List<StoreBlooCostumeModel> element type available at
 * runtime, so costume lists can be deserialized.
 */
package com.velrefen.draletra.ui.store

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class CostumeListTypeToken : TypeToken<List<StoreBlooCostumeModel>>()
