/*
 * Limits an EditText to non-negative decimals with at most two digits after a single dot, no
 * leading dot, no digit after a lone "0", and a value no greater than Integer.MAX_VALUE. An edit
 * is accepted by returning the new text. It is refused by
 * returning an empty string or the dest span alone.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    Pattern numberPattern;

    public DecimalInputFilter() {
        //只允许输入数字和小数点
        numberPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions arrive with an empty source; returning an empty replacement lets them go
        // through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcherNumber = numberPattern.matcher(source);
        if (destText.contains(".")) {
            //目标字符串包含 "." ，即目标为浮点数
            if (!matcherNumber.matches()) {
                return "";
            } else {

                if (".".equals(source.toString())) {
                    return "";
                }
                //判断小数点后有几位数字
                int index = destText.indexOf(".");
                // Counts the digits after the dot once the edit is made. For dest "12.3" with the
                // cursor at the end, the count is 2, so one more digit is allowed. For "12.34" the
                // count is 3 wherever the cursor is after the dot, and the input is refused. Typing
                // before the dot gives 0 and passes.
                int length = dend > index ? destText.length() - index - 1 - (dend - dstart) + (end - start) : 0;
                if (length > 2) {
                    //小数点后超过2位，不再输入
                    return dest.subSequence(dstart, dend);
                }

            }
        } else {
            //目标字符串不包含"."，即整数
            if (!matcherNumber.matches()) {
                return "";
            } else {
                //始终不能以"."开头
                if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                if (!".".equals(source.toString()) && "0".equals(destText)) {
                    //以"0"开头时后面只能输入"."
                    return "";
                }

            }
        }
        //判断输入数字是否合规
        double number;
        try {
            number = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (number > Integer.MAX_VALUE) {
            //超过数值范围
            return dest.subSequence(dstart, dend);
        }

        //允许输入
        return sourceText;
    }


}
