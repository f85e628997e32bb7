/*
 * Unchecked exception for lock failures; any message is passed to RuntimeException.
 */
package com.calnelor.phoenix.tools.exception;

import lombok.Data;

@Data
public class LockException extends RuntimeException {

    public LockException() {
    }

    public LockException(String errMsg) {
        super(errMsg);
    }
}
