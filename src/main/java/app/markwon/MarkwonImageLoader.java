/*
 * Empty subclass of AsyncDrawableLoader that adds no behaviour of its own.
 */
package app.markwon;

import io.noties.markwon.image.AsyncDrawableLoader;

public final class MarkwonImageLoader extends AsyncDrawableLoader {
}
