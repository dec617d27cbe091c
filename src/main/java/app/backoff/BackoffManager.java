package app.backoff;

import com.google.firebase.installations.Utils;
import com.google.firebase.installations.time.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Manages the backoff status of an API request and the next request time. */
public final class BackoffManager {

    /**
     * Returned for any status other than 429 or 5xx, without the cap: 24 h = 86,400,000 ms, well
     * above maxDelayMillis.
     */
    public static final long defaultDelayMillis = TimeUnit.HOURS.toMillis(24L);
    /**
     * Caps only the error backoff: 30 min = 1,800,000 ms. 2^21 = 2,097,152 is the first power of
     * two above it.
     */
    public static final long maxDelayMillis = TimeUnit.MINUTES.toMillis(30L);
    public final Utils utils;
    public int failureCount;
    public long nextRequestTime;

    public BackoffManager() {
        // The clock is created before Utils.d because the Utils constructor takes it. Each is
        // built only while its static field is still null.
        if (SystemClock.a == null) {
            // Reading the static field initializes the Utils class first.
            Pattern keyPattern = Utils.c;
            SystemClock.a = new SystemClock();
        }
        SystemClock clock = SystemClock.a;
        if (Utils.d == null) {
            Utils.d = new Utils(clock);
        }
        utils = Utils.d;
    }

    /**
     * Return backoff delay if the http status code indicates an error, otherwise return the default delay.
     *
     * @param httpStatusCode int
     * @return backoff duration in millisecond
     */
    public synchronized long computeDelay(int httpStatusCode) {
        if (!isErrorHttpStatusCode(httpStatusCode)) {
            return defaultDelayMillis;
        }

        // Insert a small random number (0 ~ 1000ms) in addition to the exponential backoff.
        long randomMs = (long) (Math.random() * 1000);

        // recordStatus increments failureCount before calling this, so the first 503 gives 2 ms
        // plus 0–999 ms of jitter, and the tenth gives 1,024 ms plus jitter.
        double exponentialWait = Math.pow(2, this.failureCount);
        return (long) Math.min(exponentialWait + randomMs, maxDelayMillis);
    }

    /**
     * Return whether an API request can be tried, which depends on the backoff status.
     *
     * @return Boolean
     */
    public synchronized boolean canRequest() {
        // Once a failure is recorded, a request is allowed only after the clock is strictly past
        // nextRequestTime.
        return this.failureCount == 0 || utils.a.currentTimeMillis() > this.nextRequestTime;
    }

    /**
     * Leaves nextRequestTime as it is; canRequest ignores it while failureCount is 0.
     */
    public synchronized void reset() {
        this.failureCount = 0;
    }

    public synchronized void recordStatus(int status) {
        // 401 and 404 clear the count like a 2xx. Every other status, 400 included, counts as a
        // failure and gets the 24 h default delay.
        if (isSuccessHttpStatusCode(status)
                || status == 401
                || status == 404) {
            reset();
            return;
        }

        this.failureCount++;
        long delay = computeDelay(status);
        this.nextRequestTime = utils.a.currentTimeMillis() + delay;
    }

    /** Whether the status code is 429 or a 5xx server error. */
    private boolean isErrorHttpStatusCode(int statusCode) {
        if (statusCode == 429) {
            return true;
        } else {
            return statusCode >= 500 && statusCode < 600;
        }
    }

    /** Whether the status code is a 2xx success. */
    private boolean isSuccessHttpStatusCode(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
