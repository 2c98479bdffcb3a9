package app.presenter;

import com.pelnemex.reader.bean.Discover;

import base.BasePresenter;

import app.api.ReaderApi;

import contract.DiscoverPresenter2;
import contract.DiscoverView;

import m5.j_2;

import util.RequestHelper;
import util.ResultObserver;

/**
 * Presenter that loads the discover list.
 */
public class DiscoverPresenter extends BasePresenter<DiscoverView> implements DiscoverPresenter2 {

    @Override
    public void setCollapsed(String memberId, boolean isNotCollapsed) {
        j_2 observable = ReaderApi.getInstance().getDiscover(memberId);
        // Both branches show the same result and differ only in the RequestHelper mode: request
        // when isNotCollapsed is true, load otherwise.
        if(isNotCollapsed){
            RequestHelper.request(observable, view, this,
                    new ResultObserver<Discover>() {
                        @Override
                        public void onResult(Discover discover) {
                            view.showDiscoverItems(discover.discoverList);
                        }
                    });
        }else{
            RequestHelper.load(observable, view, this,
                    new ResultObserver<Discover>() {
                        @Override
                        public void onResult(Discover discover) {
                            view.showDiscoverItems(discover.discoverList);
                        }
                    });
        }

    }
}
