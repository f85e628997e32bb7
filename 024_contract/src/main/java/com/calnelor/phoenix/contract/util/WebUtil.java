package com.calnelor.phoenix.contract.util;

import com.calnelor.phoenix.contract.base.BaseCallbackEnum;
import com.calnelor.phoenix.contract.module.RespData;

/**
 * 接口返回体工具
 */
public class WebUtil {

    /**
     * The code and intro of the callback (an exception or a GlobalCallbackEnum) as code and message.
     */
    public static RespData callback(BaseCallbackEnum callback) {
        RespData respData = new RespData();
        respData.setCode(callback.getValue());
        respData.setMessage(callback.getIntro());
        return respData;
    }
}
