/*
 * Wraps the animated SeekBar.setProgress overload that exists only from API 24, so callers must
 * check the device level before calling it.
 */
package au.com.lannelio.activity.flights;

import android.annotation.TargetApi;
import android.widget.SeekBar;

/**
 * SeekBar calls of API 24.
 */
@TargetApi(24)
public final class SeekBarApi24 {
    private SeekBarApi24() {
    }

    public static void setProgress(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress, true);
    }
}
