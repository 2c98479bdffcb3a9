/*
 * Service base that disposes its composite of Rx subscriptions when the service is destroyed; a
 * subclass that never assigns the field skips this step.
 */
package base;

import android.app.Service;

public abstract class DisposableService extends Service {
    public io.reactivex.disposables.CompositeDisposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
