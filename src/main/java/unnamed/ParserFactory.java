package unnamed;

public abstract class ParserFactory {
    public static final DefaultParserFactory INSTANCE = new DefaultParserFactory();

    public static ParserFactory getInstance() {
        return INSTANCE;
    }

    public abstract SpanBuilder createParser(String spanName, AbstractSpan parent);

    private static final class DefaultParserFactory extends ParserFactory {

        @Override
        public SpanBuilder createParser(String spanName, AbstractSpan parent) {
            return SpanBuilder.NoopSpanBuilder.create(spanName, parent);
        }
    }
}
