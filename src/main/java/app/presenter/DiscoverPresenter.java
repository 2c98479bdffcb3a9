/*
 * Fetches the discover list for a member and hands its discoverList to the view, with the flag
 * choosing how the request is run.
 */
package app.presenter;

import com.pelnemex.reader.bean.Discover;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.DiscoverView;

import io.reactivex.Single;

import util.RequestHelper;
import util.ResultObserver;

public class DiscoverPresenter extends BasePresenter<DiscoverView> implements contract.DiscoverPresenter {

    @Override
    public void setCollapsed(String memberId, boolean isNotCollapsed) {
        Single observable = ReaderApi.getInstance().getDiscover(memberId);
        // When isNotCollapsed is true the plain request variant is used; when false the
        // requestWithLoading variant runs the same call, and both callbacks are identical.
        if(isNotCollapsed){
            RequestHelper.request(observable, view, this,
                    new ResultObserver<Discover>() {
                        @Override
                        public void onSuccess(Discover discover) {
                            view.showDiscoverItems(discover.discoverList);
                        }
                    });
        }else{
            RequestHelper.requestWithLoading(observable, view, this,
                    new ResultObserver<Discover>() {
                        @Override
                        public void onSuccess(Discover discover) {
                            view.showDiscoverItems(discover.discoverList);
                        }
                    });
        }

    }
}
