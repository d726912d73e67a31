/*
 * Contract for an HTTP/2 frame reader: nextFrame reads one frame and passes it to the FrameHandler
 * callback for that frame's kind.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okio.BufferedSource;
import okio.ByteString;
import io.grpc.okhttp.internal.framed.Settings;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.okhttp.internal.framed.ErrorCode;

public interface Http2Reader extends Closeable {
  /**
   * Reads a frame and passes it to {@code handler}.
   */
  boolean nextFrame(FrameHandler handler) throws IOException;


  /**
   * One callback for each frame kind. Header blocks arrive as Header lists, and settings, error
   * codes and GOAWAY debug data arrive as parsed objects.
   */
  interface FrameHandler {
    void headers(boolean inFinished, boolean outFinished, int streamId,
                 int associatedStreamId, List<Header> headerBlock, FrameType type);

    void rstStream(int streamId, ErrorCode errorCode);

    void settings(boolean clearPrevious, Settings settings);

    void ackSettings();

    void pushPromise(int streamId, int promisedStreamId,
                     List<Header> requestHeaders) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement);

    void ping(boolean ack, int payload1, int payload2);

    void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);

    /**
     * The payload is not passed as bytes; the handler gets the source and the payload length.
     */
    void data(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;

    void priority(int streamId, int streamDependency, int weight, boolean exclusive);
  }
}
