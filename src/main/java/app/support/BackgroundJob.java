/*
 * Runs one of three upload routines, chosen by the state fixed at construction, and returns a
 * TaskResult of TRUE, or FALSE with the exception. State 0 pushes pending tagged entries from a
 * LogQuery. State 1 transfers bucket 0 of a log file's upload store. Any other state sends batches
 * from bucket 1 of the file's main store. States other than 0 first fetch a send offset when the
 * header has no length yet. Sent work is removed or committed only after its send succeeds.
 */
package app.support;

import com.bugfender.sdk.r1;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class BackgroundJob implements Callable {
    /**
     * The three-argument constructor sets 0 and the two-argument one sets 2; runStep branches on
     * 0, 1 or anything else.
     */
    public final int state;
    private final ReportService service;
    /**
     * A LogQuery in state 0; otherwise a LogSession that runStep casts to LogFile.
     */
    private final Object input;
    /**
     * A LogRequest in state 0, a String for each target's LogQuery in state 1, and an optional
     * LogEntry in any other state.
     */
    private final Object extra;

    public BackgroundJob(ReportService bugfenderService, LogQuery logReader, LogRequest logGateReportingData) {
        this.state = 0;
        this.service = bugfenderService;
        this.input = logReader;
        this.extra = logGateReportingData;
    }

    public final TaskResult runStep() {
        ReportService bugfenderService = this.service;
        Object obj = this.input;
        Object obj2 = this.extra;
        switch (this.state) {
            case 0: {
                // Each tag is removed only after its upload succeeds, so a failure leaves the
                // unsent tags pending. An empty map goes straight to TRUE.
                HashMap pending = ((LogQuery) obj).read(false);
                for (String tag : (Set<String>) pending.keySet()) {
                    try {
                        bugfenderService.upload(((LogRequest) obj2).getSettings(), ((LogRequest) obj2).getHeaders(),
                                new IssueUrlHolder(tag, pending.get(tag)));
                        ((LogQuery) obj).remove(tag);
                    } catch (com.bugfender.sdk.h_2 e) {
                        return new TaskResult(Boolean.FALSE, e);
                    }
                }
                return new TaskResult(Boolean.TRUE);
            }
            case 1: {
                LogFile logFile = (LogFile) ((LogSession) obj);
                LogProgress header = logFile.getHeader();
                LogStore store = logFile.getUploadStore();
                IssueUrlHolder bucket = store.getBucket(0);
                if (bucket.hasItems()) {
                    // A header with no length yet takes its offset from the service, and the same
                    // value becomes the file's sent-byte count.
                    if (header.length() <= 0L) {
                        try {
                            long computeOffset = bugfenderService.computeOffset(header);
                            header.setOffset(computeOffset);
                            logFile.setSentBytes(computeOffset);
                        } catch (com.bugfender.sdk.h_2 e) {
                            return new TaskResult(Boolean.FALSE, e);
                        }
                    }
                    // Any failure returns early, so reaching the end of the loop with this flag
                    // set means every target was transferred and the extras can be committed.
                    boolean allMessagedSent = false;
                    for (LogTarget next : (List<LogTarget>) bucket.getItems()) {
                        // Each target takes the header length, narrowed to int, and a new LogQuery
                        // over the string passed as extra.
                        next.setSize((int) header.length());
                        next.setQuery(new LogQuery((String) obj2));
                        try {
                            bugfenderService.transfer(next, header);
                            allMessagedSent = true;
                        } catch (com.bugfender.sdk.h_2 e) {
                            return new TaskResult(Boolean.FALSE, e);
                        }
                    }
                    if (allMessagedSent) {
                        store.commit(bucket.getExtras());
                    }
                    return new TaskResult(Boolean.valueOf(allMessagedSent));
                }
                // With nothing to send, the bucket's extra files are discarded and the run still
                // counts as success.
                if (bucket.getExtras().size() > 0) {
                    for (File file : (List<File>) bucket.getExtras()) {
                        store.discard(file);
                    }
                }
                return new TaskResult(Boolean.TRUE);
            }
            default: {
                TaskResult taskResult2;
                try {
                    LogFile logFile2 = (LogFile) ((LogSession) obj);
                    LogProgress header = logFile2.getHeader();
                    if (header.length() <= 0L) {
                        try {
                            long computeOffset2 = bugfenderService.computeOffset(header);
                            header.setOffset(computeOffset2);
                            logFile2.setSentBytes(computeOffset2);
                        } catch (com.bugfender.sdk.h_2 e) {
                            if (!(e instanceof com.bugfender.sdk.k_2)) {
                                Logger2.logError(e);
                            }
                            return new TaskResult(Boolean.FALSE, e);
                        }
                    }

                    LogStore store = logFile2.getStore();
                    IssueUrlHolder bucket = store.getBucket(1);
                    // A passed-in entry is appended to the fetched batch, so it goes out with the
                    // stored items.
                    if (((LogEntry) obj2) != null) {
                        bucket.getItems().add((LogEntry) obj2);
                    }
                    // Also taken when there are neither items nor extras; the loop is then skipped
                    // and TRUE is returned.
                    if (bucket.hasItems() || bucket.getExtras().size() <= 0) {
                        boolean ret = true;
                        // Each pass sends a batch, commits its extra files and fetches bucket 1
                        // again until the store returns an empty bucket. ret stays true only if
                        // every commit returned true.
                        while (bucket.hasItems()) {
                            try {
                                bugfenderService.sendBatch(header, bucket.getItems());
                                ret &= store.commit(bucket.getExtras());
                                bucket = store.getBucket(1);
                            } catch (com.bugfender.sdk.h_2 e) {
                                if (!(e instanceof com.bugfender.sdk.k_2)) {
                                    Logger2.logError(e);
                                }
                                return new TaskResult(Boolean.FALSE, e);
                            }
                        }
                        return new TaskResult(Boolean.valueOf(ret));
                    }
                    for (File file : (List<File>) bucket.getExtras()) {
                        store.discard(file);
                    }
                    taskResult2 = new TaskResult(Boolean.TRUE, null);
                } catch (Throwable e) {
                    if (!(e instanceof com.bugfender.sdk.k_2) && !(e instanceof r1)) {
                        Logger2.logError(e);
                    }
                    taskResult2 = new TaskResult(Boolean.FALSE, e);
                }
                return taskResult2;
            }
        }
    }

    public BackgroundJob(LogSession logSession, ReportService bugfenderService, Object obj, int state) {
        this.state = state;
        this.service = bugfenderService;
        this.input = logSession;
        this.extra = obj;
    }

    @Override
    public final Object call() {
        // Every state ends in runStep, which does its own branching on state.
        switch (this.state) {
            case 0:
                return runStep();
        }
        return runStep();
    }

    /**
     * Builds a job for the default branch with no extra entry to append.
     */
    public BackgroundJob(LogSession logFile, ReportService bugfenderService) {
        this.state = 2;
        this.service = bugfenderService;
        this.input = logFile;
        this.extra = null;
    }
}
