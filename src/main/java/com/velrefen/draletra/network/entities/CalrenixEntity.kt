/*
 * Holds one calrenix record decoded by Gson, with each JSON key mapped to a Kotlin property
 * through @SerializedName. Goals, dates, description, image and prompts are nullable and default
 * to null, while the three flags and the blog and costume strings are declared non-null. Prompts
 * use Realm's RealmList.
 */
package com.velrefen.draletra.network.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import java.util.Date

@Keep
data class CalrenixEntity(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val calrenixName: String? = null,
    @SerializedName("description") val calrenixDescription: String? = null,
    @SerializedName("image_name") val imageName: String? = null,
    @SerializedName("book_goal") val bookGoal: Int? = null,
    @SerializedName("pages_goal") val pagesGoal: Int? = null,
    @SerializedName("time_goal") val timeGoal: Int? = null,
    @SerializedName("start_date") val startDate: Date? = null,
    @SerializedName("end_date") val endDate: Date? = null,
    @SerializedName("prompts") val prompts: RealmList<String>? = null,
    @SerializedName("active") val active: Boolean,
    @SerializedName("featured") val featured: Boolean,
    @SerializedName("is_test") val isTest: Boolean,
    @SerializedName("blog_post_url") val blogPostUrl: String,
    @SerializedName("costume_image") val costume: String,
)
