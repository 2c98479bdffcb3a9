/*
 * Shows a free-reading section's name and a countdown. bindData reads the item's FreeTimer and
 * puts its days, hours, minutes and seconds, each padded to at least two digits, into the
 * free_timer string resource.
 */
package adapter2;

import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookFree;

import base.BaseItemCreator;
import util.ResourceUtils;

public class FreeTimerHolder extends BaseItemCreator<BookFree.BookFreeItem> {
    public TextView daysView;
    public TextView modelNameView;

    @Override
    public void onInit() {
        modelNameView = findView(R.id.model_name);
        daysView = findView(R.id.days_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.free_timer_item;
    }

    /**
     * Pads a single digit with a leading zero: 7 becomes "07", 10 stays "10", and 125 stays "125".
     */
    public final String formatTimeUnit(long time) {
        return time >= 10 ? time + "" : "0" + time;
    }

    @Override
    public void bindData(BookFree.BookFreeItem item, int index) {
        modelNameView.setText(item.getModelName());
        BookFree.BookFreeItem.FreeTimer freeTimer = item.freeTimer;
        daysView.setText(ResourceUtils.formatString4Args(R.string.free_timer,
                formatTimeUnit(freeTimer.mDay),
                formatTimeUnit(freeTimer.mHour),
                formatTimeUnit(freeTimer.mMin),
                formatTimeUnit(freeTimer.mSecond)));
    }
}
