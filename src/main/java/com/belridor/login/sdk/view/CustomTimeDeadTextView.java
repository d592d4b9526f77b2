package com.belridor.login.sdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * description :  自定义倒计时的TextView
 */

public class CustomTimeDeadTextView extends AppCompatTextView {
    private String text;
    private Context mContext;
    private TimeDeadLine timeDeadLine;


    public CustomTimeDeadTextView(Context context) {
        this(context, null);
    }

    public CustomTimeDeadTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimeDeadTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    public void startTimeDead(int timeDead) {
        // Seconds are converted to milliseconds in int arithmetic, so values above 2147483
        // overflow. Ticks arrive once per second.
        timeDeadLine = new TimeDeadLine(timeDead * 1000, 1000);
        timeDeadLine.start();
    }

    public void startTimeDead() {
        timeDeadLine = new TimeDeadLine(60 * 1000, 1000);
        timeDeadLine.start();
    }

    private class TimeDeadLine extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeDeadLine(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Captures the label shown when the timer is built, so onFinish can restore it.
            text = getText().toString();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view stays disabled for the whole countdown, so it cannot be restarted by a
            // click.
            setClickable(false);
            setEnabled(false);
            // Integer division truncates, so 59999 ms remaining shows "59s".
            setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            setClickable(true);
            setEnabled(true);
            setText(text);
            // Clearing the reference tells onDetachedFromWindow there is nothing left to stop.
            timeDeadLine = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A countdown still running when the view leaves its window is stopped and its text restored.
        if (timeDeadLine != null) {
            timeDeadLine.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to re-enable
            // the view and restore its text.
            timeDeadLine.onFinish();
        }
    }
}
