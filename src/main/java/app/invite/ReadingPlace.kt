/*
 * Points at an offset within the passage named by passageId.
 */
package app.invite

internal data class ReadingPlace(val passageId: String, val offset: Int)
