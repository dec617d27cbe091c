package app.ixrimex

import androidx.room3.RoomDatabase
import kotlin.reflect.KClass

// Stores a type converter instance in one of the database's converter maps, chosen by [mode]
class TypeConverterRegistrar(
    @JvmField val database: RoomDatabase,
    @JvmField val mode: Int,
) : (KClass<*>, Any) -> Unit {
    override fun invoke(converterClass: KClass<*>, converterInstance: Any) {
        // Mode 0 stores the instance in map i; every other mode stores it in map h. Both maps are
        // keyed by the converter class.
        when (mode) {
            0 -> {
                database.i[converterClass] = converterInstance
            }
            else -> {
                database.h[converterClass] = converterInstance
            }
        }
    }
}
