/*
 * Supplies the current time; DEFAULT is a SystemTimeSource instance.
 */
package unnamed;

public interface TimeSource {

  TimeSource DEFAULT = new SystemTimeSource();

  long now();
}
