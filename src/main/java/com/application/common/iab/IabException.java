/*
 * Checked exception carrying an IabResult: the public constructors build the result from a
 * response code and message, and every path ends in the private two-argument constructor, which
 * uses the result's message as the exception message.
 */
package com.application.common.iab;

import unnamed.IabResult;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * read {@link #result}.
 */
public class IabException extends Exception {

    public IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    private IabException(IabResult r) {
        this(r, null);
    }

    private IabException(IabResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }
}
