/*
 * Shows book-city categories in two two-column grids, one for items whose categoryGender is 0 and
 * one for all the others. The constructor inflates the layout, binds the three views through
 * ButterKnife and installs the spacing, grid managers and both adapters. bindCategory then stores
 * the category and splits its items between the two adapters. A click either starts
 * CityCatogriesActivity with the clicked item and the whole category, or, when
 * launchActivityOnClick is false, passes the item to the registered CategoryClickListener. The
 * view fields are cleared on detach and bound again on the next attach.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.CityCatogriesActivity;
import com.pelnemex.reader.bean.BookCityCategory;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import adapter2.CategoryCardItem;

import decoration.SpaceItemDecoration;

import util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CatogryView extends FrameLayout {
    @BindView(R.id.show_man)
    public RecyclerView showMan;
    @BindView(R.id.show_woman)
    public RecyclerView showWoman;
    @BindView(R.id.content_view)
    public View contentView;

    /**
     * Created once in setupRecyclerViews and kept for the life of the view; bindCategory swaps
     * their data, and the click handlers read items back from them by index.
     */
    public BaseRecyclerAdapter<BookCityCategory.BookCityCategoryItem> manAdapter;
    public BaseRecyclerAdapter<BookCityCategory.BookCityCategoryItem> womanAdapter;

    /**
     * Set by bindCategory; a click with launchActivityOnClick true writes into this object and
     * sends it, so it must be bound before any such click.
     */
    public BookCityCategory category;

    public Unbinder unbinder;

    /**
     * When true, clicks open CityCatogriesActivity and clickListener is not called; when false,
     * clicks go only to clickListener, and nothing happens if no listener is set.
     */
    public boolean launchActivityOnClick = true;

    public CategoryClickListener clickListener;

    public interface CategoryClickListener {
        /**
         * called when a category was clicked
         */
        void onCategoryClick(BookCityCategory.BookCityCategoryItem category);
    }

    public CatogryView(@NonNull Context context) {
        this(context, null);
    }

    public CatogryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatogryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.catogry_view, this);
        // Kept so onDetachedFromWindow can clear the bindings; onAttachedToWindow binds them again
        // when the view is attached after a detach.
        unbinder = ButterKnife.bind(view);
        setupRecyclerViews();
    }

    /**
     * Both grids share one Rect giving 10dp left and right and 7dp top and bottom spacing. This
     * needs the bound RecyclerViews, so it runs after ButterKnife.bind in the constructor.
     */
    public final void setupRecyclerViews() {
        Rect rect = new Rect(ResourceUtils.getDimenPixels(R.dimen.dp_10),
                ResourceUtils.getDimenPixels(R.dimen.dp_7),
                ResourceUtils.getDimenPixels(R.dimen.dp_10),
                ResourceUtils.getDimenPixels(R.dimen.dp_7));
        showMan.addItemDecoration(new SpaceItemDecoration(rect));
        showWoman.addItemDecoration(new SpaceItemDecoration(rect));
        showMan.setLayoutManager(new GridLayoutManager(getContext(), 2));
        showWoman.setLayoutManager(new GridLayoutManager(getContext(), 2));
        showMan.setAdapter(manAdapter = new BaseRecyclerAdapter<BookCityCategory.BookCityCategoryItem>() {
            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                return new CategoryCardItem();
            }

            @Override
            public void onItemClicked(View view, int index) {
                if (launchActivityOnClick) {
                    Intent intent = new Intent(getContext(), CityCatogriesActivity.class);
                    intent.putExtra("extra_catogryItem", manAdapter.getDataRef().get(index));
                    // Before the category is sent, its myCategoryList is replaced by this grid's
                    // own item list, so the extra carries only the items whose categoryGender is
                    // 0.
                    category.myCategoryList = manAdapter.getDataRef();
                    intent.putExtra("extra_catogry", category);
                    getContext().startActivity(intent);
                } else {
                    if (clickListener != null) clickListener.onCategoryClick(manAdapter.getDataRef().get(index));
                }
            }
        });
        showWoman.setAdapter(womanAdapter = new BaseRecyclerAdapter<BookCityCategory.BookCityCategoryItem>() {
            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                return new CategoryCardItem();
            }

            @Override
            public void onItemClicked(View view, int index) {
                if (launchActivityOnClick) {
                    Intent intent = new Intent(getContext(), CityCatogriesActivity.class);
                    intent.putExtra("extra_catogryItem", womanAdapter.getDataRef().get(index));
                    // Same as the other grid, except that myCategoryList becomes the items whose
                    // categoryGender is not 0.
                    category.myCategoryList = womanAdapter.getDataRef();
                    intent.putExtra("extra_catogry", category);
                    getContext().startActivity(intent);
                } else {
                    if (clickListener != null) clickListener.onCategoryClick(womanAdapter.getDataRef().get(index));
                }
            }
        });
    }

    /**
     * bind category to view, splitting its items by gender
     */
    public void bindCategory(BookCityCategory category) {
        this.category = category;
        List<BookCityCategory.BookCityCategoryItem> list = category.categoryList;
        List<BookCityCategory.BookCityCategoryItem> manCategoryList = new ArrayList<>();
        List<BookCityCategory.BookCityCategoryItem> woManCategoryList = new ArrayList<>();
        // Items with categoryGender 0 go to the first grid and every other value goes to the
        // second, keeping their order. Example: genders 0, 1, 0, 2 give the first grid items one
        // and three and the second grid items two and four. category.categoryList must not be
        // null.
        for (int i = 0; i < list.size(); i++) {
            BookCityCategory.BookCityCategoryItem categoryItem = list.get(i);
            if (categoryItem.categoryGender == 0) {
                manCategoryList.add(categoryItem);
            } else {
                woManCategoryList.add(categoryItem);
            }
        }
        manAdapter.replaceData(manCategoryList);
        womanAdapter.replaceData(woManCategoryList);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // showMan is null only after onDetachedFromWindow has unbound the views, so binding here
        // restores the three fields and a fresh unbinder; on the first attach the binding from the
        // constructor is still live and is kept.
        if (showMan == null) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding sets showMan, showWoman and contentView to null; the guard prevents a second
        // unbind, which the binding rejects with an exception once its target is cleared.
        if (showMan != null) unbinder.unbind();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * set the listener used when a click does not launch the category activity
     */
    public void setOnCatogryClick(CategoryClickListener listener) {
        clickListener = listener;
    }
}
