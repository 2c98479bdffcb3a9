/*
 * Offers chapter download bundles in a two-column grid, shows the user's bean and coupon balances
 * and the chosen bundle's price, and then either starts the download or opens recharging. initView
 * marks the first bundle selected and calls selectChapter(0). Each tap on a different bundle calls
 * selectChapter again, which copies that bundle's range, count and fee into the dialog's fields
 * and then calls updatePayButton. The pay button acts on those fields. chaptersFee must hold at
 * least one entry, since initView reads get(0).
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter2.DownloadItem;

import base.BaseDialog;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.bean.BookChapterFee;
import com.pelnemex.reader.bean.pack.BookCharpterPackage;
import com.pelnemex.reader.widget.TipsTextView;

import java.util.List;

import util.BookFormatUtil;
import util.ResourceUtils;

public class DownloadDialog extends BaseDialog {
    public static final String TAG = DownloadDialog.class.getSimpleName();
    @BindView(R.id.show_download)
    public RecyclerView showDownload;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.need)
    public TextView price;
    @BindView(R.id.pay)
    public TextView pay;
    @BindView(R.id.show_bean)
    public TextView showBean;
    @BindView(R.id.show_coupon)
    public TextView showCoupon;
    @BindView(R.id.origin)
    public TipsTextView origin;

    public final BookCharpterPackage chapterPackage;
    public final OnDownloadListener listener;
    /**
     * Set by selectChapter from the selected bundle and passed to the listener when download is
     * tapped.
     */
    public String startChapter;
    public String endChapter;
    public int chapterCount;

    /**
     * Set by updatePayButton; true turns the pay button into a recharge button.
     */
    public boolean needRecharge;
    public double needFee;

    public DownloadDialog(@NonNull Activity context, BookCharpterPackage chapterPackage, OnDownloadListener listener) {
        super(context, true);
        this.chapterPackage = chapterPackage;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    public void initView() {
        close.setOnClickListener((View view) -> dismiss());

        List<BookChapterFee> chaptersFee = chapterPackage.chaptersFee;
        // Only the first entry's flag is set here; the other entries keep the select flags they
        // arrived with.
        chaptersFee.get(0).select = true;

        showDownload.setLayoutManager(new GridLayoutManager(getContext(), 2));
        BaseRecyclerAdapter<BookChapterFee> adapter = new BaseRecyclerAdapter<BookChapterFee>(chaptersFee) {
            // Remembers the selected entry so a tap can clear its flag without scanning the list.
            // It starts at item 0 to match the flag set above.
            public BookChapterFee selectedFee = getItem(0);
            @Override
            public ItemViewDelegate<BookChapterFee> createItemCreator(int pos) {
                return new DownloadItem();
            }

            @Override
            public void onItemClicked(View view, int pos) {
                // Tapping the entry that is already selected does nothing. Otherwise the flag
                // moves, the whole grid is redrawn so both the old and the new cell update, and
                // the price and button are recomputed.
                if (getData().indexOf(selectedFee) != pos) {
                    selectedFee.select = false;
                    getData().get(pos).select = true;
                    selectedFee = getData().get(pos);
                    notifyDataSetChanged();
                    selectChapter(pos);
                }
            }
        };
        showDownload.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) showDownload.getLayoutManager();
        // With an odd count the last entry spans both columns. For example, 5 bundles give rows of
        // 2, 2 and 1 full-width cell. With an even count every cell takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (chaptersFee.size() % 2 == 0) {//如果能被2整除
                    return 1;
                } else {
                    if (position == chaptersFee.size() - 1) //判断是否是最后一个
                        return 2;
                    else
                        return 1;
                }
            }
        });



        // The same formatAmount result is used inside the sentence and as the part to highlight,
        // so the two strings match character for character.
        String beans = String.format(getContext().getResources().getString(R.string.left_bean), BookFormatUtil.formatAmount(App.getBeanNum()));
        String beansNum = BookFormatUtil.formatAmount(App.getBeanNum());
        showBean.setText(BookFormatUtil.highlightText(beans, beansNum, "#FF7B3D"));
        String coupons = String.format(getContext().getResources().getString(R.string.left_coupon), BookFormatUtil.formatAmount(App.getCouponNum()));
        String couponNum = BookFormatUtil.formatAmount(App.getCouponNum());
        showCoupon.setText(BookFormatUtil.highlightText(coupons, couponNum, "#FF7B3D"));


        // Runs after the adapter and views are set up, because it writes the price views and the
        // pay label. It also fills the fields the pay button reads.
        selectChapter(0);


        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!needRecharge) {
                    App.logMessage("下载启动人数");
                    // If the range is incomplete or no listener was given, the dialog just closes
                    // without starting a download.
                    if (TextUtils.isEmpty(startChapter) || TextUtils.isEmpty(endChapter) || listener == null) {
                        dismiss();
                        return;
                    }
                    listener.onDownload(startChapter, endChapter, chapterCount);
                }else {
                    // The recharge path clears pendingRecharge when the owner is a ReadActivity,
                    // then opens ReChargeSetActivity.
                    if (ownerActivity instanceof ReadActivity) {
                        ((ReadActivity) ownerActivity).pendingRecharge = false;
                    }
                    ownerActivity.startActivity(new Intent(ownerActivity, ReChargeSetActivity.class));
                }
                // Both paths end by closing the dialog.
                dismiss();
            }
        });


    }

    public final void updatePayButton() {
        // Beans and coupons are pooled. For example, needFee 120 with 80 beans and 30 coupons
        // gives 120 > 110, so the button shows recharge. With 40 coupons, 120 > 120 is false and
        // it shows download, so an exact balance is enough.
        boolean vl = needFee > (App.getBeanNum() + App.getCouponNum());
        if (vl) {
            pay.setText(R.string.recharge);
            needRecharge = true;
        } else {
            pay.setText(R.string.download);
            needRecharge = false;
        }
    }

    public final void selectChapter(int pos) {
        List<BookChapterFee> chaptersFee = chapterPackage.chaptersFee;
        BookChapterFee fee = chaptersFee.get(pos);
        needFee = fee.needFee;

        startChapter = chaptersFee.get(pos).startChapter;
        endChapter = chaptersFee.get(pos).endChapter;
        // Capped at the package's chapterNums. For example, a bundle of 100 against a package
        // count of 37 reports 37.
        chapterCount = Math.min(fee.chapterNum, chapterPackage.chapterNums);

        String need = String.format(getContext().getResources().getString(R.string.need), BookFormatUtil.formatAmount(needFee));
        String needNum = BookFormatUtil.formatAmount(needFee);
        String oldprice = BookFormatUtil.formatAmount(fee.origFee);
        price.setText(BookFormatUtil.highlightText(need, needNum, "#FFFF8276"));
        // origFee is truncated to int for the template, so 12.9 prints as 12.
        origin.setText(BookFormatUtil.highlightText(ResourceUtils.formatStringInt(R.string.price, (int) fee.origFee), oldprice, "#FFFF8276"));

        // A discount of exactly 100 hides the original price. INVISIBLE keeps the view's space, so
        // the layout does not shift between bundles.
        if (fee.discount == 100) {
            origin.setVisibility(View.INVISIBLE);
        } else {
            origin.setVisibility(View.VISIBLE);
        }

        // Called last so the button compares against the needFee that was just set.
        updatePayButton();
    }

    public interface OnDownloadListener {
        void onDownload(String startChapter, String endChapter, int chapterCount);
    }
}
