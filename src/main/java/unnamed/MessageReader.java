package unnamed;

// Fills in io.grpc.internal.MessageDeframer's State (package-private in the library) for HeaderBodyPartMap: the part of a message being read.
public final class MessageReader {
    public enum Part {
        HEADER,
        BODY
    }
}
