// Stand-in for DanmakuFlameMaster's DanmakuView, under the renamed package the code uses: the
// (here empty) view the live room's bullet comments are drawn on. The code only binds it.
package danmaku;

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
