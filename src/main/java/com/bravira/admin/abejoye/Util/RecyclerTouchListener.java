/*
 * Feeds every touch the RecyclerView sees into a GestureDetector and turns what it finds into
 * ClickListener calls. A completed single tap over a child calls onClick with that child's adapter
 * position, from onInterceptTouchEvent, and a long press calls onLongClick from the detector's
 * callback. The listener never intercepts, so scrolling and the items' own touch handling carry on
 * as usual.
 */
package com.bravira.admin.abejoye.Util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravira.admin.abejoye.Adapter.Wallpaper_Adapter;

/**
 * Turns taps and long presses on a RecyclerView's items into ClickListener calls with the item's
 * position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private Wallpaper_Adapter.ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final Wallpaper_Adapter.ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the UP of a
                // tap, and onInterceptTouchEvent uses that as its click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The press's own coordinates pick the child, so a long press over the gap between
                // items calls nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Always false: the listener only watches events and never takes them from the list or its
        // children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
