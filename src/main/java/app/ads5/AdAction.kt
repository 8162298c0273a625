/*
 * Describes what an ad does when activated: a target url, an action kind and a name.
 */
package app.ads5

interface AdAction {
    val url: String
    val actionType: ActionType
    val name: String
}
