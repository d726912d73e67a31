package unnamed;

import io.grpc.Attributes;

/**
 * Gives access to an item's attributes.
 */
public interface AttributedItem extends ManagedClientTransport{
    public Attributes getAttributes();
}
