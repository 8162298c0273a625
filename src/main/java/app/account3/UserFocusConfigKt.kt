/*
 * Builds a DestinationResolver that ties string keys to array resources. One toolbar
 * constraint-set key is passed as the second argument, and nine destination-set keys are passed as
 * destinationSets.
 */
package app.account3

import android.content.Context
import app.store.presentation.DestinationResolver
import sysnify.com.luckyrelationshop.R

/**
 * A new resolver is built on each call, so a caller that needs one shared instance must keep the
 * result. Keys are plain strings with no compile-time check, so they must match their lookups
 * exactly.
 */
fun buildUserFocusConfig(context: Context): DestinationResolver =
        DestinationResolver.ResolverFactory.createResolver(context,
                mapOf(
                        "com.caltano.tsmc.userfocus.TOOLBAR_CONSTRAINT_SET" to R.array.tsmc_toolbar_constraint_sets
                ),
                destinationSets = mapOf(
                        "com.caltano.tsmc.userfocus.TOOLBAR_SCROLLING_BEHAVIOR_ALLOWED" to R.array.tsmc_app_bar_scrolling_behavior_allowed,
                        "com.caltano.tsmc.userfocus.TOOLBAR_TRANSITION_DELAY_MILLIS" to R.array.tsmc_app_bar_delay_transition_amount,
                        "com.caltano.tsmc.userfocus.BACK_NAV_ENABLED" to R.array.tsmc_back_enabled_destinations,
                        "com.caltano.tsmc.userfocus.REGISTERING_STORE_SEARCH" to R.array.tsmc_registering_store_search,
                        "com.caltano.tsmc.userfocus.RETAIN_LOCAL_LOYALTY_DATA" to R.array.tsmc_retain_local_loyalty_data_destinations,
                        "com.caltano.tsmc.userfocus.NAVIGATE_TO_CATEGORY" to R.array.tsmc_navigate_back_to_category,
                        "com.caltano.tsmc.userfocus.OFFER_SEARCH_CONTEXT_IMPORTANT" to R.array.tsmc_maintain_offer_search_context_important,
                        "com.caltano.tsmc.userfocus.PULL_TO_REFRESH_AVAILABILITY" to R.array.tsmc_pull_to_refresh_enabled_destinations,
                        "com.caltano.tsmc.userfocus.CAN_OVERRIDE_BACK_HANDLING" to R.array.tsmc_can_intercept_back_and_up_nav))
