package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookRecordBean;

import java.util.List;

/**
 * 阅读记录视图接口
 */
public interface ReadRecordView extends BaseView {
    /**
     * 展示阅读记录列表
     *
     * @param readRecordList 阅读记录列表
     */
    void showRecords(List<BookRecordBean> readRecordList);

    /**
     * 展示空记录
     */
    void showEmptyRecords();
}
