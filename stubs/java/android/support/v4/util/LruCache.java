// Stand-in for the support library's LruCache (com.android.support is not served), which the job queue's SQLite store uses: androidx's LruCache under the old name.
package android.support.v4.util;

public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
