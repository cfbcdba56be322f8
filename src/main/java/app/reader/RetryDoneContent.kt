/*
 * Draws one of two button labels into a composer, picked by the kind given at construction: Retry
 * for 0 and Done for anything else. It has the same three-argument function shape as
 * ButtonContent. Both labels go through TextRuns.plain with identical remaining arguments.
 */
package app.reader

import androidx.compose.runtime.Composer
import app.text.TextRuns
import app.theme.call

/**
 * kind has no range check; 1, 5 and -1 all draw Done, so only exactly 0 gives Retry. The scope
 * argument is never read.
 */
class RetryDoneContent(val kind: Int) : (Any, Composer, Int) -> Unit {

    /**
     * Same skip test as ButtonContent: changed 0x10 skips when composer.skipping holds, while 0x11 or 0
     * always draws.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (this.kind) {
            0 -> {
                TextRuns.plain(
                    "Retry",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070
                )
            }

            else -> {
                // This else catches every nonzero kind, so adding a third label means adding a
                // case above it; until then new numbers keep showing Done.
                TextRuns.plain(
                    "Done",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070
                )
            }
        }
    }
}
