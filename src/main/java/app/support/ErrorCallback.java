/*
 * Acts as a send callback that writes results to a Dispatcher, or, with kind 2, renders a wrapped
 * throwable's stack trace as text. What target holds depends on which of these uses applies.
 */
package app.support;

import java.io.PrintWriter;
import java.io.StringWriter;

final class ErrorCallback implements WeatherUtils, SuccessCallback {
    final Object target;
    public final int kind;

    @Override
    public final void onSuccess(Object o) {
        // Stores the unwrapped send result on the dispatcher.
        SendResult result = (SendResult)o;
        ((Dispatcher)target).result = (new ResultWrapper(result)).unwrap();
    }

    @Override
    public final String toString() {
        Object text;
        switch(kind)  {
            case 2:
                // Stack trace of the wrapped throwable as a code block
                StringWriter writer = new StringWriter();

                ((Throwable) target).printStackTrace(new PrintWriter(writer));
                String reason = writer.toString();
                // A trace whose measured size exceeds 64512 is truncated before being wrapped in
                // the code fence.
                text =  Text.Templates.join("``` \n ", Strings.measure(reason) > 64512 ? Logger2.truncate(reason) : reason, " \n ```");
                break;
            default:
                text = super.toString();
                break;

        }
        return (String)text;
    }

    @Override
    public final void onError(Throwable t) {
        // g_2 resets the dispatcher. Any other error sets FAILED only when no result is stored
        // yet, so an earlier result is kept.
        if(t instanceof com.bugfender.sdk.g_2) {
            Dispatcher.resetState((Dispatcher)target);
        } else {
            Dispatcher dispatcher = (Dispatcher)target;
            if(dispatcher.result == null) {
                dispatcher.result = SendResult.FAILED;
            }
        }
    }

    public ErrorCallback(Object paramDispatcher, int kind) {
        super();
        this.kind = kind;
        this.target = paramDispatcher;
    }
}
