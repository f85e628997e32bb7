package com.calnelor.phoenix.platform.controller;

import com.calnelor.xplatsecurity.base.BaseMicroController;

/**
 * Iop系统Controller基类
 */
public abstract class IopBaseController extends BaseMicroController {

}
