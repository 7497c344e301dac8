package app.storage;

import android.text.TextUtils;

import store.CacheStore;
import cache.CacheEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Utility for deciding from a CacheEntry's token and its two second values whether the entry
 * counts as usable.
 */
public final class CacheExpiryPolicy {

    /**
     * Whole input must be "A" followed by exactly 38 word characters or hyphens, 39 characters in
     * all.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    /**
     * 3600 seconds.
     */
    public static final long TTL_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public CacheExpiryPolicy(CacheStore store) {
        this.store = store;
    }

    /**
     * Returns true when the entry has no token or when its token expires
     * less than {@link #TTL_SECONDS} from now. The expiry time in seconds
     * is the sum of the entry's two second values.
     */
    public final boolean isUsable(CacheEntry fortune) {
        // Example: issued 1000 plus expiresIn 3600 is 4600; with now at 1000 the bound is also
        // 4600, so false.
        if (!TextUtils.isEmpty(fortune.token)
                && (fortune.expiresInSeconds + fortune.issuedAtSeconds) >= TimeUnit.MILLISECONDS
                .toSeconds(System.currentTimeMillis()) + TTL_SECONDS)
            return false;

        return true;
    }

    public static CacheExpiryPolicy instance;
    public final CacheStore store;

}
