package app.session4

import sysnify.com.luckyrelationshop.R

/**
 * The resource arrays that describe each navigation destination's toolbar (title, subtext, search
 * hint and context, up and share buttons); the arrays run parallel to [destinationIds], the search
 * ones parallel to [searchDestinationIds]. Destinations are listed as their screens' parts come in.
 */
object DestinationResources {
    val destinationIds = R.array.focus_destination_ids
    val destinationTitles = R.array.focus_destination_titles
    val destinationSubtexts = R.array.focus_destination_subtexts
    val searchDestinationIds = R.array.focus_search_destination_ids
    val searchHints = R.array.focus_search_hints
    val searchContextIds = R.array.focus_search_context_ids
    val upEnabledIds = R.array.focus_up_enabled_ids
    val shareEnabledIds = R.array.focus_share_enabled_ids
}
