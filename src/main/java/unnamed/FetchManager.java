package unnamed;

// Fills in FetchManager (library not identified) for TargetRunner and FetchTask: the manager's callback, and a handler's processor of Listener.Callbacks.
import kotlin.jvm.functions.Function0;

public class FetchManager {
    public final Function0<?> callback;

    public FetchManager(Function0<?> callback) {
        this.callback = callback;
    }

    public static Function0<?> getCallback(FetchManager manager) {
        return manager.callback;
    }

    public interface Processor {
        void process(Listener.Callback callback);
    }

    public static class Handler {
        public final Processor processor;

        public Handler(Processor processor) {
            this.processor = processor;
        }

        public static Processor getProcessor(Handler handler) {
            return handler.processor;
        }
    }
}
