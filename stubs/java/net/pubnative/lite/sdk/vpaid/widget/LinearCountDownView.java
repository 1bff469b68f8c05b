// Stand-in for the ad SDK's count-down view, which no registry here serves: a plain View with the
// (Context) constructor that PubnatlveLinearCountDownView calls. It shows nothing of an ad.
package net.pubnative.lite.sdk.vpaid.widget;

import android.content.Context;
import android.view.View;

public class LinearCountDownView extends View {
    public LinearCountDownView(Context context) {
        super(context);
    }
}
