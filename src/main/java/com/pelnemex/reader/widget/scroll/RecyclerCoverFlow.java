/*
 * A horizontal cover gallery. CoverFlowLayoutManger lays out the items, and a LinearSnapHelper
 * settles each fling so the nearest item sits centred. The public field is that same layout
 * manager, and the selection methods only forward to it or to the RecyclerView's own scrolling.
 */
package com.pelnemex.reader.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊效果的 RecyclerView：滑动停下时封面对齐到中间
 */
public class RecyclerCoverFlow extends RecyclerView {
    public final CoverFlowLayoutManger layoutManager;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManager);
        // Lets items draw into the padding, so the covers beside the centred one stay visible.
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public int getSelectedPos() {
        return layoutManager.getSelectedPos();
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnItemSelectedListener listener) {
        layoutManager.setOnItemSelectedListener(listener);
    }

    public void setSelectPosition(int position) {
        scrollToPosition(position);
    }
}
