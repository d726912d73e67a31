/*
 * Checked exception that carries only a reason message.
 */
package unnamed;

public class ScraperException extends Exception{
    public static final long serialVersionUID = 1L;

    public ScraperException(String reason){
        super(reason);
    }
}
