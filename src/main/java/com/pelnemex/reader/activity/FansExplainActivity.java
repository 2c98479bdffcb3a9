/*
 * Shows a static explanation page under a titled toolbar with its divider line hidden.
 */
package com.pelnemex.reader.activity;

import com.pelnemex.reader.R;

import base.BaseActivity;

public class FansExplainActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fans_explain;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setToolbarTitleRes(R.string.fans_rand_explian);
        hideLine();
    }
}
