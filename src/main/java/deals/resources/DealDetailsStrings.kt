package deals.resources

/** The deal details screen's texts. */
object DealDetailsStrings {
    val title = R.string.deal_details_trigger
}
