/*
 * Shows a module's categories as tappable labels; tapping one opens the tag list screen for that
 * category. The constructor registers the click listener once, and bind stores the list that the
 * listener reads, so bind must run before any label is tapped.
 */
package app.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.CityTagListActivity;
import com.pelnemex.reader.bean.pack.BookCityBean;
import com.pelnemex.reader.widget.LabelsView;

import java.util.List;

public class LabelsViewHolder extends RecyclerView.ViewHolder implements LabelsView.LabelClickListener {
    public final LabelsView labelsView;
    public final Context context;
    public List<BookCityBean.CityModuleBean.BookCityCategoryItem> categoryItems;

    public LabelsViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        labelsView = itemView.findViewById(R.id.label_view);
        labelsView.setOnLabelClickListener(new LabelsView.LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Intent intent = new Intent(context,CityTagListActivity.class);
                // Reads categoryItems at click time, so the position maps into the list from the
                // latest bind; the id and name are sent as extra_target_id and extra_target_name.
                intent.putExtra("extra_target_id",categoryItems.get(position).categoryId);
                intent.putExtra("extra_target_name",categoryItems.get(position).categoryName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Empty body: the listener registered in the constructor is a separate anonymous object, not
     * this holder.
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {

    }

    public void bind(BookCityBean.CityModuleBean item) {
        // item.categoryItems must be non-null, since its size is read next.
        categoryItems = item.categoryItems;
        // With an empty list setLabels is skipped and labelsView is hidden.
        if (categoryItems.size() > 0){
            labelsView.setVisibility(View.VISIBLE);
            labelsView.setLabels(item.categoryItems, new LabelsView.LabelTextProvider<BookCityBean.CityModuleBean.BookCityCategoryItem>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, BookCityBean.CityModuleBean.BookCityCategoryItem data) {
                    // Each label shows its item's categoryName.
                    return data.categoryName;
                }
            });
        } else {
            labelsView.setVisibility(View.GONE);
        }
    }
}
