/*
 * Abstract base for this app's controllers; it adds nothing to BaseAppController.
 */
package com.calnelor.phoenix.recog.app.controller;

import com.calnelor.xplatsecurity.base.BaseAppController;

public abstract class BaseController extends BaseAppController {
}
