// Replacement of the com.ms.banner Banner library (not served by any registry here).
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerClick(List datas, int position);
}
