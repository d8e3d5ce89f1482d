package com.elberio.angler.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import io.github.kexanie.library.MathView;

/**
 * Result card item: how the shape's perimeter is calculated, with its formulas.
 */
public class PerimeterModel extends EpoxyModelWithHolder<PerimeterModel.PerimeterHolder> {

    private String text = "";

    public PerimeterModel() {
    }

    /**
     * Newlines in the text become <br>, since the view shows HTML.
     */
    public void changeData(Shape shape) {
        text = shape.getPerimeter().replace("\n", "<br>");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_perimeter;
    }

    @Override
    public void bind(PerimeterHolder holder) {
        holder.mathView.setText(text);
    }

    @Override
    protected PerimeterHolder createNewHolder() {
        return new PerimeterHolder();
    }

    /**
     * The text is part of equality, so with diffing a changed text rebinds the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PerimeterModel)) return false;
        if (!super.equals(o)) return false;
        PerimeterModel that = (PerimeterModel) o;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    public static class PerimeterHolder extends EpoxyHolder {
        MathView mathView;

        @Override
        protected void bindView(View itemView) {
            mathView = (MathView) itemView.findViewById(R.id.perimeter_mathview);
        }
    }
}
