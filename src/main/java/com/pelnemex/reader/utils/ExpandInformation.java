/*
 * A FrameLayout that shows a block of text cut to a set number of lines, with a tap area at its
 * bottom right that expands or collapses it. setContent stores the text and rebuilds the inner
 * TextView. The next onMeasure wraps the text at full width and, when it has more lines than
 * collapsedLines, caps the lines and adds a background view and a label. Clicking the label
 * switches between a 100-line cap and the collapsed cap. expandState is shared by onMeasure and
 * onClick and records which cap applies.
 */
package com.pelnemex.reader.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnemex.reader.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 可展开的简介
 */
public class ExpandInformation extends FrameLayout implements View.OnClickListener {
    public final String placeholder = "";
    public final Context context;
    public String content;
    public SpannableString styledContent;
    /**
     * 128 until onMeasure has judged the line count, 129 when collapsed with a toggle shown, 130
     * when shown up to 100 lines; setContent puts it back to 128.
     */
    public int expandState;
    public TextView contentView;
    public View toggleButton;
    public TextView toggleLabel;
    public TextView extraView;
    /**
     * Line cap while collapsed: attribute index 0 with a default of 4 when inflated with
     * attributes, and a fixed 2 when built without them.
     */
    public final int collapsedLines;
    public final int textColor;
    public final int textSizePx;
    /**
     * Used doubled both as the width of the background view and as the space reserved at the right
     * for the label.
     */
    public final int buttonHalfWidth;
    public final Map<String, String> extras = new HashMap<>();

    /**
     * Counts the characters of the text passed to setContent, without the placeholder prefix.
     */
    public int contentLength;

    public ExpandInformation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandInformation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expandState = 128;
        this.context = context;
        final Resources resources = context.getResources();
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandInformation);
            // Index 2 is read as a dimension resource id and then resolved to pixels; index 1 is
            // read as a color and index 0 as an integer.
            this.textSizePx = resources.getDimensionPixelSize(typedArray.getResourceId(2, R.dimen.text_13));
            this.textColor = typedArray.getColor(1, Color.parseColor("#777777"));
            this.collapsedLines = typedArray.getInteger(0, 4);
            // The TypedArray must be recycled after reading; all values are already copied into
            // final fields by this point.
            typedArray.recycle();
        } else {
            this.textSizePx = resources.getDimensionPixelSize(R.dimen.text_13);
            this.textColor = Color.parseColor("#777777");
            this.collapsedLines = 2;
        }
        this.buttonHalfWidth = resources.getDimensionPixelSize(R.dimen.dp_20);
    }

    /**
     * Null or empty input becomes empty content, which onMeasure then sizes from the measure specs
     * alone instead of from the text.
     */
    public void setContent(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        // Going back to 128 makes the next onMeasure count lines again and decide afresh whether a
        // toggle is needed.
        this.expandState = 128;
        // Old toggle views are removed so a short new text keeps no stale label; nulling
        // toggleLabel lets onMeasure create a new one.
        if (this.toggleLabel != null) {
            removeView(this.toggleButton);
            removeView(this.toggleLabel);
        }
        this.toggleLabel = null;
        this.extraView = null;
        this.content = placeholder + str;
        contentLength = str.length();
        this.styledContent = new SpannableString(this.content);
        // The TextView is rebuilt rather than updated, which also drops the max-lines cap left by
        // the previous text.
        this.createContentView();
    }

    /**
     * Replaces any existing text child with a new full-width, wrap-height TextView, so repeated
     * calls never stack children.
     */
    public final void createContentView() {
        if (contentView != null) {
            removeView(contentView);
        }

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        contentView.setTextColor(textColor);
        // Adds 8 px of extra spacing and a 1.2 multiplier; the same 1.2 comes back in the label's
        // bottom offset.
        contentView.setLineSpacing(8, 1.2f);
        contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        contentView.setText(content);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Must run after contentView exists and has been measured, because the button height and the
     * label's left margin come from its line height and measured width.
     */
    public final void createToggleView() {
        if (toggleButton != null) {
            removeView(toggleButton);
        }

        toggleButton = new View(context);
        toggleButton.setOnClickListener(this);
        toggleButton.setBackgroundResource(R.drawable.background_expand_information);
        // One line tall and buttonHalfWidth*2 wide, pinned to the bottom end so it covers the end
        // of the last visible line.
        LayoutParams layoutParams = new LayoutParams(buttonHalfWidth * 2, contentView.getLineHeight());
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        addView(toggleButton, layoutParams);

        if (toggleLabel != null) {
            removeView(toggleLabel);
        }

        toggleLabel = new TextView(context);
        toggleLabel.setText("展开");
        Drawable drawable = getResources().getDrawable(R.mipmap.bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        toggleLabel.setCompoundDrawables(null, null, drawable,null);
        toggleLabel.setCompoundDrawablePadding(4);
        toggleLabel.setPadding(0,0,-5,0);
        toggleLabel.setTextColor(Color.parseColor("#65ADFE"));
        toggleLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx);
        toggleLabel.setOnClickListener(this);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label is new and not yet laid out, so getHeight gives 0 and the offset becomes
        // lineHeight*1.2/7; a 30 px line height gives 36/7 ≈ 5.14, rounded to a 5 px bottom
        // margin.
        int height = toggleLabel.getHeight();
        float v = (contentView.getLineHeight() * 1.2f - height) / 7;
        // The left margin starts the label where the toggle area begins: a 1000 px measured width
        // and a buttonHalfWidth of 60 give a margin of 880.
        layoutParams1.setMargins(contentView.getMeasuredWidth() - buttonHalfWidth * 2, 0, 0, Math.round(v));
        layoutParams1.gravity = Gravity.BOTTOM;
        addView(toggleLabel, layoutParams1);
    }

    /**
     * Used only when there is no text. Under EXACTLY it gives the spec size; under AT_MOST and
     * UNSPECIFIED it gives 0, since min(0, size) is 0 for any non-negative size.
     */
    public final int resolveHeight(int heightMeasureSpec) {
        int phySize = MeasureSpec.getSize(heightMeasureSpec);
        int result;
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                phySize = result = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                phySize = result = Math.min(0, MeasureSpec.getSize(heightMeasureSpec));
                break;
            default:
                phySize = result = 0;
        }
        return phySize;
    }

    /**
     * Applies the same rule as resolveHeight to the width spec.
     */
    public final int resolveWidth(int widthMeasureSpec) {
        int phySize = MeasureSpec.getSize(widthMeasureSpec);
        int result;
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                phySize = result = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                phySize = result = Math.min(0, MeasureSpec.getSize(widthMeasureSpec));
                break;
            default:
                phySize = result = 0;
        }
        return phySize;
    }

    @Override
    public void onClick(View v) {
        if (toggleLabel == v) {
            // From 130 this collapses to collapsedLines; from any other state, including the 129
            // set by onMeasure, it expands to a 100-line cap.
            if (expandState == 130) {
                contentView.setText(content);
                contentView.setMaxLines(collapsedLines);
                expandState = 129;
                toggleLabel.setText("展开");
                Drawable drawable = getResources().getDrawable(R.mipmap.bottom);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                toggleLabel.setCompoundDrawables(drawable, null, null,null);
                toggleLabel.setCompoundDrawablePadding(4);
                toggleLabel.setPadding(-5,0,0,0);
            } else {
                contentView.setText(content);
                // Even when expanded, the text stays capped at 100 lines.
                contentView.setMaxLines(100);
                expandState = 130;
                toggleLabel.setText("收起");
                Drawable drawable = getResources().getDrawable(R.mipmap.top);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                toggleLabel.setCompoundDrawables(drawable, null, null,null);
                toggleLabel.setCompoundDrawablePadding(4);
                toggleLabel.setPadding(-5,0,0,0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When there is text, the measured width is the spec size whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (!TextUtils.isEmpty(this.content)) {
            if (contentView == null) {
                createContentView();
            }
            // This first measure lays out the text at this width, so getLineCount below counts
            // wrapped lines; before a layout exists it returns 0.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            if (expandState != 130) {
                if (expandState == 129) {
                    contentView.setMaxLines(collapsedLines);
                } else {
                    // With collapsedLines 4, text that wraps to six lines gives 129, a four-line
                    // cap and a new toggle; three lines give 130 and no toggle.
                    if (contentView.getLineCount() > collapsedLines) {
                        expandState = 129;
                        contentView.setMaxLines(collapsedLines);
                        // createToggleView reads contentView's measured width, so it must follow
                        // the measureChild call above.
                        if (toggleLabel == null)
                            createToggleView();
                    } else {
                        expandState = 130;
                        contentView.setMaxLines(100);
                    }
                }
            }else{
                contentView.setMaxLines(100);
            }
            if (toggleButton != null) {
                measureChild(toggleButton, widthMeasureSpec, heightMeasureSpec);
                toggleButton.setOnClickListener(this);
            }
            if (toggleLabel != null) {
                measureChild(toggleLabel, widthMeasureSpec, heightMeasureSpec);
                toggleLabel.setOnClickListener(this);
            }
            if (extraView != null) {
                measureChild(extraView, widthMeasureSpec, heightMeasureSpec);
            }
            // Measured again after setMaxLines, so the height used below matches the active cap
            // rather than the full text.
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            // Height comes from the text view alone; the toggle views overlap its last line and
            // add no height.
            setMeasuredDimension(width, contentView.getMeasuredHeight());
        } else {
            setMeasuredDimension(resolveWidth(widthMeasureSpec), resolveHeight(heightMeasureSpec));
        }
    }
}
