/*
 * Stand-in for Google Play services' com.google.android.gms.tasks.Task (the result of an
 * asynchronous call; here always complete, see Tasks).
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();
}
