/*
 * Generic header row that shows the model name of any item implementing HasModelName, using the
 * book-city model layout.
 */
package adapter2;

import android.widget.TextView;

import com.pelnemex.reader.R;

import base.BaseItemCreator;
import base.HasModelName;

public class ModelNameHolder<T extends HasModelName> extends BaseItemCreator<T> {
    public TextView modelNameView;

    @Override
    public void onInit() {
        modelNameView = findView(R.id.model_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_city_model_item;
    }

    @Override
    public void bindData(T item, int index) {
        modelNameView.setText(item.getModelName());
    }
}
