/*
 * Holds an optional resume row plus lists of reading and waiting rows.
 */
package app.reader

import app.invite.SavedRow

data class ShelfGroups(val resume: SavedRow?, val reading: List<SavedRow>, val waiting: List<SavedRow>)
