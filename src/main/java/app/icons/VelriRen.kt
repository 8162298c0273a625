package app.icons

/** The icon receiver under the name the deal icons use. */
typealias VelriRen = IconScope
