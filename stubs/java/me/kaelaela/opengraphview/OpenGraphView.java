// Stand-in for OpenGraphView: the app only finds it in its layouts and hides it; nothing of it is called.
package me.kaelaela.opengraphview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OpenGraphView extends RelativeLayout {

    public OpenGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
