package com.calnelor.phoenix.recog.common.enums;

import java.io.File;

/**
 * Image formats a PDF page is rendered to.
 */
public enum FileType {

    JPG("jpg"),
    PNG("png");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /** The extension with its dot, e.g. ".jpg". */
    public String dotValue() {
        return "." + value;
    }

    /** dir/baseName.ext */
    public String concatFilePath(String dir, String baseName) {
        return dir + File.separator + baseName + dotValue();
    }
}
