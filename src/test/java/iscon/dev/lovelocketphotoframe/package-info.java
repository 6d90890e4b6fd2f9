/** Every test draws with Robolectric's native graphics, so pixels and filters are real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package iscon.dev.lovelocketphotoframe;

import org.robolectric.annotation.GraphicsMode;
