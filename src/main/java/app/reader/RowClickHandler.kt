package app.reader

import app.invite.ItemOperation
import app.invite.SavedRow

internal class RowClickHandler(
    private val owner: ShareInboxViewModel,
    private val row: SavedRow,
    private val kind: Int,
) : (ItemOperation?) -> Unit {
    override fun invoke(operation: ItemOperation?) {
        // Every kind value builds the same RowOperationFunction, so kind does not change the
        // outcome.
        when (kind) {
            0 -> {
                owner.refresh(RowOperationFunction(owner, operation, row))
            }

            else -> {
                owner.refresh(RowOperationFunction(owner, operation, row))
            }
        }
    }
}
