// Stand-in backend: one service of the stand-in, routed by its path prefix.
package backend;

import java.io.IOException;
import java.util.Map;

/** Put each implementation in package backend.services, public with a no-arg constructor. */
public interface Service {
    /** Path prefix this service answers, e.g. "/server_homeoffersv3/". */
    String prefix();

    /** Config key -> value (lannelio.server.<key>) for keys that need more than base/key/. */
    default Map<String, String> settings(String baseUrl) {
        return Map.of();
    }

    void handle(Call call) throws IOException;
}
