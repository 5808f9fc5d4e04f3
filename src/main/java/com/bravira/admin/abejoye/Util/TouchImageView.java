/*
 * Keeps the user's zoom as a running factor plus zoomMatrix, a scale and pan in view coordinates.
 * The pinch callback and one-finger drags in onTouchEvent change that state, and each change calls
 * applyZoom. applyZoom rebuilds the image matrix as the fit-centre placement followed by
 * zoomMatrix. Dropping back to 1x clears any pan, so at rest the image sits fitted.
 */
package com.bravira.admin.abejoye.Util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that zooms with a pinch (between 1x and 4x of the fitted image) and pans with a drag
 * while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final PointF last = new PointF();
    /**
     * The product of all applied factors, which onScale's clamp keeps between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the product stays in range. At zoom 3 a pinch factor of 2 is
                // cut to 4/3, ending at 4. At zoom 1.5 a factor of 0.5 is raised to 1/1.5, ending
                // at 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only on a move outside a pinch while zoomed, shifting by the distance since the
        // last event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
            zoomMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            applyZoom();
        }
        // Updated on every event, DOWN included, so a drag's first MOVE measures from where the
        // finger landed and not from where the last gesture ended.
        last.set(event.getX(), event.getY());
        // While zoomed the view keeps the gesture, so the pager does not swipe away.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return true;
    }

    private void applyZoom() {
        // At or below 1x any leftover pan is dropped, so the image returns to its fitted place.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        // Without a drawable there is no intrinsic size to fit, and zoom and zoomMatrix stay as
        // they are until the next call.
        if (getDrawable() == null) {
            return;
        }
        // The fitted (FIT_CENTER) placement of the image, then the user's zoom and pan over it.
        Matrix fit = new Matrix();
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        fit.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fit.postConcat(zoomMatrix);
        // The MATRIX scale type is needed for setImageMatrix to take effect. The view's current
        // size is read on every call, so the fit follows layout changes at the next gesture.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(fit);
    }
}
