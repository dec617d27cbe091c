package com.velrefen.draletra.network

import com.parse.ParseObject
import com.velrefen.draletra.models.book.readagain.ReadAgainBookParse
import com.velrefen.draletra.models.calrenix.CalrenixParse
import com.velrefen.draletra.models.calrenix.CalrenixPromptParse
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.models.parse.QuotePicteParseModel
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.models.parse.ReadingSessionParseOld
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.models.store.StoreBlooCostumeParse
import com.velrefen.draletra.models.store.StorePreferencesParse
import com.velrefen.draletra.models.store.StoreThemeParse
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import com.velrefen.draletra.ui.ratings.models.RatingParse

/**
 * The app's @ParseClassName classes, registered before Parse.initialize. CoverParseModel names the
 * same server class ("CoverModel") as QuotePicteParseModel, and Parse takes one class per name.
 */
fun registerParseClasses() = listOf(
    ReadAgainBookParse::class.java, CalrenixParse::class.java, CalrenixPromptParse::class.java, BookParse::class.java,
    CollectionParse::class.java, DefinitionParse::class.java, EarnedAchiParse::class.java, GoalParse::class.java,
    QuoteParse::class.java, QuotePicteParseModel::class.java, ReadingSessionParse::class.java,
    ReadingSessionParseOld::class.java, ThoughtParse::class.java, StoreBlooCostumeParse::class.java,
    StorePreferencesParse::class.java, StoreThemeParse::class.java, FenleTraRepairFreezeParse::class.java,
    BookCharacterParse::class.java, RatingParse::class.java,
).forEach { ParseObject.registerSubclass(it) }
