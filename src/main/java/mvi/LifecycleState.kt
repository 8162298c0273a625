/*
 * Orders a model's stages from unattached through attached to active.
 */
package mvi

enum class LifecycleState {
    UNATTACHED,
    ATTACHED,
    ACTIVE,
}
