// Stand-in for Tencent TAI's TAIError: code 0 means no error.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc;
    public String requestId;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
