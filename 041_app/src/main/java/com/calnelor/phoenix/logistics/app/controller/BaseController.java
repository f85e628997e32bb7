/*
 * Common parent for this app's controllers; it adds nothing to BaseAppController, which supplies
 * their getUserInfo().
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.xplatsecurity.base.BaseAppController;

public abstract class BaseController extends BaseAppController {
}
