/*
 * Single-method callback taking an active flag, composable content, a Composer and a changed mask.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public interface ContentRenderer {
    void render(boolean active, ComposableLambda content, Composer composer, int changed);
}
