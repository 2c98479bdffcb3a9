package contract;

import base.BaseView;

import com.pelnemex.reader.bean.TaskInfo;

import java.util.List;

/**
 * 任务视图接口
 */
public interface TaskView2 extends BaseView {
    /**
     * 展示任务数量
     *
     * @param count 数量
     */
    void showTaskCount(int count);

    /**
     * 展示任务列表
     *
     * @param taskList 任务列表
     */
    void showTasks(List<TaskInfo> taskList);
}
