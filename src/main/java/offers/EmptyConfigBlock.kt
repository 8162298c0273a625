package offers

import app.image2.ItemSummary

/**
 * No-op block. Invoking it leaves the argument untouched.
 */
internal object EmptyConfigBlock : Function1<s30.b_2<in ItemSummary>, Unit> {
    override fun invoke(it: s30.b_2<in ItemSummary>) {
    }
}
