/*
 * Contract for cache-key enums: the String value is a key prefix, and the time-to-live is given as
 * a unit plus an amount.
 */
package com.calnelor.phoenix.contract.base;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public interface BaseCacheEnum extends BaseEnum<String>{

    TimeUnit getTimeUnit();

    long getTimeOut();

    default String concat(Serializable str){
        // Appends the text of str to the prefix, so prefix "user:" with 42 gives "user:42".
        return getValue().concat(String.valueOf(str));
    }

    default long toMillis(){
        // For example, MINUTES with 5 gives 300000.
        return this.getTimeUnit().toMillis(this.getTimeOut());
    }
    
}
