package com.jallaza.colophon.session

import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.RequestInfo
import com.jallaza.colophon.accountKeyId
import org.jallaza.colophon.Json

/** The text under [key] of a parsed JSON object; null when missing or not a string. */
internal fun Map<*, *>.string(key: String): String? = this[key] as? String

/** The array under [key] of a parsed JSON object; null when missing or not an array. */
internal fun Map<*, *>.list(key: String): List<Any?>? = this[key] as? List<Any?>

/**
 * The access request that [info] describes: the requesting key's id, its label and kind, terms
 * naming each namespace with the access asked for, and the encoded request [record] itself.
 */
internal fun accessRequest(info: RequestInfo, record: ByteArray): AccessRequest {
    val access = if (AccessKind.WRITE in info.access) "write" else "read"
    val terms = Json.write(mapOf("records" to info.namespaces.map { mapOf("namespace" to it, "access" to access) }))
    return AccessRequest(accountKeyId(info.signing), info.label, info.kind, terms, record)
}
