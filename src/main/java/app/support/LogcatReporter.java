/*
 * Feeds logcat lines to a Dispatcher. start submits an UploadJob for the tag on the given executor
 * and sets up a keep-alive scheduler. reportLogcat turns a line read through the adapter into a
 * dispatcher report.
 */
package app.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logcat.LogcatAdapter;
import logcat.LogcatLine;

public final class LogcatReporter {
    private final String tag;
    final Dispatcher reporter;
    final int pid = android.os.Process.myPid();
    final ExecutorService executor;
    Future future = null;
    ScheduledExecutorService keepAlive = null;

    static void reportLogcat(LogcatReporter owner, LogcatConfig logcatConfig, LogcatAdapter adapter) {
        // Lines tagged "BF/" are not reported
        if (!logcatConfig.getTag().startsWith("BF/")) {
            // The line is built from the configured minimum level, tag and pid before the adapter
            // reads it.
            LogcatLine logcatLine = new LogcatLine(logcatConfig.getSettings().getMinLevel(), logcatConfig.getTag(), logcatConfig.getPid());
            LogcatLine read = adapter.read(logcatLine);
            // The adapter may return null, and then nothing is reported.
            if (read != null) {
                // Reported at level 0 under the "logcat" tag, keeping the line's own pid and
                // timestamp.
                owner.reporter.report(0, "logcat", "Logcat", Formatter.format(read.getMessage()), read.getPid(), read.getTimestamp());
            }
        }
    }

    public LogcatReporter(String tag, Dispatcher reporter, ExecutorService executorService) {
        this.tag = tag;
        this.reporter = reporter;
        this.executor = executorService;
    }

    public final void start(LogcatAdapter logcatAdapter) {
        UploadCallback callback = new UploadCallback(this, logcatAdapter);
        UploadJob logcatReader = new UploadJob(this.tag);
        logcatReader.setCallback(callback);
        // Only the latest submission's future is kept in this field.
        this.future = this.executor.submit(logcatReader);
        // The KeepAliveTask first runs after 1 minute, then 5 minutes after each run ends. Each
        // call to start replaces the scheduler of the call before, whose task ends with it.
        if (keepAlive != null) {
            keepAlive.shutdown();
        }
        keepAlive = Executors.newSingleThreadScheduledExecutor();
        keepAlive.scheduleWithFixedDelay(new KeepAliveTask(1, this, logcatReader), 1, 5, TimeUnit.MINUTES);
    }
}
