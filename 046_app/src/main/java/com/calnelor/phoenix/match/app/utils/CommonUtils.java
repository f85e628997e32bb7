/*
 * Checks paging parameters for two request models and returns an error message for the first rule
 * broken, or null when all pass. The string variant also writes defaults into the request.
 */
package com.calnelor.phoenix.match.app.utils;

import com.calnelor.phoenix.match.app.model.Page;
import com.calnelor.phoenix.match.client.model.MsPage;

import org.apache.commons.lang3.StringUtils;

/**
 * 公用工具类
 *
 */
public class CommonUtils {

    /**
     * 分页条件检验
     */
    public static String checkPage(Page request){
        // Blank values are written back as page 1 and size 20, so the caller's request changes.
        if(StringUtils.isBlank(request.getPageNo())){
            request.setPageNo("1");
        }
        if(StringUtils.isBlank(request.getPageSize())){
            request.setPageSize("20");
        }

        // Text such as "abc", or a value outside int range, throws here and returns the generic
        // message.
        try{
            int page = Integer.parseInt(request.getPageNo());
            int pageSize = Integer.parseInt(request.getPageSize());
            if(page < 1){
                return "当前页不能小于1";
            }

            if(pageSize < 1){
                return "当前页数目不能小于1";
            }
        }catch (NumberFormatException e){
            return "请输入有效分页参数";
        }

        // A sort order without a sort field fails, but a field without an order passes.
        if(StringUtils.isBlank(request.getSortField()) && request.getSortOrder() != null){
            return "排序字段不能为空";
        }

        return null;
    }

    /**
     * 分页条件检验
     */
    public static String checkPage(MsPage request){
        // Only the range is checked here, with no defaults.
        if(request.getPageNo()<1){
            return "当前页不能小于1";
        }
        if(request.getPageSize()<1){
            return "当前页数目不能小于1";
        }

        return null;
    }
}
