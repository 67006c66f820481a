// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide.model;

import android.view.View;

/** A view left undimmed by a guide page, with an optional guide layout placed beside it. */
public class HighLight {

    /**
     * Only ROUND_RECTANGLE exists here, whereas NewbieGuide's Shape also offers CIRCLE, RECTANGLE
     * and OVAL.
     */
    public enum Shape { ROUND_RECTANGLE }

    private final View view;
    private final Shape shape;
    private final int round, padding;
    private final RelativeGuide relativeGuide;

    public HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public int getPadding() {
        return padding;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }
}
