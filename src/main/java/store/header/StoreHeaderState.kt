package store.header

import model2.RuleSet
import model2.ValueHolder

/**
 * Adds the list of header sections to the rules of a RuleSet. Null sections write no coupons
 * clause (couponsMatch).
 */
interface StoreHeaderState : RuleSet {
    val sections: List<ValueHolder>?
}
