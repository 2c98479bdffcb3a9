/*
 * Single-choice list of recharge packages. selectedItem holds the chosen package, and that
 * package's select flag is true. Tapping a different package clears the old flag, sets the new one
 * and redraws.
 */
package adapter;

import android.view.View;

import com.pelnemex.reader.bean.RechargeSet;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import adapter2.RechargeSetHolder;

/**
 * 充值套餐
 */
public class RechargeSetAdapter extends BaseRecyclerAdapter<RechargeSet.RechargeSetItem> {

    public RechargeSet.RechargeSetItem selectedItem;

    @Override
    public ItemViewDelegate<RechargeSet.RechargeSetItem> createItemCreator(int viewType) {
        return new RechargeSetHolder();
    }

    @Override
    public void onItemClicked(View v, int pos) {

        // Items are compared by reference, so tapping the current choice changes nothing and skips
        // the redraw.
        if (getItem(pos) == selectedItem)
            return;
        if (null != selectedItem) {
            selectedItem.select = false;
        }
        getItem(pos).select = true;
        this.selectedItem = getItem(pos);
        notifyDataSetChanged();
    }

    public RechargeSet.RechargeSetItem getSelectedItem() {
        return selectedItem;
    }

    public void clearSelection() {
        // Needs a current selection, since selectedItem is dereferenced here; no redraw follows.
        selectedItem.select = false;
        selectedItem = null;
    }

    public void setSelectedItem(RechargeSet.RechargeSetItem selectedItem) {

        // Swaps the reference without changing any select flag, so the rows show whatever flags
        // the items already carry.
        this.selectedItem = selectedItem;

        notifyDataSetChanged();
    }
}
