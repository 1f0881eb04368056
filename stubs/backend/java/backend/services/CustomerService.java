// Stand-in backend: CustomerService.svc (SOAP 1.2), the sign-in service: a plain stand-in that keeps the data's customers (account_customers.csv) and those created through it in memory.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.kxml2.kdom.Element;

import static backend.SoapCall.el;

/**
 * Customers are kept in memory by email: the data's (account_customers.csv, returning guests who
 * booked under their reference) and those CreateCustomer sent, under a new reference id:
 * one created with a password is a full customer, one without a returning guest.
 * GetCustomerStatus answers NewCustomer for an unknown email, else FullCustomer or
 * ReturningGuestCustomer; CreateCustomer of a known email answers CUSTOMER_ALREADY_EXISTS, else
 * true; GetGuestByEmailAndDOB answers the guest with that email whose date of birth is that date
 * (else USERNAME_PASSWORD_INVALID); a refusal's message is a sentence, its code the fault's FaultCode; GetCustomerByCustomerReferenceID answers the kept customer;
 * UpdateCustomerDetails keeps the fields, password and status it is sent for a known reference
 * and answers the customer (one it does not keep, as sent). Login is refused (USERNAME_PASSWORD_INVALID); ForgotPassword answers
 * true, ChangePassword false; GetStoredCreditCards answers no cards. Other operations answer a
 * fault.
 */
public class CustomerService implements Service {
    private static final String NS = "urn:lannelio.com.au";
    /** The customers by email (lower case). */
    static final Map<String, Customer> CUSTOMERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_REFERENCE = new AtomicInteger(5001);

    static {
        for (Map<String, String> row : Data.csv("account_customers.csv")) {
            Customer customer = new Customer();
            customer.reference = row.get("reference");
            customer.fields.put("DateOfBirth", SoapCall.val("DateOfBirth", row.get("dateOfBirth") + "T00:00:00"));
            customer.fields.put("EmailAddress", SoapCall.val("EmailAddress", row.get("email")));
            customer.fields.put("FirstName", SoapCall.val("FirstName", row.get("firstName")));
            customer.fields.put("LastName", SoapCall.val("LastName", row.get("lastName")));
            customer.fields.put("SalutationCode", SoapCall.val("SalutationCode", row.get("salutation")));
            customer.fields.put("Address", el("Address", SoapCall.val("City", row.get("suburb")), SoapCall.val("CountryCode", row.get("countryCode")),
                    SoapCall.val("PostCode", row.get("postCode")), SoapCall.val("StateCode", row.get("stateCode")),
                    SoapCall.val("Street", row.get("street")), SoapCall.val("Suburb", row.get("suburb"))));
            customer.fields.put("PhoneNumber", SoapCall.val("PhoneNumber", row.get("phone")));
            customer.fields.put("PhoneNumberType", SoapCall.val("PhoneNumberType", "Mobile"));
            CUSTOMERS.put(row.get("email").toLowerCase(), customer);
        }
    }

    /** A kept customer: its fields as sent (name to element XML), less its password. */
    static final class Customer {
        final Map<String, String> fields = new LinkedHashMap<>();
        String reference;
        String password;

        String email() {
            return field("EmailAddress");
        }

        String field(String name) {
            String xml = fields.get(name);
            return xml == null || xml.endsWith("/>") ? null : xml.substring(xml.indexOf('>') + 1, xml.lastIndexOf('<'));
        }

        String status() {
            return password != null && !password.isEmpty() ? "FullCustomer" : "ReturningGuestCustomer";
        }

        String xml() {
            fields.put("CustomerReferenceID", SoapCall.val("CustomerReferenceID", reference));
            fields.put("CustomerStatus", SoapCall.val("CustomerStatus", status()));
            return String.join("", fields.values());
        }
    }

    /** The app joins its base URL (AppContext.getBaseUrl) and CustomerService.svc. */
    @Override
    public Map<String, String> settings(String baseUrl) {
        return Map.of("base_url", baseUrl);
    }

    @Override
    public String prefix() {
        return "/CustomerService.svc";
    }

    @Override
    public void handle(Call call) throws IOException {
        SoapCall soap = SoapCall.read(call);
        switch (soap.operation) {
            case "GetCustomerStatus": {
                Customer customer = find(soap.text("email"));
                soap.replyValue(customer == null ? "NewCustomer" : customer.status());
                break;
            }
            case "CreateCustomer": {
                Element sent = soap.element("customerData");
                Element emailField = SoapCall.child(sent, "EmailAddress");
                String email = emailField == null ? "" : SoapCall.text(emailField);
                if (email.isEmpty() || find(email) != null) {
                    if (email.isEmpty()) {
                        fault(soap, "EMAIL_INVALID", "An email address is needed");
                    } else {
                        fault(soap, "CUSTOMER_ALREADY_EXISTS", "An account already exists for this email");
                    }
                    break;
                }
                Customer customer = new Customer();
                customer.reference = "C" + NEXT_REFERENCE.getAndIncrement();
                keep(customer, sent);
                CUSTOMERS.put(email.toLowerCase(), customer);
                soap.replyValue(true);
                break;
            }
            case "GetGuestByEmailAndDOB": {
                Customer guest = find(soap.text("request", "EmailAddress"));
                String asked = soap.text("request", "DateOfBirth");
                if (guest != null && guest.password == null && asked != null && sameDay(guest.field("DateOfBirth"), asked)) {
                    soap.reply(NS, guest.xml());
                } else {
                    fault(soap, "USERNAME_PASSWORD_INVALID", "No guest booking has that email and date of birth");
                }
                break;
            }
            case "GetCustomerByCustomerReferenceID": {
                Customer customer = byReference(soap.text("customerReferenceID"));
                if (customer == null) {
                    fault(soap, "CUSTOMER_REFERENCE_ID_NOT_FOUND", "No customer has that reference");
                } else {
                    soap.reply(NS, customer.xml());
                }
                break;
            }
            case "UpdateCustomerDetails": {
                Element sent = soap.element("customerData");
                Element reference = SoapCall.child(sent, "CustomerReferenceID");
                Customer customer = reference == null ? null : byReference(SoapCall.text(reference));
                if (customer == null) {
                    // a customer not kept here is answered as it was sent
                    StringBuilder fields = new StringBuilder();
                    for (Element field : SoapCall.children(sent)) {
                        fields.append(copy(field));
                    }
                    soap.reply(NS, fields.toString());
                    break;
                }
                CUSTOMERS.remove(customer.email().toLowerCase());
                keep(customer, sent);
                CUSTOMERS.put(customer.email().toLowerCase(), customer);
                soap.reply(NS, customer.xml());
                break;
            }
            case "ForgotPassword":
                soap.replyValue(true);
                break;
            case "ChangePassword":
                soap.replyValue(false);
                break;
            case "Login":
                soap.fault("The sign-in stand-in signs no one in",
                        "<CustomerServiceFaultContract xmlns=\"" + NS + "\"><FaultCode>USERNAME_PASSWORD_INVALID</FaultCode>"
                                + "</CustomerServiceFaultContract>");
                break;
            case "GetStoredCreditCards":
                soap.reply("urn:lannelio.com.au/request", el("StoredCreditCards"));
                break;
            default:
                soap.fault(soap.operation + " is not offered by the stand-in", null);
        }
    }

    static Customer find(String email) {
        return email == null ? null : CUSTOMERS.get(email.trim().toLowerCase());
    }

    private static Customer byReference(String reference) {
        for (Customer customer : CUSTOMERS.values()) {
            if (customer.reference.equals(reference)) {
                return customer;
            }
        }
        return null;
    }

    /** The sent fields replace the kept ones; a sent password (not empty) replaces the kept one. */
    private static void keep(Customer customer, Element sent) {
        for (Element field : SoapCall.children(sent)) {
            if (field.getName().equals("Password")) {
                String password = SoapCall.text(field);
                if (!password.isEmpty() && !"true".equals(field.getAttributeValue(SoapCall.XSI, "nil"))) {
                    customer.password = password;
                }
            } else {
                customer.fields.put(field.getName(), copy(field));
            }
        }
    }

    /**
     * The guest lookup sends the day picked at the device's time of day (and any offset, its own zone's):
     * the same day is the calendar day written, yyyy-MM-dd, whatever the time.
     */
    static boolean sameDay(String kept, String asked) {
        return kept != null && kept.regionMatches(0, asked, 0, 10);
    }

    /** a refusal: its message for the customer, its code in the fault's detail */
    private static void fault(SoapCall soap, String code, String message) throws IOException {
        soap.fault(message, "<CustomerServiceFaultContract xmlns=\"" + NS + "\"><FaultCode>" + code + "</FaultCode>"
                + "</CustomerServiceFaultContract>");
    }

    /** The element again, in the data namespace, with its text or children. */
    private static String copy(Element e) {
        if ("true".equals(e.getAttributeValue(SoapCall.XSI, "nil"))) {
            return "<a:" + e.getName() + " i:nil=\"true\"/>";
        }
        StringBuilder children = new StringBuilder();
        for (Element child : SoapCall.children(e)) {
            children.append(copy(child));
        }
        return children.length() > 0 ? el(e.getName(), children.toString()) : SoapCall.val(e.getName(), SoapCall.text(e));
    }
}
