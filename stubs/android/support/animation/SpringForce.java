// Stand-in for android.support.animation.SpringForce (support-dynamic-animation, not served): the spring of a
// SpringAnimation, a damped harmonic oscillator pulling towards its final position.
package android.support.animation;

public final class SpringForce {
    float stiffness = 1500f;   // the SDK's STIFFNESS_MEDIUM
    float dampingRatio = 0.5f; // the SDK's DAMPING_RATIO_MEDIUM_BOUNCY
    float finalPosition;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Acceleration at value x moving at velocity v. */
    float acceleration(float x, float v) {
        return -stiffness * (x - finalPosition) - 2f * dampingRatio * (float) Math.sqrt(stiffness) * v;
    }
}
