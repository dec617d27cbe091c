/*
 * Mutable character record that is both a Realm object and Parcelable, so one type is stored by
 * Realm and passed through Bundles. localId is the Realm primary key, so no two stored characters
 * can share it. Every other field is an optional nullable string, apart from age.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

import android.os.Parcelable
import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * The class is open and every parameter defaults to null, which gives Kotlin a no-argument
 * constructor. Realm needs both of these to build its proxy subclass.
 */
@Keep
@Parcelize
@Suppress("LongParameterList")
open class BookCharacterModel(
  @PrimaryKey
  var localId: String? = null,
  var bookId: String? = null,
  var name: String? = null,
  var alias: String? = null,
  var type: String? = null,
  var gender: String? = null,
  var age: Int? = null,
  var description: String? = null,
  var importance: String? = null,
  var death: String? = null,
  var appearance: String? = null,
  var traits: String? = null,
  var flaws: String? = null,
  var changeOverTime: String? = null,
  var challenges: String? = null,
  var interactWithMain: String? = null,
  var personality: String? = null,
  var background: String? = null,
  var goals: String? = null,
  var fears: String? = null,
  var relationships: String? = null,
  var notes: String? = null,
  var imageFileName: String? = null,
) : RealmObject(), Parcelable
