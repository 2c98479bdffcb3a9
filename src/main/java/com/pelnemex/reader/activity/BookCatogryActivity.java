/*
 * Shows a book's chapter list by adding a chapter-list fragment for the book id from the intent,
 * with an order button that flips the list. Once the fragment has data, each tap rotates the icon
 * between 0 and -180 degrees. When the rotation starts, the fragment's items are reversed and the
 * ascending flag is toggled. The screen also subscribes to chapter package events from the bus.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;

import base.BaseActivity;

import fragments.BookChapterListFragment;

import anim.RotateHelper;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BookCatogryActivity extends BaseActivity {

    @BindView(R.id.total_count)
    public TextView totalCount;
    @BindView(R.id.bookState)
    public TextView bookState;
    @BindView(R.id.action_order)
    public ImageView actionOrder;

    public String bookId;
    /**
     * This is true while the list is in its first order; the button then starts at 0 degrees, and
     * at -180 after one flip.
     */
    public boolean ascending = true;

    public RotateHelper rotateHelper;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        bookId = getIntent().getStringExtra("extra_bookid");
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.catogry_model);
        BookChapterListFragment catogryFragment = new BookChapterListFragment();
        catogryFragment.setBookId(bookId);
        // The book id is set on the fragment before the transaction is committed.
        getSupportFragmentManager().beginTransaction().add(R.id.catogry_content, catogryFragment).commit();
        actionOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the list has loaded do nothing, so the flag and the icon stay in
                // step with the list.
                if(!catogryFragment.hasData()) return;
                if(rotateHelper == null){
                    // The helper is created on the first accepted tap and reused after that.
                    rotateHelper =new RotateHelper();
                }
                // Flip the order icon and reverse the chapter list when the animation starts
                rotateHelper.rotate(actionOrder,ascending ? 0 : -180, ascending ? -180 : 0, new RotateHelper.AnimListener() {
                    @Override
                    public void onStart() {
                        catogryFragment.reverseItems();
                        // Example: the first tap rotates from 0 to -180, reverses the list and
                        // sets ascending to false. The second tap rotates from -180 back to 0.
                        ascending = !ascending;
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
       addDisposable(EventBus.getDefault().toObservable(BookCharpterPackage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bookCharpterPackage) -> {
                    onBookPackageLoaded(bookCharpterPackage);
                }));
    }

    public static void onBookPackageLoaded(BookCharpterPackage bookCharpterPackage){

    }

    public void showBookInfo(BookCharpterPackage bookCharpterPackage){
        setToolbarTitleText(bookCharpterPackage.bookName);
        totalCount.setText(String.format(getResources().getString(R.string.total_capter),bookCharpterPackage.chapterNums));
        // A state of 0 shows the serialize text; every other value shows complete.
        bookState.setText(bookCharpterPackage.bookState == 0 ? R.string.serialize : R.string.complete);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_catogry;
    }
}
