/*
 * Holds the outcome of one call as either a Response or a Throwable. Each of the two factories
 * fills exactly one field and rejects null, while the public constructor accepts any pair.
 */
package rx.retrofit;

import javax.annotation.Nullable;

import retrofit2.Response;

public final class Result<T> {
    @Nullable
    public final Response<T> response;
    @Nullable
    public final Throwable error;

    public static <T> Result<T> ofError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result(null, error);
        }
    }

    public static <T> Result<T> ofResponse(Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        } else {
            return new Result(response, null);
        }
    }

    /**
     * Unlike the factories, the constructor allows both fields or neither to be set.
     */
    public Result(@Nullable Response<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }
}
