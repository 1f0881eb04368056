// Stand-in backend: the pictures the app loads (deal pictures, airline logos, hotel and room pictures), from data/images/.
package backend.services;

import backend.Call;
import backend.Service;
import backend.StandInBackend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * GET /static/{file}: the file under data/images, typed by its extension; a missing file is 404.
 * The data's "{base}/static/..." picture addresses land here (hotels_static.csv's hotel pictures under
 * hotels/, hotels_rooms.csv's room pictures under rooms/: plain placeholders, one colour each), and
 * so do the airline logos: the app formats server_airline_logos_format with an airline code, so
 * the setting holds a %s.
 */
public class Images implements Service {
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp");

    @Override
    public String prefix() {
        return "/static/";
    }

    @Override
    public Map<String, String> settings(String baseUrl) {
        return Map.of("server_airline_logos_format", baseUrl + "/static/logos/%s.png");
    }

    @Override
    public void handle(Call call) throws IOException {
        Path dir = StandInBackend.dataDir().resolve("images");
        Path file = dir.resolve(call.rest()).normalize();
        String name = file.getFileName().toString();
        String type = TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        if (!file.startsWith(dir) || type == null || !Files.isRegularFile(file)) {
            call.error(404, "No picture " + call.rest());
            return;
        }
        call.send(200, type, Files.readAllBytes(file));
    }
}
