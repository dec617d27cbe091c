/*
 * Returns a value chosen by kind when invoked: a TestStoreUserType value, a fixed timezone error
 * message, sealed-class serializers for the DateTimeUnit hierarchies, or class descriptors for the
 * day-, month- and time-based units. Each call builds a new serializer or descriptor, and the
 * descriptor branches pass their builder to ModuleAndSerializerLambda with a fixed code.
 */
package app.datetime

import app.di2.ModuleAndSerializerLambda

import com.dornetia.sdk.store.testmode.models.TestStoreUserType

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DateBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.DateTimeUnitSerializer
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Kinds 0 through 5 each pick a case, and any other value, negatives included, falls to the
 * TimeBased descriptor; for example, kind 7 returns the TimeBased descriptor.
 */
class DateTimeSerializerProvider(val kind: Int) : Function0<Any> {
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                return TestStoreUserType.a()
            }
            1 -> {
                return "Invalid timezone format"
            }
            2 -> {
                // The bare object reference only forces the serializer object to load before the
                // sealed serializer is built.
                DateBasedDateTimeUnitSerializer
                // The subclass and serializer arrays are paired by index, so DayBased goes with
                // the DayBased serializer and MonthBased with the MonthBased one.
                return SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", DateTimeUnit.DateBased::class, arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class), arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer))
            }
            3 -> {
                DateTimeUnitSerializer
                // Same pairing over three entries; reordering one array without the other would
                // give a subclass the wrong serializer.
                return SealedClassSerializer("kotlinx.datetime.DateTimeUnit", DateTimeUnit::class, arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class), arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer, TimeBasedDateTimeUnitSerializer))
            }
            4 -> {
                DayBasedDateTimeUnitSerializer
                return buildClassSerialDescriptor("kotlinx.datetime.DayBased") {
                    // The builder is passed to the lambda with code 6; the MonthBased and
                    // TimeBased branches use codes 10 and 11.
                    ModuleAndSerializerLambda(6).invoke(this)
                }
            }
            5 -> {
                MonthBasedDateTimeUnitSerializer
                return buildClassSerialDescriptor("kotlinx.datetime.MonthBased") {
                    ModuleAndSerializerLambda(10).invoke(this)
                }
            }
            else -> {
                TimeBasedDateTimeUnitSerializer
                return buildClassSerialDescriptor("kotlinx.datetime.TimeBased") {
                    ModuleAndSerializerLambda(11).invoke(this)
                }
            }
        }
    }
}
