/*
 * Makes a Chronometer count each recording from zero. startTimer moves the base to the current
 * elapsed-realtime clock before it starts ticking, and stopTimer freezes the display without
 * resetting the base.
 */
package com.cydanex.editing.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/** The recording time, counted mm:ss while a video is taken. */
public class TimerView extends Chronometer {
    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        setBase(SystemClock.elapsedRealtime());
        start();
    }

    public void stopTimer() {
        stop();
    }
}
