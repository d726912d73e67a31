package unnamed;

/**
 * Something that supplies a ResultHolder when asked.
 */
public interface ResultSource {
    ResultHolder getResult();
}
