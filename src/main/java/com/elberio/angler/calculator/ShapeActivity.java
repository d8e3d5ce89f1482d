/*
 * Builds a calculator screen for one geometric shape chosen by the "shapeName" intent extra.
 * onCreate maps that name to a title, a marked-up drawing, an ordered list of parameter labels and
 * a fresh Shape. It hands the labels and the Shape to a ShapeAdapter shown in a two-column grid.
 * The calculate button asks the current adapter to compute and hides the keyboard, while the clear
 * button swaps in a new adapter built from the same labels and a new Shape from getNewShape. The
 * adapter reports input validity back through inputValid, which enables or disables the calculate
 * button and shows any message.
 */
package com.elberio.angler.calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elberio.angler.R;
import com.elberio.angler.calculator.shapes.Circle;
import com.elberio.angler.calculator.shapes.EquilateralTriangle;
import com.elberio.angler.calculator.shapes.IsoscelesTriangle;
import com.elberio.angler.calculator.shapes.NPolygon;
import com.elberio.angler.calculator.shapes.Parallelogram;
import com.elberio.angler.calculator.shapes.Rectangle;
import com.elberio.angler.calculator.shapes.Rhomb;
import com.elberio.angler.calculator.shapes.RightTriangle;
import com.elberio.angler.calculator.shapes.ScaleneTriangle;
import com.elberio.angler.calculator.shapes.Shape;
import com.elberio.angler.calculator.shapes.Square;
import com.elberio.angler.calculator.shapes.Trapezoid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements InputValidListener so that ShapeAdapter, which takes this activity as its listener,
 * can switch the calculate button on and off.
 */
public class ShapeActivity
        extends AppCompatActivity implements InputValidListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.calculate)
    ImageButton calculate;

    @BindView(R.id.clear)
    ImageButton clear;

    @BindView(R.id.image_of_shape)
    ImageView imageOfShape;

    /**
     * Replaced on every clear; the calculate listener reads this field at click time, so it acts
     * on whichever adapter is currently attached.
     */
    ShapeAdapter shapeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout. It must also precede the switch below, which already uses imageOfShape.
        ButterKnife.bind(this);

        // set custom toolbar at top of this activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // enable back arrow button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get calculation shape name that user clicked
        Bundle bundle = getIntent().getExtras();
        final String shapeName = bundle.getString("shapeName");

        // create Shape object which represent currently choosed shape
        // create List<String> of parameters of current shape
        // (such as a, b, c etc)

        List<String> parameters = new ArrayList<>();
        // Stays null, with parameters left empty, if shapeName matches no case, so the adapter
        // then gets no rows.
        Shape shape = null;

        // also set drawable of current shapeName in image view
        switch (shapeName) {

            case "triangle_scalene":

                setTitle(getResources().getString(
                        R.string.heuristic_triangle_length_classification_scalene));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.scalene_triangle_with_marks));

                // Label order matters, because the adapter reads the Shape's result lists by the
                // same position as each label. Here nine labels give nine rows and nine starting
                // values of 0.0, laid out as five rows of the two-column grid.
                parameters = Arrays.asList("a", "b", "c", "h", "α", "β", "γ",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new ScaleneTriangle();

                break;

            case "triangle_isoscalene":

                setTitle(getResources().getString(
                        R.string.heuristic_triangle_length_classification_isoscalene));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.isoscalene_triangle_with_marks));

                parameters = Arrays.asList("a", "b", "h", "α", "β",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new IsoscelesTriangle();

                break;

            case "triangle_equilateral":

                setTitle(getResources().getString(
                        R.string.heuristic_triangle_length_classification_equilateral));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.equilateral_triangle_with_marks));

                parameters = Arrays.asList("a", "h", "α",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new EquilateralTriangle();

                break;

            case "triangle_right":

                setTitle(getResources().getString(R.string.heuristic_triangle_right));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.right_triangle_with_marks));

                parameters = Arrays.asList("a", "b", "c", "α", "β", "γ",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new RightTriangle();

                break;

            case "default_rectangle":

                setTitle(getResources().getString(R.string.heuristic_polygon_rectangle_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.rectangle_with_marks));

                parameters = Arrays.asList("a", "b", "d1", "α",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Rectangle();

                break;

            case "square":

                setTitle(getResources().getString(R.string.heuristic_polygon_square_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.square_with_marks));

                parameters = Arrays.asList("a", "α",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Square();

                break;

            case "default_parallelogram":

                setTitle(getResources().getString(R.string.heuristic_polygon_parallelogram_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.parallelogram_with_marks));

                parameters = Arrays.asList("a", "b", "d1", "d2", "h", "α", "β",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Parallelogram();

                break;

            case "rhomb":

                setTitle(getResources().getString(R.string.heuristic_polygon_rhomb_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.rhomb_with_marks));

                parameters = Arrays.asList("a", "d1", "d2", "h", "α", "β",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Rhomb();

                break;

            case "trapezoid":

                setTitle(getResources().getString(R.string.heuristic_polygon_trapezoid_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.trapezoid_with_marks));

                // Thirteen labels, the longest list here, which fill seven rows of the two-column
                // grid.
                parameters = Arrays.asList("a", "b", "c", "d", "d1", "d2", "h", "α", "β", "x", "y",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Trapezoid();

                break;

            case "regular_polygon":

                setTitle(getResources().getString(R.string.heuristic_polygon_regular_polygon_name));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.polygon_with_marks));

                // "n" leads the list for the regular polygon; the adapter passes its value to the
                // Shape by position like every other value.
                parameters = Arrays.asList("n", "a", "h", "R", "α", "β",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new NPolygon();

                break;

            case "circle":

                setTitle(getResources().getString(R.string.heuristic_circle));
                imageOfShape.setImageDrawable(getResources().getDrawable(
                        R.drawable.circle_with_marks));

                parameters = Arrays.asList("r", "d",
                        getString(R.string.area_sign), getString(R.string.perimeter_sign));
                shape = new Circle();

                break;
        }

        // initialize epoxy adapter, which will generate items
        // with parameters and values of each current shape

        shapeAdapter = new ShapeAdapter(this, parameters, shape);
        recyclerView.setAdapter(shapeAdapter);

        // show the models in a two-column grid
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // A span count of 2 places the labels in pairs, so for example "a" and "b" share the first
        // row.
        recyclerView.setLayoutManager(layoutManager);

        // RecyclerView will not cache models
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        // parameters is reassigned inside the switch, so it is not effectively final and cannot be
        // captured by the anonymous listener; this final copy can.
        final List<String> finalParameters = parameters;

        // define behaviour of calculate button
        // and clear button
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter recalculates and refreshes all rows itself, so the listener only has
                // to hide the keyboard afterwards.
                shapeAdapter.calculate();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // Uses the clicked button's window token, which belongs to the same window as the
                // input fields, with flags 0.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Clearing builds a whole new adapter instead of resetting values. The rows start again at
        // 0.0, the new adapter begins with an empty validity map, and the Shape carries no state
        // over from the last calculation.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear adapter (remove and add there models without values)

                shapeAdapter = new ShapeAdapter(
                        ShapeActivity.this, finalParameters, getNewShape(shapeName));
                // The field is reassigned before the adapter is attached, which keeps the
                // calculate listener and the displayed rows on the same adapter.
                recyclerView.setAdapter(shapeAdapter);
            }
        });
    }


    /**
     * Returns a new Shape for the same names that onCreate handles, or null for any other name. A
     * shape added to onCreate needs a matching case here, or clearing would hand the adapter a
     * null Shape.
     */
    private Shape getNewShape(String shapeName) {

        Shape shape;
        switch (shapeName) {

            case "triangle_scalene":

                shape = new ScaleneTriangle();
                break;

            case "triangle_isoscalene":

                shape = new IsoscelesTriangle();
                break;

            case "triangle_equilateral":

                shape = new EquilateralTriangle();
                break;

            case "triangle_right":

                shape = new RightTriangle();
                break;

            case "default_rectangle":

                shape = new Rectangle();
                break;

            case "square":

                shape = new Square();
                break;

            case "default_parallelogram":

                shape = new Parallelogram();
                break;

            case "rhomb":

                shape = new Rhomb();
                break;

            case "trapezoid":

                shape = new Trapezoid();
                break;

            case "regular_polygon":

                shape = new NPolygon();
                break;

            case "circle":

                shape = new Circle();
                break;

            default:

                shape = null;
                break;
        }
        return shape;
    }

    public void clearAdapter(List<String> parameters, Shape shape) {


    }

    /**
     * Called by ShapeAdapter with the combined validity of the reported inputs and the Shape's
     * message, which is empty when there is nothing to report.
     */
    @Override
    public void inputValid(boolean enabled, String toast) {

       showToast(enabled, toast);
    }

    /**
     * The button state is applied on every call, but a toast appears only for a non-empty message,
     * so repeated valid edits stay silent.
     */
    public void showToast(boolean enabled, String toast) {

        calculate.setEnabled(enabled);
        if (!toast.isEmpty()) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
    }
}
