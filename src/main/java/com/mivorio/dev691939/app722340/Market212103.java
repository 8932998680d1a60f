package com.mivorio.dev691939.app722340;

import android.content.Context;
import android.widget.Toast;

public class Market212103 {
    public void runIntent(Context context) {
        String marketLink = context.getApplicationContext().getResources().getString(R.string.Market212103_sublink);
        if (FeatureCheck.isAmazonBuild()) {
            String amazonAsin = FeatureCheck.toAmazonPath(marketLink);
            if (amazonAsin.length() > 0) {
                FeatureCheck.openMarketUri(context, "amzn://apps/" + amazonAsin, "http://www.amazon.com/gp/mas/dl/" + amazonAsin);
                return;
            }
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (FeatureCheck.isCustomMarketBuild()) {
            String customMarketUri = FeatureCheck.getCustomMarketUri(context, marketLink);
            if (customMarketUri != null && !customMarketUri.equals("")) {
                FeatureCheck.openMarketUri(context, customMarketUri, customMarketUri);
            }
        } else {
            String marketUrl;
            // For example, details?id=x goes under the apps path over http, dev?id=x goes under
            // the apps path over https, and anything else goes under the store root.
            if (marketLink.startsWith("details?") || marketLink.startsWith("developer?")) {
                marketUrl = "http://play.google.com/store/apps/" + marketLink;
            } else if (marketLink.startsWith("dev?")) {
                marketUrl = "https://play.google.com/store/apps/" + marketLink;
            } else {
                marketUrl = "http://play.google.com/store/" + marketLink;
            }
            FeatureCheck.openMarketUri(context, "market://" + marketLink, marketUrl);
        }
    }
}
