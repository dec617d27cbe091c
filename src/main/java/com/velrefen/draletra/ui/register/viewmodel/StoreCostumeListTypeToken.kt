/*
 * Lets Gson deserialize JSON into List<StoreBlooCostumeModel>, keeping the element type that
 * erasure would otherwise lose.
 */
package com.velrefen.draletra.ui.register.viewmodel

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

class StoreCostumeListTypeToken : TypeToken<List<StoreBlooCostumeModel>>()
