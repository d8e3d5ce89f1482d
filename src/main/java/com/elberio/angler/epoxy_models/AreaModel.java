package com.elberio.angler.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import io.github.kexanie.library.MathView;

/**
 * Result card item: how the shape's area is calculated, with its formulas.
 */
public class AreaModel extends EpoxyModelWithHolder<AreaModel.AreaHolder> {

    private String text = "";

    public AreaModel() {
    }

    /**
     * Newlines in the text become <br>, since the view shows HTML.
     */
    public void changeData(Shape shape) {
        text = shape.getArea().replace("\n", "<br>");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_area;
    }

    @Override
    public void bind(AreaHolder holder) {
        holder.mathView.setText(text);
    }

    @Override
    protected AreaHolder createNewHolder() {
        return new AreaHolder();
    }

    /**
     * The text is part of equality, so with diffing a changed text rebinds the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AreaModel)) return false;
        if (!super.equals(o)) return false;
        AreaModel that = (AreaModel) o;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    public static class AreaHolder extends EpoxyHolder {
        MathView mathView;

        @Override
        protected void bindView(View itemView) {
            mathView = (MathView) itemView.findViewById(R.id.area_mathview);
        }
    }
}
