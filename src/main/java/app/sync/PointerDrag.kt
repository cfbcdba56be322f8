@file:JvmName("PointerDrag")

package app.sync

import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * AwaitPointerEventScope.drag for Java callers: PointerId is a value class, so the library
 * function's JVM name is mangled and Java passes the raw id.
 */
suspend fun AwaitPointerEventScope.drag(pointerId: Long, onDrag: (PointerInputChange) -> Unit): Boolean =
    drag(PointerId(pointerId), onDrag)
