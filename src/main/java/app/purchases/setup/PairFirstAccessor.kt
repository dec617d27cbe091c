/*
 * Returns a Pair's first element cast to CharSequence; other values throw.
 */
package app.purchases.setup

object PairFirstAccessor : Function1<Pair<*, *>, CharSequence> {
    override fun invoke(it: Pair<*, *>): CharSequence {
        return it.first as CharSequence
    }
}
