/*
 * Bundles three click handlers chosen by kind: 0 checks a typed library code against the pairing
 * challenge nonce, 1 clears a Boolean state and adds waiting links, and any other kind confirms
 * pairing with the typed text.
 */
package app.reader

import androidx.compose.runtime.MutableState

class LibraryCodeActions(
    private val owner: ShareInboxViewModel,
    private val input: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val value = input.value as String
                // The check runs only while pairing is not loading, a pending pairing id exists
                // and no code has been confirmed yet.
                if (!owner.isPairingLoading() && owner.pendingPairingId().length != 0 && owner.confirmedCode.value.length <= 0) {
                    // Ignore spaces and dashes typed into the code
                    val canonical = buildString {
                        value.forEach { character ->
                            if (!character.isWhitespace() && character != '\u2013' && character != '-') append(character)
                        }
                    }
                    // For example, "ab-12 cd" becomes "ab12cd", which matches a nonce of "AB12CD"
                    // because case is ignored.
                    val accepted = canonical.equals(owner.pairingChallengeNonce.value, ignoreCase = true)
                    owner.codeMatches.value = accepted
                    // The empty message replaces any earlier mismatch text.
                    owner.showMessage(if (owner.isCodeMatched()) "" else "That library code doesn\u2019t match.")
                }
            }
            1 -> {
                (input as MutableState<Boolean>).value = false
                owner.update { owner.addWaitingLinks() }
            }
            else -> {
                val value = input.value as String
                owner.update { owner.confirmPairing(value) }
            }
        }
    }
}
