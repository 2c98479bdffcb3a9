package rx.retrofit;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Carries the Response that BodyObservable rejected, passed straight to the HttpException constructor.
 */
@Deprecated
public final class ResponseException extends HttpException {

    public ResponseException(Response<?> response) {
        super(response);
    }

}
