package cashbackgraph

import app.navigation.NavigationScreen

/**
 * The cashback email flow's screens; reaching Root again closes the flow.
 */
sealed interface CashbackGraph : NavigationScreen {
    object Root : CashbackGraph
}
