/*
 * Checked exception with an optional message and no added state.
 */
package com.application.common.exceptions;

public class CommonException extends Exception {
    public CommonException() {
    }

    public CommonException(String str) {
        super(str);
    }
}
