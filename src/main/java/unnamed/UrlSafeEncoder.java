/*
 * Combines a static close helper with an implementation of a(String). The close helper attaches
 * close failures through Kotlin's platform addSuppressed. a(String) rewrites a string by replacing
 * +, / and = in turn using three of the precompiled patterns.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.regex.Pattern;

import kotlin.internal.PlatformImplementationsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UrlSafeEncoder implements com.startapp.a.a.d.a {
    public final Pattern plusPattern = Pattern.compile("\\+");
    public final Pattern slashPattern = Pattern.compile("/");
    public final Pattern equalsPattern = Pattern.compile("=");
    public final Pattern underscorePattern = Pattern.compile("_");
    public final Pattern asteriskPattern = Pattern.compile("\\*");
    public final Pattern hashPattern = Pattern.compile("#");

    // Closes the resource; a failure while closing is attached to the pending exception.
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            // With no pending exception, close runs directly and anything it throws reaches the
            // caller.
            if (cause == null) {
                closeable.close();
                return;
            }
            // Any Throwable from close, Errors included, is swallowed after being suppressed onto
            // cause, so the caller can rethrow cause with the close failure attached.
            try {
                closeable.close();
            } catch (Throwable closeException) {
                Intrinsics.checkNotNull(cause, "$this$addSuppressed");
                Intrinsics.checkNotNull(closeException, "exception");
                PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(cause, closeException);
            }
        }
    }

    @Override // com.startapp.a.a.d.a
    public final String a(String str) {
        // Example: "a+b/c=" becomes "a_b*c#". No later step in this method matches _, * or #, so
        // the order of the three replacements does not change the result.
        String plusReplaced = this.plusPattern.matcher(str).replaceAll("_");
        String slashReplaced = this.slashPattern.matcher(plusReplaced).replaceAll("*");
        return this.equalsPattern.matcher(slashReplaced).replaceAll("#");
    }
}
