/*
 * Declares a cloneable type whose open call returns a Response2 or fails with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Openable extends Cloneable {

    Response2 open() throws IOException;
}
