/*
 * Sorts submissions in ascending order of obj.
 */
package com.jallaza.colophon.session

import java.util.Comparator

/** Orders submissions by [Submission.obj]. */
public class ColophonSessionRecordComparator : Comparator<Submission> {
    /**
     * Equal obj values compare as zero, and a null obj sorts first.
     */
    override fun compare(a: Submission, b: Submission): Int = compareValues(a.obj, b.obj)
}
