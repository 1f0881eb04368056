// Stand-in backend: CustomerService.svc (SOAP 1.2), the sign-in service: a plain stand-in that holds no accounts.
package backend.services;

import backend.Call;
import backend.Service;
import backend.SoapCall;

import java.io.IOException;
import java.util.Map;

import org.kxml2.kdom.Element;

import static backend.SoapCall.el;

/**
 * No customer is known: GetCustomerStatus answers NewCustomer; Login and GetGuestByEmailAndDOB
 * answer a CustomerServiceFaultContract (USERNAME_PASSWORD_INVALID); CreateCustomer and
 * ForgotPassword answer true, ChangePassword false; UpdateCustomerDetails answers the customer it
 * was sent; GetStoredCreditCards answers no cards. Other operations answer a fault.
 */
public class CustomerService implements Service {
    private static final String NS = "urn:lannelio.com.au";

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
            case "GetCustomerStatus":
                soap.replyValue("NewCustomer");
                break;
            case "CreateCustomer":
            case "ForgotPassword":
                soap.replyValue(true);
                break;
            case "ChangePassword":
                soap.replyValue(false);
                break;
            case "Login":
            case "GetGuestByEmailAndDOB":
                soap.fault("The sign-in stand-in knows no customers",
                        "<CustomerServiceFaultContract xmlns=\"" + NS + "\"><FaultCode>USERNAME_PASSWORD_INVALID</FaultCode>"
                                + "</CustomerServiceFaultContract>");
                break;
            case "UpdateCustomerDetails": {
                Element customer = soap.element("customerData");
                StringBuilder fields = new StringBuilder();
                for (Element field : SoapCall.children(customer)) {
                    fields.append(copy(field));
                }
                soap.reply(NS, fields.toString());
                break;
            }
            case "GetStoredCreditCards":
                soap.reply("urn:lannelio.com.au/request", el("StoredCreditCards"));
                break;
            default:
                soap.fault(soap.operation + " is not offered by the stand-in", null);
        }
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
