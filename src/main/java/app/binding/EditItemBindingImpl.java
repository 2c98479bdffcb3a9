/*
 * Binds a view model's text LiveData to the edit field. Construction, setViewModel and a change in
 * the LiveData each set a bit in dirtyFlags and request a rebind. executeBindings then reads and
 * clears those bits under the lock, re-registers the LiveData as observed slot 0, and writes its
 * value into inputField. The lock guards dirtyFlags, which setters and observer callbacks can
 * change between bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * 编辑项 DataBinding 实现
 */
public class EditItemBindingImpl extends EditItemBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the text LiveData changed, bit 2 means the view model was replaced, and bit 4
     * means a full bind is pending (set by markAllDirty).
     */
    public long dirtyFlags = -1;

    static {
        // Views looked up by id go to binding slot 2. Slot 0 is the root and slot 1 the input
        // field; neither is in this map, and the constructor clears their tags.
        viewIdMap.put(R.id.inputLabelText, 2);
    }

    /**
     * 构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param view 根视图
     */
    public EditItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Collects 3 view slots from the layout, matching indices 0 to 2 that the next constructor
        // casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, EditItemBindingImpl.viewIdMap));
    }

    /**
     * 实际构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param view 根视图
     * @param bindings 绑定数组
     */
    public EditItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (EditText) bindings[1], (TextView) bindings[2]);
        this.inputField.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flags to 4, which is inside the mask of 7, so the first executeBindings fills
        // the field.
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
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public final boolean onChangeViewModelText(MutableLiveData<String> observable, int fieldId) {
        // Only whole-object notifications set bit 1. Returning true lets the base class schedule a
        // rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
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
        // Mask 7 covers all three bits. For example, after setViewModel the dirty value is 2, and
        // 2 & 7 = 2, so the text is re-read. A null view model registers nothing and writes null
        // text.
        long masked = dirty & 7L;
        String text = null;
        if (masked != 0L) {
            LiveData<String> observable = vm != null ? vm.getText() : null;
            updateLiveDataRegistration(0, observable);
            if (observable != null) {
                text = observable.getValue();
            }
        }
        if (masked != 0L) {
            TextViewBindingAdapter.setText(this.inputField, text);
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
        // Only slot 0, the text LiveData registered in executeBindings, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelText((MutableLiveData) observable, fieldId);
    }
}
