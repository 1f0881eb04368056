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
 * QuoteBooking prices the request's selected flights (per passenger type), hotels and cars from
 * soap_prices.csv, eGift cards at their amount, and keeps the quote by its QuoteId; GetQuoteBySessionToken quotes one package for
 * the token; UpdateCreditCardFee adds the card type's fee (soap_card_fees.csv) to a kept quote and
 * answers the request's cards for that total;
 * FindAvailableSeats lays out soap_seats.csv, a seat being taken or open by the flight id. Other
 * operations answer a fault.
 */
public class BookingServiceV4 implements Service {
    static final String DATA = "urn:lannelio.com.au/data";
    static final String FLIGHTS = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights";
    static final String CONTRACTS = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
    static final String ARRAYS = "http://schemas.microsoft.com/2003/10/Serialization/Arrays";
    private static final Map<String, Quote> QUOTES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_QUOTE = new AtomicInteger(1000);

    @Override
    public String prefix() {
        return "/BookingServiceV4.svc";
    }

    @Override
    public void handle(Call call) throws IOException {
        SoapCall soap = SoapCall.read(call);
        switch (soap.operation) {
            case "QuoteBooking": {
                Quote quote = quote(soap.element("request", "Itinerary"));
                // the quote of a shopping cart (Hotels), sent by its id with nothing selected, keeps its rooms
                Quote cart = quote.lines.isEmpty() ? QUOTES.get(String.valueOf(soap.text("request", "Itinerary", "QuoteId"))) : null;
                if (cart != null) quote.lines.addAll(cart.lines);
                soap.reply(DATA, quote.xml());
                break;
            }
            case "GetQuoteBySessionToken":
                soap.reply(DATA, packageQuote(soap.text("request", "SessionToken")).xml());
                break;
            case "UpdateCreditCardFee": {
                Quote quote = QUOTES.get(String.valueOf(soap.text("request", "QuoteID")));
                if (quote == null) {
                    soap.fault("Quote not found", null);
                    return;
                }
                Quote withFee = quote.withCardFee(cardType(soap.element("request", "Payment", "Cards")));
                soap.reply(DATA, withFee.xml() + cards(soap.element("request", "Payment", "Cards"), withFee.total()));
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

        Line(String product, String token, BigDecimal price, String description) {
            this.product = product;
            this.token = token;
            this.price = price;
            this.description = description;
        }
    }

    /** A quote: id, passengers and priced lines; answered as a QuoteBookingResponseV4. */
    static final class Quote {
        final String id;
        final int adults;
        final int children;
        final int infants;
        final List<Line> lines = new ArrayList<>();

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

        Quote withCardFee(String cardType) {
            Quote copy = new Quote(id, adults, children, infants);
            copy.lines.addAll(lines);
            BigDecimal percent = BigDecimal.ZERO;
            for (Map<String, String> row : Data.csv("soap_card_fees.csv")) {
                if (row.get("cardType").equalsIgnoreCase(String.valueOf(cardType))) {
                    percent = new BigDecimal(row.get("percent"));
                }
            }
            BigDecimal fee = total().multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            copy.lines.add(new Line("Creditcard", null, fee, "Card fee (" + cardType + ")"));
            return copy;
        }

        String xml() {
            StringBuilder items = new StringBuilder();
            StringBuilder others = new StringBuilder();
            StringBuilder productPrices = new StringBuilder();
            int seq = 0;
            for (Line line : lines) {
                seq++;
                if (line.token != null) {
                    String type = line.product.equals("Flight") ? "FlightGroupData" : line.product + "ItineraryItemData";
                    String ns = line.product.equals("Flight") ? FLIGHTS
                            : line.product.equals("Package") || line.product.equals("Voucher") ? CONTRACTS : "urn:lannelio.com.au";
                    items.append(typed("ItineraryItemData", ns, type, val("ClientSelectionToken", line.token),
                            val("ComponentSequence", seq), val("ItemID", seq),
                            line.product.equals("Package") ? val("TotalSavings", "0.00") : "",
                            line.product.equals("Voucher") ? val("VoucherAmount", line.price.toPlainString()) : ""));
                }
                others.append(el("OtherPriceBreakdownData", el("PriceBreakdownItem", val("ChargeType", line.product),
                        val("IsPayableNow", true), val("Price", line.price.toPlainString()), val("PriceDescription", line.description))));
                productPrices.append(el("ProductPriceData", val("Amount", line.price.toPlainString()),
                        val("Description", line.description), val("PayNow", true), val("Product", line.product)));
            }
            StringBuilder paymentTypes = new StringBuilder();
            for (Map<String, String> row : Data.csv("soap_payment_types.csv")) {
                paymentTypes.append("<b:string xmlns:b=\"" + ARRAYS + "\">" + SoapCall.escape(row.get("paymentType")) + "</b:string>");
            }
            return val("QuoteId", id)
                    + el("ItineraryItems", items.toString())
                    + el("PassengerNumbers", val("NumAdults", adults), val("NumChildren", children), val("NumInfants", infants))
                    + el("PriceBreakdownData", el("OtherPriceBreakdown", others.toString()))
                    + el("PriceDetails", el("AvailablePaymentTypes", paymentTypes.toString()), el("ProductPrices", productPrices.toString()))
                    + el("ValidationResults");
        }
    }

    static Quote quote(Element itinerary) {
        Element numbers = itinerary == null ? null : SoapCall.child(itinerary, "PassengerNumbers");
        Quote quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), number(numbers, "NumAdults"), number(numbers, "NumChildren"),
                number(numbers, "NumInfants"));
        Element products = itinerary == null ? null : SoapCall.child(itinerary, "SelectedProducts");
        if (products != null) {
            for (Element flight : SoapCall.children(SoapCall.child(products, "Flights"))) {
                BigDecimal price = price("Flight", "Adult").multiply(BigDecimal.valueOf(quote.adults))
                        .add(price("Flight", "Child").multiply(BigDecimal.valueOf(quote.children)))
                        .add(price("Flight", "Infant").multiply(BigDecimal.valueOf(quote.infants)));
                quote.lines.add(new Line("Flight", token(flight), price, "Flights"));
            }
            for (Element hotel : SoapCall.children(SoapCall.child(products, "Hotels"))) {
                quote.lines.add(new Line("Hotel", token(hotel), price("Hotel", "Room"), "Hotel"));
            }
            for (Element car : SoapCall.children(SoapCall.child(products, "Cars"))) {
                quote.lines.add(new Line("Car", token(car), price("Car", "Car"), "Car hire"));
            }
            for (Element item : SoapCall.children(SoapCall.child(products, "ItineraryItems"))) {
                Element amount = SoapCall.child(item, "VoucherAmount");
                if (amount != null) {
                    quote.lines.add(new Line("Voucher", token(item), new BigDecimal(SoapCall.text(amount)), "eGift card"));
                }
            }
        }
        QUOTES.put(quote.id, quote);
        return quote;
    }

    /** A shopping cart's quote of priced hotel rooms (token -> price), which a QuoteBooking goes on from. */
    public static String cartQuote(Map<String, BigDecimal> rooms, String description) {
        Quote quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), 0, 0, 0);
        rooms.forEach((token, price) -> quote.lines.add(new Line("Hotel", token, price, description)));
        QUOTES.put(quote.id, quote);
        return quote.id;
    }

    /** Two adults' package for the session token. */
    static Quote packageQuote(String sessionToken) {
        Quote quote = new Quote("Q" + NEXT_QUOTE.incrementAndGet(), 2, 0, 0);
        quote.lines.add(new Line("Package", sessionToken, price("Package", "Adult").multiply(BigDecimal.valueOf(2)), "Package"));
        QUOTES.put(quote.id, quote);
        return quote;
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
                        val("SeatFee", row.get("fee")), val("Width", 1), val("X", c), val("Y", rowNumber - 1)));
            }
        }
        return el("SeatMap", el("Compartments", el("Compartment", val("CompartmentDesignator", 1), el("Seats", seats.toString()))));
    }

    static BigDecimal price(String product, String unit) {
        for (Map<String, String> row : Data.csv("soap_prices.csv")) {
            if (row.get("product").equals(product) && row.get("unit").equals(unit)) {
                return new BigDecimal(row.get("price"));
            }
        }
        return BigDecimal.ZERO;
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
