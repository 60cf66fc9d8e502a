/*
 * Pairs a DataBuffer with an Output and sends flush and close to the Output alone. Neither call
 * touches the DataBuffer field.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class StreamWrapper implements Closeable, Flushable {

    DataBuffer sink;
    Output stream;

    @Override
    public final void flush() throws IOException {
        stream.flush();
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }
}
