/*
 * Outer response wrapper with its own code and HTTP message around a BaseResultData, whose code is
 * separate from this one.
 */
package com.beldavex.live.now.base;

public class BaseResultHttp<T> {
    private int ret;
    private String httpMsg;
    private BaseResultData<T> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getHttpMsg() {
        return httpMsg;
    }

    public void setHttpMsg(String httpMsg) {
        this.httpMsg = httpMsg;
    }

    public BaseResultData<T> getData() {
        return data;
    }

    public void setData(BaseResultData<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // BaseResultData has no toString of its own, so data prints as its class name and hash.
        return "BaseResultHttp{" +
                "ret=" + ret +
                ", httpMsg='" + httpMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
