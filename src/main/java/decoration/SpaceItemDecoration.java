/*
 * Gives every RecyclerView item the same offsets on all four sides, either from a given Rect or
 * from dp spacings halved per side.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：每项四周留出同样的空白
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Rect space;

    public SpaceItemDecoration(Rect space) {
        // Copied, so later changes to the caller's Rect do not alter the offsets.
        this.space = new Rect(space);
    }

    /** Half of each spacing (dp) on either side of every item, so neighbours are a whole spacing apart. */
    public SpaceItemDecoration(Context context, float horizontalDp, float verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 with 8 dp: 8 × 2 / 2 = 8 px per side, so two neighbours end up 16 px (8 dp)
        // apart, while the outer edges of the list get only the half.
        int h = Math.round(horizontalDp * density / 2);
        int v = Math.round(verticalDp * density / 2);
        this.space = new Rect(h, v, h, v);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space);
    }
}
