package app.productdetail

import app.qualifiers.Qualifiers
import org.koin.core.qualifier.Qualifier

/** The qualifier of the deep link router: the main navigation host that the deep link handler dispatches through. */
fun deepLinkQualifier(): Qualifier = Qualifiers.mainNavigationRewardsController
