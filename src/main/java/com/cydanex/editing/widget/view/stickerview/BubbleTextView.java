/*
 * Stacks a padded TextView and a hidden delete control in an inner box, and moves that box by
 * translation rather than by layout. A touch is claimed only when its down lands inside the box.
 * The gesture detector then turns the touch into a drag, a single tap or a double tap, and each is
 * reported to the listener, which must be set before any touch or delete click. The inEdit flag
 * only shows or hides the delete control, so the listener decides when edit mode starts.
 */
package com.cydanex.editing.widget.view.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydanex.editing.utils.DimenUtil;

/**
 * A text bubble over the camera preview: the text drawn on a background image. Drag moves it, a tap
 * toggles edit mode, a double tap asks to edit the text, and in edit mode a delete control removes
 * it; each is reported to the OperationListener.
 */
public class BubbleTextView extends FrameLayout {
    /**
     * Holds the text and the delete control; every drag moves this box, so its hit rect follows
     * the bubble.
     */
    private final FrameLayout box;
    private final TextView text;
    private final TextView delete;
    private final GestureDetector detector;
    private OperationListener listener;
    private boolean inEdit;
    /**
     * Whether the current gesture began inside the box; set on each ACTION_DOWN and kept until the
     * next one.
     */
    private boolean touched;

    /** color is the text colour; id is not used. */
    public BubbleTextView(Context context, int color, long id) {
        super(context);
        // A spacing unit of 4 dp: at density 2 it is 8 px, which makes the text margin 24 px and
        // the delete control a 40 px square.
        int dp4 = DimenUtil.dp2px(context, 4);
        int wrap = LayoutParams.WRAP_CONTENT;
        box = new FrameLayout(context);
        addView(box, new LayoutParams(wrap, wrap, Gravity.CENTER));
        text = new TextView(context);
        text.setTextColor(color);
        text.setPadding(2 * dp4, dp4, 2 * dp4, dp4);
        LayoutParams params = new LayoutParams(wrap, wrap);
        // The 3-unit margin is smaller than the 5-unit delete square anchored at the box's top
        // right, so the control overlaps the text's corner by 2 units.
        params.setMargins(3 * dp4, 3 * dp4, 3 * dp4, 3 * dp4);
        box.addView(text, params);
        delete = new TextView(context);
        delete.setText("×");
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.RED);
        delete.setVisibility(GONE);
        delete.setOnClickListener(v -> listener.onDelete());
        box.addView(delete, new LayoutParams(5 * dp4, 5 * dp4, Gravity.TOP | Gravity.END));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll's distances are the old position minus the new one, so they are
                // subtracted: a finger moving 10 px right gives dx -10, which shifts the box 10 px
                // right.
                box.setTranslationX(box.getTranslationX() - dx);
                box.setTranslationY(box.getTranslationY() - dy);
                return true;
            }

            // Waits out the double-tap timeout, so a double tap reports only onEditText and not
            // onTap as well.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onTap(BubbleTextView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onEditText(BubbleTextView.this);
                return true;
            }
        });
    }

    public void setText(String content) {
        text.setText(content);
    }

    /** The background the text is drawn on. */
    public void setImageResource(int resId) {
        text.setBackgroundResource(resId);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public boolean getInEdit() {
        return inEdit;
    }

    /** Edit mode shows the delete control. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        delete.setVisibility(inEdit ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        // The parent must itself have a parent by attach time; each attached bubble installs an
        // equivalent listener, replacing the one before it.
        super.onAttachedToWindow();
        // CameraView keeps every touch for its gestures, so its overlay layer, which holds the
        // bubbles, is offered each touch first.
        View overlay = (View) getParent();
        ((View) overlay.getParent()).setOnTouchListener((v, e) -> overlay.dispatchTouchEvent(e));
    }

    /** Takes the gestures that start on the bubble; elsewhere touches go through. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // getHitRect includes the box's translation and is in this view's coordinates, because the
        // box is its direct child, so a dragged bubble is hit where it is drawn.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            box.getHitRect(hit);
            touched = hit.contains((int) e.getX(), (int) e.getY());
            if (touched) {
                // Reported on every down inside the box, before the detector sees that event.
                listener.onTouched(this);
            }
        }
        // Returning false on a down that misses means this view gets no more events of that
        // gesture, so they can reach other views.
        if (touched) {
            detector.onTouchEvent(e);
        }
        return touched;
    }

    public interface OperationListener {
        void onDelete();

        void onTouched(BubbleTextView view);

        void onEditText(BubbleTextView view);

        void onTap(BubbleTextView view);
    }
}
