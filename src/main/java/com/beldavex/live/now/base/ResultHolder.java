/*
 * Holder that pairs an int status with a nested payload. The payload has the same fields as
 * BaseResultData but no success check.
 */
package com.beldavex.live.now.base;

public class ResultHolder {
    private int status;
    /**
     * The field is declared with the raw ResultPayload type, so getData on it returns Object and
     * callers must cast.
     */
    private ResultPayload payload;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultPayload getPayload() {
        return payload;
    }

    public void setPayload(ResultPayload payload) {
        this.payload = payload;
    }

    /**
     * The class is static nested, so its instances need no enclosing ResultHolder.
     */
    public static class ResultPayload<T> {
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
    }
}
