/*
 * Serializable holder pairing a TaskInfo list with a Grade list, both as public fields.
 */
package com.pelnemex.reader.bean.pack;

import com.pelnemex.reader.bean.Grade;
import com.pelnemex.reader.bean.TaskInfo;

import java.io.Serializable;
import java.util.List;

public class GradePackage implements Serializable {

    public List<TaskInfo> taskInfos;
    public List<Grade> grades;

}
