package unnamed;

public abstract class ResourceFactory
{
    public static ResourceFactory instance;

    /**
     * Creates a DefaultResourceFactory on first use unless instance was assigned beforehand.
     */
    public static ResourceFactory getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultResourceFactory();
        }

        return instance;
    }

    public abstract ContentCodec getResource( String type );

    /**
     * By default the stream source is ignored and lookup is by type only.
     */
    public ContentCodec getResourceWith( String type, StreamSource streamSource )
    {
        return getResource( type );
    }
}
