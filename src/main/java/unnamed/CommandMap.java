/*
 * Supplies one shared factory for content codecs by type, creating a DefaultResourceFactory on
 * first use; the stream-source overload ignores its source unless a subclass overrides it.
 */
package unnamed;

public abstract class CommandMap
{
    public static CommandMap instance;

    public static CommandMap getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultResourceFactory();
        }

        return instance;
    }

    public abstract ContentCodec createContentCodec( String type );

    public ContentCodec createContentCodec( String type, StreamSource streamSource )
    {
        return createContentCodec( type );
    }
}
