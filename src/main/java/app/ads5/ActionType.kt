/*
 * Kinds of action an ad can trigger, with none and unknown included.
 */
package app.ads5

enum class ActionType {
    NAVIGATE_DEEP,
    NAVIGATE_URL,
    NONE,
    UNKNOWN,
}
