/*
 * Sends the entries read from a LogQuery with the request's settings, records the result on the
 * log file, and reports it to an optional callback such as ErrorCallback.
 */
package app.support;

public final class UploadTask implements Runnable {
    private final ReportService service;
    private final LogRequest request;
    private final LogQuery session;
    private final SuccessCallback callback;
    private final LogSession store;

    public UploadTask(ReportService bugfenderService, LogRequest logGateReportingData, LogQuery logWriter, SuccessCallback successCallback, LogSession logEventCreationListener) {
        this.service = bugfenderService;
        this.request = logGateReportingData;
        this.session = logWriter;
        this.callback = successCallback;
        this.store = logEventCreationListener;
    }

    @Override
    public final void run() {
        SendResult result;
        SuccessCallback successCallback = this.callback;
        LogRequest logRequest = this.request;
        try {
            // The result is recorded before the callback sees it. An h_2 failure skips recording
            // and goes only to onError.
            result = service.send(logRequest.getSettings(), logRequest, session.read(true));
            ((LogFile) store).recordResult(result);
            // Without a callback the result is only recorded.
            if (successCallback != null) {
                successCallback.onSuccess(result);
            }
        } catch (com.bugfender.sdk.h_2 e) {
            if (successCallback != null) {
                successCallback.onError(e);
            }
        }
    }
}
