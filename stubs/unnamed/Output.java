// Stand-in for an I/O library's output stream type that StreamWrapper flushes and closes.
package unnamed;

import java.io.IOException;

public interface Output {
    void flush() throws IOException;

    void close() throws IOException;
}
