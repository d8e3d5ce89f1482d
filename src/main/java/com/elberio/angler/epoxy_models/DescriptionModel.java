package com.elberio.angler.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import io.github.kexanie.library.MathView;

/**
 * Result card item: the shape's description, followed by its notice when it has one.
 */
public class DescriptionModel extends EpoxyModelWithHolder<DescriptionModel.DescriptionHolder> {

    private String text = "";

    public DescriptionModel() {
    }

    /**
     * Circles, lines and plain polygons have no notice (null). Some texts break lines with a
     * newline instead of <br>; those become <br>, since the view shows HTML.
     */
    public void changeData(Shape shape) {
        String notice = shape.getNotice();
        text = shape.getDescription();
        if (notice != null && !notice.isEmpty()) {
            text += "<br>" + notice;
        }
        text = text.replace("\n", "<br>");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_description;
    }

    @Override
    public void bind(DescriptionHolder holder) {
        holder.mathView.setText(text);
    }

    @Override
    protected DescriptionHolder createNewHolder() {
        return new DescriptionHolder();
    }

    /**
     * The text is part of equality, so with diffing a changed text rebinds the model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DescriptionModel)) return false;
        if (!super.equals(o)) return false;
        DescriptionModel that = (DescriptionModel) o;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    public static class DescriptionHolder extends EpoxyHolder {
        MathView mathView;

        @Override
        protected void bindView(View itemView) {
            mathView = (MathView) itemView.findViewById(R.id.description_mathview);
        }
    }
}
