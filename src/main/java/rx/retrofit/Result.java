package rx.retrofit;

import javax.annotation.Nullable;

import x9.t_2;

/**
 * Built through ofResponse or ofError, exactly one of response and error is set. The public
 * constructor accepts any combination.
 */
public final class Result<T> {
    @Nullable
    public final t_2<T> response;
    @Nullable
    public final Throwable error;

    /**
     * Null is rejected, so a Result built here always carries an error.
     */
    public static <T> Result<T> ofError(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result(null, error);
        }
    }

    public static <T> Result<T> ofResponse(t_2<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        } else {
            return new Result(response, null);
        }
    }

    public Result(@Nullable t_2<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }
}
