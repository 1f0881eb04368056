// Stand-in backend: the exclusives (deals) API (config key server_exclusives), from data/cars_exclusives_deals.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET {server_exclusives}api/V2/app/DealsFetch answers {Success: 2000, Msg, Date, Data: {Email, Deals,
 * WishList: {activedeals, expiredeals}}}: Deals are the deals not yet expired; the wish list holds the
 * rows marked wishlisted, split by expiry. A deal's Content is the address of its page, GET
 * {server_exclusives}deals/{id}: the row's content as HTML (unknown: 404). Names are as the app's fields spell them; dates are
 * ServiceStack's "/Date(ms-0000)/". "{base}" in a picture address becomes the stand-in's base.
 */
public class Exclusives implements Service {
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public String prefix() {
        return "/server_exclusives/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (!"GET".equals(call.method())) {
            call.error(405, "GET only");
            return;
        }
        String path = call.rest().replaceAll("^/+|/+$", "");
        if (path.startsWith("deals/")) {
            for (Map<String, String> row : Data.csv("cars_exclusives_deals.csv")) {
                if (row.get("id").equals(path.substring(6))) {
                    call.send(200, "text/html; charset=utf-8", "<html><body>" + row.get("content") + "</body></html>");
                    return;
                }
            }
            call.error(404, "No such deal");
        } else if (path.endsWith("V2/app/DealsFetch")) {
            call.json(200, fetch(new Date()), gson);
        } else {
            call.error(404, "Not found");
        }
    }

    static Map<String, Object> fetch(Date now) {
        List<Map<String, Object>> deals = new ArrayList<>();
        List<Map<String, Object>> active = new ArrayList<>();
        List<Map<String, Object>> expired = new ArrayList<>();
        for (Map<String, String> row : Data.csv("cars_exclusives_deals.csv")) {
            Date expiry = Data.utc(row.get("expiry"));
            boolean isExpired = expiry != null && expiry.before(now);
            Map<String, Object> deal = new LinkedHashMap<>();
            deal.put("Id", Long.parseLong(row.get("id")));
            deal.put("Name", row.get("name"));
            deal.put("Description", row.get("description"));
            deal.put("Url", System.getProperty("lannelio.server.base") + "/deals/" + row.get("id"));
            deal.put("PriceFrom", Double.parseDouble(row.get("priceFrom")));
            deal.put("Views", Integer.parseInt(row.get("views")));
            deal.put("Location", row.get("location"));
            deal.put("Thumb", row.get("thumb").replace("{base}", String.valueOf(System.getProperty("lannelio.server.base"))));
            deal.put("Content", System.getProperty("lannelio.server.base") + "/server_exclusives/deals/" + row.get("id"));
            deal.put("Expiry", Data.wcfDate(expiry));
            if (!isExpired) deals.add(deal);
            if (Boolean.parseBoolean(row.get("wishlisted"))) (isExpired ? expired : active).add(deal);
        }
        Map<String, Object> wishList = new LinkedHashMap<>();
        wishList.put("activedeals", active);
        wishList.put("expiredeals", expired);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Email", null);
        data.put("Deals", deals);
        data.put("WishList", wishList);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("Success", 2000);
        response.put("Msg", "OK");
        response.put("Date", Data.wcfDate(now));
        response.put("Data", data);
        return response;
    }
}
