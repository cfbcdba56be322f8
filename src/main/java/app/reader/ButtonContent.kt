package app.reader

/**
 * Function object that draws one fixed label picked by kind. The label is chosen on every call, so
 * kind is the only state it keeps.
 */
class ButtonContent(
    val kind: Int
) : (Any, K.p_2, Int) -> Unit {

    /**
     * Skip test example: changed 0x10 gives 0x10 and 0x11 = 16, so it skips only if composer.x()
     * is also true. Changed 0x11 gives 17 and changed 0 gives 0, and both always draw.
     */
    override fun invoke(scope: Any, composer: K.p_2, changed: Int) {
        // nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.L()
            return
        }
        // Callers choose the label by number, so renumbering a branch changes what an existing
        // caller shows. Any kind outside 0 to 28, negatives included, falls to else and shows
        // "Cancel".
        when (this.kind) {
            0 -> {
                // Every text branch passes the same trailing 6, 0, 131070; only the string differs
                // between branches. 131070 is 0x1FFFE, with bits 1 through 16 set and bit 0 clear.
                H.W0_2.b(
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

            1 -> {
                H.W0_2.b(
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

            2 -> {
                H.W0_2.b(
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

            // "Retry" appears again at kind 14. Each has its own branch, so editing this text
            // leaves kind 14 unchanged.
            3 -> {
                H.W0_2.b(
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

            4 -> {
                H.W0_2.b(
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

            // "Cancel" also comes from kinds 7, 10 and 20 and from else. Deleting any of these
            // "Cancel" branches would change nothing on screen, because that kind would fall
            // through to else and still show "Cancel".
            5 -> {
                H.W0_2.b(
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

            // Kind 19 shows the same "Delete" text from a separate branch. Changing one does not
            // change the other.
            6 -> {
                H.W0_2.b(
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

            // Second of the four explicit "Cancel" branches. It is kept as its own number so its
            // callers stay distinct from kind 5.
            7 -> {
                H.W0_2.b(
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

            8 -> {
                H.W0_2.b(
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

            // Differs from kind 6 only in its text. The call shape is identical.
            9 -> {
                H.W0_2.b(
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

            // Third explicit "Cancel". Its output is the same as the else fallback.
            10 -> {
                H.W0_2.b(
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

            11 -> {
                H.W0_2.b(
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

            // "Save" appears again at kind 15, from its own branch.
            12 -> {
                H.W0_2.b(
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

            13 -> {
                H.W0_2.b(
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

            // Repeats kind 3's label in a separate branch.
            14 -> {
                H.W0_2.b(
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

            // Repeats kind 12's label. An edit here changes only kind 15.
            15 -> {
                H.W0_2.b(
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

            // Kinds 16 and 17 render through LibraryScreens.caption instead of H.W0_2.b. They pass
            // only 6 after the composer, not the 6, 0, 131070 triple.
            16 -> {
                LibraryScreens.caption("Keep reading", composer, 6)
            }

            // Second caption kind. Any caption added later has to follow this shorter call form,
            // not the text-branch form.
            17 -> {
                LibraryScreens.caption("Up next", composer, 6)
            }

            18 -> {
                H.W0_2.b(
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

            // Same text as kind 6. Kinds 6 and 19 are not interchangeable numbers for callers,
            // even though they draw the same label.
            19 -> {
                H.W0_2.b(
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

            // Last explicit "Cancel". Without this branch, kind 20 would still show "Cancel"
            // through else.
            20 -> {
                H.W0_2.b(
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

            21 -> {
                H.W0_2.b(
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
                H.W0_2.b(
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
                H.W0_2.b(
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
                H.W0_2.b(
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
                H.W0_2.b(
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
                H.W0_2.b(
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

            27 -> {
                H.W0_2.b(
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

            // 28 is the highest listed kind. A new label needs a number above it, and any such
            // number currently shows "Cancel" until its branch exists.
            28 -> {
                H.W0_2.b(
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
                // Fallback for every unlisted kind. Changing this text changes every out-of-range
                // kind at once, but not kinds 5, 7, 10 or 20, which have their own branches.
                H.W0_2.b(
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
