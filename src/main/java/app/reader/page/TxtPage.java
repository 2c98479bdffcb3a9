/*
 * Holds one laid-out page of a chapter: its position, its title and its text lines.
 */
package app.reader.page;

import java.util.List;

/**
 * 页面类
 */
public class TxtPage {
    //当前页在当前章节中的位置
    public int index;
    //当前页面的标题
    public String title;
    public int count;
    //页面显示行的数据
    public List<String> lines;
}
