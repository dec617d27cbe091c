/*
 * Checks DslHelper's Koin registration helpers, each on its own fresh module and Koin application,
 * and its small text and number helpers, along with BookListUtils' genre and array helpers.
 */
package app.support

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.koinApplication
import util.BookListUtils

class DslHelperTest {
    class Counter

    /**
     * A root-scope, unqualified definition of Counter; only kind differs between the two cases.
     */
    private fun definition(kind: Kind) =
        BeanDefinition(ScopeRegistry.rootScopeQualifier, Counter::class, null, { Counter() }, kind)

    @Test
    fun factoryGivesNewInstancesAndSingleSharesOne() {
        val factories = Module()
        DslHelper.registerFactory(definition(Kind.Factory), factories)
        // A separate Koin application per module, not the global one.
        val koin = koinApplication { modules(factories) }.koin
        assertNotSame(koin.get<Counter>(), koin.get<Counter>())

        val singles = Module()
        DslHelper.createSingle(definition(Kind.Singleton), singles)
        val koin2 = koinApplication { modules(singles) }.koin
        assertSame(koin2.get<Counter>(), koin2.get<Counter>())
    }

    @Test
    fun textAndListHelpers() {
        assertEquals("a b", DslHelper.concat("a", " ", "b"))
        // Compared with zero tolerance, so the result must be exactly 15.
        assertEquals(15f, DslHelper.interpolate(20f, 10f, 0.5f, 10f), 0f)
        // The space after the comma is trimmed away.
        assertEquals(listOf("Fantasy", "Sci-Fi"), BookListUtils.splitGenre("Fantasy, Sci-Fi"))
        assertEquals(emptyList<String>(), BookListUtils.splitGenre(null))
        // The array overload gives the array's elements, not a list holding the array.
        assertEquals(listOf(1, 2), BookListUtils.listOf(arrayOf(1, 2)))
    }
}
