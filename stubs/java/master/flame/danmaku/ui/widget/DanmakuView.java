// Stand-in for DanmakuFlameMaster's DanmakuView: the (here empty) view the live room's bullet
// comments are drawn on. The code only binds it.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
