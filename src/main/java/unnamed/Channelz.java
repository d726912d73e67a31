/*
 * Keeps concurrent maps from a long log id to ListSource objects, one map per kind. Its add and
 * remove pairs key each object by getLogId().getId(). servers and rootChannels are skip-list maps,
 * so they iterate in ascending id order, while subchannels and otherSockets are hash maps with no
 * order. TlsSessionInfo copies the cipher suite and the first local and peer certificates out of
 * an SSLSession, and TlsSessionHolder wraps one such record.
 */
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
 * Process-wide registry of servers, root channels, subchannels and sockets keyed by log id.
 * INSTANCE is the shared one, and the public constructor lets tests use a fresh registry.
 */
public final class Channelz {
  public static final Logger LOGGER = Logger.getLogger(Channelz.class.getName());
  public static final Channelz INSTANCE = new Channelz();

  /**
   * Skip-list maps stay sorted by id and allow concurrent reads and writes without a lock, so a
   * caller can walk the entries while other threads add or remove them.
   */
  public final ConcurrentNavigableMap<Long, ListSource<Object>> servers =
      new ConcurrentSkipListMap<>();
  public final ConcurrentNavigableMap<Long, ListSource<Object>> rootChannels =
      new ConcurrentSkipListMap<>();
  public final ConcurrentMap<Long, ListSource<Object>> subchannels =
      new ConcurrentHashMap<>();
  public final ConcurrentMap<Long, ListSource<Object>> otherSockets =
      new ConcurrentHashMap<>();
  public final ConcurrentMap<Long, Object> perServerSockets = new ConcurrentHashMap<>();

  public static final class EmptyMarker {}

  /**
   * marker is always null; the constructor only checks and stores info, and throws
   * NullPointerException if info is null.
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

    public TlsSessionInfo(SSLSession sslSession) {
      String cipherSuite = sslSession.getCipherSuite();
      Certificate localCertificate = null;

      // getLocalCertificates returns null when no certificate was sent, which leaves
      // localCertificate null; otherwise the first certificate of the chain is taken.
      Certificate[] localCertificates = sslSession.getLocalCertificates();
      if (localCertificates != null) {
        localCertificate = localCertificates[0];
      }

      Certificate peerCertificate = null;
      try {
        // An unverified peer makes getPeerCertificates throw SSLPeerUnverifiedException; that case
        // is logged at FINE and peerCertificate stays null, so the constructor still succeeds.
        Certificate[] peerCertificates = sslSession.getPeerCertificates();
        if (peerCertificates != null) {
          peerCertificate = peerCertificates[0];
        }
      } catch (SSLPeerUnverifiedException e) {
        Channelz.getLogger().log(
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
  public Channelz() {
  }

  public static Logger getLogger() {
    return LOGGER;
  }

  public static Channelz getInstance() {
    return INSTANCE;
  }

  /**
   * Each add method has a matching remove method on the same map; an object added with
   * addClientSocket must be removed with removeClientSocket, because the other removers look in
   * other maps.
   */
  public void addSubchannel(ListSource<Object> subchannel) {
    add(subchannels, subchannel);
  }

  public void removeClientSocket(ListSource<Object> socket) {
    remove(otherSockets, socket);
  }

  public void removeRootChannel(ListSource<Object> rootChannel) {
    remove(rootChannels, rootChannel);
  }

  public void removeSubchannel(ListSource<Object> subchannel) {
    remove(subchannels, subchannel);
  }

  public void addClientSocket(ListSource<Object> socket) {
    add(otherSockets, socket);
  }

  public void addRootChannel(ListSource<Object> rootChannel) {
    add(rootChannels, rootChannel);
  }

  /**
   * An object whose id is already present replaces the earlier entry.
   */
  public static <T extends ListSource<?>> void add(Map<Long, T> map, T object) {
    map.put(object.getLogId().getId(), object);
  }

  /**
   * Removal goes by id alone, so whatever entry holds that id is removed, even a different object.
   */
  public static <T extends ListSource<?>> void remove(Map<Long, T> map, T object) {
    map.remove(Long.valueOf(id(object)));
  }

  /**
   * Returns the primitive id, which remove boxes to a Long key; for example, id 42 becomes the key
   * 42L.
   */
  public static long id(LogIdSource withLogId) {
    return withLogId.getLogId().getId();
  }
}
