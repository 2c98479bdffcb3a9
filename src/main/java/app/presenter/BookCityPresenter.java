package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.BookListPresenter;
import contract.BookListView;

import rx.AndroidSchedulers;
import rx.Disposable;
import rx.Observable;
import rx.ResultConsumer;
import rx.Schedulers;

import util.NetworkUtils;

/**
 * Presenter for the book city page; it loads modules and carousel adverts at once and merges them.
 */
public class BookCityPresenter extends BasePresenter<BookListView> implements BookListPresenter {

    @Override
    public void loadBookList(String memberId, int id, int phoneType, final boolean showContent) {
        // Both requests must succeed; an error from either one reaches showCityError.
        addDisposable(Observable.r(ReaderApi.getInstance().
                        getBookCity(memberId, id, phoneType),
                ReaderApi.getInstance().getCarouselAdverts(memberId, id, phoneType),
                (cityBaseBean, advertisement) -> combineCityData(cityBaseBean, advertisement))
                .o(Schedulers.b()).g(new ResultConsumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        onCityLoading(showContent, disposable);
                    }
                })
                .o(AndroidSchedulers.a())
                .k(AndroidSchedulers.a())
                .m(new ResultConsumer<BookCityBean>() {
                    @Override
                    public void accept(BookCityBean data) {
                        showBookCity(data);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showCityError(throwable);
                    }
                }));
    }

    // both responses must report status 1, otherwise there is no result
    public static BookCityBean combineCityData(BaseBean success,
                                               BaseBean error) {
        if (error.status != 1 || success.status != 1)
            return null;
        BookCityBean data = new BookCityBean();
        List<Object> items = new ArrayList<>();
        List<BookCity.CityModelItem> modelItems = ((BookCity) success.data).cityModules;
        for (int i = 0; i < modelItems.size(); i++) {
            // Each module becomes a header, then its books, then a divider that is left out after
            // the last module. Two modules of 3 books give H,3 books,D,H,3 books.
            items.add(new BookCity.CityModelItem.BookCityItem(modelItems.get(i).moduleName, modelItems.get(i).moduleId));
            items.addAll(modelItems.get(i).bookInfos);
            if (i < modelItems.size() - 1) {
                items.add(new BookCity.CityModelItem.BookCityItem(true));
            }
        }
        // The items list is never put into data, so the returned bean is empty.
        return data;
    }

    private void onCityLoading(boolean show, Disposable disposable) {
        // With showContent false the content view is shown right away on subscribe.
        if (!show)
            view.showContent();
    }

    private void showBookCity(BookCityBean data) {
        view.resetStatus3();
    }

    private void showCityError(Throwable throwable) {
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

}
