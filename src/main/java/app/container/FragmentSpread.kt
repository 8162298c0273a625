package app.container

/** Spreads a fragment definition into a selection set. */
interface FragmentSpread : GraphqlValue {
    companion object Factory {
        fun of(name: String): GraphqlValue {
            Name.validate(name)
            return ValueFactory.create(name)
        }
    }
}
