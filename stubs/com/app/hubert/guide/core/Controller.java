// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/** Shows the pages of a guide one after another over the activity's content, then removes it. */
public class Controller {

    private final Builder builder;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.activity;
        if (activity == null || builder.pages.isEmpty()) return;
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(String.valueOf(builder.label), false)) return;
        sp.edit().putBoolean(String.valueOf(builder.label), true).apply();
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        showNext();
    }

    private void showNext() {
        detach();
        index++;
        if (index >= builder.pages.size()) {
            index = builder.pages.size();
            if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
            return;
        }
        GuidePage page = builder.pages.get(index);
        ViewGroup root = builder.activity.findViewById(android.R.id.content);
        current = new GuideLayout(builder.activity, page);
        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        if (page.getLayoutRes() != 0) {
            View view = inflater.inflate(page.getLayoutRes(), current, false);
            current.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View dismiss = view.findViewById(id);
                if (dismiss != null) dismiss.setOnClickListener(v -> showNext());
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        for (HighLight highLight : page.getHighLights()) {
            if (highLight.getRelativeGuide() != null) {
                View guide = inflater.inflate(highLight.getRelativeGuide().getLayout(), current, false);
                guide.setTag(highLight);
                current.addView(guide);
            }
        }
        current.setClickable(true);
        if (page.isEverywhereCancelable()) current.setOnClickListener(v -> showNext());
        // Added without the enter and exit animations that a NewbieGuide GuidePage can set.
        root.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detach() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Removes the guide at once, skipping the pages left. */
    public void remove() {
        if (index >= builder.pages.size()) return;
        index = builder.pages.size() - 1;
        showNext();
    }

    /** The dimmed overlay with holes over the highlighted views; relative guides sit beside their view. */
    private static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            // One fixed dim colour; NewbieGuide uses the colour a GuidePage sets with
            // setBackgroundColor.
            paint.setColor(0xB2000000);
        }

        private RectF rectOf(HighLight highLight) {
            View view = highLight.getView();
            if (view == null || view.getWidth() == 0) return null;
            int[] mine = new int[2], its = new int[2];
            getLocationInWindow(mine);
            view.getLocationInWindow(its);
            int pad = highLight.getPadding();
            float left = its[0] - mine[0], top = its[1] - mine[1];
            return new RectF(left - pad, top - pad, left + view.getWidth() + pad, top + view.getHeight() + pad);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = rectOf(highLight);
                // Every highlight is cut out as a rounded rectangle; NewbieGuide also draws circle
                // and oval shapes according to HighLight.Shape.
                if (rect != null) path.addRoundRect(rect, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child.getTag() instanceof HighLight)) continue;
                HighLight highLight = (HighLight) child.getTag();
                RectF rect = rectOf(highLight);
                if (rect == null) continue;
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                Rect place = new Rect((int) rect.left, (int) rect.top - h, (int) rect.left + w, (int) rect.top);
                switch (highLight.getRelativeGuide().getGravity()) {
                    case Gravity.BOTTOM:
                        place.offsetTo((int) rect.left, (int) rect.bottom);
                        break;
                    case Gravity.LEFT:
                        place.offsetTo((int) rect.left - w, (int) rect.top);
                        break;
                    case Gravity.RIGHT:
                        place.offsetTo((int) rect.right, (int) rect.top);
                        break;
                }
                child.layout(place.left, place.top, place.right, place.bottom);
            }
        }
    }
}
