// Stand-in for com.startapp.a.a.d.a (StartApp SDK internal, obfuscated name kept, not served): a string encoder.
package com.startapp.a.a.d;

public interface a {
    String a(String str);
}
