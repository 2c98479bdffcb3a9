/*
 * Groups task entries with level entries, both Serializable like this class.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;
import java.util.List;

public class GradeInfo implements Serializable {


    public List<TaskInfo> taskInfo;

    public List<IvInfo> lvInfo;


}
