/*
 * Spaces list rows apart and paints the gaps. getItemOffsets pads each child by size pixels on its
 * bottom edge when orientation is LinearLayoutManager.VERTICAL, or on its right edge for any other
 * value. onDraw then fills that same strip with the divider colour, so both methods must read the
 * same orientation and size.
 */
package lanrorex.nasheed.nashydlagu.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lanrorex.nasheed.nashydlagu.R;

/**
 * Draws a divider of the given thickness after each row of a list.
 */
public class RVDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Only LinearLayoutManager.VERTICAL is checked for; any other value gets the horizontal
     * layout.
     */
    private final int orientation;
    private final int size;

    public RVDividerItemDecoration(Context context, int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Spans the child's width from its bottom edge down by size. For example, a row
                // ending at y=200 with size 2 gets a strip from 200 to 202, which is the gap
                // getItemOffsets reserved below it.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // Mirrors the vertical case: a strip size pixels wide to the right of the child,
                // as tall as the child.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
