package app.ads5

/** An ad's id, as the GraphQL answers give it: AdSet anchors default to "" and links are resolved as ids. */
typealias AdId = String
