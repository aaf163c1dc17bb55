/*
 * Builds a SpannableStringBuilder from a message with one span: a colour from a start index to the
 * end, a colour over a given range, or bold over a given range. The indices are character offsets
 * into message. Indices out of range or in reverse order make setSpan throw
 * IndexOutOfBoundsException.
 */
package com.ixlano.sisterforlecturer.config.manager;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanTextManager {

    public SpannableStringBuilder setSpan_textEndDynamic(int targetStartPoint, int targetEndPoint, String message, int color){
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        ForegroundColorSpan color_relative_trhesold = new ForegroundColorSpan(color);
        // The span runs to sb.length(); for "Status: OK" with start 8, only "OK" is coloured.
        sb.setSpan(color_relative_trhesold, targetStartPoint, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public SpannableStringBuilder setSpan_textStatic(int targetStartPoint, int targetEndPoint, String message, int color){
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        ForegroundColorSpan color_relative_trhesold = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either boundary outside the span.
        sb.setSpan(color_relative_trhesold, targetStartPoint, targetEndPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public SpannableStringBuilder setSpan_textBoldStatic(int targetStartPoint, int targetEndPoint, String message, int color){
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // StyleSpan makes the range bold, using the same bounds rule and flag as the colour
        // methods.
        sb.setSpan(span, targetStartPoint, targetEndPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
