/*
 * Groups one MemberSign with a list of TaskInfo entries.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.MemberSign;
import com.pelnemex.reader.bean.TaskInfo;

import java.util.List;

public class SignPackage {

    public MemberSign memberSign;
    public List<TaskInfo> taskInfos;
}
