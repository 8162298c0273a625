package app.container

/** A part of a document written as it stands, such as the type a fragment is on. */
interface Printable : Serializable2 {
    companion object {
        /** The named type [name], as in "fragment shopperAttributes on ShopperAttributes". */
        fun document(name: String): Printable {
            Name.validate(name)
            return object : Printable {
                override fun serialize(): String = name
                override fun toString(): String = "Printable($name)"
            }
        }
    }
}
