// Stand-in for OkGo's CacheMode: NO_CACHE is the only mode used (no response caching).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
