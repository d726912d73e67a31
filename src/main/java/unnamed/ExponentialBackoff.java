/*
 * Produces growing retry delays: each call returns the current delay with random jitter of up to
 * 20% either way, then multiplies the stored delay by 1.6, capped at two minutes.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ExponentialBackoff implements BackoffPolicy {

    public Random random = new Random();
    public long initialBackoffNanos = TimeUnit.SECONDS.toNanos(1);
    public long maxBackoffNanos = TimeUnit.MINUTES.toNanos(2);
    public double multiplier = 1.6;
    public double jitter = 0.2;

    public long currentBackoffNanos = initialBackoffNanos;

    @Override
    public long nextBackoffNanos() {
        long currentBackoffNanos = this.currentBackoffNanos;
        // Starting at 1s, the stored delay goes 1.6s, 2.56s and so on up to 120s; jitter is
        // applied to the old value, so a capped delay returns 96s to 144s.
        this.currentBackoffNanos = Math.min((long)(currentBackoffNanos * multiplier), maxBackoffNanos);
        return currentBackoffNanos
                + randomInRange(
                -jitter * currentBackoffNanos, jitter * currentBackoffNanos);
    }

    public final long randomInRange(double min, double max) {
        Preconditions.checkArgument(max >= min);
        return (long) (random.nextDouble() * (max - min) + min);
    }

    public static final class Provider implements BackoffPolicy.Provider {
        @Override
        public BackoffPolicy get() {
            return new ExponentialBackoff();
        }
    }
}
