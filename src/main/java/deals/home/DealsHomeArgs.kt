package deals.home

import mvi.ModelArgs

/**
 * Marker class to mark DealsHomeViewModel
 */
object DealsHomeArgs : ModelArgs
