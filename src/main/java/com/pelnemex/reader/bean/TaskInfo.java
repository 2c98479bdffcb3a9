/*
 * Holds one level task: type, image, experience, review status, link and descriptions in two
 * forms, plus an isShowType flag.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class TaskInfo implements Serializable {

    public boolean isShowType;
    public int taskType;
    public String taskImg;
    public String taskExp;
    // 当前状态（1：未审核， 2:已审核）
    public int taskStatus;
    public String taskDesc;
    public int taskId;
    public String taskNameCn;
    public String taskName;
    public int taskLink;
    public String taskDescCn;
}
