/*
 * A title bar inflated from common_toolbar, with a back area, a title and an optional right-hand
 * text or button. ButterKnife binds the three views in the constructor, and by default the back
 * area finishes the hosting Activity. Detaching releases the bindings.
 */
package com.pelnemex.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnemex.reader.R;

public class Toolbar extends FrameLayout {
    public final Unbinder unbinder;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.back_ll)
    public LinearLayout back;

    @BindView(R.id.right)
    public TextView right;

    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.common_toolbar, this);
        unbinder = ButterKnife.bind(root);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // A second detach makes unbind throw because the bindings are already cleared, and the
            // catch absorbs that exception.
            unbinder.unbind();
        } catch (Exception e) {

        }
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int id) {
        title.setText(id);
    }

    public void setRightText(int text, OnClickListener l) {
        // With a null listener nothing changes, so the right view keeps its previous visibility
        // and content.
        if (l != null) {
            right.setVisibility(VISIBLE);
            right.setText(text);
            right.setOnClickListener(l);
        }
    }

    public void setBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setLeft(OnClickListener l) {
        if (l != null) {
            // Replaces the default finish-Activity behaviour; a null listener keeps the default.
            back.setOnClickListener(l);
        }
    }

    public void setRightBackground(@DrawableRes int bg, OnClickListener l) {
        if (l != null) {
            right.setVisibility(VISIBLE);
            right.setBackgroundResource(bg);
            right.setOnClickListener(l);
        }
    }

    public void setBackVisibility(int visibility) {
        // These local codes are not View's constants. 1 shows the back area, 2 hides it, and any
        // other value, including View.VISIBLE or View.GONE, changes nothing.
        final int VISIBLE = 1;
        final int GONE = 2;
        switch (visibility) {
            case VISIBLE:
                back.setVisibility(View.VISIBLE);
                break;
            case GONE:
                back.setVisibility(View.GONE);
                break;
        }
    }

}
