package com.jallaza.colophon.session

import com.jallaza.colophon.SeenActivation

import java.util.Comparator

/** Comparators for ordering seen activations. */
internal object SeenActivationOrdering {
    /** Orders [SeenActivation]s by ascending sequence number. */
    internal class SeenActivationComparator : Comparator<SeenActivation> {
        /**
         * Equal sequence numbers compare as 0, so a stable sort keeps input order.
         */
        override fun compare(a: SeenActivation, b: SeenActivation): Int = compareValues(a.seq, b.seq)
    }
}
