// Stand-in for the ad service's banner view (the ad service is not rebuilt): a plain, empty view;
// the layout gives the banner container its height. Nothing is fetched or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
