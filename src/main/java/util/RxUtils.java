package util;

public class RxUtils {

    /**
     * Work is subscribed on one scheduler and its results are observed on another.
     */
    public static <T> m5.n_2<T> applyIoSchedulers(m5.j_2<T> observable) {
        // Aplica los planificadores de suscripción y de observación
        return observable.o(g6.a_2.b())
                .k(o5.a_2.a());
    }
}
