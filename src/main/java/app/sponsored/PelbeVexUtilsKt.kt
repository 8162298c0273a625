package app.sponsored

/**
 * Extracts the tags of all [TaggedItem]s in the list of [TitledItem]s.
 */
fun <T : TitledItem> List<T>.collectOfferIds(): Set<String> =
        asSequence()
                .filterIsInstance<TaggedItem>()
                .flatMap { it.tags.asSequence() }
                .toSet()

/**
 * Extracts the keywords of all [KeywordItem]s in the list of [TitledItem]s.
 */
fun <T : TitledItem> List<T>.collectProductIds(): Set<String> =
        asSequence()
                .filterIsInstance<KeywordItem>()
                .flatMap { it.keywords.asSequence() }
                .toSet()
