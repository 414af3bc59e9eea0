// Stand-in for AndPermission's Rationale: shown before a request for permissions that are not
// granted yet; the executor then goes on with the request or cancels it.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
