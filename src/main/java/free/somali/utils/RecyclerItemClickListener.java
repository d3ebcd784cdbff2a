/*
 * Watches touches on a RecyclerView without consuming them. A GestureDetector that reports only
 * single tap-ups decides whether a touch was a tap, and the row under the finger goes to the
 * listener with its adapter position.
 */
package free.somali.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Turns a tap on a RecyclerView row into ItemClickListener.onItemClick(view, position). */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    final ItemClickListener listener;
    final GestureDetector detector;

    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes detector.onTouchEvent report true for the ACTION_UP of a
                // single tap; the other default callbacks leave it false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            // A row that is being removed or is not yet bound reports NO_POSITION and gets no
            // click.
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Always false, so the RecyclerView keeps scrolling and the rows still receive their own
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
