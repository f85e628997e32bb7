/*
 * Plain mutable holder for one stored text-recognition result: a task id, three integer codes, a
 * document type string, the result text and a reserved string, each read and written only through
 * its getter and setter pair.
 */
package com.calnelor.phoenix.recog.repository.model;

/**
 * 文本识别结果表
 */
public class RecResultEntity {

    private String reserved;

    private String taskId;

    /**
     * The three codes are primitive ints, so a fresh instance holds 0 in each, and an unset code
     * cannot be told apart from a stored 0.
     */
    private int discernType;

    private int discernStatus;

    private int discernResultType;

    private String documentType;

    /**
     * Kept as an opaque string; nothing in this class parses or checks it.
     */
    private String discernResult;

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getDiscernType() {
        return discernType;
    }

    public void setDiscernType(int discernType) {
        this.discernType = discernType;
    }

    public int getDiscernStatus() {
        return discernStatus;
    }

    public void setDiscernStatus(int discernStatus) {
        this.discernStatus = discernStatus;
    }

    public int getDiscernResultType() {
        return discernResultType;
    }

    public void setDiscernResultType(int discernResultType) {
        this.discernResultType = discernResultType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDiscernResult() {
        return discernResult;
    }

    public void setDiscernResult(String discernResult) {
        this.discernResult = discernResult;
    }
}
