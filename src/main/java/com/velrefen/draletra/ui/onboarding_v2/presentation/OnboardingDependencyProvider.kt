/*
 * Returns a value chosen by the index given at construction. The value is one of: onboarding
 * screen fragments, fixed flags, a random number, an HTTP client, a mutex, serializer descriptors,
 * or a set of indices parsed from a system property. Each invoke builds or reads its value anew,
 * so fragments, clients and mutexes are new on every call. The secondary constructor fixes the
 * index at 27.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.os.Build
import androidx.core.backported.fixes.SystemPropertyResolver
import com.aallam.openai.api.assistant.AssistantTool
import com.google.firebase.analytics.AnalyticsKt
import com.parse.ParseUser
import com.velrefen.draletra.helpers.speechRecognizer.SpeechRecognizer
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGiftFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingNameFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingPreparingFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingSummaryFragment
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import okhttp3.OkHttpClient
import java.util.BitSet
import kotlin.random.Random
import kotlin.text.CharDirectionality

/**
 * Zero-argument providers gathered in one class; [providerIndex] selects the
 * value that [invoke] produces.
 */
class OnboardingDependencyProvider(val providerIndex: Int) :
    () -> Any? {
    /**
     * The resolver is ignored, so instances made this way only ever yield the parsed index set.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(resolver: SystemPropertyResolver) : this(27)

    override fun invoke(): Any? {
        // Indexes 6 to 8 yield null, 14 always throws IllegalStateException, and any index above
        // 28 or below 0 falls to the else branch.
        return when (providerIndex) {
            0 -> OnboardingGiftFragment()

            1 -> OnboardingNameFragment()

            2 -> OnboardingEmailFragment()

            3 -> OnboardingPreparingFragment()

            4 -> OnboardingSummaryFragment()

            5 -> AnalyticsKt.a()

            6 -> null

            7 -> null

            8 -> null

            // nextInt(2147418112) gives 0 to 2147418111, so the result runs from 65536 up to
            // exactly Int.MAX_VALUE and never overflows.
            9 -> Random.nextInt(2147418112) + 65536

            10 -> SpeechRecognizer()

            // Null when no user is logged in.
            11 -> ParseUser.getCurrentUser()?.objectId

            12 -> OkHttpClient(
                OkHttpClient
                    .Builder()
                    .apply {
                        b(5L)
                        c(5L)
                        d(5L)
                    },
            )

            13 -> MutexImpl()

            14 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")

            15 -> SubscriptionState.Unknown

            16 -> CharDirectionality.entries.associateBy { it.value }

            17 -> JsonPrimitiveSerializer.descriptor

            18 -> JsonNullSerializer.descriptor

            19 -> h00.c_2.b

            20 -> JsonObjectSerializer.descriptor

            21 -> JsonArraySerializer.descriptor

            22 -> AnalyticsKt.a()

            23 -> true

            24 -> Build.BRAND == "robolectric"

            25 -> Build.BRAND == "google"

            26 -> {
                Build.BRAND == "google"
                // The result is true only for the four product names listed.
                Build.PRODUCT in
                    listOf(
                        "frankel",
                        "blazer",
                        "mustang",
                        "rango",
                    )
            }

            27 -> {
                // SystemProperties.get is reached by reflection with an empty default, and any
                // exception leaves the text empty.
                val aliasCsv =
                    try {
                        @Suppress("PrivateApi")
                        val systemProperties = Class.forName("android.os.SystemProperties")
                        systemProperties
                            .getMethod("get", String::class.java, String::class.java)
                            .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
                    } catch (_: Exception) {
                        ""
                    }

                // Parsing stops at the first entry that is not a number.
                val aliasValues =
                    buildList {
                        for (item in aliasCsv.split(',')) {
                            try {
                                // Entries are not trimmed, so " 5" fails like any other
                                // non-number, and an empty property gives one empty entry and no
                                // words.
                                add(item.toLong())
                            } catch (_: NumberFormatException) {
                                break
                            }
                        }
                    }

                // Each parsed long is one 64-bit word, and bit j of word k lands at index 64*k +
                // j; for example "5,1" gives the indices 0, 2 and 64.
                BitSet
                    .valueOf(
                        aliasValues.toLongArray(),
                    ).let { bitSet ->
                        val size = bitSet.size()
                        // size() is 64 per word kept, so it is zero when nothing was parsed or
                        // every word is zero, since valueOf drops trailing zero words.
                        if (size != 0) {
                            buildSet(size) {
                                var i = 0
                                // Index 0 is tested directly because the walk starts there, and
                                // nextSetBit returns -1 after the last set bit, which ends the
                                // loop.
                                while (i >= 0) {
                                    if (bitSet.get(i)) {
                                        add(i)
                                    }
                                    // Stops before i + 1 would overflow.
                                    if (i == Int.MAX_VALUE) {
                                        break
                                    }
                                    i = bitSet.nextSetBit(i + 1)
                                }
                            }
                        } else {
                            emptySet()
                        }
                    }
            }

            28 -> {
                // Index 28, and through the else branch every unmatched index, yields object
                // serializers for two assistant tool singletons with no annotations.
                ObjectSerializer("code_interpreter", AssistantTool.CodeInterpreter, emptyArray<Annotation>())
            }

            else -> {
                ObjectSerializer("file_search", AssistantTool.FileSearch, emptyArray<Annotation>())
            }
        }
    }
}
