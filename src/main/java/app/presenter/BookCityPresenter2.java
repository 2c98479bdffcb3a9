/*
 * Builds the book-city screen model and loads ranking pages for a BookCityView. `loadChapters`
 * picks a request by `sex`. A value of 2 gives a recommendation pair, 3 gives a module list, and
 * any other value zips carousel, city page, hot-tag and ranking responses, which `buildBookCity`
 * merges into one `BookCityBean`. The chosen `Single` does its network work on the IO scheduler,
 * and the result or error is handed on the main thread to the private handlers that drive the
 * view. `loadBookList` fetches one ranking page on its own and either shows the list or toasts.
 * Every subscription is passed to `addDisposable` from `BasePresenter`.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.BookRank;
import com.pelnemex.reader.bean.CarouselAdvert;
import com.pelnemex.reader.bean.CityRecommendBooks;
import com.pelnemex.reader.bean.HotTag;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;

import io.reactivex.Single;

import app.api.ReaderApi;

import contract.BookCityPresenter;
import contract.BookCityView;

import util.NetworkUtils;
import util.ResourceUtils;
import util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state of its own; it uses only the `view` and `addDisposable` inherited from
 * `BasePresenter`.
 */
public class BookCityPresenter2 extends BasePresenter<BookCityView> implements BookCityPresenter
{



    /**
     * Loads the whole book-city page. `isRefresh` is carried through to every handler so they can
     * decide between toasting and a full error state; `pageIndex` only affects the ranking
     * request.
     */
    @Override
    public void loadChapters(String sign,int sex, boolean isRefresh,int pageIndex) {

        // These four requests feed only the `Single.zip` in the last branch; the `sex == 2` and
        // `sex == 3` branches build their own sources.
        Single<BaseBean<CarouselAdvert>> carouselAdvert = ReaderApi.getInstance()
                .getCarouselAdvert(sign,sex);

        Single<BaseBean<BookCity>> bookCity =ReaderApi.getInstance()
                .getBookCityByPage(sign,sex);

        Single<BaseBean<BookRank>> bookRank= ReaderApi.getInstance()
                .getBookRank(sign,0,sex,pageIndex);

        Single<BaseBean<HotTag>> hotTag= ReaderApi.getInstance()
                .getHotTags(sign);

        // Each branch below assigns exactly one of these two, and the selection after the branches
        // takes whichever is non-null.
        Single<BookCityBean> observableHandPthBook = null;
        Single<BookCityBean> observablePress = null;

        if(sex == 2){
            Single<BaseBean<CityRecommendBooks>> cityRecommendBooks= ReaderApi.getInstance()
                    .getCityRecommendBooks(sign);

            observableHandPthBook = cityRecommendBooks.map(new Function<BaseBean<CityRecommendBooks>, BookCityBean>() {
                @Override
                public BookCityBean apply(BaseBean<CityRecommendBooks> cityRecommendBooksBaseBean) {
                    // Status 1 is treated as success. Returning null from `map` makes RxJava 2
                    // signal a NullPointerException, so a failed status reaches `onBookCityError`
                    // rather than `onBookCityLoaded`.
                    if (cityRecommendBooksBaseBean.status == 1){
                        BookCityBean bookCityBean = new BookCityBean();
                        List<BookCityBean.CityModuleBean> moduleBeans = new ArrayList<>();

                        // The result always has exactly two modules in fixed order: the like list
                        // with itemType 1, then the category list with itemType 2.
                        BookCityBean.CityModuleBean cityModuleBean1 = new BookCityBean.CityModuleBean();
                        cityModuleBean1.itemType = 1;
                        cityModuleBean1.bookItemList = cityRecommendBooksBaseBean.data.likeBookList;

                        moduleBeans.add(cityModuleBean1);

                        BookCityBean.CityModuleBean cityModuleBean2 = new BookCityBean.CityModuleBean();
                        cityModuleBean2.itemType = 2;
                        cityModuleBean2.bookItemList = cityRecommendBooksBaseBean.data.categoryBookList;

                        moduleBeans.add(cityModuleBean2);

                        bookCityBean.modules = moduleBeans;

                        return bookCityBean;
                    }
                    return null;
                }
            });



        }else if (sex == 3){

            // The stored user's sex is folded to 0 or 1 for this request, so 2 sends 1 and 0 sends
            // 0; `App.getUser()` must be non-null here.
            Single<BaseBean<BookCity>> bookCityList= ReaderApi.getInstance()
                    .getBookCityList(sign,App.getUser().sex != 0 ? 1 : 0);

            observablePress = bookCityList.map(new Function<BaseBean<BookCity>, BookCityBean>() {
                @Override
                public BookCityBean apply(BaseBean<BookCity> bookCityBaseBean) {
                    if (bookCityBaseBean.status == 1){
                        BookCityBean bookCityBean = new BookCityBean();
                        List<BookCityBean.CityModuleBean> moduleBeans = new ArrayList<>();


                        List<BookCity.CityModelItem> cityModels = bookCityBaseBean.getData().cityModules;

                        // Each server module becomes one itemType 16 module in the same order. An
                        // empty server list gives an empty but non-null `modules`, which
                        // `onBookCityLoaded` still treats as content.
                        for (int i =0;i<cityModels.size();i++){
                            BookCityBean.CityModuleBean cityModuleBean = new BookCityBean.CityModuleBean();
                            cityModuleBean.itemType = 16;
                            cityModuleBean.moduleName = cityModels.get(i).moduleName;
                            cityModuleBean.moduleId = cityModels.get(i).moduleId;
                            cityModuleBean.bookItemList = cityModels.get(i).bookInfos;
                            moduleBeans.add(cityModuleBean);

                        }

                        bookCityBean.modules = moduleBeans;

                        return bookCityBean;
                    }
                    return null;
                }
            });



        }else {
           // Zip emits only after all four responses arrive, and a failure in any one fails the
           // whole page. A null from `buildBookCity`, returned when any status is not 1, also ends
           // in the error path.
           observableHandPthBook = Single.zip(
                    carouselAdvert, bookCity, hotTag,bookRank, (carouselAdvert1, bookCity1, hotTag1, bookRank1) ->{

                        return buildBookCity(sex,carouselAdvert1,bookCity1,hotTag1,bookRank1);
                    });
        }


        Single<BookCityBean> observable = null;
        if (observableHandPthBook != null)
            observable = observableHandPthBook;
        else if (observablePress != null)
            observable = observablePress;

        BookCityPresenter2 presenter = BookCityPresenter2.this;
        // Two schedulers are set on purpose. The inner `subscribeOn` runs the requests on IO,
        // while the outer one makes `doOnSubscribe`, and so `onRequestStart`'s view call, run on
        // the main thread. `observeOn` then delivers results and errors on the main thread.
        addDisposable(
          observable .subscribeOn(Schedulers.io())
          .doOnSubscribe((disposable) -> {
            presenter.onRequestStart(isRefresh, disposable);
              })
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((cityModuleBean) -> {
            presenter.onBookCityLoaded(isRefresh, cityModuleBean);
              }, (throwable) -> {
            presenter.onBookCityError(isRefresh, throwable);
    }
        )
        );
    }

    /**
     * Fetches one ranking page for `tagId`. It uses the same threading as `loadChapters` but has
     * no start hook, and errors only toast.
     */
    @Override
    public void loadBookList(String tagId,int sex, int pageIndex) {
        addDisposable(ReaderApi.getInstance()
                .getBookRank(tagId,0,sex,pageIndex)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    ignoreSubscription(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((bookCityModel) -> {  this.onRankLoaded(bookCityModel);}
                        , (throwable) -> { onRankError(throwable );}));
    }

    /**
     * Only a first, non-refresh load switches the view to content as the request starts; a refresh
     * leaves the current screen as it is.
     */
    private void onRequestStart(boolean isRefresh, Disposable disposable){

        if (!isRefresh){
            view.showContent();
        }

    }

    /**
     * A bean with null `modules` is reported as a no-network case. During a refresh it toasts and
     * shows the empty state; on a first load it shows the error view.
     */
    private void onBookCityLoaded(boolean isRefresh, BookCityBean cityModuleBean){

        if (cityModuleBean.modules != null){
            view.resetStatus3();
            view.showBookCity(cityModuleBean);
        }else {
            if (isRefresh){
                ToastUtil.show(R.string.no_net);
                view.showEmptyState();
            }else {
                view.showError(R.string.no_net);
            }
        }

    }

    /**
     * The message depends on network availability at the moment of failure, not on the throwable.
     * For example, a timeout while the network is up shows `error_service`. Both messages are then
     * shown the same way, as a toast plus empty state on refresh or as the error view otherwise.
     */
    private void onBookCityError(boolean isRefresh, Throwable throwable){

        int resId;
        if (!NetworkUtils.isNetworkAvailable()){
            resId = R.string.no_net;
            if (isRefresh){
                ToastUtil.show(resId);
                view.showEmptyState();
            }else {
                view.showError(resId);
            }
        }else {
            resId = R.string.error_service;
            if (isRefresh){
                ToastUtil.show(resId);
                view.showEmptyState();
            }else {
                view.showError(resId);
            }
        }


    }

    /**
     * Intentional no-op start hook used by `loadBookList`, so that flow shows no loading or
     * content change when it subscribes.
     */
    public static void ignoreSubscription(Disposable disposable){

    }

    /**
     * Assumes `getData()` is non-null; a null `bookList` only toasts and leaves the view
     * unchanged.
     */
    private void onRankLoaded(BaseBean<BookRank> bookRankBaseBean){

        if (bookRankBaseBean.getData().bookList != null){
            view.showRankList(bookRankBaseBean.getData().bookList);
        }else {
            ToastUtil.show(R.string.no_net);
        }

    }

    /**
     * Static, and touches no view, so a failed ranking page changes nothing on screen apart from
     * the toast.
     */
    public static void onRankError(Throwable throwable){

        int resId;
        if (!NetworkUtils.isNetworkAvailable()){
            resId = R.string.no_net;
        }else {
            resId = R.string.error_service;
        }
        ToastUtil.show(resId);
    }

    /**
     * Returns null unless all four statuses are 1. Modules are appended in a fixed order: ranking
     * (3) always, then carousel (4) if any adverts, then hot tags (5) if any tags, then the city
     * modules. For example, empty adverts, two tags and five city modules give eight modules.
     */
    public static BookCityBean buildBookCity(int sex, BaseBean<CarouselAdvert> carouselAdvert, BaseBean<BookCity> bookCity,
                                             BaseBean<HotTag> hotTag,BaseBean<BookRank> bookRank) {

        if (carouselAdvert.status == 1 && bookCity.status == 1 && hotTag.status == 1&&bookRank.status == 1) {
            BookCityBean cityBean = new BookCityBean();
            List<BookCityBean.CityModuleBean> moduleBeans = new ArrayList<>();

            BookCityBean.CityModuleBean cityErankModule = new BookCityBean.CityModuleBean();
            cityErankModule.moduleName = ResourceUtils.getString2(R.string.rank_list);
            cityErankModule.itemType = 3;
            List<BookCity.CityModelItem.BookCityItem> bookCityItems = new ArrayList<>();

            // Each rank item is copied into a `BookCityItem`, and numeric ids and ranks are turned
            // into strings by concatenation, so a `rankingNum` of 7 becomes "7". The ranking
            // module is added even when `bookList` is empty, but a null `bookList` would throw
            // here.
            for (int i = 0; i<bookRank.getData().bookList.size();i++){
                BookRank.BookRankItem bookRankItem = bookRank.getData().bookList.get(i);
                BookCity.CityModelItem.BookCityItem cityItem = new BookCity.CityModelItem.BookCityItem();
                cityItem.bookId = ""+ bookRankItem.bookId;
                cityItem.bookName = bookRankItem.bookName;
                cityItem.bookCoverimg = bookRankItem.bookCoverimg;
                cityItem.bookBrief = bookRankItem.bookBrief;
                cityItem.bookAuthor = bookRankItem.bookAuthor;
                cityItem.bookCategory = bookRankItem.bookCategory;
                cityItem.rankingNum = ""+bookRankItem.rankingNum;
                cityItem.bookState = bookRankItem.bookState;
                cityItem.bookScore = bookRankItem.bookScore;
                cityItem.bookWords = bookRankItem.bookWords;
                cityItem.rankingValue = bookRankItem.rankingValue + "";

                bookCityItems.add(cityItem);

            }

            cityErankModule.bookItemList = bookCityItems;

            moduleBeans.add(cityErankModule);

            // 轮播
            if (carouselAdvert.getData().advertlist.size() > 0){
                BookCityBean.CityModuleBean cityCarouselModule = new BookCityBean.CityModuleBean();
                cityCarouselModule.itemType = 4;

                List<BookCityBean.CityModuleBean.BannerItem> bannerItems = new ArrayList<>();
                BookCity.CityModelItem.BookCityItem cityItem = new BookCity.CityModelItem.BookCityItem();

                // Each advert's fields are copied one by one into a `BannerItem`, keeping the
                // server order so the carousel shows adverts as listed.
                for (int i = 0; i < carouselAdvert.getData().advertlist.size(); i++) {
                    BookCityBean.CityModuleBean.BannerItem bannerItem = new BookCityBean.CityModuleBean.BannerItem();


                    bannerItem.advertImg = carouselAdvert.getData().advertlist.get(i).advertImg;
                    bannerItem.bookId = carouselAdvert.getData().advertlist.get(i).bookId;
                    bannerItem.bookName = carouselAdvert.getData().advertlist.get(i).bookName;
                    bannerItem.bookAuthor = carouselAdvert.getData().advertlist.get(i).bookAuthor;
                    bannerItem.bookBrief = carouselAdvert.getData().advertlist.get(i).bookBrief;
                    bannerItem.bookCoverimg = carouselAdvert.getData().advertlist.get(i).bookCoverimg;
                    bannerItem.bookWords = carouselAdvert.getData().advertlist.get(i).bookWords;
                    bannerItem.bookCategory = carouselAdvert.getData().advertlist.get(i).bookCategory;
                    bannerItem.categoryId = carouselAdvert.getData().advertlist.get(i).categoryId;
                    bannerItem.bookState = carouselAdvert.getData().advertlist.get(i).bookState;

                    bannerItem.bookChargeType = carouselAdvert.getData().advertlist.get(i).bookChargeType;
                    bannerItem.bookPrice = carouselAdvert.getData().advertlist.get(i).bookPrice;
                    bannerItem.bookLastupDate = carouselAdvert.getData().advertlist.get(i).bookLastupDate;
                    bannerItem.advertisementKind = carouselAdvert.getData().advertlist.get(i).advertisementKind;
                    bannerItem.advertisementLink = carouselAdvert.getData().advertlist.get(i).advertisementLink;

                    bannerItems.add(bannerItem);

                }

                cityCarouselModule.bannerList = bannerItems;

                moduleBeans.add(cityCarouselModule);
            }


            // hottags


            if (hotTag.getData().searchtag.size() > 0){
                BookCityBean.CityModuleBean cityModuleBean = new BookCityBean.CityModuleBean();
                cityModuleBean.itemType = 5;

                List<BookCityBean.CityModuleBean.BookCityCategoryItem> categoryItems = new ArrayList<>();

                for (int i = 0; i< hotTag.getData().searchtag.size();i++){

                    BookCityBean.CityModuleBean.BookCityCategoryItem categoryItem = new BookCityBean.CityModuleBean.BookCityCategoryItem();
                    // A hot tag's `tagId` and `tagName` are stored as a category id and name, so
                    // the tag module reuses the category item shape.
                    categoryItem.categoryId = hotTag.getData().searchtag.get(i).tagId;
                    categoryItem.categoryName = hotTag.getData().searchtag.get(i).tagName;

                    categoryItems.add(categoryItem);

                }
                cityModuleBean.categoryItems = categoryItems;

                moduleBeans.add(cityModuleBean);
            }


            List<BookCity.CityModelItem> cityModels = bookCity.getData().cityModules;

            // The itemType depends only on position. With `sex` 0, positions 0 to 4 map to 6, 7,
            // 17, 8, 9; otherwise positions 0 to 5 map to 6, 7, 8, 17, 8, 9. A module past the
            // last mapped position gets no itemType assigned here.
            for (int i =0;i<cityModels.size();i++){
                BookCityBean.CityModuleBean cityModuleBean = new BookCityBean.CityModuleBean();

                // 按模块位置设置 itemType，sex 为 0 时模块顺序与其他情况不同
                if (sex == 0) {
                    if (i == 0){
                        cityModuleBean.itemType = 6;
                    }else if (i == 1){
                        cityModuleBean.itemType = 7;
                    }else if (i == 2){
                        cityModuleBean.itemType = 17;
                        // Only the itemType 17 module carries `moduleExtendValue`; with `sex` 0 it
                        // is the third server module, otherwise the fourth.
                        cityModuleBean.moduleExtendValue = cityModels.get(i).moduleExtendValue;
                    }else if (i == 3){
                        cityModuleBean.itemType = 8;
                    }else if (i == 4){
                        cityModuleBean.itemType = 9;
                    }

                }else {
                    if (i == 0){
                        cityModuleBean.itemType = 6;
                    }else if (i == 1){
                        cityModuleBean.itemType = 7;
                    }else if (i == 2){
                        cityModuleBean.itemType = 8;
                    }else if (i == 3){
                        cityModuleBean.itemType = 17;
                        cityModuleBean.moduleExtendValue = cityModels.get(i).moduleExtendValue;
                    }else if (i == 4){
                        cityModuleBean.itemType = 8;
                    }else if (i == 5){
                        cityModuleBean.itemType = 9;
                    }
                }
                // Name and books are copied for every position, including positions that got no
                // itemType.
                cityModuleBean.moduleName = cityModels.get(i).moduleName;

                cityModuleBean.bookItemList = cityModels.get(i).bookInfos;

                moduleBeans.add(cityModuleBean);
            }

            cityBean.modules = moduleBeans;

            return cityBean;

        }

        // Null signals failure to the zip in `loadChapters`, which turns it into an error.
        return null;
    }








}
