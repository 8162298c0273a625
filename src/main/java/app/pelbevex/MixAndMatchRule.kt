package app.pelbevex

import model2.RuleSet
import pelbevex.productsMatch
import store.header.StoreHeaderState

/**
 * The match of the products of one mix-and-match group, as the paged product request sends it.
 */
fun RuleSet.RuleSetHelper.mixAndMatchRule(mixAndMatchID: String): StoreHeaderState =
    productsMatch(mixAndMatchId = mixAndMatchID)
