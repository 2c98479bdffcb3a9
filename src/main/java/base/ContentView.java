package base;

import adapter.HeaderFooterAdapter;

public interface ContentView extends BaseView {
    /**
     * The string id of the text shown when the list has no page at all.
     */
    int getPageIndex();

    BaseRecyclerAdapter getAdapter();

    void showData(Object result);

    void hideRefresh();

    boolean isLoading();

    HeaderFooterAdapter getDataSource();
}
