/*
 * Shares the app's store link with a localized text. Channel 1 goes through the Facebook SDK's
 * ShareDialog and channel 2 through a LINE share URL; any other channel value does nothing.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.pelnemex.reader.R;

/**
 * 分享应用：1 分享到 Facebook，2 分享到 LINE
 */
public class ShareUtil {
    public static final int CHANNEL_FACEBOOK = 1;
    public static final int CHANNEL_LINE = 2;

    public static void share(Activity activity, int channel) {
        // The shared link is the app's store page.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // R.string.share_text takes the link as its format argument, so the same link appears both
        // in the text and, for Facebook, as the content URL.
        String text = activity.getString(R.string.share_text, link);
        if (channel == CHANNEL_FACEBOOK) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .setQuote(text)
                    .build();
            // The dialog is shown on top of the given activity, which must still be alive.
            new ShareDialog(activity).show(content);
        } else if (channel == CHANNEL_LINE) {
            // The LINE SDK has no share call: LINE shares text through its URL scheme, which opens
            // the LINE app, or a download page in the browser when LINE is not installed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/share?text=" + Uri.encode(text)));
            // Uri.encode percent-encodes the whole text, including the link's ':' and '/', so it
            // stays one query value. If no app can open the URL, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(intent);
        }
    }
}
