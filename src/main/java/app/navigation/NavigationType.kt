package app.navigation

enum class NavigationType {
    /** This will navigate to the new screen and push the screen to stack*/
    FULL_SCREEN,

    /**
     * ChildNavigationController pushes only FULL_SCREEN events onto its stack.
     */
    BOTTOM_SHEET,

    DISMISS,

    CLEAR_STACK,
}
