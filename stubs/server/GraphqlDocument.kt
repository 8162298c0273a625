// Stand-in for the shop's GraphQL back end (part of stubs/server): parses the GraphQL documents the app sends
// (operations, variables, fields with aliases and arguments, fragments, @include/@skip) so StandInServer can run them.
package stubs.server

internal class GraphqlField(
    val alias: String?,
    val name: String,
    val arguments: Map<String, Any?>,
    val directives: Map<String, Map<String, Any?>>,
    val selections: List<GraphqlSelection>?,
    val line: Int,
    val column: Int,
) : GraphqlSelection {
    val responseKey get() = alias ?: name
}

internal sealed interface GraphqlSelection

internal class GraphqlInlineFragment(val typeCondition: String?, val selections: List<GraphqlSelection>) : GraphqlSelection

internal class GraphqlFragmentSpread(val name: String) : GraphqlSelection

internal class GraphqlOperation(
    val type: String,
    val name: String?,
    val variableDefaults: Map<String, Any?>,
    val selections: List<GraphqlSelection>,
)

internal class GraphqlDocument(val operations: List<GraphqlOperation>, val fragments: Map<String, List<GraphqlSelection>>)

/** A variable reference inside an argument, resolved when the operation runs. */
internal class GraphqlVariable(val name: String)

/** An enum value: written unquoted in the document, compared as its name. */
internal class GraphqlEnum(val name: String) {
    override fun toString() = name
}

internal class GraphqlSyntaxException(message: String) : Exception(message)

internal class GraphqlParser(private val text: String) {
    private var pos = 0

    fun parseDocument(): GraphqlDocument {
        val operations = mutableListOf<GraphqlOperation>()
        val fragments = mutableMapOf<String, List<GraphqlSelection>>()
        while (peek() != null) {
            when {
                peek() == "{" -> operations += GraphqlOperation("query", null, emptyMap(), selectionSet())
                peek() == "fragment" -> {
                    // The fragment's type condition is read and dropped, and only its selections
                    // are kept, so a spread of it can't be matched against a type as a GraphQL
                    // server matches one.
                    next(); val name = name(); expect("on"); name(); directives()
                    fragments[name] = selectionSet()
                }
                peek() in setOf("query", "mutation", "subscription") -> {
                    val type = next()!!
                    val name = if (peek()?.first()?.isNameStart() == true) name() else null
                    val defaults = if (peek() == "(") variableDefinitions() else emptyMap()
                    directives()
                    operations += GraphqlOperation(type, name, defaults, selectionSet())
                }
                else -> throw GraphqlSyntaxException("Unexpected \"${peek()}\"")
            }
        }
        if (operations.isEmpty()) throw GraphqlSyntaxException("No operation in document")
        return GraphqlDocument(operations, fragments)
    }

    private fun variableDefinitions(): Map<String, Any?> {
        val defaults = mutableMapOf<String, Any?>()
        expect("(")
        while (peek() != ")") {
            // A variable's type is read only to move past it and nothing of it is kept, so a value
            // can't be checked against that type as a GraphQL server checks it; only a default,
            // when given, is kept.
            expect("$"); val name = name(); expect(":"); type()
            if (peek() == "=") { next(); defaults[name] = value() }
            directives()
        }
        expect(")")
        return defaults
    }

    private fun type() {
        if (peek() == "[") { next(); type(); expect("]") } else name()
        if (peek() == "!") next()
    }

    private fun selectionSet(): List<GraphqlSelection> {
        expect("{")
        val selections = mutableListOf<GraphqlSelection>()
        while (peek() != "}") {
            if (peek() == null) throw GraphqlSyntaxException("Unclosed selection set")
            selections += selection()
        }
        expect("}")
        return selections
    }

    private fun selection(): GraphqlSelection {
        if (peek() == "...") {
            next()
            return when {
                peek() == "on" -> { next(); val type = name(); directives(); GraphqlInlineFragment(type, selectionSet()) }
                peek() == "{" || peek() == "@" -> { directives(); GraphqlInlineFragment(null, selectionSet()) }
                else -> { val name = name(); directives(); GraphqlFragmentSpread(name) }
            }
        }
        peek()
        val line = text.substring(0, lookaheadStart).count { it == '\n' } + 1
        val column = lookaheadStart - text.lastIndexOf('\n', lookaheadStart - 1)
        var alias: String? = null
        var name = name()
        if (peek() == ":") { next(); alias = name; name = name() }
        val arguments = if (peek() == "(") arguments() else emptyMap()
        val directives = directives()
        val selections = if (peek() == "{") selectionSet() else null
        return GraphqlField(alias, name, arguments, directives, selections, line, column)
    }

    private fun arguments(): Map<String, Any?> {
        val arguments = linkedMapOf<String, Any?>()
        expect("(")
        while (peek() != ")") { val name = name(); expect(":"); arguments[name] = value() }
        expect(")")
        return arguments
    }

    private fun directives(): Map<String, Map<String, Any?>> {
        val directives = linkedMapOf<String, Map<String, Any?>>()
        while (peek() == "@") { next(); directives[name()] = if (peek() == "(") arguments() else emptyMap() }
        return directives
    }

    private fun value(): Any? {
        val token = next() ?: throw GraphqlSyntaxException("Missing value")
        return when {
            token == "$" -> GraphqlVariable(name())
            token == "[" -> mutableListOf<Any?>().also { list -> while (peek() != "]") list += value(); next() }
            token == "{" -> linkedMapOf<String, Any?>().also { map ->
                while (peek() != "}") { val key = name(); expect(":"); map[key] = value() }; next()
            }
            token.startsWith("\"") -> token.substring(1)
            token == "true" -> true
            token == "false" -> false
            token == "null" -> null
            token.first() == '-' || token.first().isDigit() ->
                if (token.any { it == '.' || it == 'e' || it == 'E' }) token.toDouble() else token.toLong()
            else -> GraphqlEnum(token)
        }
    }

    private fun name(): String {
        val token = next() ?: throw GraphqlSyntaxException("Expected a name")
        if (!token.first().isNameStart()) throw GraphqlSyntaxException("Expected a name, found \"$token\"")
        return token
    }

    private fun expect(token: String) {
        val found = next()
        if (found != token) throw GraphqlSyntaxException("Expected \"$token\", found \"${found ?: "end"}\"")
    }

    private var lookahead: String? = null
    private var hasLookahead = false
    private var lookaheadStart = 0

    private fun peek(): String? {
        if (!hasLookahead) { lookahead = read(); hasLookahead = true }
        return lookahead
    }

    private fun next(): String? = peek().also { hasLookahead = false }

    /** Reads one token; a string token keeps a leading quote so it can't be taken for a name. */
    private fun read(): String? {
        while (pos < text.length && (text[pos].isWhitespace() || text[pos] == ',' || text[pos] == '#')) {
            if (text[pos] == '#') while (pos < text.length && text[pos] != '\n') pos++ else pos++
        }
        lookaheadStart = pos
        if (pos >= text.length) return null
        val c = text[pos]
        return when {
            text.startsWith("...", pos) -> { pos += 3; "..." }
            text.startsWith("\"\"\"", pos) -> {
                val end = text.indexOf("\"\"\"", pos + 3)
                if (end < 0) throw GraphqlSyntaxException("Unclosed block string")
                ("\"" + text.substring(pos + 3, end).trimIndent()).also { pos = end + 3 }
            }
            c == '"' -> {
                val out = StringBuilder("\"")
                pos++
                while (true) {
                    if (pos >= text.length) throw GraphqlSyntaxException("Unclosed string")
                    val ch = text[pos++]
                    if (ch == '"') break
                    if (ch != '\\') { out.append(ch); continue }
                    when (val escaped = text[pos++]) {
                        'n' -> out.append('\n'); 't' -> out.append('\t'); 'r' -> out.append('\r')
                        'b' -> out.append('\b'); 'f' -> out.append('\u000C')
                        'u' -> { out.append(text.substring(pos, pos + 4).toInt(16).toChar()); pos += 4 }
                        else -> out.append(escaped)
                    }
                }
                out.toString()
            }
            c in "{}()[]:!=$@" -> { pos++; c.toString() }
            // One loop reads both names and numbers, and letters, digits, '_', '.', '+' and '-'
            // may follow in either. So a name such as a.b or a-b is taken whole, which the GraphQL
            // grammar rejects.
            c.isNameStart() || c == '-' || c.isDigit() -> {
                val start = pos++
                while (pos < text.length && (text[pos].isLetterOrDigit() || text[pos] in "_.+-")) pos++
                text.substring(start, pos)
            }
            else -> throw GraphqlSyntaxException("Unexpected character '$c'")
        }
    }

    private fun Char.isNameStart() = this == '_' || isLetter()
}
