// Stand-in backend: PaymentServiceV2.svc (SOAP 1.2): voucher validation from soap_vouchers.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

import static backend.SoapCall.val;

/**
 * ValidateVoucher answers the voucher's redeemable amount, expiry and message; an unknown voucher,
 * or one past its expiry, redeems 0 with a message saying so. Other operations answer a fault.
 */
public class PaymentServiceV2 implements Service {

    @Override
    public String prefix() {
        return "/PaymentServiceV2.svc";
    }

    @Override
    public void handle(Call call) throws IOException {
        SoapCall soap = SoapCall.read(call);
        if (!soap.operation.equals("ValidateVoucher")) {
            soap.fault(soap.operation + " is not offered by the stand-in", null);
            return;
        }
        String id = soap.text("request", "VoucherID");
        for (Map<String, String> row : Data.csv("soap_vouchers.csv")) {
            if (row.get("voucherId").equalsIgnoreCase(String.valueOf(id))) {
                boolean expired = LocalDate.parse(row.get("expiry")).isBefore(LocalDate.now());
                soap.reply(soap.namespace, val("ExpiryDate", row.get("expiry") + "T00:00:00")
                        + val("Message", expired ? "Voucher expired" : row.get("message"))
                        + val("RedeemableAmount", expired ? "0" : row.get("amount")));
                return;
            }
        }
        soap.reply(soap.namespace, val("Message", "Voucher not found") + val("RedeemableAmount", "0"));
    }
}
