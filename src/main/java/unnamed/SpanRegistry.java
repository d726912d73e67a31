package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Process-wide registry of spans keyed by span id. INSTANCE is the shared one, and the public
 * constructor lets tests use a fresh registry.
 */
public final class SpanRegistry {
  public static final Logger LOGGER = Logger.getLogger(SpanRegistry.class.getName());
  public static final SpanRegistry INSTANCE = new SpanRegistry();

  /**
   * The skip-list maps keep entries in ascending id order, and the hash maps give plain lookup.
   * All are concurrent, so adds and removes may come from any thread.
   */
  public final ConcurrentNavigableMap<Long, ListSource<Object>> sortedStartedSpans =
      new ConcurrentSkipListMap<>();
  public final ConcurrentNavigableMap<Long, ListSource<Object>> sortedEndedSpans =
      new ConcurrentSkipListMap<>();
  public final ConcurrentMap<Long, ListSource<Object>> startedSpans =
      new ConcurrentHashMap<>();
  public final ConcurrentMap<Long, ListSource<Object>> endedSpans =
      new ConcurrentHashMap<>();
  public final ConcurrentMap<Long, Object> spanAttributes = new ConcurrentHashMap<>();

  public static final class EmptyMarker {}

  /**
   * marker is always null, so only info carries data. A null info throws NullPointerException.
   */
  public static final class TlsSessionHolder {
    public final TlsSessionInfo info;
    public final EmptyMarker marker;

    public TlsSessionHolder(TlsSessionInfo o) {
      Preconditions.checkNotNull(o);
      this.info = o;
      this.marker = null;
    }
  }

  public static final class TlsSessionInfo {
    public final String cipherSuite;
    public final Certificate localCertificate;
    public final Certificate peerCertificate;

    /**
     * Only the first local certificate and the first peer certificate are kept. An unverified peer
     * leaves peerCertificate null and is logged at FINE instead of being thrown.
     */
    public TlsSessionInfo(SSLSession sslSession) {
      String cipherSuite = sslSession.getCipherSuite();
      Certificate localCertificate = null;

      Certificate[] localCertificates = sslSession.getLocalCertificates();
      if (localCertificates != null) {
        localCertificate = localCertificates[0];
      }

      Certificate peerCertificate = null;
      try {
        Certificate[] peerCertificates = sslSession.getPeerCertificates();
        if (peerCertificates != null) {
          peerCertificate = peerCertificates[0];
        }
      } catch (SSLPeerUnverifiedException e) {
        SpanRegistry.getLogger().log(
            Level.FINE,
            String.format("Peer cert not available for peerHost=%s", sslSession.getPeerHost()),
            e);
      }
      this.cipherSuite = cipherSuite;
      this.localCertificate = localCertificate;
      this.peerCertificate = peerCertificate;
    }
  }

  @VisibleForTesting
  public SpanRegistry() {
  }

  public static Logger getLogger() {
    return LOGGER;
  }

  public static SpanRegistry getInstance() {
    return INSTANCE;
  }

  public void addStartedSpan(ListSource<Object> i) {
    putSpan(startedSpans, i);
  }

  public void removeEndedSpan(ListSource<Object> i) {
    removeSpan(endedSpans, i);
  }

  public void removeSortedEndedSpan(ListSource<Object> i) {
    removeSpan(sortedEndedSpans, i);
  }

  public void removeStartedSpan(ListSource<Object> o) {
    removeSpan(startedSpans, o);
  }

  public void addEndedSpan(ListSource<Object> i) {
    putSpan(endedSpans, i);
  }

  public void addSortedEndedSpan(ListSource<Object> i) {
    putSpan(sortedEndedSpans, i);
  }

  /**
   * A span whose id is already present replaces the earlier entry.
   */
  public static <T extends ListSource<?>> void putSpan(Map<Long, T> map, T i) {
    map.put(i.getLogId().getId(), i);
  }

  /**
   * Removal goes by id alone, so whatever entry holds that id is removed, even a different object.
   */
  public static <T extends ListSource<?>> void removeSpan(Map<Long, T> map, T o) {
    map.remove(Long.valueOf(spanIdOf(o)));
  }

  public static long spanIdOf(LogIdSource i) {
    return i.getLogId().getId();
  }
}
