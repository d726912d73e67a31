package unnamed;

/**
 * Gives access to an item's attributes.
 */
public interface AttributedItem extends AttributeSource{
    public Attributes getAttributes();
}
