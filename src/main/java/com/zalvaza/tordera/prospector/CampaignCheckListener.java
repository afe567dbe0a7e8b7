package com.zalvaza.tordera.prospector;

import android.content.Context;

/**
 * EventRecorder under the name the drip-campaign checks use (same kinds).
 */
public class CampaignCheckListener extends EventRecorder {
    public CampaignCheckListener(Context context, int kind) {
        super(context, kind);
    }
}
