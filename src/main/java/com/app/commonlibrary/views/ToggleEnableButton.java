/*
 * A text view that starts disabled and becomes enabled only once every TextView registered through
 * addTarget holds text matching its regex. Each target installs a watcher on its TextView. In that
 * watcher, onTextChanged flips the target's matched flag and moves matchCount up or down, then
 * afterTextChanged compares matchCount with targetCount and toggles the enabled state. The two
 * counts are shared state kept in step by these watchers, so matchCount only changes on a text
 * edit.
 */
package com.app.commonlibrary.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Updates the enabled state of a button such that it is only enabled when all TextViews added to it match their patterns
 */
public class ToggleEnableButton extends AppCompatTextView {
	/**
	 * Number of registered targets, refreshed from the list size on each addTarget call; adding
	 * the same TextView twice counts as two targets.
	 */
	private int targetCount = 0;
	/**
	 * Number of targets whose matched flag is true, adjusted by one only when a flag actually
	 * flips.
	 */
	private int matchCount = 0;
	private List<TextTarget> targets;

	/**
	 * Listens for text change events and updates the match status
	 */
	private class WatcherListener implements TextWatcher {
		private TextTarget target;

		public WatcherListener(final TextTarget target) {
			this.target = target;
		}

		@Override
		public void afterTextChanged(Editable s) {
			updateEnabled();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// TextWatcher calls onTextChanged before afterTextChanged, so the count is already
			// current when updateEnabled runs.
			if (target.updateMatch(s.toString())) {
				if (target.matched) {
					matchCount++;
				} else {
					matchCount--;
				}
			}
		}
	}
    
    /**
     * Representation of the target on which text changes will trigger to match
     */
    private class TextTarget {

        public TextTarget(final TextView view, final String regex) {
            this.regex = regex;
            view.addTextChangedListener(new WatcherListener(this));
        }

        /**
         * find() accepts a match anywhere in the text, so an unanchored regex such as \d accepts
         * "ab1"; anchoring with ^ and $ requires the whole text to match. The pattern is compiled
         * again on every call.
         */
        boolean matches(final String text) {
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(text);
            return matcher.find();

        }

        /**
         * Returns true only when the result differs from the stored flag, e.g. on the first
         * keystroke that makes the text match. A target starts unmatched even if its view already
         * holds matching text.
         */
        public boolean updateMatch(final String text) {
            final boolean match = matches(text);
            if (match != matched) {
                matched = match;
                return true;
            }
            return false;
        }

        public String regex;
        public boolean matched;
    }

    public ToggleEnableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setEnabled(false);
	}

	public ToggleEnableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEnabled(false);
	}

	public ToggleEnableButton(Context context) {
		super(context);
		setEnabled(false);
	}
    
    private void updateEnabled() {
        // With no targets, or none matched, matchCount is 0 and the button stays disabled; three
        // targets with two matched also stay disabled.
        if (matchCount != 0 && targetCount == matchCount) {
            if (!isEnabled()) {
                setEnabled(true);
            }
        } else if (isEnabled()) {
            setEnabled(false);
        }
    }

	private void ensureTargets() {
		if (targets == null) {
			targets = new ArrayList<>();
		}
	}

	/**
	 * Returns this so that calls can be chained; the TextView keeps the watcher added here.
	 */
	public ToggleEnableButton addTarget(final TextView target, final String regex) {
		ensureTargets();
		final TextTarget textTarget = new TextTarget(target, regex);
		targets.add(textTarget);
		targetCount = targets.size();
		return this;
	}
}
