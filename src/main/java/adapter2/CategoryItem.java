/*
 * Renders one chapter row of a book's table of contents. bindData reads the user's memberOrderType
 * and the chapter's freeLimit and lock flags to decide whether the lock icon shows. It also asks
 * FileUtil whether the chapter is cached under selectedKey, which sets the title color. Callers
 * use setSelected and highlight to mark the current chapter and chapters already read.
 */
package adapter2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import androidx.core.content.ContextCompat;
import app.reader.page.TxtChapter;
import util.FileUtil;

/**
 * 目录标题
 */

public class CategoryItem extends BaseItemCreator<TxtChapter> {
    public TextView chapterText;
    public ImageView stateIcon;
    public View lineView;
    /**
     * Driven only by setSelected, and it decides the divider color. The local of the same name in
     * bindData shadows it and controls the title color instead.
     */
    public boolean selected;
    /**
     * The book key passed to FileUtil.hasChapter when checking whether a chapter is cached. It is
     * fixed when the item is constructed.
     */
    public final String selectedKey;

    public CategoryItem(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public void onInit() {
        chapterText = findView(R.id.category_tv_chapter);
        stateIcon = findView(R.id.state);
        lineView = findView(R.id.line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }

    @Override
    public void bindData(TxtChapter data, int position) {
        int wholeUpdate = App.getUser().memberOrderType;
        boolean selected =false;
        // A chapter is open when freeLimit is 1 or the member type is 1 or 2. Otherwise lock != 0
        // shows the icon. For example, freeLimit 0, member type 0 and lock 1 make the icon
        // visible, and the title stays #cccccc because the cache is never checked.
        if (data.freeLimit ==1 || wholeUpdate==1 || wholeUpdate==2){
            stateIcon.setVisibility(View.GONE);
            //是否是已缓存章节目录
            if (FileUtil.hasChapter(selectedKey, data.chapterNumber + "")) {
                selected = true;
            } else {
                selected = false;
            }
        }else {
            if (data.lock != 0) {
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                stateIcon.setVisibility(View.GONE);
                //是否是已缓存章节目录
                if (FileUtil.hasChapter(selectedKey, data.chapterNumber + "")) {
                    selected = true;
                } else {
                    selected = false;
                }
            }
        }


        chapterText.setText(data.getTitle());
        // Reads the field this.selected rather than the local, so the divider follows setSelected,
        // not the cache state.
        lineView.setBackgroundColor(Color.parseColor(this.selected ? "#ff30333a" : "#ffeff2f5"));
        chapterText.setTextColor(Color.parseColor(selected ? "#666666" : "#cccccc"));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Changes only the divider color. The title color stays as the last bindData or highlight
        // left it.
        lineView.setBackgroundColor(Color.parseColor(selected ? "#ff30333a" : "#ffeff2f5"));
    }

    /**
     * 已阅读的章节高亮显示
     */
    public void highlight() {
        // Overrides the cache-based gray from bindData, but only until the row is bound again.
        chapterText.setTextColor(ContextCompat.getColor(getContext2(), R.color.color_0CC48E));
        chapterText.setSelected(true);
    }
}
