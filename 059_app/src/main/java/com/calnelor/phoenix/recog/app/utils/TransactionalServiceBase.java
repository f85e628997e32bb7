package com.calnelor.phoenix.recog.app.utils;

/**
 * Base of the app's controllers that work on stored files. The app holds no database, so there is
 * no transaction to open.
 */
public class TransactionalServiceBase {
}
