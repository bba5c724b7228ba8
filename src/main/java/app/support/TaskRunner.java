/*
 * Runs one of four actions chosen by kind on an untyped target. The target is a Dispatcher for
 * kinds 0 to 2 and a MemoryMonitor for any other kind.
 */
package app.support;

import java.util.concurrent.TimeUnit;

final class TaskRunner implements Runnable {
    final Object target;
    public final int kind;

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                Dispatcher dispatcher = (Dispatcher)target;
                // The query is created from the log file's query store only once, and later runs
                // leave it alone.
                if(dispatcher.logQuery == null) {
                        LogStore store = ((LogFile)dispatcher.logFile).getQueryStore();

                        dispatcher.logQuery = new LogQuery(store);
                }

                break;
            case 1:
                Dispatcher.sendPending((Dispatcher)target);
                break;
            case 2:
                Dispatcher.scheduleRetry((Dispatcher)target);
                break;
            default:
                long max = Runtime.getRuntime().maxMemory();
                long total = Runtime.getRuntime().totalMemory();

                MemoryMonitor monitor = (MemoryMonitor)target;
                // Percent of the maximum heap not yet allocated: a max of 256 MB and a total of 64
                // MB give 75. The sampler then re-posts itself one second later.
                monitor.usage = (1.0f - ((float)total) / ((float)max)) * 100.0f;
                monitor.handler.postDelayed(monitor.sampler, TimeUnit.SECONDS.toMillis(1));
                break;
        }
    }

    public TaskRunner(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
