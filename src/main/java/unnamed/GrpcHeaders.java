/*
 * Builds the HTTP/2 header list for an outgoing gRPC request, with the fixed pseudo-headers and
 * transport headers first and the caller's metadata after them. createHeaders removes reserved
 * keys from the metadata before serializing it. isAllowedHeader then drops any remaining
 * pseudo-header, content-type or user-agent, so each of these is sent only once.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;
import io.grpc.Metadata;
import io.grpc.okhttp.internal.framed.Header;
import io.grpc.internal.GrpcUtil;
import io.grpc.InternalMetadata;
import io.grpc.internal.TransportFrameUtil;

public class GrpcHeaders {

    public static final Header HTTPS_SCHEME = new Header(Header.TARGET_SCHEME, "https");

    public static final Header POST_METHOD = new Header(Header.TARGET_METHOD, "POST");

    public static final Header GET_METHOD = new Header(Header.TARGET_METHOD, "GET");

    public static final Header CONTENT_TYPE = new Header(GrpcUtil.CONTENT_TYPE_KEY.name(), "application/grpc");

    public static final Header TE_HEADER = new Header("te", "trailers");

    public static List<Header> createHeaders(Metadata headerValues, String defaultPath, String authority, String userAgent, boolean isGet) {
        Preconditions.checkNotNull(headerValues, "headers");
        Preconditions.checkNotNull(defaultPath, "defaultPath");
        Preconditions.checkNotNull(authority, "authority");
        // This mutates the caller's Metadata: after the call it no longer holds content-type, te
        // or user-agent.
        headerValues.discardAll(GrpcUtil.CONTENT_TYPE_KEY);
        headerValues.discardAll(GrpcUtil.TE_HEADER);
        headerValues.discardAll(GrpcUtil.USER_AGENT_KEY);
        // Capacity is the metadata header count plus the 7 fixed entries added below, e.g. 3
        // metadata headers gives room for 10.
        List<Header> headerList = new ArrayList<>(InternalMetadata.headerCount(headerValues) + 7);
        headerList.add(HTTPS_SCHEME);
        if (isGet) {
            headerList.add(GET_METHOD);
        } else {
            headerList.add(POST_METHOD);
        }
        headerList.add(new Header(Header.TARGET_AUTHORITY, authority));
        headerList.add(new Header(Header.TARGET_PATH, defaultPath));
        headerList.add(new Header(GrpcUtil.USER_AGENT_KEY.name(), userAgent));
        headerList.add(CONTENT_TYPE);
        headerList.add(TE_HEADER);
        // The result holds name and value arrays in turn, so the loop steps by 2 and reads each
        // value at i + 1.
        byte[][] serialized = TransportFrameUtil.toHttp2Headers(headerValues);
        for (int i = 0; i < serialized.length; i += 2) {
            ByteString key = ByteString.of(serialized[i]);
            if (isAllowedHeader(key.utf8())) {
                headerList.add(new Header(key, ByteString.of(serialized[i + 1])));
            }
        }
        return headerList;
    }

    /**
     * The comparison ignores case, so Content-Type or USER-AGENT are dropped too, as is any name
     * starting with ':'.
     */
    public static boolean isAllowedHeader(String headerName) {
        return (headerName.startsWith(":") || GrpcUtil.CONTENT_TYPE_KEY.name().equalsIgnoreCase(headerName) || GrpcUtil.USER_AGENT_KEY.name().equalsIgnoreCase(headerName)) ? false : true;
    }
}
