/*
 * Holds a continue button's label, enabled flag and click callback.
 */
package app.ui.compose

data class SwiftlyButtonDescriptor constructor(
    val continueCtaLabel: String,
    val isContinueCtaEnabled: Boolean,
    val onContinueCtaClick: () -> Unit,
) {
    /**
     * Prints all three properties in data-class style, with the callback shown through its own
     * toString.
     */
    override fun toString(): String {
        return "SwiftlyButtonDescriptor(continueCtaLabel=$continueCtaLabel, " +
                "isContinueCtaEnabled=$isContinueCtaEnabled, onContinueCtaClick=$onContinueCtaClick)"
    }
}
