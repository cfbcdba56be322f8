/*
 * Checks parseInvite against invites built field by field. A well-formed invite parses to a
 * JoinInvite whether it is given bare or after a join link's fragment, and each malformed variant
 * is refused. invite() joins the dot-separated text from valid defaults, so each refused case
 * changes a single field and leaves the rest valid. b64 gives the unpadded URL-safe Base64 that
 * the endpoint field is built from.
 */
package app.invite

import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ParseInviteTest {
    /**
     * The library and head ids are 64 lowercase hex characters each, and the owner id is 32.
     */
    private val library = "0123456789abcdef".repeat(4)
    private val head = "fedcba9876543210".repeat(4)
    private val owner = "00112233445566778899aabbccddeeff"
    private val cloud = "https://colophon-cloud.vendor.example/v1/libraries/"

    private fun b64(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    /**
     * tail is appended after the endpoint, so passing ".$owner" adds the optional owner field and
     * anything longer adds extra fields.
     */
    private fun invite(
        id: String = library, seq: String = "42", headId: String = head, name: String = "reading",
        endpoint: String = b64(cloud), tail: String = "",
    ) = "CTJ2.$id.$seq.$headId.$name.$endpoint$tail"

    @Test
    fun readsAGoodInviteBareOrAsAJoinLink() {
        // With no owner field the owner is null. The home is the decoded endpoint with the name
        // appended, and the sequence "42" is read as the number 42.
        assertEquals(JoinInvite(library, cloud + "reading", 42, head, null), parseInvite(invite()))
        assertEquals(
            JoinInvite(library, cloud + "reading", 42, head, owner),
            parseInvite("https://id.vendor.example/taupe/join#" + invite(tail = ".$owner")),
        )
    }

    @Test
    fun refusesEachMalformedField() {
        val refused = listOf(
            invite() + " ".repeat(1_200),                                  // too long
            invite().replace("CTJ2.", "CTJ1."),                            // other format
            invite(tail = ".$owner.extra"),                                // too many fields
            invite(id = library.uppercase()),                              // library id not lowercase hex
            invite(headId = head.dropLast(1)),                             // head id too short
            invite(seq = "042"),                                           // leading zero
            invite(seq = "12345678901"),                                   // more than ten digits
            invite(name = "a/b"),                                          // name outside [A-Za-z0-9_-]
            invite(endpoint = Base64.getUrlEncoder().encodeToString("${cloud}a/".toByteArray())), // padded
            invite(endpoint = b64("http://colophon-cloud.vendor.example/v1/libraries/")),      // not https
            invite(endpoint = b64("https://user@colophon-cloud.vendor.example/v1/libraries/")), // user info
            invite(endpoint = b64("https://colophon-cloud.vendor.example/v1/libraries")),       // no final slash
            invite(endpoint = b64("https://colophon-cloud.vendor.example/v1/x/../libraries/")), // not normalized
            invite(endpoint = b64("https://Colophon-cloud.vendor.example/v1/libraries/")),      // upper-case host
            invite(endpoint = b64("https://colophon-cloud.vendor.example:443/v1/libraries/")),  // explicit 443
            invite(tail = ".${owner.uppercase()}"),                        // owner id not lowercase hex
        )
        for (text in refused) {
            val error = assertThrows(text, IllegalArgumentException::class.java) { parseInvite(text) }
            // The class is compared exactly, so a subclass of IllegalArgumentException fails here
            // even though assertThrows accepts it. The invite text is the failure message, which
            // shows which case broke.
            assertEquals(text, IllegalArgumentException::class.java, error.javaClass)
        }
        // Well formed, but not a single library on the Colophon cloud.
        assertThrows(InvalidSessionArgument::class.java) {
            // Only the endpoint differs from the good invite: a different host with an explicit
            // port, and otherwise a valid https URL with a final slash.
            parseInvite(invite(endpoint = b64("https://home.example:8443/v1/libraries/")))
        }
    }
}
