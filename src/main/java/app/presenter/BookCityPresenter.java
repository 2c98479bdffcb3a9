/*
 * Loads the book-city page by running the book-city request and the carousel-advert request
 * together with Single.zip, then merging both responses into one BookCityBean through
 * combineCityData. The requests start on the io scheduler and results arrive on the main thread.
 * There, showBookCity hands the flat item list and the banner module to the view, or showCityError
 * picks an error message. The showContent flag decides whether onCityLoading touches the view when
 * the subscription starts.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.CarouselAdvert;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.BookListPresenter;
import contract.BookListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import util.NetworkUtils;

public class BookCityPresenter extends BasePresenter<BookListView> implements BookListPresenter {

    @Override
    public void loadBookList(String memberId, int id, int phoneType, final boolean showContent) {
        // The zip emits only once both responses have arrived; a failure of either request goes to
        // the error consumer instead.
        addDisposable(Single.zip(ReaderApi.getInstance().
                        getBookCity(memberId, id, phoneType),
                ReaderApi.getInstance().getCarouselAdverts(memberId, id, phoneType),
                (cityBaseBean, advertisement) -> combineCityData(cityBaseBean, advertisement))
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    // The subscribeOn(mainThread) after this hook makes it run on the main thread,
                    // so onCityLoading may touch the view; the network calls still start on io,
                    // because the subscribeOn nearest the source decides that.
                    @Override
                    public void accept(Disposable disposable) {
                        onCityLoading(showContent, disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookCityBean>() {
                    @Override
                    public void accept(BookCityBean data) {
                        showBookCity(data);
                    }
                }, new Consumer<Throwable>() {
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
        List<BookCity.CityModelItem.BookCityItem> items = new ArrayList<>();
        List<BookCity.CityModelItem> modelItems = ((BookCity) success.data).cityModules;
        // Flattens the modules in order: a header item with the module's name and id, then its
        // books, then an item built with true, except after the last module. Example: module A
        // with books a1, a2 and module B with b1 give A, a1, a2, the true item, B, b1.
        for (int i = 0; i < modelItems.size(); i++) {
            items.add(new BookCity.CityModelItem.BookCityItem(modelItems.get(i).moduleName, modelItems.get(i).moduleId));
            items.addAll(modelItems.get(i).bookInfos);
            if (i < modelItems.size() - 1) {
                items.add(new BookCity.CityModelItem.BookCityItem(true));
            }
        }
        // The items go into the bean as one module, in the order built above.
        BookCityBean.CityModuleBean module = new BookCityBean.CityModuleBean();
        module.bookItemList = items;
        // The adverts become the module's banner list: image, kind, and the book or link a tap opens.
        module.bannerList = new ArrayList<>();
        for (CarouselAdvert.BannerItem advert : ((CarouselAdvert) error.data).advertlist) {
            BookCityBean.CityModuleBean.BannerItem banner = new BookCityBean.CityModuleBean.BannerItem();
            banner.advertImg = advert.advertImg;
            banner.advertisementKind = advert.advertisementKind;
            banner.bookId = advert.bookId;
            banner.advertisementLink = advert.advertisementLink;
            module.bannerList.add(banner);
        }
        data.modules = Collections.singletonList(module);
        return data;
    }

    private void onCityLoading(boolean show, Disposable disposable) {
        // With showContent false the view is switched to its content state as soon as the request
        // starts; with true nothing changes here.
        if (!show)
            view.showContent();
    }

    private void showBookCity(BookCityBean data) {
        view.resetStatus3();
        // Index 0 is the only module, since combineCityData wraps its result in a one-element
        // list.
        view.showBookList(data.modules.get(0).bookItemList);
        view.showBanner(data.modules.get(0));
    }

    private void showCityError(Throwable throwable) {
        // With a network connection the failure is reported as a service error, otherwise as no
        // network.
        view.showError(NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

}
