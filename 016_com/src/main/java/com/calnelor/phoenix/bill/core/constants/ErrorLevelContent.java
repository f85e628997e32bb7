/*
 * Carries a severity level, title and message, and folds pairs of results into an xxl-job ReturnT.
 * The factories success, warn and error choose GREEN, GRAY and ORANGE through s. coverToReturnT
 * treats GREEN and GRAY as passing and joins the other levels' messages into a code 500 result; a
 * second overload does the same for two ReturnT values, with code 200 as success.
 */
package com.calnelor.phoenix.bill.core.constants;

import com.xxl.job.core.biz.model.ReturnT;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ErrorLevelContent {
    /**
     * Each level keeps its display text in desc, set by the Lombok all-args constructor.
     */
    @AllArgsConstructor
    public enum Level{
        /**
         * 特别严重
         */
        RED("特别严重"),
        /**
         * 重大
         */
        ORANGE("重大"),
        /**
         * 较大
         */
        YELLOW("较大"),
        /**
         * 一般
         */
        BLUE("一般"),
        /**
         * 成功
         */
        GREEN("成功"),
        /**
         * 警告
         */
        GRAY("警告");
        String desc;
    }

    private Level level;
    private String title;
    private String message;

    /**
     * Argument order is level, title, message; the no-args constructor is private, so instances
     * come from here or the factories.
     */
    public ErrorLevelContent(Level level, String title, String message){
        this.title = title;
        this.level = level;
        this.message = message;
    }

    public static ErrorLevelContent success(String title, String message){
        return s(Level.GREEN, title, message);
    }

    public static ErrorLevelContent warn(String title, String message){
        return s(Level.GRAY, title, message);
    }

    public static ErrorLevelContent error(String title, String message){
        return s(Level.ORANGE, title, message);

    }

    public static ErrorLevelContent s(Level level, String title, String message){
        return new ErrorLevelContent(level, title, message);
    }

    // GRAY/GREEN 视为成功，其余级别的信息作为错误信息
    public static ReturnT coverToReturnT(ErrorLevelContent content1, ErrorLevelContent content2){
        StringBuilder errorMessage = new StringBuilder();

        // Messages are joined with no separator. For example, ORANGE "a" with GRAY "b" gives
        // ReturnT(500, "a"). Two passing levels, or blank messages that trim to nothing, fall
        // through to the single-argument ReturnT.
        if (!Level.GRAY.equals(content1.getLevel()) && !Level.GREEN.equals(content1.getLevel())){
            errorMessage.append(content1.getMessage());
        }
        if (!Level.GRAY.equals(content2.getLevel()) && !Level.GREEN.equals(content2.getLevel())){
            errorMessage.append(content2.getMessage());
        }
        if (errorMessage.toString().trim().length() > 0){
            return new ReturnT(500, errorMessage.toString());
        }
        return new ReturnT(errorMessage.toString());
    }


    // 成功：200
    public static ReturnT coverToReturnT(ReturnT content1, ReturnT content2){
        StringBuilder errorMessage = new StringBuilder();

        // A null result counts as passing and adds nothing. For example, codes 200 and 500 "x"
        // give ReturnT(500, "x").
        if (null != content1 && 200 != content1.getCode()){
            errorMessage.append(content1.getMsg());
        }
        if (null != content2 && 200 != content2.getCode()){
            errorMessage.append(content2.getMsg());
        }
        if (errorMessage.toString().trim().length() > 0){
            return new ReturnT(500,errorMessage.toString());
        }
        return new ReturnT(errorMessage.toString());
    }

}
