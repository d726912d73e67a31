// Stand-in for android.support.animation.FloatPropertyCompat (support-dynamic-animation, not served at any version):
// a named float property of an object, read and written by a SpringAnimation.
package android.support.animation;

public abstract class FloatPropertyCompat<T> {
    final String mPropertyName;

    public FloatPropertyCompat(String name) {
        mPropertyName = name;
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
