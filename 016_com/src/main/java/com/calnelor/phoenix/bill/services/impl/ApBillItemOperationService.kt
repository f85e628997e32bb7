package com.calnelor.phoenix.bill.services.impl

/**
 * Package-level constant, visible to every file in this package.
 */
const val delimiter: String = "#"
const val DML: String = "达美乐"
