/*
 * Static helpers for fluent-validator checks. They send error text into a StringBuilder stored
 * under the context attribute "errorMsg" when one is set, and otherwise into the context's own
 * error messages.
 */
package com.calnelor.phoenix.bill.services.openv2;

import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;

public class OpenApiV2ToolsTools {

    /**
     * Puts the error code's description in front of msg, then sends the whole text on.
     */
    public static void collectErrorMsg(ErrorCodeEnum errorCodeEnum, StringBuilder msg, ValidatorContext context){
        msg.append(errorCodeEnum.getDescription());
        OpenApiV2ToolsTools.collectErrorMsg(msg,context);
    }

    /**
     * The "errorMsg" attribute has to hold a StringBuilder, because it is cast to one before
     * appending.
     */
    public static void collectErrorMsg(StringBuilder msg, ValidatorContext context){
        if(context.getAttribute("errorMsg") != null){
            ((StringBuilder)context.getAttribute("errorMsg")).append(msg.toString());
        }else{
            context.addErrorMsg(msg.toString());
        }
    }
    public static void collectErrorMsg(String msg, ValidatorContext context){
        if(context.getAttribute("errorMsg") != null){
            ((StringBuilder)context.getAttribute("errorMsg")).append(msg.toString());
        }else{
            context.addErrorMsg(msg.toString());
        }
    }

    /**
     * True whenever the "openV2Flag" attribute is present, whatever its value.
     */
    public static boolean isV2Flag(ValidatorContext context){
        boolean openV2Flag = false;
        if(context.getAttribute("openV2Flag") !=null){
            openV2Flag = true;
        }

        return openV2Flag;
    }
}
