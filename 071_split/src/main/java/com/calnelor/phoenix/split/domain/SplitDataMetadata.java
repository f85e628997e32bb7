/*
 * Records where a split result was stored and whether it must be gunzipped before it is parsed;
 * compress defaults to false.
 */
package com.calnelor.phoenix.split.domain;

/**
 * 拆票结果在对象存储中的位置
 */
public class SplitDataMetadata {

    /**
     * 结果的下载地址
     */
    private String url;

    /**
     * 结果是否经过gzip压缩
     */
    private boolean compress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }
}
