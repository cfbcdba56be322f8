/*
 * A single-use recursive-descent JSON reader over one string, with every method moving one shared
 * cursor forward. parseValue looks at the next non-whitespace character and hands off to the
 * object, array, string, literal or number reader; objects and arrays call back into parseValue
 * for each element. Any malformed or truncated input throws StorageException.Unavailable at the
 * point where reading stops. After parseValue returns, a caller can use skipWhitespace and then
 * done to check that nothing follows the value.
 */
package org.jallaza.colophon

class JsonParser(private val text: String) {
    /**
     * Index of the next unread character. No method moves it back and there is no reset, so each
     * parser reads its text once.
     */
    private var i = 0

    /**
     * The first character alone picks the reader: for "  -3", peek skips the spaces and sees '-',
     * so parseNumber runs. For 't' or 'f', parseBool still checks the whole word.
     */
    fun parseValue(): Json = skipWhitespace().let {
        when (val ch = peek()) {
            '{' -> parseObject()
            '[' -> parseArray()
            '"' -> Json.Text(parseString())
            't', 'f' -> parseBool()
            'n' -> parseNull()
            else -> if (ch == '-' || ch in '0'..'9') {
                parseNumber()
            } else {
                throw StorageException.Unavailable("Malformed JSON value")
            }
        }
    }

    fun skipWhitespace() {
        while (i < text.length && text[i].isWhitespace()) {
            i += 1
        }
    }

    /**
     * Does not skip whitespace itself, so trailing spaces make this false unless skipWhitespace
     * ran first.
     */
    fun done(): Boolean = i >= text.length

    /**
     * Skips whitespace but does not consume the character it returns, so the caller decides
     * whether to advance i.
     */
    private fun peek(): Char = skipWhitespace().let {
        if (i >= text.length) {
            throw StorageException.Unavailable("Truncated JSON")
        }
        text[i]
    }

    /**
     * Consumes exactly one expected character after any whitespace, and fails at end of input or
     * on any other character.
     */
    private fun expect(char: Char) {
        skipWhitespace()
        if (i >= text.length || text[i] != char) {
            throw StorageException.Unavailable("Expected $char")
        }
        i += 1
    }

    private fun parseObject(): Json.Obj {
        expect('{')
        skipWhitespace()
        // Handles "{ }" here, because the loop below always reads a key first.
        if (peek() == '}') {
            i += 1
            return Json.Obj(emptyMap())
        }
        val result = linkedMapOf<String, Json>()
        while (true) {
            // Keys must be quoted strings, since parseString fails through expect('"') otherwise.
            // After a comma the loop comes back here, so "{\"a\":1,}" fails on the '}'.
            val key = parseString()
            skipWhitespace()
            expect(':')
            // A repeated key overwrites the earlier value but keeps its first position in the
            // linked map. For example, {"a":1,"b":0,"a":2} gives a=2, b=0 in that order.
            result[key] = parseValue()
            skipWhitespace()
            when (peek()) {
                ',' -> i += 1
                '}' -> {
                    i += 1
                    return Json.Obj(result)
                }
                else -> throw StorageException.Unavailable("Malformed JSON object")
            }
        }
    }

    private fun parseArray(): Json.Array {
        expect('[')
        skipWhitespace()
        // Handles "[ ]" here; a trailing comma as in "[1,]" reaches parseValue on ']' and fails as
        // a malformed value.
        if (peek() == ']') {
            i += 1
            return Json.Array(emptyList())
        }
        val result = mutableListOf<Json>()
        while (true) {
            result += parseValue()
            skipWhitespace()
            when (peek()) {
                ',' -> i += 1
                ']' -> {
                    i += 1
                    return Json.Array(result)
                }
                else -> throw StorageException.Unavailable("Malformed JSON array")
            }
        }
    }

    private fun parseString(): String {
        skipWhitespace()
        expect('"')
        val value = StringBuilder()
        while (i < text.length) {
            // Reads and advances in one step, so after a backslash i already points at the escape
            // letter.
            when (val current = text[i++]) {
                '"' -> return value.toString()
                '\\' -> {
                    if (i >= text.length) {
                        throw StorageException.Unavailable("Truncated JSON string")
                    }
                    val escaped = text[i++]
                    value.append(
                        when (escaped) {
                            '"', '\\', '/' -> escaped
                            'n' -> '\n'
                            'r' -> '\r'
                            't' -> '\t'
                            'b' -> '\b'
                            'f' -> '\u000C'
                            'u' -> {
                                if (i + 4 > text.length) {
                                    throw StorageException.Unavailable("Truncated JSON string")
                                }
                                val hex = text.substring(i, i + 4)
                                i += 4
                                val code = hex.toIntOrNull(16)
                                    ?: throw StorageException.Unavailable("Bad JSON escape")
                                code.toChar()
                            }
                            else -> throw StorageException.Unavailable("Bad JSON escape")
                        },
                    )
                }
                else -> value.append(current)
            }
        }
        // Reached when the text ends before a closing quote.
        throw StorageException.Unavailable("Unterminated JSON string")
    }

    private fun parseBool(): Json.Bool =
        when {
            // startsWith checks the whole literal at the cursor, because parseValue only matched
            // its first letter.
            text.startsWith("true", i) -> {
                i += 4
                Json.Bool(true)
            }
            text.startsWith("false", i) -> {
                i += 5
                Json.Bool(false)
            }
            else -> throw StorageException.Unavailable("Malformed JSON boolean")
        }

    private fun parseNull(): Json.Null {
        if (!text.startsWith("null", i)) {
            throw StorageException.Unavailable("Malformed JSON null")
        }
        i += 4
        return Json.Null
    }

    /**
     * Reads an optional minus sign, an integer part, an optional fraction and an optional
     * exponent. For "-12.5e+3" the cursor passes '-', "12", ".5" and "e+3", and that whole span is
     * kept.
     */
    private fun parseNumber(): Json.Number {
        val start = i
        if (i < text.length && text[i] == '-') {
            i += 1
        }
        if (i >= text.length || !text[i].isDigit()) {
            throw StorageException.Unavailable("Malformed JSON number")
        }
        // A leading zero takes only that one digit as the integer part.
        if (text[i] == '0') {
            i += 1
        } else {
            while (i < text.length && text[i].isDigit()) {
                i += 1
            }
        }
        if (i < text.length && text[i] == '.') {
            i += 1
            if (i >= text.length || !text[i].isDigit()) {
                throw StorageException.Unavailable("Malformed JSON number")
            }
            while (i < text.length && text[i].isDigit()) {
                i += 1
            }
        }
        if (i < text.length && (text[i] == 'e' || text[i] == 'E')) {
            i += 1
            if (i < text.length && (text[i] == '+' || text[i] == '-')) {
                i += 1
            }
            if (i >= text.length || !text[i].isDigit()) {
                throw StorageException.Unavailable("Malformed JSON number")
            }
            while (i < text.length && text[i].isDigit()) {
                i += 1
            }
        }
        // The number stays as its source text, with no numeric conversion here.
        return Json.Number(text.substring(start, i))
    }
}
