package com.elberio.angler.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import io.github.kexanie.library.MathView;

/**
 * Result card item: the shape's side lengths, then its angle sizes.
 */
public class ShapeValuesModel extends EpoxyModelWithHolder<ShapeValuesModel.ShapeValuesHolder> {

    private String text = "";

    public ShapeValuesModel() {
    }

    /**
     * Both listings end each value with a newline; those become <br>, since the view shows
     * HTML.
     */
    public void changeData(Shape shape) {
        text = (shape.getLineSizes() + shape.getAngleSizes()).replace("\n", "<br>");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_shape_values;
    }

    @Override
    public void bind(ShapeValuesHolder holder) {
        holder.mathView.setText(text);
    }

    @Override
    protected ShapeValuesHolder createNewHolder() {
        return new ShapeValuesHolder();
    }

    /**
     * The text is part of equality, so with diffing a changed text rebinds the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShapeValuesModel)) return false;
        if (!super.equals(o)) return false;
        ShapeValuesModel that = (ShapeValuesModel) o;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    public static class ShapeValuesHolder extends EpoxyHolder {
        MathView mathView;

        @Override
        protected void bindView(View itemView) {
            mathView = (MathView) itemView.findViewById(R.id.shape_values_mathview);
        }
    }
}
