package com.elterix.apexconsumer.util;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

public class HtmlUtils {

    /**
     * From Android N onward the compact flag is passed. Older versions fall back to the deprecated
     * single-argument form.
     */
    public static Spanned fromHtmlCompat(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return  Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            @SuppressWarnings("deprecation") Spanned result = Html.fromHtml(html);
            return result;
        }
    }

    /**
     * Creates an SpannableStringBuilder with generic HTML styles (e.g., B => <b>bold</b>)
     * and replaces all clickable links by a onLinkCliked callback.
     * @param html the html string
     * @param onLinkCliked callback to be called on link cliked
     * @return SpannableStringBuilder with links "unlinked"
     */
    public static SpannableStringBuilder htmlWithClickableLinks(String html, MutableLiveData<String> onLinkCliked) {
        final Spanned unlinkedHtml = HtmlUtils.fromHtmlCompat(html);
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(unlinkedHtml);
        // The spans are copied into an array first, so removing them inside the loop does not
        // disturb the iteration.
        final URLSpan[] current = strBuilder.getSpans(0, unlinkedHtml.length(), URLSpan.class);

        for (final URLSpan span : current)
            HtmlUtils.replaceUrlSpan(strBuilder, span, onLinkCliked);

        return strBuilder;
    }

    private static void replaceUrlSpan(SpannableStringBuilder strBuilder, URLSpan span, MutableLiveData<String> onLinkClicked) {
        // Start, end and flags must be read before removeSpan, because a removed span no longer
        // has a position.
        final int start = strBuilder.getSpanStart(span);
        final int end = strBuilder.getSpanEnd(span);
        final int flags = strBuilder.getSpanFlags(span);
        final ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Each click passes the original span's URL to onLinkClicked.setValue.
                onLinkClicked.setValue(span.getURL());
            }

            // super is not called, so the text gets no underline or link colour, only a white
            // background.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.bgColor = Color.WHITE;
            }

        };
        // The replacement keeps the same range and flags as the URL span it replaces.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

}
