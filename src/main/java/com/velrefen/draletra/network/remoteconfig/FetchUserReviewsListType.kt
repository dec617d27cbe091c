/*
 * Subclassing TypeToken keeps the List<UserReviewsFirebaseModel> element type at runtime for Gson
 * parsing.
 */
package com.velrefen.draletra.network.remoteconfig

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.network.remoteconfig.models.UserReviewsFirebaseModel

class FetchUserReviewsListType : TypeToken<List<UserReviewsFirebaseModel>>()
