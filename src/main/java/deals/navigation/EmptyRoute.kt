/*
 * Navigation screen type that carries no data.
 */
package deals.navigation

import app.navigation.NavigationScreen

class EmptyRoute : NavigationScreen
