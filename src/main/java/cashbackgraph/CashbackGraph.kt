package cashbackgraph

import app.navigation.NavigationScreen

/**
 * The cashback email flow's screens when it runs on its own: Root is pushed when the flow starts, and popping it closes
 * the flow.
 */
sealed interface CashbackGraph : NavigationScreen {
    object Root : CashbackGraph
}
