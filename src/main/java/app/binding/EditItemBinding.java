package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.reader.R;

import b4.BookViewModel;

/**
 * 编辑项 DataBinding 基类
 */
public abstract class EditItemBinding extends ViewDataBinding {
    /**
     * Supplied from binding slot 1 by the Impl class.
     */
    @NonNull
    public final EditText inputField;
    /**
     * Supplied from binding slot 2, which is resolved through the inputLabelText ID.
     */
    @NonNull
    public final TextView labelText;
    @Bindable
    public BookViewModel viewModel;

    /**
     * 构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param root 根视图
     * @param localFieldCount 可观察字段数量
     * @param inputField 输入框
     * @param labelText 标签文本
     */
    public EditItemBinding(Object bindingComponent, View root, int localFieldCount, EditText inputField, TextView labelText) {
        // The Impl class passes 1 because it observes a single LiveData, the text.
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.labelText = labelText;
    }

    /**
     * 设置视图模型
     *
     * @param viewModel 视图模型
     */
    public abstract void setViewModel(@Nullable BookViewModel viewModel);

    /**
     * 填充视图
     *
     * @param inflater 布局填充器
     * @param parent 父容器
     * @param attachToParent 是否附加到父容器
     * @return 视图绑定实例
     */
    @NonNull
    public static EditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Relies on the default component in the same way as the other inflate overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 填充视图（带组件）
     *
     * @param inflater 布局填充器
     * @param parent 父容器
     * @param attachToParent 是否附加到父容器
     * @param component DataBinding 组件
     * @return 视图绑定实例
     */
    @Deprecated
    @NonNull
    public static EditItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while editItem is a data-binding layout generated as this type.
        return (EditItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_item, parent, attachToParent, component);
    }
}
