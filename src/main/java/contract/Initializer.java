package contract;

import android.view.View;

/**
 * A page that builds its views from its root view and then loads its data.
 */
public interface Initializer {
    void initView(View page);

    void initData();
}
