package ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.InternalComposeApi

/** The composer, under the name the compiled label lambdas (app.context.ContextFoldFunction) use. */
typealias UiComposer = Composer

/** Whether the composer may skip this group: [Composer.skipping]. */
fun UiComposer.isSkipping(): Boolean = skipping

/** Skips to the end of this group: [Composer.skipToGroupEnd]. */
fun UiComposer.skipGroup() = skipToGroupEnd()

/** The value of [local] at this place in the composition. */
@OptIn(InternalComposeApi::class)
fun <T> UiComposer.current(local: CompositionLocal<T>): T = consume(local)
