/*
 * Presenter base that holds the attached view and collects subscriptions lazily; detachView drops
 * the view first, then disposes every subscription.
 */
package base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    public T view;
    public CompositeDisposable disposables;

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }
   /**
    * Empty hook that detachView does not call.
    */
   public void onDetach(){}

    public void disposeAll() {
        if (disposables != null) {
            // dispose() is final, so the disposables field is reset afterwards.
            disposables.dispose();
            disposables = null;
        }
    }
    @Override
    public void detachView() {
        view = null;
        disposeAll();
    }

}
