/*
 * Gives a comparator that sorts ServiceTerms by audience, lowest first.
 */
package com.jallaza.colophon.session

import java.util.Comparator

/** Orders [ServiceTerms] by ascending audience. */
internal class ServiceTermsAudienceComparator : Comparator<ServiceTerms> {
    /**
     * compareValues places a null audience before any non-null one.
     */
    override fun compare(a: ServiceTerms, b: ServiceTerms): Int = compareValues(a.audience, b.audience)
}
