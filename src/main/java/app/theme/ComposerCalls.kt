package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] at the current place of this composer. The hand-written composer code (the
 * classes that implement (Composer, Int) -> Any?) calls composable functions through this: a
 * composable lambda is, once compiled, a function of the composer and a changed mask.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
internal fun Composer.call(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
