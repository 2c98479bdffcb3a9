/*
 * Base PopupWindow that inflates the subclass layout in its constructor and sizes it from
 * isFullWidth and isFullHeight. When getAnchorView returns a view, a finger lifted in the area set
 * by getDismissMode dismisses the popup. showAsDropDown replaces the height with the screen space
 * below the anchor. The constructor calls overridable methods, including initViews, before
 * subclass field initializers have run, so those overrides must not depend on subclass instance
 * fields.
 */
package base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public static final String TAG = BasePopupWindow.class.getSimpleName();

    public abstract void initViews(View contentView);

    public abstract int getLayoutId();

    public boolean isFullWidth(){
        return true;
    }
    public boolean isFullHeight(){
        return false;
    }

    public abstract View getAnchorView(View contentView);

    // 1：点击锚点上方隐藏，2：点击锚点下方隐藏，3：左侧菜单
    public int getDismissMode(){
        return 1;
    }

    public BasePopupWindow(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);

        setHeight(isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);//获取焦点，才可以拦截事件
        // A full-width popup gets a translucent black backdrop (alpha 0x99); a narrower one gets a
        // fully transparent background.
        ColorDrawable dw = isFullWidth() ? new ColorDrawable(0x99000000) : new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        setOutsideTouchable(true);

        // Touch-to-dismiss is wired only when the subclass returns an anchor for this content
        // view.
        if (getAnchorView(contentView) != null) {
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dismissOnTouch(contentView, v, event);
                }
            });
        }

        this.initViews(contentView);
    }

    private boolean dismissOnTouch(View contentView, View v, MotionEvent event) {

        // Mode 3 leaves dismissPos at 0, so its vertical test compares against the content view's
        // top.
        int dismissPos = 0;

        if (getDismissMode() == 1) {
            // Example: with the anchor's top at 300 in mode 1, lifting a finger at y 120 dismisses
            // the popup, while y 450 does not.
            dismissPos = getAnchorView(contentView).getTop();
        } else if (getDismissMode() == 2) {
            dismissPos = getAnchorView(contentView).getBottom();
        }

        int rightPos = getAnchorView(contentView).getRight();

        int y = (int) event.getY();
        int x = (int) event.getX();

        //点击隐藏popup
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //1、点击空白动隐藏popup
            if (getDismissMode() == 1 && y < dismissPos) {
                dismiss();
            } else if (getDismissMode() == 2 && y > dismissPos) {
                dismiss();
                //2、点击空白动隐藏popup。
            } else if (getDismissMode() == 3 && (x > rightPos || y > dismissPos)) {
                //左侧菜单隐藏popup
                dismiss();
            }
        }
        // The listener always returns true, so it consumes every touch on the content view,
        // whether or not the popup was dismissed.
        return true;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);

        // Example: a screen height of 1920 px with the anchor's visible bottom at 400 gives a
        // popup height of 1520, whatever isFullHeight returned.
        int h = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;

        setHeight(h);

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
