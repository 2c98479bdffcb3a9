/*
 * Shows the reading guide layout as a translucent full-screen dialog that a tap closes.
 */
package guide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnemex.reader.R;

/**
 * 阅读页首次打开时的操作引导：点左侧上一页、中间菜单、右侧下一页，点任意处关闭
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Activity activity) {
        // The translucent fullscreen theme lets the reading page show through behind the guide
        // layout.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_guide);
        Window window = getWindow();
        if (window != null) {
            // Dialog windows wrap their content by default; matching the parent makes the guide
            // fill the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        findViewById(R.id.guide_root).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
