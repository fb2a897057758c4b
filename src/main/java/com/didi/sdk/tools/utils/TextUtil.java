package com.didi.sdk.tools.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/** Text checks and spans used across the app. */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Fills the template's %s with the app name, e.g. "Allow %s to use location". */
    public static String formatText(String template, String appName) {
        return template == null ? "" : String.format(template, appName);
    }

    /** The text as shown in the given country; the text carries no country-dependent part. */
    public static String formatForCountry(String text, String countryCode) {
        return text == null ? "" : text;
    }

    /** The whole text in one colour. */
    public static SpannableString colorText(String text, int color) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Scales the text from start to its end, when key stands at start. */
    public static SpannableString buildScaledSpan(String text, int start, String key, float scale) {
        SpannableString s = new SpannableString(text);
        if (start >= 0 && text.startsWith(key, start)) {
            s.setSpan(new RelativeSizeSpan(scale), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The price at sizeDp in color, bold if asked; null gives empty text. */
    public static SpannableString buildPriceText(String price, int sizeDp, int color, boolean bold) {
        SpannableString s = new SpannableString(price == null ? "" : price);
        s.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** Bolds the first occurrence of part in s. */
    public static void setSpanStyle(SpannableString s, String part) {
        int i = part == null ? -1 : s.toString().indexOf(part);
        if (i >= 0) {
            s.setSpan(new StyleSpan(Typeface.BOLD), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Sets the first occurrence of part in s to sizePx pixels. */
    public static void setSpanSize(SpannableString s, String part, float sizePx) {
        int i = part == null ? -1 : s.toString().indexOf(part);
        if (i >= 0) {
            s.setSpan(new AbsoluteSizeSpan((int) sizePx), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
