package base;

import adapter.HeaderFooterAdapter;

public interface ContentView extends BaseView {
    /**
     * Page size that the presenter uses when paging requests.
     */
    int getPageSize();

    BaseRecyclerAdapter getAdapter();

    void showResult(Object result);

    void finishLoading();

    boolean isRefreshing();

    HeaderFooterAdapter getDataSource();
}
