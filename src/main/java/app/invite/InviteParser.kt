/*
 * Checks invite text one step at a time with require, so any malformed field throws
 * IllegalArgumentException. It then builds a JoinInvite whose endpoint is the decoded base URL
 * with the name appended, and returns it only when that endpoint sits one plain segment below
 * LIBRARIES_URL.
 */
package app.invite

import java.net.URI
import java.util.Base64
import java.util.regex.Pattern

private const val LIBRARIES_URL = "https://colophon-cloud.vendor.example/v1/libraries/"

/**
 * Reads an invite: CTJ2.<library id>.<seq>.<head id>.<name>.<endpoint>[.<owner id>], bare or after
 * one of the join link prefixes. Refuses anything else with IllegalArgumentException, and an
 * endpoint other than a single library on the Colophon cloud with InvalidSessionArgument.
 */
fun parseInvite(text: String): JoinInvite {
    // The cap applies before trimming, so surrounding whitespace counts toward it.
    require(text.length <= 1_200)
    val body = text.trim().let { trimmed ->
        listOf(
            "https://id.studio.example/taupe/join#",
            "https://id.vendor.example/taupe/join#",
            "taupe://join?p=",
        ).firstOrNull { trimmed.startsWith(it) }?.let(trimmed::removePrefix) ?: trimmed
    }
    val parts = body.split('.')
    // Six parts means no owner id and seven means one. A dot inside any field changes the count
    // and fails here.
    require(parts.size in 6..7 && parts[0] == "CTJ2")
    fun hex(value: String) = Pattern.compile("[0-9a-f]{64}").matcher(value).matches()
    require(hex(parts[1]) && hex(parts[3]))
    require(Pattern.compile("[1-9][0-9]{0,9}").matcher(parts[2]).matches())
    require(Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(parts[4]).matches())
    // Invalid Base64 makes the decoder throw IllegalArgumentException, the same exception the
    // checks throw.
    val endpointRef = Base64.getUrlDecoder().decode(parts[5])
    // Re-encoding without padding must reproduce the text exactly, so a padded or non-canonical
    // spelling is rejected.
    require(endpointRef.size in 1..512 &&
        Base64.getUrlEncoder().withoutPadding().encodeToString(endpointRef) == parts[5])
    val endpoint = endpointRef.toString(Charsets.UTF_8)
    val normalized = URI(endpoint)
    require(
        normalized.scheme == "https" &&
            normalized.host != null &&
            normalized.rawUserInfo == null &&
            normalized.rawQuery == null &&
            normalized.rawFragment == null &&
            endpoint.endsWith("/") &&
            normalized.normalize() == normalized,
    )
    val host = normalized.host
    // Port 443 must be left implicit, so the authority comparison below has only one accepted
    // spelling.
    require(Pattern.compile("[a-z0-9.-]+").matcher(host).matches() && normalized.port != 443)
    val expectedAuthority = if (normalized.port == -1) normalized.host else {
        require(normalized.port in 1..65_535)
        "${normalized.host}:${normalized.port}"
    }
    require(normalized.rawAuthority == expectedAuthority &&
        Pattern.compile("/([A-Za-z0-9._~-]+/)*").matcher(normalized.rawPath).matches())
    val ownerId = if (parts.size == 7) parts[6] else null
    ownerId?.let { require(Pattern.compile("[0-9a-f]{32}").matcher(it).matches()) }
    val invite = JoinInvite(
        libraryId = parts[1],
        endpoint = endpoint + parts[4],
        seq = parts[2].toLong(),
        headId = parts[3],
        ownerId = ownerId,
    )
    // Only single libraries on the Colophon cloud are accepted as endpoints.
    val libraryPath = invite.endpoint.removePrefix(LIBRARIES_URL)
    // Because endpoint ends in a slash, a base equal to the prefix with name "abc" leaves "abc"
    // and passes. A base with a deeper path leaves a slash in libraryPath, so it fails.
    if (invite.endpoint.startsWith(LIBRARIES_URL) &&
        Pattern.compile("[A-Za-z0-9_-]{1,64}").matcher(libraryPath).matches()
    ) {
        return invite
    }
    throw InvalidSessionArgument()
}
