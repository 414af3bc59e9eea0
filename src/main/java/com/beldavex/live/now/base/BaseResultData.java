/*
 * Response body holding a status code, two message strings and a typed data payload, where success
 * means a code of 0.
 */
package com.beldavex.live.now.base;

public class BaseResultData<T> {
    private int ret;
    private String msg;
    private String info;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // An object whose ret was never set also counts as success, since int fields default to 0.
        return getRet() == 0;
    }
}
