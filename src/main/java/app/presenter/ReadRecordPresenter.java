/*
 * Handles reading records through LocalRepository only, with no network calls.
 */
package app.presenter;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookRecordBean;

import java.util.List;

import base.BasePresenter;

import app.api.LocalRepository;

import contract.ReadRecordView;

import io.reactivex.Single;

import util.LoginResult;
import util.RequestHelper;
import util.ResultObserver;

public class ReadRecordPresenter extends BasePresenter<ReadRecordView> implements contract.ReadRecordPresenter {
    @Override
    public void loadRecord(String memberId) {
        // Clears every stored record, whatever memberId is, then tells the view the list is empty.
        RequestHelper.requestLocal(LocalRepository.getInstance().clearRecords(),this, loginResult -> onRecordCleared(loginResult));
    }
    private void onRecordCleared(LoginResult loginResult) {
        view.showEmptyRecords();
    }

    @Override
    public void loadRecordPage(String memberId) {
        // Reads the stored records for memberId on a raw Single, so the element type is fixed only
        // by the observer below.
        Single observable = LocalRepository.getInstance().getRecords(memberId);
        RequestHelper.requestLocal(observable, this, new ResultObserver<List<BookRecordBean>>() {
            @Override
            public void onSuccess(List<BookRecordBean> bookRecordBeans) {
            // A non-empty list is shown; an empty one makes the view show the empty_record text
            // through showLoading.
            if(observable != null && bookRecordBeans.size() > 0) {
                view.showRecords(bookRecordBeans);
            }else{
                view.showLoading(R.string.empty_record);
            }
            }
        });
    }
}
