/*
 * Holds a shared cache-name constant and a routine that copies a parameter map onto a URI builder
 * as query parameters.
 */
package com.calnelor.phoenix.infrastructure.usercenter.helper

import org.springframework.web.util.UriComponentsBuilder

class UserCenterHelper {
    companion object {
        const val cacheName = "BSS_EXTERNAL_LOCAL_CACHE"

        // null values are skipped; list values add one query parameter per element
        fun dealParam(map: Map<String, Any?>, builder: UriComponentsBuilder): Unit {
            for ((key, value) in map) {
                if(value != null){
                    if(value is List<*>){
                        for(r in value){
                            // For example, a map of "ids" to listOf(1, 2) and "name" to null adds
                            // ids=1&ids=2 and no name parameter.
                            builder.queryParam(key, r)
                        }
                    }else{
                        builder.queryParam(key, value)
                    }
                }
            }
        }
    }

}
