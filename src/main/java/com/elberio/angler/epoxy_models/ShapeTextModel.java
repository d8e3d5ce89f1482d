package com.elberio.angler.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import io.github.kexanie.library.MathView;

/**
 * Result card item that shows one text of the shape, with its formulas. Each subclass says which
 * text.
 */
public abstract class ShapeTextModel extends EpoxyModelWithHolder<ShapeTextModel.TextHolder> {

    private String text = "";

    protected abstract String textOf(Shape shape);

    /**
     * Newlines in the text become <br>, since the view shows HTML.
     */
    public void changeData(Shape shape) {
        text = textOf(shape).replace("\n", "<br>");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_shape_text;
    }

    @Override
    public void bind(TextHolder holder) {
        holder.mathView.setText(text);
    }

    @Override
    protected TextHolder createNewHolder() {
        return new TextHolder();
    }

    /**
     * The text is part of equality, so with diffing a changed text rebinds the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        return text.equals(((ShapeTextModel) o).text);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + text.hashCode();
    }

    public static class TextHolder extends EpoxyHolder {
        MathView mathView;

        @Override
        protected void bindView(View itemView) {
            mathView = itemView.findViewById(R.id.shape_text_mathview);
        }
    }
}
