/*
 * Binds a view model's title, subtitle and enabled LiveData to two edit fields and a checkbox.
 * Each source owns one dirtyFlags bit, and two more bits mark a new view model and the initial
 * full bind. Setters and observer callbacks set bits and request a rebind. executeBindings reads
 * and clears the bits under the lock, then re-reads, re-registers and writes only the sources
 * whose bits are set. Observed slots 0, 1 and 2 route each LiveData's changes through
 * onFieldChange to its handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelnemex.reader.BR;
import com.pelnemex.reader.R;

import b4.BookViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * 书架单项 DataBinding 实现
 */
public class ShelfItemBindingImpl extends ShelfItemBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ScrollView scrollView;
    /**
     * Bit 1 is title, 2 is subtitle, 4 is enabled, 8 means the view model was replaced, and 16 is
     * the initial full bind.
     */
    public long dirtyFlags = -1;

    static {
        // Id-mapped views fill slots 4 to 15. Slots 0 to 3 (scroll view root, value input, name
        // input, checkbox) are not in this map, and the constructor clears their tags.
        viewIdMap.put(R.id.hintText, 4);
        viewIdMap.put(R.id.bottomDivider, 5);
        viewIdMap.put(R.id.labelText, 6);
        viewIdMap.put(R.id.priceText, 7);
        viewIdMap.put(R.id.separator, 8);
        viewIdMap.put(R.id.descText, 9);
        viewIdMap.put(R.id.subtitleText, 10);
        viewIdMap.put(R.id.titleText, 11);
        viewIdMap.put(R.id.divider, 12);
        viewIdMap.put(R.id.rootLayout, 13);
        viewIdMap.put(R.id.footerText, 14);
        viewIdMap.put(R.id.actionText, 15);
    }

    /**
     * 构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param view 根视图
     */
    public ShelfItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Collects 16 view slots, matching indices 0 to 15 that the constructor casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, ShelfItemBindingImpl.viewIdMap));
    }

    /**
     * 实际构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param view 根视图
     * @param bindings 绑定数组
     */
    public ShelfItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 3 observed field slots, one per LiveData source.
        super(bindingComponent, view, 3, (View) bindings[12], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[7], (View) bindings[8], (EditText) bindings[2], (TextView) bindings[6], (View) bindings[5], (EditText) bindings[1], (TextView) bindings[4], (TextView) bindings[15], (CheckBox) bindings[3], (ConstraintLayout) bindings[13], (TextView) bindings[14]);
        this.nameInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.valueInput.setTag(null);
        this.enableCheck.setTag(null);
        setRootTag(view);
        // Sets the flags to 16, which passes every mask, so the first bind fills all three views.
        markAllDirty();
    }

    /**
     * 设置视图模型
     *
     * @param viewModel 视图模型
     */
    @Override
    public void setViewModel(@Nullable BookViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 is in every source mask, so a new view model re-reads and re-registers all
            // three LiveData.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    public final boolean onChangeViewModelTitle(MutableLiveData<String> observable, int fieldId) {
        // Only whole-object notifications set bit 1. Returning true lets the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the title handler, but it sets bit 2.
     */
    public final boolean onChangeViewModelSubtitle(MutableLiveData<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the title handler, but it sets bit 4.
     */
    public final boolean onChangeViewModelEnabled(MutableLiveData<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BookViewModel vm = this.viewModel;
        boolean enabled = false;
        String title = null;
        String subtitle = null;
        // 31 matches any bit. Each inner mask is 24 (new view model or full bind) plus the
        // source's own bit, e.g. 25 = 16 + 8 + 1 for title.
        if ((31L & dirty) != 0) {
            if ((dirty & 25L) != 0) {
                LiveData<String> observable = vm != null ? vm.getTitle() : null;
                updateLiveDataRegistration(0, observable);
                if (observable != null) {
                    title = observable.getValue();
                }
            }
            if ((dirty & 26L) != 0) {
                LiveData<String> observable2 = vm != null ? vm.getSubtitle() : null;
                updateLiveDataRegistration(1, observable2);
                if (observable2 != null) {
                    subtitle = observable2.getValue();
                }
            }
            if ((dirty & 28L) != 0) {
                LiveData<Boolean> observable3 = vm != null ? vm.getEnabled() : null;
                updateLiveDataRegistration(2, observable3);
                // A missing observable or a null value unboxes to false, which unchecks the box.
                Boolean val = observable3 != null ? observable3.getValue() : null;
                enabled = ViewDataBinding.safeUnbox(val);
            }
        }
        // Each view is written only under the same mask that read its value. So a title-only
        // change (dirty 1) leaves nameInput alone, even though subtitle is still null here.
        if ((26L & dirty) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, subtitle);
        }
        if ((25L & dirty) != 0) {
            TextViewBindingAdapter.setText(this.valueInput, title);
        }
        if ((28L & dirty) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.enableCheck, enabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is title, 1 is subtitle, 2 is
        // enabled. Other slots are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((MutableLiveData) observable, fieldId);
            case 1:
                return onChangeViewModelSubtitle((MutableLiveData) observable, fieldId);
            case 2:
                return onChangeViewModelEnabled((MutableLiveData) observable, fieldId);
            default:
                return false;
        }
    }
}
