// Stand-in for android.support.animation.SpringAnimation (support-dynamic-animation, not served): drives a float
// property of an object with a SpringForce, one step per animation frame, until it rests at the final position.
package android.support.animation;

import android.animation.TimeAnimator;
import android.view.View;

public final class SpringAnimation {
    /** The view's translationX, as DynamicAnimation.TRANSLATION_X. */
    public static final FloatPropertyCompat<View> TRANSLATION_X = new FloatPropertyCompat<View>("translationX") {
        @Override
        public float getValue(View view) {
            return view.getTranslationX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    private final Object target;
    private final FloatPropertyCompat<Object> property;
    private final SpringForce spring;
    private final TimeAnimator ticker = new TimeAnimator();
    private float value, velocity;

    @SuppressWarnings("unchecked")
    public <K> SpringAnimation(K object, FloatPropertyCompat<K> property, float finalPosition) {
        this.target = object;
        this.property = (FloatPropertyCompat<Object>) property;
        this.spring = new SpringForce(finalPosition);
        ticker.setTimeListener((animation, totalTime, deltaTime) -> step(deltaTime));
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void animateToFinalPosition(float finalPosition) {
        spring.setFinalPosition(finalPosition);
        if (!ticker.isStarted()) {
            value = property.getValue(target);
            velocity = 0f;
            ticker.start();
        }
    }

    private void step(long deltaMs) {
        // small sub-steps keep the integration stable; a long pause counts as one 64 ms frame
        float h = Math.min(deltaMs, 64) / 1000f / 8f;
        for (int i = 0; i < 8; i++) {
            velocity += spring.acceleration(value, velocity) * h;
            value += velocity * h;
        }
        if (Math.abs(value - spring.finalPosition) < 0.5f && Math.abs(velocity) < 30f) {
            value = spring.finalPosition;
            ticker.end();
        }
        property.setValue(target, value);
    }
}
