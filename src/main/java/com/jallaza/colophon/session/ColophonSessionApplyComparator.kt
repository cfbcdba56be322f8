/*
 * Compares submissions by obj, for sorting.
 */
package com.jallaza.colophon.session

import java.util.Comparator

/** Orders submissions by [Submission.obj]. */
public class ColophonSessionApplyComparator : Comparator<Submission> {
    /**
     * compareValues ranks a null obj below any non-null one.
     */
    override fun compare(a: Submission, b: Submission): Int = compareValues(a.obj, b.obj)
}
