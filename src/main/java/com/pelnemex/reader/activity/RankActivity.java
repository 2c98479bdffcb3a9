/*
 * Shows two ranking fragment pages in a ViewPager under a MagicIndicator tab strip, with its own
 * back image in place of the toolbar. initData reads the sex extra, and initListeners uses it to
 * choose the page that opens first.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.fragment.RanksModelFragment;

import adapter.FragmentTabAdapter;
import base.BaseActivity;
import util.CityIndicatorHelper;
import util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 书城排行榜
 */
public class RankActivity extends BaseActivity {

    @BindView(R.id.tab_container)
    public ViewPager viewPager;

    @BindView(R.id.slide)
    public MagicIndicator magicIndicator;

    @BindView(R.id.back_img)
    public ImageView backImg;

    /**
     * Reads "extra_sex" from the launching intent; it is 0 when absent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        sex = getIntent().getIntExtra("extra_sex", 0);
    }

    @Override
    public void initListeners() {
        hideToolbar();
        hideLine();
        fragments.add(RanksModelFragment.newInstance(0, 0));
        fragments.add(RanksModelFragment.newInstance(1, 0));
        // The limit equals the page count, 2, so both fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentTabAdapter);

        // Value 0 opens page 0; any other value opens page 1.
        if (sex == 0){
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(1);
        }

        // Titles from R.array.more_module go with the fragments to the indicator helper, which
        // ties the tabs to the pager.
        String[] rankTitles = ResourceUtils.getStringArray2(R.array.more_module);
        CityIndicatorHelper.setupRankIndicator(this, fragments, rankTitles, viewPager, magicIndicator);
        backImg.setOnClickListener(v -> finish());
    }

    public final List<RanksModelFragment> fragments = new ArrayList<>();
    public int sex;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_book_rank;
    }
}
