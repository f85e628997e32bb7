/*
 * Resolves a resource name to a File on the classpath through Spring's ResourceUtils, then exposes
 * that file's absolute path, parent directory or name.
 */
package com.calnelor.phoenix.util;

import java.io.File;
import java.io.FileNotFoundException;

import org.springframework.util.ResourceUtils;

public class ResourceFileUtil {
    public static File getFile(String fileName) throws FileNotFoundException {
        // Null or empty names return null instead of throwing.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }
        // A single leading slash is dropped, so "/a.txt" and "a.txt" both resolve as
        // "classpath:a.txt".
        if (fileName.startsWith("/")) {
            fileName = fileName.substring(1);
        }
        return ResourceUtils.getFile("classpath:" + fileName);
    }


    public static String getAbsolutePath(String fileName) throws FileNotFoundException {
        return getFile(fileName).getAbsolutePath();
    }

    public static String getParent(String fileName) throws FileNotFoundException {
        return getFile(fileName).getParent();
    }

    public static String getFileName(String fileName) throws FileNotFoundException {
        return getFile(fileName).getName();
    }
}
