package app.defaults

import q0.a2_2
import q0.v_2

/**
 * Each value is built from a function object that returns the matching Default instance.
 */
val firstLazy: a2_2<LoyaltyAppColors> = v_2.d(FirstDefault)
val secondLazy: a2_2<LoyaltyAppDimens> = v_2.d(SecondDefault)
val thirdLazy: a2_2<LoyaltyAppTypography> = v_2.d(ThirdDefault)
