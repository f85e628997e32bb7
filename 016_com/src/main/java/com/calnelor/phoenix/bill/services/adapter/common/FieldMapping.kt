package com.calnelor.phoenix.bill.services.adapter.common

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity

// ext-prefixed fields of the bill main and item entities
private val mainKProperty1List = OrdSalesbillEntity::class.java.declaredFields.filter { it.name.startsWith("ext") }

/**
 * Read once by reflection at file load; declaredFields skips inherited fields and has no
 * guaranteed order.
 */
private val itemKProperty1List = OrdSalesbillItemEntity::class.java.declaredFields.filter { it.name.startsWith("ext") }
