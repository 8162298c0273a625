package store.header

import model2.RuleSet
import model2.ValueHolder

/**
 * Adds the list of header sections to the rules of a RuleSet.
 */
interface StoreHeaderState : RuleSet {
    val sections: List<ValueHolder>
}
