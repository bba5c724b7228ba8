/*
 * Wraps an optional SeekBar listener, logging each progress change before passing every callback
 * on to it.
 */
package app.support;

import android.widget.SeekBar;

final class SeekBarLogListener implements SeekBar.OnSeekBarChangeListener {
    final DebugLogger logger;
    private final SeekBar.OnSeekBarChangeListener delegate;

    public SeekBarLogListener(DebugLogger eventLogger, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.logger = eventLogger;
        this.delegate = onSeekBarChangeListener;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Logs the progress read from the SeekBar itself, not the progress argument.
        this.logger.log("OnProgressChanged in SeekBar with { id: " + seekBar.getId() + ", progress: " + seekBar.getProgress() + " }");
        // With a null delegate, events are only logged. Tracking start and stop are forwarded
        // without logging.
        if (this.delegate != null) {
            this.delegate.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (this.delegate != null) {
            this.delegate.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.delegate != null) {
            this.delegate.onStopTrackingTouch(seekBar);
        }
    }
}
