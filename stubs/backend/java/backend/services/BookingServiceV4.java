// Stand-in backend: BookingServiceV4.svc (SOAP 1.2): quotes, quote by session token, card fee and seat maps.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.kxml2.kdom.Element;

import static backend.SoapCall.el;
import static backend.SoapCall.typed;
import static backend.SoapCall.val;

/**
 * QuoteBooking prices the request's selected flights (one group per leg with its flights, at the
 * searched route's fare in the search's cabin), hotels and cars at the price their shopping cart
 * (Hotels, Cars) gave them, eGift cards at their amount (an item it can't price: a fault), answers the request's
 * passengers and keeps the quote by its QuoteId; GetQuoteBySessionToken quotes one package for
 * the token, with its saving, flight groups and rooms; UpdateCreditCardFee adds the card type's fee (soap_card_fees.csv) on what the card pays to a kept quote and
 * answers the request's cards for that total;
 * FindAvailableSeats lays out soap_seats.csv, a seat being taken or open by the flight id;
 * SaveBooking keeps the itinerary its QuoteID quoted under a new ItineraryID; ProcessBooking answers it Declined
 * unless a test has called {@link #setPaid(boolean)} with true. Other operations answer a fault.
 */
public class BookingServiceV4 implements Service {
    static final String DATA = "urn:lannelio.com.au/data";
    static final String FLIGHTS = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights";
    static final String CONTRACTS = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
    static final String ARRAYS = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    /** the price lines of the passengers' chosen ancillaries */
    static final String[] EXTRAS = {"Baggage", "Seats", "Meals"};
    private static final Map<String, Quote> QUOTES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_QUOTE = new AtomicInteger(1000);
    /** saved itineraries (SaveBooking): their quote and customer, by ItineraryID */
    private static final Map<Integer, Quote> SAVED = new ConcurrentHashMap<>();
    private static final Map<Integer, String> CUSTOMERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ITINERARY = new AtomicInteger(70000);
    private static volatile boolean paid;

    /** Whether ProcessBooking takes payments (false, declined, until a test sets it). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public String prefix() {
        return "/BookingServiceV4.svc";
    }

    @Override
    public void handle(Call call) throws IOException {
        SoapCall soap = SoapCall.read(call);
        switch (soap.operation) {
            case "QuoteBooking": {
                // the kept quote of the request's id (a shopping cart's rooms or car too) keeps the items it neither selects again nor removes,
                // and with them what its passengers give (an international package's passports)
                Quote kept = QUOTES.get(String.valueOf(soap.text("request", "Itinerary", "QuoteId")));
                Quote quote;
                try {
                    quote = quote(soap.element("request", "Itinerary"), kept);
                } catch (IllegalArgumentException unpriced) {
                    soap.fault(unpriced.getMessage(), null);
                    return;
                }
                if (kept != null) {
                    List<String> dropped = new ArrayList<>();
                    for (Element token : SoapCall.children(SoapCall.child(soap.element("request", "Itinerary"), "ItemsToRemove"))) dropped.add(SoapCall.text(token));
                    for (Line line : quote.lines) dropped.add(line.token);
                    for (Line line : kept.lines) {
                        if (line.token != null && !dropped.contains(line.token)) {
                            quote.lines.add(line);
                            quote.international |= kept.international;
                        }
                    }
                }
                soap.reply(DATA, quote.xml());
                break;
            }
            case "GetQuoteBySessionToken": {
                Quote quote = packageQuote(soap.text("request", "SessionToken"));
                if (quote == null) {
                    soap.fault("No package is booked under that session token", null);
                    return;
                }
                soap.reply(DATA, quote.xml());
                break;
            }
            case "UpdateCreditCardFee": {
                Quote quote = QUOTES.get(String.valueOf(soap.text("request", "QuoteID")));
                if (quote == null) {
                    soap.fault("Quote not found", null);
                    return;
                }
                String charged = soap.text("request", "Payment", "Cards", "PaymentCard", "Amount"); // what the card pays (vouchers pay the rest)
                Quote withFee = quote.withCardFee(cardType(soap.element("request", "Payment", "Cards")), charged == null ? null : new BigDecimal(charged));
                soap.reply(DATA, withFee.xml() + cards(soap.element("request", "Payment", "Cards"), withFee.total()));
                break;
            }
            case "SaveBooking": {
                Quote quote = QUOTES.get(String.valueOf(soap.text("request", "Itinerary", "QuoteID")));
                if (quote == null) {
                    soap.reply(DATA, val("BookingStatus", "Error") + val("Message", "Quote not found"));
                    return;
                }
                String charged = soap.text("request", "Payment", "Cards", "PaymentCard", "Amount");
                quote = quote.withCardFee(cardType(soap.element("request", "Payment", "Cards")), charged == null ? null : new BigDecimal(charged));   // the card's fee, as UpdateCreditCardFee priced it
                String customer = soap.text("request", "CustomerReferenceID");
                int itinerary = NEXT_ITINERARY.incrementAndGet();
                SAVED.put(itinerary, quote);
                CUSTOMERS.put(itinerary, customer == null || customer.isEmpty() ? "C" + itinerary : customer);
                MyBookings.made(itinerary, quote, soap.element("request"), customer == null || customer.isEmpty() ? call.header("X-Device-Id") : customer);
                soap.reply(DATA, val("BookingStatus", "Success") + val("CustomerReferenceID", CUSTOMERS.get(itinerary))
                        + val("ItineraryID", itinerary) + val("Message", "Itinerary saved, total " + quote.total().toPlainString())
                        + el("SavedItems"));
                break;
            }
            case "ProcessBooking": {
                String id = soap.text("request", "ItineraryID");
                Quote quote = id == null ? null : SAVED.get(Integer.valueOf(id));
                if (quote == null) {
                    soap.reply(DATA, val("BookingStatus", "Error") + val("ItineraryID", id) + val("Message", "Itinerary not found"));
                    return;
                }
                MyBookings.processed(Integer.valueOf(id), paid);
                soap.reply(DATA, val("BookingStatus", paid ? "Success" : "Declined") + val("CustomerReferenceID", CUSTOMERS.get(Integer.valueOf(id)))
                        + val("ItineraryID", id) + el("ItineraryItems", quote.itemsXml())
                        + val("Message", paid ? "Payment of " + quote.total().toPlainString() + " accepted" : "Payment declined"));
                break;
            }
            case "FindAvailableSeats":
                soap.reply(DATA, seatMap(String.valueOf(soap.text("request", "FlightUniqueId"))));
                break;
            default:
                soap.fault(soap.operation + " is not offered by the stand-in", null);
        }
    }

    /** A priced line of a quote. */
    static final class Line {
        final String product;
        final String token;
        final BigDecimal price;
        final String description;

        /** a flight group's FlightItemData elements */
        final String flights;
        /** a hotel room's own item elements: its hotel, address, stay and room type */
        String item = "";
        /** a package's saving, and its flight groups and rooms: items of its token beside it (type, elements) */
        BigDecimal savings = BigDecimal.ZERO;
        final List<String[]> parts = new ArrayList<>();

        Line(String product, String token, BigDecimal price, String description) {
            this(product, token, price, description, "");
        }

        Line(String product, String token, BigDecimal price, String description, String flights) {
            this.product = product;
            this.token = token;
            this.price = price;
            this.description = description;
            this.flights = flights;
        }
    }

    /** A quote: id, passengers and priced lines; answered as a QuoteBookingResponseV4. */
    static final class Quote {
        final String id;
        final int adults;
        final int children;
        final int infants;
        final List<Line> lines = new ArrayList<>();
        /** what the passengers' chosen bags, seats and meals cost (see EXTRAS) */
        final BigDecimal[] extras = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        /** whether its flights' places lie in more than one country: the passengers give more */
        boolean international;
        /** the request's passengers (type, unique id, chosen ancillaries), answered as its AnonymousPassengerData */
        final List<String[]> passengers = new ArrayList<>();

        Quote(String id, int adults, int children, int infants) {
            this.id = id;
            this.adults = adults;
            this.children = children;
            this.infants = infants;
        }

        BigDecimal total() {
            BigDecimal total = BigDecimal.ZERO;
            for (Line line : lines) {
                total = total.add(line.price);
            }
            return total;
        }

        Quote withCardFee(String cardType, BigDecimal charged) {
            Quote copy = new Quote(id, adults, children, infants);
            copy.lines.addAll(lines);
            copy.passengers.addAll(passengers);
            copy.international = international;
            BigDecimal percent = BigDecimal.ZERO;
            for (Map<String, String> row : Data.csv("soap_card_fees.csv")) {
                if (row.get("cardType").equalsIgnoreCase(String.valueOf(cardType))) {
                    percent = new BigDecimal(row.get("percent"));
                }
            }
            // on what the card pays; a card's Amount is 0 until it is set
            BigDecimal fee = (charged == null || charged.signum() <= 0 ? total() : charged).multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            if (cardType != null) { // a method that is not a card (Afterpay, PayPal, Google Pay) has no card fee
                copy.lines.add(new Line("Creditcard", null, fee, "Card fee (" + cardType + ")"));
            }
            return copy;
        }

        /** the itinerary items of the quote's lines that carry a selection token */
        String itemsXml() {
            StringBuilder items = new StringBuilder();
            int seq = 0;
            for (Line line : lines) {
                seq++;
                if (line.token != null) {
                    String type = line.product.equals("Flight") ? "FlightGroupData" : line.product + "ItineraryItemData";
                    String ns = line.product.equals("Flight") ? FLIGHTS
                            : line.product.equals("Package") || line.product.equals("Voucher") ? CONTRACTS : "urn:lannelio.com.au";
                    items.append(typed("ItineraryItemData", ns, type, val("ClientSelectionToken", line.token),
                            val("ComponentSequence", seq), line.product.equals("Flight") ? group(line.flights) : "", val("ItemID", seq),
                            line.product.equals("Package") ? val("TotalSavings", line.savings.toPlainString()) : "",
                            line.product.equals("Voucher") ? val("VoucherAmount", line.price.toPlainString()) : "", line.item));
                    for (String[] part : line.parts) {
                        seq++;
                        items.append(typed("ItineraryItemData", part[0].equals("FlightGroupData") ? FLIGHTS : "urn:lannelio.com.au", part[0],
                                val("ClientSelectionToken", line.token), val("ComponentSequence", seq), val("ItemID", seq), part[1]));
                    }
                }
            }
            return items.toString();
        }

        String xml() {
            StringBuilder others = new StringBuilder();
            StringBuilder hotels = new StringBuilder();
            StringBuilder productPrices = new StringBuilder();
            for (Line line : lines) {
                // a room whose hotel collects (Hotels' "-H" rate) is paid at the hotel
                boolean payNow = line.token == null || !line.token.endsWith("-H");
                // a package's breakdown is its price before its saving, which the app takes off (TotalSavings)
                String item = val("ChargeType", line.product) + val("IsPayableNow", payNow) + val("Price", line.price.add(line.savings).toPlainString())
                        + val("PriceDescription", line.description);
                // a room's price is its hotel's breakdown, the price views' hotels section; any other line is one of the others
                if (line.product.equals("Hotel")) {
                    hotels.append(el("HotelPriceBreakdownData", el("HotelBreakdowns", el("ItemPriceBreakdownData", item))));
                } else {
                    others.append(el("OtherPriceBreakdownData", el("PriceBreakdownItem", item)));
                }
                productPrices.append(el("ProductPriceData", val("Amount", line.price.toPlainString()),
                        val("Description", line.description), val("PayNow", payNow), val("Product", line.product)));
            }
            StringBuilder paymentTypes = new StringBuilder();
            for (Map<String, String> row : Data.csv("soap_payment_types.csv")) {
                paymentTypes.append("<b:string xmlns:b=\"" + ARRAYS + "\">" + SoapCall.escape(row.get("paymentType")) + "</b:string>");
            }
            StringBuilder anonymous = new StringBuilder();
            for (String[] passenger : passengers) {
                // a passenger without choices has one (empty) choice per quoted flight, as the extras screens edit them
                StringBuilder flightData = new StringBuilder(passenger[2]);
                for (Line line : passenger[2].isEmpty() ? lines : List.<Line>of()) {
                    java.util.regex.Matcher flight = java.util.regex.Pattern.compile("<a:FlightSeqNo>(\\d+)</a:FlightSeqNo><a:FlightUniqueId>([^<]+)<").matcher(line.flights);
                    while (flight.find()) {
                        flightData.append(el("PassengerFlightData", val("ClientSelectionToken", line.token), val("FlightSeqNo", flight.group(1)),
                                val("FlightUniqueId", flight.group(2))));
                    }
                }
                anonymous.append(el("AnonymousPassengerDataV4", val("PassengerType", passenger[0]), el("PassengersFlightData", flightData.toString()),
                        val("UniqueId", passenger[1])));
            }
            return val("QuoteId", id)
                    + el("AnonymousPassengerData", anonymous.toString())
                    + el("ItineraryItems", itemsXml())
                    + el("PassengerAdditionalFields", passengerFields(international, lines))
                    + el("PassengerNumbers", val("NumAdults", adults), val("NumChildren", children), val("NumInfants", infants))
                    + el("PriceBreakdownData", el("HotelPriceBreakdown", hotels.toString()), el("OtherPriceBreakdown", others.toString()))
                    + el("PriceDetails", el("AvailablePaymentTypes", paymentTypes.toString()), el("ProductPrices", productPrices.toString()))
                    + el("ValidationResults");
        }
    }

    /** a flight group's flights, starting as its first flight and ending as its last */
    static String group(String flights) {
        return el("Flights", flights) + val("StartTime", time(flights, "StartTime", false)) + val("EndTime", time(flights, "EndTime", true));
    }

    /** the quoted line with that selection token, or null */
    static Line line(String token) {
        for (Quote quote : QUOTES.values()) {
            for (Line line : quote.lines) {
                if (token.equals(line.token)) return line;
            }
        }
        return null;
    }

    /** The request's quote; an item that no stand-in priced (a flight of no known search, a room or car no cart priced) throws. */
    /** The line of that product a shopping cart priced under the token, the kept quote's first; else the item has no price. */
    static Line priced(Quote kept, String token, String product) {
        Line line = null;
        for (Line held : kept == null ? List.<Line>of() : kept.lines) {
            if (held.product.equals(product) && held.token != null && held.token.equals(token)) line = held;
        }
        line = line != null || token == null ? line : line(token);
        if (line == null || !line.product.equals(product)) {
            throw new IllegalArgumentException("No " + product.toLowerCase() + " is priced under " + token);
        }
        return line;
    }

    static Quote quote(Element itinerary, Quote kept) {
        Element numbers = itinerary == null ? null : SoapCall.child(itinerary, "PassengerNumbers");
        Quote quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), number(numbers, "NumAdults"), number(numbers, "NumChildren"),
                number(numbers, "NumInfants"));
        Element options = itinerary == null ? null : SoapCall.child(itinerary, "PassengerOptions");
        for (Element passenger : SoapCall.children(options)) {
            Element type = SoapCall.child(passenger, "PassengerType");
            Element uniqueId = SoapCall.child(passenger, "UniqueId");
            quote.passengers.add(new String[]{type == null ? "Adult" : SoapCall.text(type), uniqueId == null ? null : SoapCall.text(uniqueId),
                    chosenAncillaries(quote, SoapCall.child(passenger, "PassengersFlightData"))});
        }
        Element products = itinerary == null ? null : SoapCall.child(itinerary, "SelectedProducts");
        if (products != null) {
            for (Element flight : SoapCall.children(SoapCall.child(products, "Flights"))) {
                // a selection names each leg's flight group (a fare-first fare's chosen flights), with the leg's own
                // token (flight first) or the selection's: one quoted group per leg, at its fare
                boolean perLeg = false;
                for (String leg : new String[]{"Outbound", "Inbound"}) {
                    String legToken = text(flight, leg + "ClientSelectionToken");
                    String group = text(flight, leg + "FlightToken");
                    if (group != null && !group.isEmpty() && FlightsSearch.search(text(flight, "SearchId")) != null) {
                        perLeg = true;
                        legToken = legToken == null || legToken.isEmpty() ? token(flight) : legToken;
                        quote.international |= international(text(flight, "SearchId"));
                        quote.lines.add(new Line("Flight", legToken, fare(text(flight, "SearchId"), group, quote), "Flights",
                                flightItems(text(flight, "SearchId"), group, legToken)));
                    }
                }
                if (!perLeg) {
                    throw new IllegalArgumentException("No flights were searched for " + token(flight));
                }
            }
            // a room or car at the price its shopping cart (Hotels, Cars) gave it
            for (Element hotel : SoapCall.children(SoapCall.child(products, "Hotels"))) {
                quote.lines.add(priced(kept, token(hotel).isEmpty() ? text(hotel, "RoomToken") : token(hotel), "Hotel"));
            }
            for (Element car : SoapCall.children(SoapCall.child(products, "Cars"))) {
                quote.lines.add(priced(kept, token(car), "Car"));
            }
            // a package, by the selection tokens of the lines a package quote gave it
            for (Element selected : SoapCall.children(SoapCall.child(products, "Packages"))) {
                for (Element token : SoapCall.children(SoapCall.child(selected, "ClientSelectionTokens"))) {
                    Line line = line(SoapCall.text(token));
                    if (line != null) quote.lines.add(line);
                }
            }
            for (Element item : SoapCall.children(SoapCall.child(products, "ItineraryItems"))) {
                Element amount = SoapCall.child(item, "VoucherAmount");
                if (amount != null) {
                    quote.lines.add(new Line("Voucher", token(item), new BigDecimal(SoapCall.text(amount)), "eGift card"));
                }
            }
        }
        for (int i = 0; i < quote.extras.length; i++) {
            if (quote.extras[i].signum() > 0) quote.lines.add(new Line(EXTRAS[i], null, quote.extras[i], EXTRAS[i]));
        }
        QUOTES.put(quote.id, quote);
        return quote;
    }

    /** The request's international flights: the search's places lie in more than one country. */
    static boolean international(String searchId) {
        java.util.Set<String> countries = new java.util.HashSet<>();
        for (String[] leg : FlightsSearch.legs(FlightsSearch.search(searchId))) {
            for (Map<String, String> airport : Data.csv("airports.csv")) {
                if (airport.get("code").equals(leg[0]) || airport.get("code").equals(leg[1])) countries.add(airport.get("country"));
            }
        }
        return countries.size() > 1;
    }

    /**
     * The passengers' additional fields of the quote's route (soap_passenger_fields.csv; an international one asks more), and the
     * frequent flyer programme of each airline that flies it (a row whose route is the airline's code, sent with that CarrierCode).
     */
    static String passengerFields(boolean international, List<Line> lines) {
        StringBuilder flights = new StringBuilder();
        lines.forEach(line -> flights.append(line.flights));
        StringBuilder fields = new StringBuilder();
        for (Map<String, String> row : Data.csv("soap_passenger_fields.csv")) {
            String route = row.get("route");
            boolean airline = flights.indexOf(val("FlightCarrierCode", route)) >= 0;
            if (route.equals("All") || international && route.equals("International") || airline) {
                fields.append(el("PassengerFieldData", val("ApplicableFor", row.get("applicableFor")), airline ? val("CarrierCode", route) : "",
                        val("FieldName", row.get("fieldName")), val("IsMandatory", row.get("mandatory")), val("Label", row.get("label"))));
            }
        }
        return fields.toString();
    }

    /** The carrier's ancillaries (soap_ancillaries.csv): what may be chosen, its checked bags and meals; the first bag is the fare's. */
    static String ancillaries(String carrier) {
        StringBuilder bags = new StringBuilder(), meals = new StringBuilder();
        String fareBag = "";
        boolean seats = false;
        int bagCount = 0;
        for (Map<String, String> row : Data.csv("soap_ancillaries.csv")) {
            if (!row.get("carrier").equals(carrier)) continue;
            if (row.get("kind").equals("Bag")) {
                if (bagCount++ == 0) fareBag = val("FareBaggageCode", row.get("code")) + val("FareBaggageDescription", row.get("name"));
                bags.append(el("BaggageOption", val("AllowedKg", row.get("kg")), val("BaggageId", row.get("code")), val("BaggageKey", row.get("code")),
                        val("BaggageName", row.get("name")), val("CarrierCode", carrier), val("Fee", row.get("fee")),
                        val("Role", bagCount == 1 ? (row.get("kg").equals("0") ? "NoBags" : "BagsIncluded") : "BagsToSelect")));
            } else if (row.get("kind").equals("Meal")) {
                meals.append(el("FlightAddon", val("Code", row.get("code")), val("Fee", row.get("fee")),
                        val("IncludedInFare", new BigDecimal(row.get("fee")).signum() == 0), val("Name", row.get("name"))));
            } else {
                seats = row.get("kind").equals("Seat");
            }
        }
        return el("AncillaryServicesAvailability", val("BagSelection", bagCount > 1), val("ComfortPackEntertainmentSelection", false),
                val("ComfortPackSelection", false), val("InflightEntertainmentSelection", false), val("MealSelection", meals.length() > 0),
                val("SeatSelection", seats)) + el("AvailableCheckedBaggageOptions", bags.toString()) + el("AvailableMeals", meals.toString()) + fareBag;
    }

    /** A passenger's chosen bags, seats and meals, added to the quote's extras at their fees; answered as sent. */
    static String chosenAncillaries(Quote quote, Element flightData) {
        StringBuilder answered = new StringBuilder();
        for (Element flight : SoapCall.children(flightData)) {
            String unique = text(flight, "FlightUniqueId");
            Map<String, String> route = unique == null || !unique.contains("-") ? null
                    : FlightsSearch.route(Long.parseLong(unique.substring(0, unique.indexOf('-'))), true);
            String[] codes = {text(flight, "BaggageCode"), text(flight, "SeatCode"), text(flight, "MealCode")};
            for (Map<String, String> row : route == null ? List.<Map<String, String>>of() : Data.csv("soap_ancillaries.csv")) {
                int kind = row.get("kind").equals("Bag") ? 0 : 2;
                if (row.get("carrier").equals(route.get("carrier")) && row.get("code").equals(codes[kind])) {
                    quote.extras[kind] = quote.extras[kind].add(new BigDecimal(row.get("fee")));
                }
            }
            for (Map<String, String> row : codes[1] == null ? List.<Map<String, String>>of() : Data.csv("soap_seats.csv")) {
                if (codes[1].matches(row.get("row") + "[" + row.get("letters") + "]")) quote.extras[1] = quote.extras[1].add(new BigDecimal(row.get("fee")));
            }
            StringBuilder fields = new StringBuilder();
            for (Element field : SoapCall.children(flight)) {
                if (SoapCall.children(field).isEmpty() && !"true".equals(field.getAttributeValue(SoapCall.XSI, "nil"))) {
                    fields.append(val(field.getName(), SoapCall.text(field)));
                }
            }
            answered.append(el("PassengerFlightData", fields.toString()));
        }
        return answered.toString();
    }

    /**
     * A shopping cart's priced hotel rooms (token -> price, token -> the room's item elements), added to the kept quote of the
     * id or to a new quote, which a QuoteBooking goes on from.
     */
    public static String cartQuote(String quoteId, Map<String, BigDecimal> rooms, Map<String, String> items, String description) {
        Quote kept = quoteId == null ? null : QUOTES.get(quoteId);
        Quote quote = kept != null ? kept : new Quote("Q" + NEXT_QUOTE.incrementAndGet(), 0, 0, 0);
        rooms.forEach((token, price) -> {
            Line line = new Line("Hotel", token, price, description);
            line.item = items.get(token);
            quote.lines.add(line);
        });
        QUOTES.put(quote.id, quote);
        return quote.id;
    }

    /** The package booked under the session token (Packages' book), else null. */
    static Quote packageQuote(String sessionToken) {
        Packages.Booked booked = Packages.booked(sessionToken);
        if (booked != null) {
            Quote quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), booked.adults(), booked.children(), booked.infants());
            quote.international = booked.international();
            // the package's item with its saving, and its flight groups and rooms as items of its token
            Line line = new Line("Package", sessionToken, BigDecimal.valueOf(booked.total()).setScale(2, RoundingMode.HALF_UP),
                    booked.hotel() + ", " + booked.room() + ", " + booked.flights(), String.join("", booked.legs()));
            line.savings = BigDecimal.valueOf(booked.saving()).setScale(2, RoundingMode.HALF_UP);
            booked.legs().forEach(leg -> line.parts.add(new String[]{"FlightGroupData", group(leg)}));
            booked.rooms().forEach(room -> line.parts.add(new String[]{"HotelItineraryItemData", room}));
            quote.lines.add(line);
            QUOTES.put(quote.id, quote);
            return quote;
        }
        return null;
    }

    /** A shopping cart's hired car (token, price for the rental), added to the kept quote of the id or to a new quote; its id. */
    public static String carQuote(String quoteId, String token, BigDecimal price, String description) {
        Quote quote = quoteId == null ? null : QUOTES.get(quoteId);
        if (quote == null) {
            quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), 1, 0, 0);
            QUOTES.put(quote.id, quote);
        }
        quote.lines.add(new Line("Car", token, price, description));
        return quote.id;
    }

    static String seatMap(String flightId) {
        StringBuilder seats = new StringBuilder();
        for (Map<String, String> row : Data.csv("soap_seats.csv")) {
            int rowNumber = Integer.parseInt(row.get("row"));
            String letters = row.get("letters");
            for (int c = 0; c < letters.length(); c++) {
                String designator = rowNumber + letters.substring(c, c + 1);
                boolean open = Math.floorMod((flightId + designator).hashCode(), 3) != 0;
                boolean window = c == 0 || c == letters.length() - 1;
                boolean aisle = c == letters.length() / 2 - 1 || c == letters.length() / 2;
                seats.append(el("Seat", val("Assignable", open), val("ColumnCode", c + 1), val("Height", 1),
                        val("IsAisleSeat", aisle), val("IsInExitRow", Boolean.valueOf(row.get("exit"))),
                        val("IsPremiumSeat", Boolean.valueOf(row.get("premium"))), val("IsWindowSeat", window),
                        val("IsWingSeat", false), val("RowNumber", rowNumber),
                        val("SeatAvailability", open ? "Open" : "Reserved"), val("SeatDesignator", designator),
                        val("SeatFee", row.get("fee")), val("SeatGroup", row.get("group")), val("Width", 1), val("X", c), val("Y", rowNumber - 1)));
            }
        }
        return el("SeatMap", el("Compartments", el("Compartment", val("CompartmentDesignator", 1), el("Seats", seats.toString()))));
    }

    /** The flights of a searched flight group (FlightsSearch's route of the group id), in the search's cabin. */
    static String flightItems(String searchId, String groupToken, String selectionToken) {
        com.google.gson.JsonObject search = FlightsSearch.search(searchId);
        Map<String, String> route = groupToken == null || groupToken.isEmpty() ? null : FlightsSearch.route(Long.parseLong(groupToken), true);
        if (search == null || route == null) {
            return "";
        }
        String cabin = search.has("travelClass") ? search.get("travelClass").getAsString() : "Economy";
        // the leg's date (the group id's leg), as the search answered it
        List<String[]> legs = FlightsSearch.legs(search);
        return flightItems(groupToken, cabin, java.time.LocalDate.parse(legs.get(Math.min((int) ((Long.parseLong(groupToken) >> 7) % 10), legs.size() - 1))[2]),
                selectionToken);
    }

    /** The flights of a flight group (its flights_routes.csv row) in the cabin, flown that day at the route's local wall-clock times. */
    static String flightItems(String groupToken, String cabin, java.time.LocalDate day, String selectionToken) {
        Map<String, String> route = FlightsSearch.route(Long.parseLong(groupToken), true);
        boolean direct = route.get("via").isEmpty();
        StringBuilder items = new StringBuilder();
        String[][] hops = direct ? new String[][]{{route.get("origin"), route.get("destination"), route.get("flightNumber")}}
                : new String[][]{{route.get("origin"), route.get("via"), route.get("flightNumber")},
                {route.get("via"), route.get("destination"), route.get("flightNumber2").replace(route.get("carrier"), "")}};
        java.time.ZonedDateTime departs = day.atTime(java.time.LocalTime.parse(route.get("departs"))).atZone(FlightsSearch.zone(route.get("origin")));
        java.time.ZonedDateTime[][] times = new java.time.ZonedDateTime[hops.length][2];
        times[0] = new java.time.ZonedDateTime[]{departs, departs.plusMinutes(Long.parseLong(route.get("minutes")))};
        if (!direct) {
            java.time.ZonedDateTime second = times[0][1].plusMinutes(Long.parseLong(route.get("connectMinutes")));
            times[1] = new java.time.ZonedDateTime[]{second, second.plusMinutes(Long.parseLong(route.get("minutes2")))};
        }
        for (int i = 0; i < hops.length; i++) {
            java.time.format.DateTimeFormatter rfc3339 = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            String start = rfc3339.format(times[i][0]);
            String end = rfc3339.format(times[i][1].withZoneSameInstant(FlightsSearch.zone(hops[i][1])));
            items.append(el("FlightItemData", val("AircraftCode", route.get("aircraft")), val("AirlineName", route.get("carrierName")),
                    val("CarrierCode", route.get("carrier")), val("ClassOfTravel", cabin), val("ClientSelectionToken", selectionToken),
                    ancillaries(route.get("carrier")), val("EndPoint", hops[i][1]),
                    val("FlightCarrierCode", route.get("carrier")), val("FlightNumber", hops[i][2]), val("FlightSeqNo", i),
                    val("FlightUniqueId", groupToken + "-" + i), val("NumberOfStops", 0), val("StartPoint", hops[i][0]),
                    val("StartTime", start), val("EndTime", end)));
        }
        return items.toString();
    }

    /** A searched flight group's fare in the search's cabin for the quote's passengers (child 75%, infant 10%); a group not sold in it throws. */
    static BigDecimal fare(String searchId, String groupToken, Quote quote) {
        com.google.gson.JsonObject search = FlightsSearch.search(searchId);
        Map<String, String> route = groupToken == null || groupToken.isEmpty() ? null : FlightsSearch.route(Long.parseLong(groupToken), true);
        String cabin = search == null || !search.has("travelClass") ? "Economy" : search.get("travelClass").getAsString();
        String adult = route == null ? null : route.get(FlightsSearch.cabinColumn(cabin));
        if (adult == null || adult.isEmpty()) {
            throw new IllegalArgumentException("Flight group " + groupToken + " has no " + cabin + " fare");
        }
        BigDecimal fare = new BigDecimal(adult);
        return fare.multiply(BigDecimal.valueOf(quote.adults))
                .add(fare.multiply(new BigDecimal("0.75")).multiply(BigDecimal.valueOf(quote.children)))
                .add(fare.multiply(new BigDecimal("0.10")).multiply(BigDecimal.valueOf(quote.infants)))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** the first (or last) time of that name among flight items */
    private static String time(String flights, String name, boolean last) {
        String open = "<a:" + name + ">";
        int at = last ? flights.lastIndexOf(open) : flights.indexOf(open);
        return flights.substring(at + open.length(), flights.indexOf("</a:" + name + ">", at));
    }

    private static String text(Element parent, String name) {
        Element e = SoapCall.child(parent, name);
        return e == null ? null : SoapCall.text(e);
    }

    private static int number(Element parent, String name) {
        Element e = parent == null ? null : SoapCall.child(parent, name);
        return e == null || SoapCall.text(e).isEmpty() ? 0 : Integer.parseInt(SoapCall.text(e));
    }

    private static String token(Element selection) {
        Element token = SoapCall.child(selection, "ClientSelectionToken");
        return token == null ? "" : SoapCall.text(token);
    }

    /** The request's cards as a fee check answers them: their payment methods, for the quote's total with the fee. */
    private static String cards(Element cards, BigDecimal amount) {
        StringBuilder answered = new StringBuilder();
        for (Element card : SoapCall.children(cards)) {
            Element method = SoapCall.child(card, "PaymentMethod");
            Element currency = SoapCall.child(card, "Currency");
            StringBuilder fields = new StringBuilder();
            for (Element field : SoapCall.children(method)) {
                if (!"true".equals(field.getAttributeValue(SoapCall.XSI, "nil"))) {
                    fields.append(val(field.getName(), SoapCall.text(field)));
                }
            }
            String type = method == null ? null : method.getAttributeValue(SoapCall.XSI, "type");
            answered.append(el("PaymentCard", val("Amount", amount.toPlainString()), val("Currency", currency == null ? null : SoapCall.text(currency)),
                    type == null ? "" : typed("PaymentMethod", "urn:lannelio.com.au", type.substring(type.indexOf(':') + 1), fields.toString())));
        }
        return el("Cards", answered.toString());
    }

    /** The CardType of the first card's payment method, or null. */
    private static String cardType(Element cards) {
        for (Element card : SoapCall.children(cards)) {
            Element method = SoapCall.child(card, "PaymentMethod");
            Element type = method == null ? null : SoapCall.child(method, "CardType");
            if (type != null) {
                return SoapCall.text(type);
            }
        }
        return null;
    }
}
