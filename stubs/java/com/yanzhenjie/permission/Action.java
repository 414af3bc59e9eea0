// Stand-in for AndPermission's Action (com.yanzhenjie.permission, 2.0 API): the callback that
// receives the granted or denied permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
