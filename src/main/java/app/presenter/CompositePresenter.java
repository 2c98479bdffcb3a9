/*
 * Presenter that shares one view with child presenters: children are attached to its view as they
 * are added and detached when it detaches.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;
import base.BaseView;
import base.Presenter;

public class CompositePresenter<T extends BaseView> extends BasePresenter<T> {
    public final List<Presenter> children = new ArrayList<>();

    public CompositePresenter(T view){
        this.view = view;
    }

    @Override
    public void onDetach() {
        // Every child is detached when this presenter detaches.
        for(Presenter presenter : children){
            presenter.detachView();
        }
    }

    /** Teardown through detachView (MvpFragment2) reaches the children too. */
    @Override
    public void detachView() {
        onDetach();
        super.detachView();
    }

    @SafeVarargs
    public final <Q extends Presenter<T>> void addChildren(Q... children) {
        for(Q presenter : children){
            // Children take the view held when addChildren runs, which the constructor has already
            // set.
            presenter.attachView(view);
            this.children.add(presenter);
        }
    }
}
