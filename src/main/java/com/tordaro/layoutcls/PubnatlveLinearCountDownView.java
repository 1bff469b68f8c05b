/*
 * Subclass of the Pubnative LinearCountDownView that offers only its single-Context constructor.
 */
package com.tordaro.layoutcls;

import android.content.Context;

import net.pubnative.lite.sdk.vpaid.widget.LinearCountDownView;

public class PubnatlveLinearCountDownView extends LinearCountDownView {
    public PubnatlveLinearCountDownView(Context context) {
        super(context);
    }
}
