/*
 * Holds a page of system messages and exposes msgList through getList. Each message has a title,
 * content, read flag, creation time and a nested extras item with a type and a value.
 */
package com.pelnemex.reader.bean;

import java.util.List;

public class SysMessage extends BaseData<SysMessage.SysMessageItem> {

    public List<SysMessageItem> msgList;

    @Override
    public List getList() {
        return msgList;
    }

    public static class SysMessageItem {
        public int msgId;
        public long msgCreatetime;
        public int msgReadstatus;// 0:未读  1：已读
        public String msgTitle;
        public MsgExtrasItem msgExtras;
        public String msgContent;

        public static class MsgExtrasItem {

            public int msgId;
            public int msgType;
            public String msgValue;
        }
    }
}
