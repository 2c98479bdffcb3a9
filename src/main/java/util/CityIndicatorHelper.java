/*
 * Builds MagicIndicator tab bars for several screens from string arrays of tab titles. The
 * book-city and rank bars are bound to a ViewPager through ViewPagerHelper, so swiping or tapping
 * a tab moves both the pager and the indicator. The book-city bar also keeps its title views in a
 * list and restyles them on selection, notifies a PageSelectListener, and calls
 * mHost.updateTabTitles(0) while the settled page has not loaded. The category and tag bars have
 * no pager: a FragmentContainerHelper moves the indicator, and each tab click is forwarded to the
 * owning activity.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.CityCatogriesActivity;
import com.pelnemex.reader.activity.CityTagListActivity;
import com.pelnemex.reader.fragment.BookCityFragment;
import com.pelnemex.reader.fragment.BookCityModelFragment;

import java.util.ArrayList;
import java.util.List;

import com.pelnemex.reader.widget.TabTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Ciudad TabLayout auxiliar
 */
public class CityIndicatorHelper {
    /**
     * Configuración de las pestañas de ciudad
     */
    public static void setupBookCityIndicator(Context context,
                                              List<? extends Fragment> fragments,
                                              String[] tags,
                                              ViewPager viewPager,
                                              MagicIndicator magicIndicator,
                                              PageSelectListener listener,
                                              BookCityFragment mHost) {
        // getTitleView fills this lazily as the navigator creates each tab, and onPageSelected
        // reads it to restyle them all; it is empty until the navigator has built its titles.
        List<TabTitleView> titleViews = new ArrayList<>();
        CommonNavigator comminNavigator = new CommonNavigator(context);
        comminNavigator.setScrollPivotX(1f);
        comminNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from fragments while titles are read from tags[index], so tags
                // needs at least as many entries as fragments.
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // linea indicadora
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is LinePagerIndicator's exact-width mode, so the line is drawn at the
                // fixed width set below rather than at the tab's width.
                indicator.setMode(2);
                indicator.setLineHeight(ResourceUtils.getDimenPixels(R.dimen.dp_3));
                indicator.setLineWidth(ResourceUtils.getDimenPixels(R.dimen.dp_19));
                indicator.setRoundRadius(ResourceUtils.getDimenPixels(R.dimen.dp_1));
                // The two edges of the line follow different curves during a swipe, so the line
                // stretches between tabs before settling on the new one.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor2(R.color.color_0CC48E));
                // Raises the line by dp_3 from the bottom edge of the indicator area.
                indicator.setYOffset(ResourceUtils.getDimenPixels(R.dimen.dp_3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                com.pelnemex.reader.widget.TabTitleView tabWithLiveView = new com.pelnemex.reader.widget.TabTitleView(context);
                tabWithLiveView.setText(tags[index]);
                tabWithLiveView.setNormalColor(ResourceUtils.getColor2(R.color.color_999999));
                tabWithLiveView.setSelectedColor(ResourceUtils.getColor2(R.color.color_222222));
                // The text size is set on the Paint in pixels, taken straight from the dimension
                // resource.
                tabWithLiveView.getPaint().setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_18));
                titleViews.add(tabWithLiveView);
                tabWithLiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here. The indicator follows through the
                        // ViewPagerHelper binding, and the restyling through onPageSelected below.
                        viewPager.setCurrentItem(index);
                    }
                });
                // Boldness is set here only once, when the tab is built, for the page current at
                // that moment; onPageSelected later sets every tab bold and marks the selected one
                // by colour.
                tabWithLiveView.setTextBold(index == viewPager.getCurrentItem());

                return tabWithLiveView;
            }
        });
        magicIndicator.setNavigator(comminNavigator);
        // The binding forwards pager scroll and selection events to the indicator; the listener
        // added next is a second, separate listener on the same pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on position. The cast requires
                // every fragment in the list to be a BookCityModelFragment, and while its loaded
                // flag is false each such callback calls updateTabTitles(0) again.
                if (positionOffset == 0) {
                    BookCityModelFragment fragment = (BookCityModelFragment) fragments.get(position);
                    if (!fragment.loaded) {
                        mHost.updateTabTitles(0);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // Example with three tabs and position 1: all three become bold, tab 1 gets
                // color_222222, and tabs 0 and 2 get color_999999.
                for (int i = 0; i < titleViews.size(); i++) {
                    TabTitleView tab = titleViews.get(i);
                    tab.setTextBold(true);
                    tab.setTextColor(ResourceUtils.getColor2(position == i
                            ? R.color.color_222222 : R.color.color_999999));
                }

                // The listener is optional and runs only after the tabs are restyled.
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Configuración de la barra de pestañas de clasificación
     */
    public static void setupRankIndicator(Context context,
                                          List<? extends Fragment> fragments,
                                          String[] tags,
                                          ViewPager viewPager,
                                          MagicIndicator magicIndicator) {
        List<SimplePagerTitleView> titleViews = new ArrayList<>();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(1.0f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // linea indicadora
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 1 sizes the line to the width of the title's content instead of a fixed
                // width.
                indicator.setMode(1);
                indicator.setLineHeight(ResourceUtils.getDimenPixels(R.dimen.dp_3));
                indicator.setRoundRadius(ResourceUtils.getDimenPixels(R.dimen.dp_1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor2(R.color.color_0CC48E));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView tabWithLiveView = new SimplePagerTitleView(context);
                tabWithLiveView.setText(tags[index]);
                // Each tab takes a third of the screen width from the app's display metrics; for
                // example, 1080px gives 360px per tab, so three tabs span the screen.
                tabWithLiveView.setWidth(DimenUtils.getDisplayMetrics2().widthPixels / 3);//Establecer ancho para ocupar el mismo ancho
                tabWithLiveView.setNormalColor(ResourceUtils.getColor2(R.color.colorff212832));
                // A selected title switches to the same colour as the indicator line,
                // color_0CC48E.
                tabWithLiveView.setSelectedColor(ResourceUtils.getColor2(R.color.color_0CC48E));
                tabWithLiveView.getPaint().setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_15));
                titleViews.add(tabWithLiveView);
                tabWithLiveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return tabWithLiveView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // No page listener is added here, so the colours and indicator position come only from the
        // ViewPagerHelper binding.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Configuración de la clasificación TabLayout
     */
    public static void setupCategoryIndicator(CityCatogriesActivity activity, String[] tags,
                                              MagicIndicator magicIndicator,
                                              FragmentContainerHelper helper,
                                              boolean isStatus) {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // The adapter gets the activity and isStatus so that tab clicks can be routed to the
        // matching activity method.
        commonNavigator.setAdapter(new CategoryTabAdapter(tags, helper, isStatus, activity));

        magicIndicator.setNavigator(commonNavigator);
        // The helper drives the selected state instead of a ViewPager, so callers must call
        // helper.handlePageSelected to move the indicator.
        helper.attachMagicIndicator(magicIndicator);
    }

    /**
     * Configuración de la etiqueta: TabLayout
     */
    public static void setupTagIndicator(CityTagListActivity activity, String[] tags,
                                         MagicIndicator magicIndicator,
                                         FragmentContainerHelper helper,
                                         boolean isStatus) {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new TagTabAdapter(tags, helper, isStatus, activity));

        magicIndicator.setNavigator(commonNavigator);
        // As in setupCategoryIndicator, selection is driven only through the helper, which each
        // TagTabClickListener calls on click.
        helper.attachMagicIndicator(magicIndicator);
    }

    /**
     * setupBookCityIndicator calls this with the newly selected page index.
     */
    public interface PageSelectListener {
        void onPageSelected(int index);
    }

    /**
     * Pill-style tabs: one ClipPagerTitleView per tag over a rounded background indicator, with
     * clicks going first to the helper and then to the activity.
     */
    public static class CategoryTabAdapter extends CommonNavigatorAdapter {
        public final String[] tags;
        public final FragmentContainerHelper helper;
        /**
         * Chooses which activity method a click calls: selectStatusTab when true, selectTypeTab
         * when false.
         */
        public final boolean isStatus;
        public final CityCatogriesActivity activity;

        public CategoryTabAdapter(String[] tags, FragmentContainerHelper helper,
                                  boolean isStatus, CityCatogriesActivity activity) {
            this.tags = tags;
            this.helper = helper;
            this.isStatus = isStatus;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // The tab count follows tags alone; no fragment list is involved.
            return tags.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // The pill is 1dp shorter than this dimension at both top and bottom; for example, at
            // density 3 paddingVertical is 3px, so an 87px dimension gives an 81px line raised by
            // 3px.
            final float lineHeight = context.getResources().getDimension(R.dimen.dp_29);
            final float paddingVertical = UIUtil.dip2px(context, 1);
            indicator.setLineHeight(lineHeight - (2 * paddingVertical));
            indicator.setRoundRadius(ResourceUtils.getDimenPixels(R.dimen.dp_14));
            indicator.setYOffset(paddingVertical);
            // A fixed light fill drawn behind the selected title.
            indicator.setColors(Color.parseColor("#F5FFF3"));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            // ClipPagerTitleView paints its text in textColor and, over the portion covered as the
            // tab becomes selected, in clipColor.
            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
            clipPagerTitleView.setText(tags[index]);
            clipPagerTitleView.setPadding(ResourceUtils.getDimenPixels(R.dimen.dp_14), ResourceUtils.getDimenPixels(R.dimen.dp_5), ResourceUtils.getDimenPixels(R.dimen.dp_14), ResourceUtils.getDimenPixels(R.dimen.dp_5));
            clipPagerTitleView.setTextColor(Color.parseColor("#222222"));
            clipPagerTitleView.setClipColor(Color.parseColor("#04A293"));
            clipPagerTitleView.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_12));
            // Each tab gets its own listener, which keeps that tab's index.
            clipPagerTitleView.setOnClickListener(new CategoryTabClickListener(this, index));
            return clipPagerTitleView;
        }

        /**
         * Holds the adapter and the tab index so a click can reach both the shared helper and the
         * activity.
         */
        public static class CategoryTabClickListener implements View.OnClickListener {
            public final CategoryTabAdapter mHost;
            public final int mIndex;

            public CategoryTabClickListener(CategoryTabAdapter host, int index) {
                mHost = host;
                mIndex = index;
            }

            @Override
            public void onClick(View v) {
                // The helper moves the indicator first, and then the activity is told which tab
                // was picked.
                mHost.helper.handlePageSelected(mIndex);
                if (mHost.isStatus) {
                    mHost.activity.selectStatusTab(mIndex);
                } else {
                    mHost.activity.selectTypeTab(mIndex);
                }
            }
        }
    }

    /**
     * Same tabs and indicator as CategoryTabAdapter, for the tag screen; only the click handling
     * differs.
     */
    public static class TagTabAdapter extends CommonNavigatorAdapter {
        public final String[] tags;
        public final FragmentContainerHelper helper;
        public final boolean isStatus;
        public final CityTagListActivity activity;

        public TagTabAdapter(String[] tags, FragmentContainerHelper helper, boolean isStatus, CityTagListActivity activity) {
            this.tags = tags;
            this.helper = helper;
            this.isStatus = isStatus;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return tags.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            final float lineHeight = context.getResources().getDimension(R.dimen.dp_29);
            // Same 1dp inset arithmetic as in CategoryTabAdapter.
            final float paddingVertical = UIUtil.dip2px(context, 1);
            indicator.setLineHeight(lineHeight - (2 * paddingVertical));
            indicator.setRoundRadius(ResourceUtils.getDimenPixels(R.dimen.dp_14));
            indicator.setYOffset(paddingVertical);
            indicator.setColors(Color.parseColor("#F5FFF3"));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
            clipPagerTitleView.setText(tags[index]);
            clipPagerTitleView.setPadding(ResourceUtils.getDimenPixels(R.dimen.dp_14), ResourceUtils.getDimenPixels(R.dimen.dp_5), ResourceUtils.getDimenPixels(R.dimen.dp_14), ResourceUtils.getDimenPixels(R.dimen.dp_5));
            clipPagerTitleView.setTextColor(Color.parseColor("#222222"));
            clipPagerTitleView.setClipColor(Color.parseColor("#04A293"));
            clipPagerTitleView.setTextSize(ResourceUtils.getDimenPixels(R.dimen.text_12));
            clipPagerTitleView.setOnClickListener(new TagTabClickListener(this, index));
            return clipPagerTitleView;
        }

        public static class TagTabClickListener implements View.OnClickListener {
            public final TagTabAdapter mHost;
            public final int mIndex;

            public TagTabClickListener(TagTabAdapter host, int index) {
                mHost = host;
                mIndex = index;
            }

            @Override
            public void onClick(View v) {
                mHost.helper.handlePageSelected(mIndex);
                // When isStatus is false, a click only moves the indicator and the activity is not
                // called.
                if (mHost.isStatus) {
                    mHost.activity.selectStatusTab(mIndex);
                }
            }
        }
    }
}
