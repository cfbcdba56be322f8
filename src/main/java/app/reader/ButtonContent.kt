/*
 * Draws one fixed button label into a Compose composer, picked by an Int given at construction. An
 * instance is itself a three-argument function of scope, composer and changed, so it can be handed
 * wherever that function type is expected and invoked by whoever holds it. Each invoke first runs
 * the skip test on the changed bits and composer.skipping. If the group is not skipped, the when
 * on kind emits exactly one label. Most kinds pass their literal text to TextRuns.plain with
 * otherwise identical arguments, while two send a caption through composer.call instead.
 */
package app.reader

import androidx.compose.runtime.Composer
import app.text.TextRuns
import app.theme.call

/**
 * kind is fixed for the life of the instance and has no range check. It is read only after the
 * skip test, and any value outside 0 to 28, such as -1 or 29, falls to the else branch and shows
 * Cancel. The scope argument of invoke is never read.
 */
class ButtonContent(
    val kind: Int
) : (Any, Composer, Int) -> Unit {

    /**
     * Skip test example: changed 0x10 gives 0x10 and 0x11 = 16, so it skips only if composer.skipping
     * is also true. Changed 0x11 gives 17 and changed 0 gives 0, and both always draw.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Returning right after the skip keeps the when from running, so a skipped call emits
            // no label and never reads kind.
            composer.skipToGroupEnd()
            return
        }
        // Exactly one branch runs per call and each emits a single label, so an instance never
        // draws two texts or none.
        when (this.kind) {
            // Kind 0 is the first case tested; ButtonContent(0) shows Back to shelf, a label no
            // other kind uses.
            0 -> {
                // In every TextRuns.plain branch only the first argument, the label literal,
                // differs. The nulls, zeros, false, the composer and the trailing 6, 0, 131070 are
                // the same everywhere, so a change to how labels are drawn must be repeated in
                // each such branch, else included. Labels are string literals, with no resource
                // lookup in this method.
                TextRuns.plain(
                    "Back to shelf",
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

            // Open website is used by no other kind, so 1 is the only number that shows it.
            1 -> {
                TextRuns.plain(
                    "Open website",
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

            // Appearance is likewise unique to kind 2 in this class.
            2 -> {
                TextRuns.plain(
                    "Appearance",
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

            // Kinds 3 and 14 both show Retry with the same arguments, so they draw the same;
            // editing one branch leaves the other unchanged.
            3 -> {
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

            // Save highlight is a different string from the plain Save of kinds 12 and 15, and
            // only kind 4 draws it.
            4 -> {
                TextRuns.plain(
                    "Save highlight",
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

            // Cancel is the label of kinds 5, 7, 10 and 20 and of the else branch, so it is also
            // what any unknown kind shows; changing the text here changes kind 5 only.
            5 -> {
                TextRuns.plain(
                    "Cancel",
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

            // Delete is shared with kind 19. The two branches are separate, so both must be edited
            // if both should change.
            6 -> {
                TextRuns.plain(
                    "Delete",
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

            // Same text and arguments as kind 5. Kind 7 is its own case, so callers using 7 are
            // not affected by edits to kind 5.
            7 -> {
                TextRuns.plain(
                    "Cancel",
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

            // Within this class only kind 8 draws Done; RetryDoneContent shows the same word for
            // every kind other than 0.
            8 -> {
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

            // Delete highlight differs from the plain Delete of kinds 6 and 19 and is shown only
            // for kind 9.
            9 -> {
                TextRuns.plain(
                    "Delete highlight",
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

            // Third Cancel branch. Its output matches the else fallback exactly, so without this
            // case kind 10 would still draw Cancel through else; the same holds for kinds 5, 7 and
            // 20.
            10 -> {
                TextRuns.plain(
                    "Cancel",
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

            // Select whole passage appears only for kind 11.
            11 -> {
                TextRuns.plain(
                    "Select whole passage",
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

            // Kinds 12 and 15 both draw Save with the same arguments; Save a link at kind 27 is a
            // separate string.
            12 -> {
                TextRuns.plain(
                    "Save",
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

            // Retry opening library is a different string from the Retry of kinds 3 and 14, and
            // only kind 13 shows it.
            13 -> {
                TextRuns.plain(
                    "Retry opening library",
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

            // Second Retry branch, identical in output to kind 3.
            14 -> {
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

            // Same output as kind 12, so either number shows Save.
            15 -> {
                TextRuns.plain(
                    "Save",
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

            // Kinds 16 and 17 render through LibraryScreens.caption instead of TextRuns.plain,
            // run at this place of the composer, not with the 6, 0, 131070 triple.
            16 -> {
                // Only the label literal is passed to LibraryScreens.caption; the composer is not
                // passed to it as an argument, only used as the receiver of call.
                composer.call { LibraryScreens.caption("Keep reading") }
            }

            17 -> {
                // Up next takes the same route as kind 16, so any change to how captions are drawn
                // affects both kinds.
                composer.call { LibraryScreens.caption("Up next") }
            }

            // The Codes Match is drawn only for kind 18 and, unlike 16 and 17, goes back through
            // TextRuns.plain with the shared argument list.
            18 -> {
                TextRuns.plain(
                    "The Codes Match",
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

            // Second Delete branch, identical in output to kind 6.
            19 -> {
                TextRuns.plain(
                    "Delete",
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

            // Like kind 10, this branch draws exactly what the else fallback draws, so kind 20
            // shows Cancel either way.
            20 -> {
                TextRuns.plain(
                    "Cancel",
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

            // Kinds 21 to 28 each carry a label that no other kind in this class uses, so each of
            // these numbers maps to exactly one text.
            21 -> {
                TextRuns.plain(
                    "Use passkey",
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

            22 -> {
                TextRuns.plain(
                    "Show request QR",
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

            23 -> {
                TextRuns.plain(
                    "Pair by code",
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

            24 -> {
                TextRuns.plain(
                    "Confirm library code",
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

            25 -> {
                TextRuns.plain(
                    "Check approval",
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

            26 -> {
                TextRuns.plain(
                    "Get comparison code",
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

            // Save a link is a different string from the Save of kinds 12 and 15.
            27 -> {
                TextRuns.plain(
                    "Save a link",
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

            // Kind 28 is the highest number with its own case; 29 and above reach else.
            28 -> {
                TextRuns.plain(
                    "Add links",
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
                // else covers every other Int, negatives included, so an unknown kind such as
                // ButtonContent(42) draws Cancel rather than throwing.
                TextRuns.plain(
                    "Cancel",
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
