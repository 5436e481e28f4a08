// Stand-in for RxHttp's cache modes (rxhttp.wrapper.cahce.CacheMode).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Ask the network; when that fails, answer from the cache. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
