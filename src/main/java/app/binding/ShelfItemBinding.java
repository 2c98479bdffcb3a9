package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.reader.R;

import b4.BookViewModel;

/**
 * 书架单项 DataBinding 基类
 */
public abstract class ShelfItemBinding extends ViewDataBinding {
    /**
     * Each view here is supplied by the Impl subclass from the layout's binding array; none of
     * them may be null after construction.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View separator;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final EditText valueInput;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final CheckBox enableCheck;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView footerText;
    /**
     * Set only through setViewModel, so the rebind flag is raised along with it.
     */
    @Bindable
    public BookViewModel viewModel;

    /**
     * 构造函数
     *
     * @param bindingComponent DataBinding 组件
     * @param root 根视图
     * @param localFieldCount 可观察字段数量
     * @param divider 分隔线
     * @param titleText 标题文本
     * @param subtitleText 副标题文本
     * @param descText 描述文本
     * @param priceText 价格文本
     * @param separator 分隔符
     * @param nameInput 名称输入框
     * @param labelText 标签文本
     * @param bottomDivider 底部分隔线
     * @param valueInput 输入框
     * @param hintText 提示文本
     * @param actionText 操作文本
     * @param enableCheck 选择框
     * @param rootLayout 根布局
     * @param footerText 页脚文本
     */
    public ShelfItemBinding(Object bindingComponent, View root, int localFieldCount, View divider, TextView titleText, TextView subtitleText, TextView descText, TextView priceText, View separator, EditText nameInput, TextView labelText, View bottomDivider, EditText valueInput, TextView hintText, TextView actionText, CheckBox enableCheck, ConstraintLayout rootLayout, TextView footerText) {
        // localFieldCount is the number of observable registration slots the subclass uses, for
        // example 3 for the three LiveData fields.
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.priceText = priceText;
        this.separator = separator;
        this.nameInput = nameInput;
        this.labelText = labelText;
        this.bottomDivider = bottomDivider;
        this.valueInput = valueInput;
        this.hintText = hintText;
        this.actionText = actionText;
        this.enableCheck = enableCheck;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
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
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the app-wide default binding component, so any adapters registered there apply to
        // this layout.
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
    public static ShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only while the shelfItem layout is a data-binding layout whose generated
        // class is this type.
        return (ShelfItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shelf_item, parent, attachToParent, component);
    }
}
