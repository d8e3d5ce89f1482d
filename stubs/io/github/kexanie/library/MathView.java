/*
 * Stand-in for the kexanie MathView library, which no registry here serves: a view that shows text
 * holding $$…$$ formulas. This one is a plain TextView: the text is read as HTML (so <br> becomes a
 * line break) and the formulas stay as their source text, unrendered.
 */
package io.github.kexanie.library;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setText(String text) {
        super.setText(Html.fromHtml(text));
    }
}
