/*
 * Acts as an uncaught exception handler. On a crash it records the stack trace, captures logcat
 * again, sends a report through ExceptionService when a report URL was given, and then passes the
 * crash to the handler it chained to. The constructor stores the report settings and takes a first
 * logcat capture. uncaughtException and sendReport read those same fields.
 */
package unnamed;

import android.content.Context;

import com.application.common.exceptions.ExceptionService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashReporter extends ContextHolder implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "an";
    private static boolean debugMode = false;
    private boolean uncaught = false;
    private int logLines = 500;
    private String logcat = "";
    public String stackTrace = "";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String imageData = "";
    private String reportName = null;
    private String reportUrl = null;
    private String extraInfo = null;
    private String extraInfoJson = null;
    private ReportListener listener = null;

    public CrashReporter(Context context, String reportName, String reportUrl,
                  String extraInfo, String extraInfoJson, String imageData) {
        super(context);
        String.format("Constructor [%s] %s", reportUrl, isContextGone() ? "null" : getContext().getClass().getSimpleName());
        isContextGone();
        this.reportName = reportName;
        this.reportUrl = reportUrl;
        // The handler it passes each crash on to: the one in place before it (or, in place of an
        // earlier reporter, the one that reporter passed them on to).
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        this.defaultHandler = previous instanceof CrashReporter ? ((CrashReporter) previous).defaultHandler : previous;
        // This overrides the field default of 500, so both the construction-time capture and each
        // crash capture ask for 3000 lines.
        this.logLines = 3000;
        this.logcat = getLogcatMsg(getContext(), this.logLines);
        this.extraInfo = extraInfo;
        this.extraInfoJson = extraInfoJson;
        // Null or empty image data leaves the field as the empty string, so sendReport leaves out
        // the image entry.
        if (imageData!=null && imageData.length()>0) {
            this.imageData = imageData;
            String.format(Locale.getDefault(),
                    "setImageData: image length: %d Kb", this.imageData.length()/1024);
        }
    }

    private static String getLogcatMsg(Context context, int logLines) {
        String.format(Locale.getDefault(), "getLogcatMsg: lines %d", logLines);
        String logcat = "";
        // With zero or negative lines, no logcat is read and the empty string is returned.
        if (logLines > 0) {
            logcat = AppUtils.getLogcat(context, logLines);
            try {
                byte[] logBytes = AppUtils.compressGzip(logcat);
                logcat.length();
                // If compression or encoding throws, the exception is printed and the raw,
                // uncompressed logcat text is returned instead of Base64.
                logcat = Base64Util.encode(logBytes);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return logcat;
    }

    private static String getStacktraceFileName() {
        // Always yields "0.stacktrace", so every report carries the same file name.
        return new StringBuilder().append("0").append(".stacktrace").toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The flag is true only while this path runs sendReport, so those reports send
        // ".is_uncaught" as "1"; other calls send "0".
        uncaught = true;
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        String stacktrace = result.toString();
        printWriter.close();
        this.stackTrace = stacktrace;
        CrashReporter.getStacktraceFileName();
        // Capturing again here makes the report hold the log lines up to the crash, not those from
        // construction.
        this.logcat = getLogcatMsg(getContext(), this.logLines);

        // With no report URL nothing is sent, but the crash is still passed on below.
        if (this.reportUrl != null)
            sendReport();

        try {
            if (this.listener != null)
                new Exception(e);
        } catch (Exception e2a) {
            e2a.printStackTrace();
        }
        String.format("uncaughtException: DEBUG: t=%s", t);
        String.format("uncaughtException: DEBUG: e=%s", e);
        this.uncaught = false;
        this.defaultHandler.uncaughtException(t, e);
    }

    public final void sendReport() {
        Map<String, String> reportParams = new HashMap<>();
        reportParams.put("report_url", this.reportUrl);
        reportParams.put(".filename", CrashReporter.getStacktraceFileName());
        reportParams.put(".is_uncaught", this.uncaught ? "1" : "0");
        reportParams.put(".stacktrace", this.stackTrace);
        reportParams.put(".logcat", this.logcat);
        reportParams.put(".extra_info", this.extraInfo);
        reportParams.put(".extra_info_json", this.extraInfoJson);
        // imageData cannot be null here, because the constructor only replaces the empty default
        // with non-empty input.
        if (this.imageData.length() > 0)
            reportParams.put(".image_data", this.imageData);
        // The whole report travels as this one string map; extraInfo and extraInfoJson may be null
        // values in it.
        ExceptionService.launchReportService(getContext(), reportParams);
    }

    public interface ReportListener {
    }

}
