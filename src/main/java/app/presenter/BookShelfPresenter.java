/*
 * Runs the bookshelf screen's remote calls: a version check, the activity list and the recommended
 * shelf. The activity reply also decides what LocalRepository keeps: a non-empty list replaces the
 * stored activity infos and then tells the view onLoadStart, while a null or empty list clears
 * them. Shelf items are stamped with the current member before the view sees them.
 */
package app.presenter;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.CheckVersion;
import com.pelnemex.reader.bean.event.ShowRecommandBookShelf;

import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;
import app.api.ReaderApi;

import contract.BookShelfView;

import io.reactivex.Single;

import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;

public class BookShelfPresenter extends BasePresenter<BookShelfView> {

    public void checkVersion(String memberId) {
        RequestHelper.requestWithoutView(ReaderApi.getInstance().getCheckVersion(memberId),
                this,version -> showVersion(version));
    }

    //补充说明：加载服务端活动
    public void loadActivities(String memberId) {
        Single<BaseBean<List<ActivityInfo>>> observableActivity = ReaderApi.getInstance().getActivities(memberId);
        RequestHelper.request(observableActivity,
                view, this, new ResultObserver<List<ActivityInfo>>() {
            @Override
            public void onSuccess(List<ActivityInfo> activityInfos) {
                // A null or empty list falls to refreshData, so stored activities are cleared
                // rather than kept.
                if(activityInfos != null && activityInfos.size() > 0) {
                    BookShelfPresenter.this.saveActivities(activityInfos);
                }else{
                    BookShelfPresenter.this.refreshData();
                }
            }
        });
    }

    public final void saveActivities(List<ActivityInfo> activities){
                RequestHelper.requestLocal(LocalRepository.getInstance().replaceActivityInfos(activities),
                        BookShelfPresenter.this, new ResultObserver<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // The view is told to start loading only after the local replace
                                // has succeeded.
                                view.onLoadStart();
                            }
                        });

    }
    public final void refreshData() {
        // The clear result is ignored; nothing is sent to the view.
        RequestHelper.requestLocal(LocalRepository.getInstance().clearActivityInfos(),this, new ResultObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
            }
        });
    }
    private void showVersion(CheckVersion versionInfo) {
        view.showVersion(versionInfo);
    }
   public void loadBookShelf(String memberId){
       RequestHelper.request(ReaderApi.getInstance().getShowRecommandBookShelf(memberId),
               view, this, new ResultObserver<ShowRecommandBookShelf>() {
                   @Override
                   public void onSuccess(ShowRecommandBookShelf result) {
                       for(BookShelfItem item : result.list){
                           item.memberId = App.getMemberId();
                           // Builds a per-member id from the book id and the current member, e.g.
                           // bookId 42 with member 7 gives 42_7, so the same book held by two
                           // members gets two ids.
                           item.id = item.bookId + "_" + App.getMemberId();
                       }
                       view.showShelfItems(result.list);
                   }
               });
   }
}
