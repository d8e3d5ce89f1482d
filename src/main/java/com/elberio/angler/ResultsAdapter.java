/*
 * Shows a computed shape as four fixed rows, in the order description, values, perimeter and area.
 * displayResults hands the same Shape to each model and then calls notifyModelsChanged. Because
 * diffing is enabled before the models are added, the adapter compares the models and updates only
 * the rows whose data changed.
 */
package com.elberio.angler;

import com.airbnb.epoxy.EpoxyAdapter;
import com.elberio.angler.epoxy_models.AreaModel;
import com.elberio.angler.epoxy_models.DescriptionModel;
import com.elberio.angler.epoxy_models.PerimeterModel;
import com.elberio.angler.epoxy_models.ShapeValuesModel;
import com.elberio.angler.heuristics.shapes.Shape;

public class ResultsAdapter extends EpoxyAdapter {

    final DescriptionModel descriptionModel = new DescriptionModel();
    private final ShapeValuesModel shapeValuesModel = new ShapeValuesModel();
    private final PerimeterModel perimeterModel = new PerimeterModel();
    private final AreaModel areaModel = new AreaModel();

    public ResultsAdapter() {
        enableDiffing();
        addModels(descriptionModel, shapeValuesModel, perimeterModel, areaModel);
    }

    public void displayResults(Shape result) {
        descriptionModel.changeData(result);
        shapeValuesModel.changeData(result);
        perimeterModel.changeData(result);
        areaModel.changeData(result);
        notifyModelsChanged();
    }
}
