/*
 * Holds only a nested checked exception type with no fields or behavior.
 */
package com.application.common.iab;

public final class IabHelperNew {


    public static class IabAsyncInProgressException extends Exception {
    }


}
