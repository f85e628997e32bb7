/*
 * Empty abstract layer over the framework's app controller for subclasses to extend.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.xplatsecurity.base.BaseAppController;

public abstract class BaseController extends BaseAppController {

}
