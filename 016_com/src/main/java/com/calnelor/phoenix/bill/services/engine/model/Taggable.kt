/*
 * Lets a model expose two mutable, nullable tag maps: current and persisted.
 */
package com.calnelor.phoenix.bill.services.engine.model

interface Taggable {

    var tags: Map<String, Any>?

    var persistedTags: Map<String, Any>?
}
