package contract;

import base.BaseView;

import com.pelnemex.reader.bean.GradeInfo;

/**
 * 评分视图接口
 */
public interface GradeView extends BaseView {
    /**
     * 展示评分信息
     *
     * @param gradeInfo 评分信息实体
     */
    void showGradeInfo(GradeInfo gradeInfo);
}
