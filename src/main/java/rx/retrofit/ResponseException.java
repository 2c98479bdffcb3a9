package rx.retrofit;

import x9.j_2;
import x9.t_2;

/**
 * Carries the t_2 that BodyObservable rejected, passed straight to the j_2 constructor.
 */
@Deprecated
public final class ResponseException extends j_2 {

    public ResponseException(t_2<?> response) {
        super(response);
    }

}
