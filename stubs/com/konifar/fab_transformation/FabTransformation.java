/*
 * Stand-in for the FabTransformation library, which no registry here serves: the floating action
 * button gives way to a target view (transformTo) and comes back in its place (transformFrom).
 * There is no animation; the visibilities are set at once, so the end state holds immediately.
 */
package com.konifar.fab_transformation;

import android.view.View;

public class FabTransformation {

    private final View fab;

    private FabTransformation(View fab) {
        this.fab = fab;
    }

    public static FabTransformation with(View fab) {
        return new FabTransformation(fab);
    }

    /**
     * Hides the button and shows the target.
     */
    public void transformTo(View target) {
        fab.setVisibility(View.INVISIBLE);
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the target (INVISIBLE, the state CameraActivity tests for) and shows the button again.
     */
    public void transformFrom(View target) {
        target.setVisibility(View.INVISIBLE);
        fab.setVisibility(View.VISIBLE);
    }
}
