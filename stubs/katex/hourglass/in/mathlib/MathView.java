/*
 * Stand-in for the KaTeX MathView library (katex.hourglass.in.mathlib), which no registry here
 * serves: a view that shows text holding $$…$$ formulas at a given size. This one is a plain
 * TextView: the text is read as HTML (so <br> becomes a line break) and the formulas stay as their
 * source text, unrendered.
 */
package katex.hourglass.in.mathlib;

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

    /**
     * Text size in scaled pixels (sp), as TextView.setTextSize(float) takes it.
     */
    public void setTextSize(int size) {
        super.setTextSize(size);
    }

    /**
     * A card with no derivation passes null: it shows nothing.
     */
    @SuppressWarnings("deprecation")
    public void setDisplayText(String text) {
        super.setText(text == null ? "" : Html.fromHtml(text));
    }
}
