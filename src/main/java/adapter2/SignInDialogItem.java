/*
 * Renders one day cell of the sign-in dialog. Status 1, 2 and 3 each set the text colors, the
 * status background and a rectangular cell background. After that, the day and the coupon text are
 * filled. It uses the same view ids as SignInItem but its own layout and rect drawables.
 */
package adapter2;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.SigninBean;
import util.ResourceUtils;

public class SignInDialogItem extends BaseItemCreator<SigninBean> {
    public TextView couponText;
    /**
     * A TextView whose background carries the status picture.
     */
    public TextView statusImage;
    public TextView dayText;
    public LinearLayout background;
    @Override
    public void onInit() {
        couponText = findView(R.id.status_conpun);
        statusImage = findView(R.id.status_img);
        dayText = findView(R.id.sign_day);
        background = findView(R.id.sign_ll_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dialog_sign_in;
    }

    @Override
    public void bindData(SigninBean data, int position) {
        // Status 1 gives gray coupon text and unsign_img. Status 2 gives orange #FFB761 text and
        // gold. Status 3 gives gray text and miss_sign_img. Any other status leaves colors and
        // backgrounds from the cell's previous bind.
        if (data.status == 1) {
            dayText.setTextColor(Color.parseColor("#222222"));
            couponText.setTextColor(Color.parseColor("#BCBCBC"));
            statusImage.setBackgroundResource(R.mipmap.unsign_img);
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.sign_in_rect_back));
        } else if (data.status == 2) {
            couponText.setTextColor(Color.parseColor("#FFB761"));
            dayText.setTextColor(Color.parseColor("#222222"));
            statusImage.setBackgroundResource(R.mipmap.gold);
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.signed_rect_back));
        } else if (data.status == 3) {
            dayText.setTextColor(Color.parseColor("#222222"));
            couponText.setTextColor(Color.parseColor("#BCBCBC"));
            statusImage.setBackgroundResource(R.mipmap.miss_sign_img);
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.re_signed_rect_back));
        }
        couponText.setText(data.coupon+"");
        dayText.setText(data.day);

        // This final setText is what the cell shows: the sign_coupon string formatted with the
        // coupon count, replacing the plain number set above.
        couponText.setText(ResourceUtils.formatStringInt(R.string.sign_coupon,data.coupon));
    }
}
