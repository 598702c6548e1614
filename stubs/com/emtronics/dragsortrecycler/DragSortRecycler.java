// Stand-in for DragSortRecycler (com.emtronics.dragsortrecycler), which is not served: lets a row of
// a vertical RecyclerView be dragged by its handle view. A copy of the row follows the finger, the
// list scrolls while the row is held near its top or bottom edge, and on release the listener gets
// the row's old and new adapter positions.
package com.emtronics.dragsortrecycler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    private final Paint paint = new Paint();
    private int handleId;
    private OnItemMovedListener listener;

    /** Adapter position of the dragged row, or NO_POSITION when nothing is dragged. */
    private int from = RecyclerView.NO_POSITION;
    private Bitmap dragImage;
    /** Finger y in the list, and its distance from the top of the dragged row. */
    private float touchY;
    private float touchOffset;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (from != RecyclerView.NO_POSITION) {
                recyclerView.postOnAnimation(() -> scrollAtEdge(recyclerView));
            }
        }
    };

    public DragSortRecycler() {
        paint.setAlpha(200);
    }

    public void setViewHandleId(int handleId) {
        this.handleId = handleId;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.listener = listener;
    }

    /** Keeps the list scrolling, frame by frame, while the dragged row is held at an edge. */
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = row == null ? null : row.findViewById(handleId);
        if (handle == null || !handle.isShown()) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        rv.offsetDescendantRectToMyCoords(handle, bounds);
        if (!bounds.contains((int) e.getX(), (int) e.getY())) {
            return false;
        }
        from = rv.getChildAdapterPosition(row);
        if (from == RecyclerView.NO_POSITION) {
            return false;
        }
        dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragImage));
        touchY = e.getY();
        touchOffset = e.getY() - row.getTop();
        rv.invalidate();
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        touchY = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            scrollAtEdge(rv);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int moved = from;
            int to = dropPosition(rv);
            from = RecyclerView.NO_POSITION;
            dragImage = null;
            if (action == MotionEvent.ACTION_UP && to != moved && listener != null) {
                listener.onItemMoved(moved, to);
            }
        }
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dragImage != null) {
            c.drawBitmap(dragImage, 0, touchY - touchOffset, paint);
        }
    }

    /** The position whose row the middle of the dragged copy has passed, among the rows on screen. */
    private int dropPosition(RecyclerView rv) {
        float middle = touchY - touchOffset + dragImage.getHeight() / 2f;
        int to = from;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(child);
            float childMiddle = (child.getTop() + child.getBottom()) / 2f;
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position < from && middle < childMiddle) {
                to = Math.min(to, position);
            } else if (position > from && middle > childMiddle) {
                to = Math.max(to, position);
            }
        }
        return to;
    }

    private void scrollAtEdge(RecyclerView rv) {
        if (from == RecyclerView.NO_POSITION) {
            return;
        }
        int edge = rv.getHeight() / 8;
        int step = Math.round(8 * rv.getResources().getDisplayMetrics().density);
        if (touchY < edge) {
            rv.scrollBy(0, -step);
        } else if (touchY > rv.getHeight() - edge) {
            rv.scrollBy(0, step);
        }
    }
}
