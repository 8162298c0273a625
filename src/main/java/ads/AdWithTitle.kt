/*
 * Declares a landing page item type that carries a non-null title.
 */
package ads

interface AdWithTitle : LandingPageItem {
    val title: String
}
