// Stand-in backend: BuyVouchersService.svc (SOAP 1.2): payment types, save vouchers, process (pay for) them.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.kxml2.kdom.Element;

import static backend.SoapCall.el;
import static backend.SoapCall.val;

/**
 * GetPaymentTypes lists soap_payment_types.csv; SaveVouchers keeps the request's vouchers under a
 * new ItineraryID with their total and the amount on the request's card; ProcessVouchers answers
 * that itinerary Declined unless a test has called {@link #setPaid(boolean)} with true, and once
 * paid, its eGift cards (numbered, to the recipient, from the purchaser) and what the card paid.
 * Other operations answer a fault.
 */
public class BuyVouchersService implements Service {
    private static final Map<Integer, BigDecimal> SAVED = new ConcurrentHashMap<>();
    /** per itinerary: its eGift cards as itinerary items, and the amount on the purchase's card */
    private static final Map<Integer, String[]> SAVED_ITEMS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ITINERARY = new AtomicInteger(50000);
    private static volatile boolean paid;

    /** Whether ProcessVouchers takes payments (false, declined, until a test sets it). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The app joins its service URL (AppContext.getServiceUrl) and BuyVouchersService.svc. */
    @Override
    public Map<String, String> settings(String baseUrl) {
        return Map.of("service_url", baseUrl);
    }

    @Override
    public String prefix() {
        return "/BuyVouchersService.svc";
    }

    @Override
    public void handle(Call call) throws IOException {
        SoapCall soap = SoapCall.read(call);
        switch (soap.operation) {
            case "GetPaymentTypes": {
                StringBuilder types = new StringBuilder();
                for (Map<String, String> row : Data.csv("soap_payment_types.csv")) {
                    types.append("<b:string xmlns:b=\"" + BookingServiceV4.ARRAYS + "\">" + SoapCall.escape(row.get("paymentType")) + "</b:string>");
                }
                soap.reply(BookingServiceV4.DATA, el("AvailablePaymentTypes", types.toString()));
                break;
            }
            case "SaveVouchers": {
                int itinerary = NEXT_ITINERARY.incrementAndGet();
                BigDecimal total = BigDecimal.ZERO;
                int count = 0;
                StringBuilder items = new StringBuilder();
                String from = (String.valueOf(soap.text("request", "Purchaser", "FirstName")) + " "
                        + String.valueOf(soap.text("request", "Purchaser", "LastName"))).trim();
                for (Element voucher : SoapCall.children(soap.element("request", "Vouchers"))) {
                    Element amount = SoapCall.child(voucher, "Amount");
                    total = total.add(amount == null ? BigDecimal.ZERO : new BigDecimal(SoapCall.text(amount)));
                    count++;
                    items.append(SoapCall.typed("ItineraryItemData", BookingServiceV4.CONTRACTS, "VoucherItineraryItemData",
                            val("ComponentSequence", count), val("ItemID", count),
                            val("FromEmail", soap.text("request", "Purchaser", "EmailAddress")), val("FromUserName", from),
                            val("VoucherAmount", amount == null ? "0" : SoapCall.text(amount)), val("VoucherMessage", field(voucher, "RecipientMessage")),
                            val("VoucherNo", "EG" + itinerary + "-" + count), val("VoucherTo", field(voucher, "RecipientName"))));
                }
                if (count == 0) {
                    soap.reply(BookingServiceV4.DATA, val("BookingStatus", "Error") + val("Message", "No vouchers to save"));
                    return;
                }
                SAVED.put(itinerary, total);
                String charged = soap.text("request", "PaymentCard", "Amount");
                SAVED_ITEMS.put(itinerary, new String[]{items.toString(), charged == null ? total.toPlainString() : charged});
                soap.reply(BookingServiceV4.DATA, val("BookingStatus", "Success")
                        + val("CustomerReferenceID", soap.text("request", "Customer", "CustomerReferenceID"))
                        + val("ItineraryID", itinerary)
                        + val("Message", count + " voucher(s) saved, total " + total.toPlainString())
                        + el("SavedItems"));
                break;
            }
            case "ProcessVouchers": {
                String id = soap.text("request", "ItineraryID");
                BigDecimal total = id == null ? null : SAVED.get(Integer.valueOf(id));
                String status = total == null ? "Error" : paid ? "Success" : "Declined";
                String message = total == null ? "Itinerary not found" : paid ? "Payment of " + total.toPlainString() + " accepted"
                        : "Payment declined";
                String[] saved = total == null || !paid ? null : SAVED_ITEMS.get(Integer.valueOf(id));
                soap.reply(BookingServiceV4.DATA, val("BookingStatus", status) + val("ItineraryID", id) + val("Message", message)
                        + (saved == null ? "" : el("ItineraryItems", saved[0]) + el("PaidByPaymentMethod", el("Items",
                        el("PriceBreakdownItem", val("ChargeType", "Creditcard"), val("Price", saved[1]), val("PriceDescription", "Paid by card"))))));
                break;
            }
            default:
                soap.fault(soap.operation + " is not offered by the stand-in", null);
        }
    }

    private static String field(Element parent, String name) {
        Element e = SoapCall.child(parent, name);
        return e == null ? null : SoapCall.text(e);
    }
}
