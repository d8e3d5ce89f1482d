/*
 * Shows one input card of a shape calculator in an Epoxy list, with a parameter name, an editable
 * value and a formula description. bind fills the field from the listener's stored value and
 * attaches two watchers. SecondTextWatcher passes each typed number to the listener at once.
 * CalculatorTextWatcher waits 500 ms after the last edit and then runs the calculation task for
 * the shape's kind. The Shapes value given to that watcher picks which task class runs, and bind
 * derives it from the class of shape.
 */
package com.elberio.angler.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.calculator.shapes.EquilateralTriangle;
import com.elberio.angler.calculator.shapes.IsoscelesTriangle;
import com.elberio.angler.calculator.shapes.Rectangle;
import com.elberio.angler.calculator.shapes.RightTriangle;
import com.elberio.angler.calculator.shapes.ScaleneTriangle;
import com.elberio.angler.calculator.shapes.Shape;
import com.elberio.angler.calculator.timers.CalculatorTimer;
import com.elberio.angler.calculator.timers.IsoscelesTriangleTimer;
import com.elberio.angler.calculator.timers.PlainTimer;
import com.elberio.angler.calculator.timers.ScalineTriangleTimer;
import com.elberio.angler.calculator.timers.TriangleTimer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Timer;

import katex.hourglass.in.mathlib.MathView;

public class ParametersModel extends EpoxyModelWithHolder<ParametersModel.CalculatorParameter> {

    private ModelChangedListener modelChangedListener;
    private TextInputLayout editTextValue;
    /**
     * Symbol of this card, such as "α" or "O". It labels the card, keys every listener call and
     * decides which fields are made read-only.
     */
    private String parameter;
    /**
     * Formula text shown in the card's MathView and in the step dialog; null or empty marks the
     * card as not yet calculated.
     */
    private String description;
    private Context context;
    private Shape shape;
    CalculatorParameter holder;

    private ImageView showMore;
    private CardView cardContainer;
    NumberFormat formatter;
    private Activity activity;

    public enum Shapes{
        RIGHT_TRIANGLE,
        ISOSCELESTRIANGLE,
        SCALINETRIANGLE,
        RECTANGLE,
        SQUARE
    }

    /**
     * activity is only handed on to the timer tasks; context is used for the toast, the dialog and
     * the card colours.
     */
    public ParametersModel(Context context, String parameter, ModelChangedListener modelChangedListener, Shape shape, ShapeActivity activity){
        this.context = context;
        this.parameter = parameter;
        this.modelChangedListener = modelChangedListener;
        this.shape = shape;
        this.activity = activity;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.shape_parameter;
    }

    @Override
    public void bind(CalculatorParameter holder) {
            // Values are shown with two decimals and a '.' separator, e.g. 3.14159 becomes "3.14"
            // and 2 becomes "2.00".
            formatter = new DecimalFormat("#0.00",getSymbols());
            // A rebound or recycled view still carries the watchers of its last bind, maybe for
            // another parameter: they are taken off before the text is set and new ones added.
            holder.parameterValue.getEditText().removeTextChangedListener(holder.valueWatcher);
            holder.parameterValue.getEditText().removeTextChangedListener(holder.calculatorWatcher);
            holder.parameterName.setText(parameter + " =" );
            // The stored value decides the starting text. A regular number is shown formatted. NaN
            // clears the field, shows a toast and empties the description. 0 also leaves the field
            // empty, so a stored zero looks the same as no input. The text is set while no watcher
            // is attached, so it is not fed back to the listener.
            double value = modelChangedListener.getInput(parameter);
            if (value != 0 && !Double.isNaN(value)) holder.parameterValue.getEditText().setText(formatter.format(value));
            else if (value != 0 && Double.isNaN(value)) {
                holder.parameterValue.getEditText().setText("");
                Toast.makeText(context, ApplicationContext.get().getResources().getString(R.string.data_not_correct), Toast.LENGTH_LONG).show();
                description = "";
            }
            else holder.parameterValue.getEditText().setText("");
            holder.parameterValue.getEditText().addTextChangedListener(holder.valueWatcher = new SecondTextWatcher());
            // Read-only fields are γ and O for a right triangle, α and O for an equilateral one
            // and α for a rectangle; they cannot take focus, so the user cannot type into them.
            // The equilateral triangle gets no calculation watcher, so its input only reaches the
            // listener.
            if(shape instanceof RightTriangle) {
                if(parameter.equals("γ") || parameter.equals("O")) holder.parameterValue.getEditText().setFocusable(false);

                holder.parameterValue.getEditText().addTextChangedListener(holder.calculatorWatcher = new CalculatorTextWatcher(Shapes.RIGHT_TRIANGLE));
            }else if(shape instanceof EquilateralTriangle){
                if(parameter.equals("α") || parameter.equals("O")) holder.parameterValue.getEditText().setFocusable(false);
            }
            else if(shape instanceof IsoscelesTriangle) holder.parameterValue.getEditText().addTextChangedListener(holder.calculatorWatcher = new CalculatorTextWatcher(Shapes.ISOSCELESTRIANGLE));
            else if(shape instanceof ScaleneTriangle) holder.parameterValue.getEditText().addTextChangedListener(holder.calculatorWatcher = new CalculatorTextWatcher(Shapes.SCALINETRIANGLE));
            else if(shape instanceof Rectangle){
                if(parameter.equals("α")) holder.parameterValue.getEditText().setFocusable(false);
                holder.parameterValue.getEditText().addTextChangedListener(holder.calculatorWatcher = new CalculatorTextWatcher(Shapes.RECTANGLE));
            }
            holder.descriptionText.setTextSize(12);
            holder.descriptionText.setDisplayText( description);

            // The click reads description when it happens, so the dialog shows the latest text
            // given to setDescription even before the next bind.
            holder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialoglayout = LayoutInflater.from(context).inflate(R.layout.step_by_step_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(dialoglayout);
                    MathView mathView = dialoglayout.findViewById(R.id.result_mathview);
                    mathView.setTextSize(14);
                    mathView.setDisplayText(description);
                    builder.show();
                }
            });
            // A non-empty description marks the card as calculated: the show-more button appears
            // and the card takes the calculated colour. Otherwise the button is made INVISIBLE,
            // which hides it but keeps its space, and the empty colour is used.
            if(description != null && !description.isEmpty()) {
                holder.showMore.setVisibility(View.VISIBLE);
                holder.cardContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorParameterCardCalculated));
            }
            else {
                holder.showMore.setVisibility(View.INVISIBLE);
                holder.cardContainer.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorParameterCardEmpty));
            }
            // These come from the most recently bound holder, which may have been created by another
            // model. getValue, the watchers and their tasks read through them, so they only work
            // after bind.
            this.holder = holder;
            editTextValue = holder.parameterValue;
            showMore = holder.showMore;
            cardContainer = holder.cardContainer;
    }

    @Override
    protected CalculatorParameter createNewHolder() {
        // Also stored in holder, so the field is set before the first bind.
        holder = new CalculatorParameter();
        return holder;
    }

    /**
     * Returns the raw text of the last bound field, which may be "" or a partial number such as
     * "."; editTextValue is null until the first bind.
     */
    public String getValue(){
        return editTextValue.getEditText().getText().toString();
    }

    /**
     * A null argument is ignored and the previous text stays; only bind's NaN path sets the
     * description to empty.
     */
    public void setDescription(String description) {
        if(description != null)
            this.description = description;
    }

    public String getParameter() {
        return parameter;
    }

    /**
     * Holds one card's views, which ButterKnife binds in bindView, plus the two watchers last put
     * on its field.
     */
    public static class CalculatorParameter extends EpoxyHolder {
        @BindView(R.id.parameter_card_container)
        CardView cardContainer;
        @BindView(R.id.parameter_name)
        TextView parameterName;

        @BindView(R.id.parameter_value)
        public TextInputLayout parameterValue;

        @BindView(R.id.description)
        MathView descriptionText;

        @BindView(R.id.btn_show_more)
        ImageView showMore;

        // The watchers the last bind put on parameterValue's field.
        TextWatcher valueWatcher, calculatorWatcher;

        @Override
        protected void bindView(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The typed text, or "" while it is not yet a number (a lone "." on the way to ".5"), so that
     * it is taken as empty.
     */
    public static String typedNumber(CharSequence typed) {
        // Whatever Double.parseDouble accepts counts as a number. For example, "1e3" is returned
        // unchanged and later read as 1000.0, while "-" gives "".
        try {
            Double.parseDouble(typed.toString());
            return typed.toString();
        } catch (NumberFormatException notYetANumber) {
            return "";
        }
    }

    DecimalFormatSymbols getSymbols() {
        // The German symbols are used with only the decimal separator replaced. The "#0.00"
        // pattern has no grouping, so 1234.5 is shown as "1234.50". The '.' matters because the
        // watcher reads the field back with Double.parseDouble, which accepts only '.'.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.GERMANY);
        otherSymbols.setDecimalSeparator('.');
        return otherSymbols;
    }

    /**
     * Each edit in the focused field schedules the shape's calculation task 500 ms later on a new
     * java.util.Timer background thread, and cancels the timer of the edit before it.
     */
    class CalculatorTextWatcher implements TextWatcher{
        /**
         * Timer of the latest scheduled calculation; each edit in a focused field replaces it with
         * a new Timer.
         */
        private Timer timer;
        Shapes shape;
        private final long DELAY = 500;

        public CalculatorTextWatcher(Shapes shape) {
            this.shape = shape;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only edits in a focused field schedule work, so text that code sets into an
            // unfocused field starts no calculation. The focus checked is that of editTextValue,
            // the field from the most recent bind.
            if(editTextValue.getEditText().hasFocus()) {
                // Only the check of the latest edit is kept; it reads the same editable.
                if (timer != null) timer.cancel();
                CalculatorTimer timerTask;
                // Each branch takes the same steps with a different task class. Typing "4" and
                // then "5" within 500 ms cancels the first timer, so one task runs, 500 ms after
                // the second key.
                if (shape.equals(Shapes.RIGHT_TRIANGLE)) {
                    timerTask = new TriangleTimer(holder, modelChangedListener, parameter, activity);
                    timerTask.setEditable(editable);
                    timer = new Timer();
                    timer.schedule(timerTask, DELAY);
                } else if (shape.equals(Shapes.RECTANGLE)) {
                    timerTask = new PlainTimer(holder, modelChangedListener, parameter, activity);
                    timerTask.setEditable(editable);
                    timer = new Timer();
                    timer.schedule(timerTask, DELAY);
                }
                else if (shape.equals(Shapes.ISOSCELESTRIANGLE)) {
                    timerTask = new IsoscelesTriangleTimer(holder, modelChangedListener, parameter, activity);
                    timerTask.setEditable(editable);
                    timer = new Timer();
                    timer.schedule(timerTask, DELAY);
                }
                else if (shape.equals(Shapes.SCALINETRIANGLE)) {
                    timerTask = new ScalineTriangleTimer(holder, modelChangedListener, parameter, activity);
                    timerTask.setEditable(editable);
                    timer = new Timer();
                    timer.schedule(timerTask, DELAY);
                }
            }
        }



    }

    class SecondTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is skipped, and so is text that is not yet a number, such as a lone "."
            // on the way to ".5".
            String typed = typedNumber(editable);
            // A value such as "2.5" reaches the listener right away as setInput(parameter, 2.5),
            // without the 500 ms wait of the calculation watcher.
            if(!typed.isEmpty() && editTextValue.getEditText().hasFocus()) {
                modelChangedListener.setInput(parameter, Double.parseDouble(typed));
            }
        }
    }

}
