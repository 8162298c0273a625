/*
 * Fills a navigation graph by calling the flow's graph-building lambda on the builder, with the
 * flow's view model as host.
 */
package com.caltano.tsmc.platform.navigation

import androidx.navigation.NavGraphBuilder

internal class NavHostContentBuilder(
    private val exposureFactory: ExposureFactory<*>
) {

    fun buildNavHost(navGraphBuilder: NavGraphBuilder) {
        ExposureFactory.navGraphBuilderOf(exposureFactory)(
            navGraphBuilder,
            ExposureFactory.viewModelOf(exposureFactory)
        )
    }

}
