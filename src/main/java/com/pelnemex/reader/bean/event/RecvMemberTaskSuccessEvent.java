/*
 * Event carrying the int taskId given to its only constructor.
 */
package com.pelnemex.reader.bean.event;

public class RecvMemberTaskSuccessEvent {
    public  int taskId;

    public RecvMemberTaskSuccessEvent(int taskId) {
        this.taskId = taskId;
    }
}
