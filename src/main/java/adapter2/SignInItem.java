/*
 * Renders one day cell of the sign-in strip. Status 1, 2 and 3 set the text colors, the status
 * view's background and label, and a round cell background. After that, the day and the coupon
 * text are filled. It mirrors SignInDialogItem except for the layout, the round drawables and the
 * status-3 label.
 */
package adapter2;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.SigninBean;
import util.ResourceUtils;

public class SignInItem extends BaseItemCreator<SigninBean> {
    public TextView couponText;
    /**
     * A TextView, so it can carry both a status background and, for status 3, a text label.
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
        return R.layout.item_sign_in;
    }

    @Override
    public void bindData(SigninBean data, int position) {
        if (data.status == 1) {
            dayText.setTextColor(Color.parseColor("#222222"));
            couponText.setTextColor(Color.parseColor("#BCBCBC"));
            statusImage.setBackgroundResource(R.mipmap.unsign_img);
            // Statuses 1 and 2 clear the label, because status 3 writes "补" into this same view
            // and a recycled cell would otherwise keep it.
            statusImage.setText("");
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.sign_in_round_back));
        } else if (data.status == 2) {
            couponText.setTextColor(Color.parseColor("#FFB761"));
            dayText.setTextColor(Color.parseColor("#222222"));
            statusImage.setBackgroundResource(R.mipmap.gold);
            statusImage.setText("");
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.signed_round_back));
        } else if (data.status == 3) {
            dayText.setTextColor(Color.parseColor("#222222"));
            couponText.setTextColor(Color.parseColor("#BCBCBC"));
            // Status 3 uses a round drawable with a text label instead of an image, paired with
            // the re_signed cell background.
            statusImage.setBackgroundResource(R.drawable.re_signed_text_round_back);
            statusImage.setText("补");
            background.setBackground(ResourceUtils.getDrawable2( R.drawable.re_signed_round_back));
        }

        couponText.setText(data.coupon+"");
        dayText.setText(data.day);

        // The cell shows this formatted sign_coupon string, which replaces the plain coupon number
        // set just above.
        couponText.setText(ResourceUtils.formatStringInt(R.string.sign_coupon,data.coupon));
    }
}
