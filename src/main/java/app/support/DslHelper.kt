package app.support

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * Helpers the app calls under one name (its imports named it from several packages): the Koin
 * module registration that Koin's `factory {}` / `single {}` inline into the module, and small
 * text and number helpers.
 */
@OptIn(KoinInternalApi::class)
object DslHelper {
    /** Makes a factory (a new instance per request) of [definition] and indexes it in [module]. */
    @JvmStatic
    fun <T> registerFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
        val factory = FactoryInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    /** Makes a single (one shared instance) of [definition] and indexes it in [module]. */
    @JvmStatic
    fun <T> registerSingle(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> {
        val factory = SingleInstanceFactory(definition)
        module.indexPrimaryType(factory)
        return factory
    }

    @JvmStatic
    fun <T> factoryInstanceFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        registerFactory(definition, module)

    @JvmStatic
    fun <T> createFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        registerFactory(definition, module)

    @JvmStatic
    fun <T> indexFactory(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        registerFactory(definition, module)

    @JvmStatic
    fun <T> singleInstanceFactory(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        registerSingle(definition, module)

    @JvmStatic
    fun <T> createSingle(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        registerSingle(definition, module)

    /** The parts written one after another, as string concatenation writes them. */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    /** [start] moved by [fraction] of the way from [from] to [to]: (to - from) * fraction + start. */
    @JvmStatic
    fun interpolate(to: Float, from: Float, fraction: Float, start: Float): Float = (to - from) * fraction + start

    /** The element name [prefix] followed by [index], e.g. "ns0". */
    @JvmStatic
    fun indexedName(index: Int, prefix: String): String = prefix + index

    /** One key for a row and a drop target, e.g. "row:target". */
    @JvmStatic
    fun joinKey(rowId: Any?, targetId: Any?): String = "$rowId:$targetId"

    /** A plan's price with its monthly equivalent, e.g. "29.99 USD (2.49 USD / mo)". */
    @JvmStatic
    fun formatPlanPrice(price: String?, monthlyPrice: String?, monthSuffix: String): String =
        if (monthlyPrice == null) price.orEmpty() else "${price.orEmpty()} ($monthlyPrice$monthSuffix)"

    /** The billed-annually amount: the yearly price, with its monthly equivalent when known. */
    @JvmStatic
    fun formatBilledPrice(monthlyPrice: String?, price: String?): String =
        if (monthlyPrice == null) price.orEmpty() else "${price.orEmpty()} ($monthlyPrice)"
}
