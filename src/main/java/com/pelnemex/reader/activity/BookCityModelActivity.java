package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import com.ms.banner.Banner;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;
import com.pelnemex.reader.bean.pack.BookCityPackage;
import com.pelnemex.reader.widget.MySwipeRefreshLayout;

import base.MvpActivity;

import app.presenter.BookCityPresenter;

import contract.BookListPresenter;
import contract.BookListView;

import adapter.BookCityAdapter;
import adapter.HeaderFooterAdapter;

import app.recycler.BannerViewHolder;

import util.Logger;
import util.SpanUtils;

public class BookCityModelActivity extends MvpActivity<BookListPresenter> implements BookListView {

    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh)
    public MySwipeRefreshLayout mySwipeRefreshLayout;

    public Banner banner;
    public HeaderFooterAdapter adapter;
    public BookCityAdapter contentAdapter;
    public int sex = 0;
    public int moduleType = 1;
    public BookCityPackage bookCityPackage;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        sex = getIntent().getIntExtra("extra_sex", 0);
        moduleType = getIntent().getIntExtra("extra_moduleType", 0);
        setToolbarTitleRes(moduleType == 1 ? R.string.featured : R.string.complete);
    }

    @Override
    public void initListeners() {
        hideLine();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 6);
        // Span size depends on the content item, offset by the header rows
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemPosition = position - adapter.getHeaderCount();
                int itemCount = contentAdapter.getItemCount() + adapter.getHeaderCount();
                return SpanUtils.getSpanSize(bookCityPackage, contentAdapter.getItem(itemPosition), itemPosition, itemCount);
            }
        });
        recycler.setLayoutManager(manager);
        contentAdapter = new BookCityAdapter(this);
        banner = new Banner(this);
        // The id that BannerViewHolder looks its banner up by.
        banner.setId(R.id.banner_book_img);
        banner.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.dp_144)));
        adapter = new HeaderFooterAdapter<>(contentAdapter);
        adapter.addHeaderView(banner);
        recycler.setAdapter(adapter);

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                presenter.loadBookList(App.getTokenId(), sex, moduleType,true);
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.loadBookList(App.getTokenId(),sex, moduleType,false);
    }

    @Override
    public void showBookList(List<BookCity.CityModelItem.BookCityItem> items) {
        mySwipeRefreshLayout.setRefreshing(false);
        // The rows' columns are counted from the first book, after the first module's name.
        bookCityPackage = new BookCityPackage();
        bookCityPackage.recommandHotStart = 1;
        contentAdapter.bookCityPackage = bookCityPackage;
        contentAdapter.replaceData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBanner(BookCityBean.CityModuleBean module) {
        new BannerViewHolder(banner).bind(module);
    }

    @Override
    public BookListPresenter createPresenter() {
        return new BookCityPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_book_city_model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("BookCityModelActivity","onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("BookCityModelActivity","onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("BookCityModelActivity","onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.log("BookCityModelActivity","onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("BookCityModelActivity","onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("BookCityModelActivity","onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("BookCityModelActivity","onStop");
    }
}
