/*
 * A card that shows a book cover image with the book's name, inflated from covering_view; callers
 * set the title text and load the cover from a URL.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;

public class CoveringView extends CardView {
    public ImageView coverImage;
    public TextView bookNameView;

    public CoveringView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.covering_view, this);
        coverImage = view.findViewById(R.id.covering);
        bookNameView = view.findViewById(R.id.bookName);
    }

    public void setBookName(String name) {
        bookNameView.setText(name);
    }

    public void setImage(String url) {
        // Glide shows the covering mipmap in coverImage while the image at url is loading.
        Glide.with(getContext()).load(url).placeholder(R.mipmap.covering).into(coverImage);
    }
}
