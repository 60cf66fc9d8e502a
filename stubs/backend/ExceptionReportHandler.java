// Stand-in for the backend's crash and support report receiver (report/exception.php): it takes each
// report (a form POST) and answers with the number it files it under.
package backend;

import java.util.concurrent.atomic.AtomicInteger;

public final class ExceptionReportHandler implements BackendServer.Handler {
    private final AtomicInteger filed = new AtomicInteger();

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        if (request.param("stacktrace").isEmpty() && request.param("image_data").isEmpty()) {
            return new BackendServer.Response(400, "");
        }
        return BackendServer.Response.ok("{\"report\":" + filed.incrementAndGet() + "}");
    }
}
