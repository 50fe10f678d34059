package com.garrolia.dkw.activity.creditcenter.wordjump;

import android.widget.TextView;

/**
 * Types a range of a TextView's text out one character per interval, optionally over and over;
 * unbind stops it and puts the whole text back.
 */
public class TypewriterBuilder {
    private final TextView textView;
    private final CharSequence text;
    private int start;
    private int end;
    private boolean loop;
    private int interval = 200;
    private int shown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            shown = shown >= end ? start : shown + 1;
            textView.setText(text.subSequence(0, shown));
            if (shown < end || loop) {
                textView.postDelayed(this, interval);
            }
        }
    };

    private TypewriterBuilder(TextView textView) {
        this.textView = textView;
        text = textView.getText().toString();
        end = text.length();
    }

    public static TypewriterBuilder with(TextView textView) {
        return new TypewriterBuilder(textView);
    }

    public TypewriterBuilder setRange(int start, int end) {
        this.start = Math.max(0, start);
        this.end = Math.min(text.length(), end);
        return this;
    }

    public TypewriterBuilder setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public TypewriterBuilder setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public TypewriterBuilder build() {
        shown = start;
        textView.setText(text.subSequence(0, shown));
        textView.postDelayed(tick, interval);
        return this;
    }

    public void unbind() {
        textView.removeCallbacks(tick);
        textView.setText(text);
    }
}
