package links

/** The activity's deep link router: the main navigation host that deep links and the compose screens navigate through. */
typealias DeepLinkRouter = app.navigation.NavigationHost

/** The handler of a link the app is opened with (the configured deep links). */
typealias UrlHandler = app.navigation.UrlHandler
