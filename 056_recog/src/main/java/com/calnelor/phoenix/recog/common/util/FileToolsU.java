/*
 * Spring component that creates one empty file on disk, making any missing parent directories
 * first. It also builds a timestamped output path under the working directory.
 */
package com.calnelor.phoenix.recog.common.util;

import com.calnelor.purchaser.common.utils.DateUtils;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class FileToolsU {
    private static final Logger logger = LoggerFactory.getLogger(FileToolsU.class);

    @Autowired
    private OSSUtils ossUtils;

    @Autowired
    private ResourceLoader resourceLoader;


    //  check file exist and creaet it
    public boolean createFile(String destFileName) {
        File file = new File(destFileName);
        // An existing path, or one ending with the separator, returns false and changes nothing.
        if(file.exists()) {
            System.out.println("创建单个文件" + destFileName + "失败，目标文件已存在！");
            return false;
        }
        if (destFileName.endsWith(File.separator)) {
            System.out.println("创建单个文件" + destFileName + "失败，目标文件不能为目录！");
            return false;
        }
        //判断目标文件所在的目录是否存在
        if(file.getParentFile() != null && !file.getParentFile().exists()) {
            System.out.println("目标文件所在目录不存在，准备创建它！");
            if(!file.getParentFile().mkdirs()) {
                System.out.println("创建目标文件所在目录失败！");
                return false;
            }
        }
        //创建目标文件
        try {
            // createNewFile returns false if the file appeared after the exists check.
            if (file.createNewFile()) {
                System.out.println("创建单个文件" + destFileName + "成功！");
                return true;
            } else {
                System.out.println("创建单个文件" + destFileName + "失败！");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("创建单个文件" + destFileName + "失败！" + e.getMessage());
            return false;
        }
    }

    public String getTempFileName(String fileName,String fileExtension){
        String path = System.getProperty("user.dir");
        String datepath = DateUtils.curDateMselStr17();
        // For fileName "report" and extension ".xlsx", this gives
        // user.dir/outputs/<stamp>_report/report.xlsx, with the stamp from
        // DateUtils.curDateMselStr17. Nothing is created here, so createFile can make the missing
        // folders later.
        return path + "/outputs/" + datepath+ "_" + fileName + "/" + fileName + fileExtension;
    }
}
