/*
 * Fetches one page of a member's fans through RequestHelper and passes the FansBean unchanged to
 * the view's showFans.
 */
package app.presenter;

import com.pelnemex.reader.bean.FansBean;

import app.api.ReaderApi;

import base.BasePresenter;

import contract.FansView;

import util.RequestHelper;

public class FansPresenter extends BasePresenter<FansView> {

    public void loadFans(String memberId, String fansId, int page) {
        RequestHelper.request(ReaderApi.getInstance().getFans(memberId, fansId, page), view,
                this, fansBean -> showFans(fansBean));
    }

    private void showFans(FansBean fansBean) {
        view.showFans(fansBean);
    }
}
