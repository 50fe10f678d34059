package com.garrolia.dkw.widget;

import android.text.Spanned;

import com.garrolia.dkw.activity.marketpackage.purpleaccount.bean.DecimalInputFilter;

/**
 * DecimalInputFilter with the number of digits after the dot given by the caller (two at most,
 * the parent's own limit).
 */
public class DecimalDigitsInputFilter extends DecimalInputFilter {
    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dot = dest.toString().indexOf('.');
        if (source.length() > 0 && dot >= 0 && dend > dot
                && dest.length() - dot - 1 - (dend - dstart) + (end - start) > digits) {
            return dest.subSequence(dstart, dend);
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
