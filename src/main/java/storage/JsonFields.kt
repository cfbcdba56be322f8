package storage

import app.json.optStringOrNull
import org.json.JSONObject

/** The string under [name], or null when the key is missing or holds JSON null. */
fun JSONObject.optionalString(name: String): String? = optStringOrNull(name)
