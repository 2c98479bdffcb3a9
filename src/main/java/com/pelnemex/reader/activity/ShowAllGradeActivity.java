/*
 * Shows the grade table in a vertical RecyclerView with one GradeHolder row per IvInfo. initData
 * reads any passed GradeInfo, and initListeners sets the title and creates gradeAdapter. onRetry
 * then either shows that info directly or has GradePresenter fetch it with the current token. Both
 * paths end in showGradeInfo, which keeps the info and replaces the adapter's rows with its lvInfo
 * list. showGradeInfo uses gradeAdapter, so the adapter must exist before any grade data arrives.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.GradeInfo;
import com.pelnemex.reader.bean.IvInfo;

import adapter2.GradeHolder;
import app.presenter.GradePresenter;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpActivity;
import contract.GradeView;

/**
 * 全部等级：完整的等级表；由等级页传入（extra_grade），未传入时向服务器加载
 */
public class ShowAllGradeActivity extends MvpActivity<GradePresenter> implements GradeView {
    public GradeInfo gradeInfo;
    public BaseRecyclerAdapter<IvInfo> gradeAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_show_all_grade;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // null when the caller passed nothing, which onRetry takes as the cue to load from the
        // server.
        gradeInfo = (GradeInfo) getIntent().getSerializableExtra("extra_grade");
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.all_grade);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(gradeAdapter = new BaseRecyclerAdapter<IvInfo>() {
            @Override
            public ItemViewDelegate<IvInfo> createItemCreator(int viewType) {
                // Only one view type, so every row is a GradeHolder whatever viewType is.
                return new GradeHolder();
            }
        });
    }

    @Override
    public GradePresenter createPresenter() {
        return new GradePresenter();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (gradeInfo == null) {
            // Nothing was passed and nothing was loaded yet: ask the server, whose answer comes
            // back through showGradeInfo.
            presenter.showMessage(App.getTokenId());
        } else {
            showGradeInfo(gradeInfo);
        }
    }

    @Override
    public void showGradeInfo(GradeInfo gradeInfo) {
        // Kept, so a later retry redraws from it without another request.
        this.gradeInfo = gradeInfo;
        gradeAdapter.replaceData(gradeInfo.lvInfo);
    }
}
