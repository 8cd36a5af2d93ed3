package com.galmelia.core.client.style;

/**
 * A picture of the program, found in the class path at its path.
 */
public interface ImageGalmelia {

    String getPath();
}
