/*
 * Gathers Android resource ids for the cashback balance screen: CashbackStrings holds string ids
 * and CashbackColors holds drawable ids, each read once from the generated R class.
 */
package cashback.resources

/** The cashback balance screen's texts. */
object CashbackStrings {
    val cashbackActive = R.string.cashback_active
    val youEarned = R.string.cashback_you_earned
    val currentBalance = R.string.cashback_current_balance
    val expiringAmount = R.string.cashback_expiring_amount
    val seeDetails = R.string.cashback_cash_out
    /**
     * seeDetails points at the cashback_cash_out string.
     */
    val cashbackDetail = R.string.cashback_detail
    val expiringIn = R.string.cashback_expiring_in
    val expiringOn = R.string.cashback_expiring_on
    val cashbackItemsExpiring = R.string.cashback_items_expiring
    val somethingWentWrong = R.string.cashback_something_went_wrong
    val contactService = R.string.cashback_contact_service
    val emptyState = R.string.cashback_empty_state
}

/** The cashback balance screen's art. */
object CashbackColors {
    /**
     * These are drawable ids for the screen's background art, not color values.
     */
    val cashbackBackground = R.drawable.cashback_background
    val errorBackground = R.drawable.cashback_error
    val emptyStateBackground = R.drawable.cashback_empty
}
