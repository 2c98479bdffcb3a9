package contract;

import base.BaseView;

import com.pelnemex.reader.bean.pack.BookCharpterPackage;

/**
 * 章节打包视图接口
 */
public interface ChapterPackageView extends BaseView {
    /**
     * 展示章节打包信息
     *
     * @param chapterPackage 章节打包信息实体
     */
    void showChapterPackage(BookCharpterPackage chapterPackage);

    /**
     * 展示章节加载中
     */
    void showChapterLoading();

    /**
     * 展示付费章节
     *
     * @param chapterPackage 章节打包信息实体
     */
    void showPayChapter(BookCharpterPackage chapterPackage);
}
