package util;

public class RxUtils {

    /**
     * Work is subscribed on one scheduler and its results are observed on another.
     */
    public static <T> io.reactivex.SingleSource<T> applyIoSchedulers(io.reactivex.Single<T> observable) {
        // Aplica los planificadores de suscripción y de observación
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
