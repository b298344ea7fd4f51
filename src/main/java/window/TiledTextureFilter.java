/*
 * Declares an empty abstract base type marked as experimental window API.
 */
package window;

import androidx.window.core.ExperimentalWindowApi;

@ExperimentalWindowApi
public abstract class TiledTextureFilter {
}
