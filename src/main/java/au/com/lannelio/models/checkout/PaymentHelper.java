/*
 * Maps booking payment types to what the checkout screen needs: which types a booking may offer,
 * and which row layout, icon and payment-data class each type uses. It also builds a fresh data
 * object by reflection from that class. It checks Google Pay readiness through Braintree. The
 * overload taking the init response first requires a merchant ID, then the token overload requires
 * a token and builds the Braintree and Google Pay clients. The answer reaches the caller's
 * callback through a SwitchCallback or through notifyReadyToPay. All methods are static and the
 * class holds no fields.
 */
package au.com.lannelio.models.checkout;

import callbacks.SwitchCallback;

import uihelpers.IconGlyphs;

import common.NearestAirportCallback;
import common.FormatUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.AfterPayData;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BankWestRewardsPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BrainTreeGooglePayData;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.InvoicePaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.MasterPassPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.PayPalData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherData;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.GooglePayClient;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import drawables.IconDrawable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import util.ParcelReflector;

@Instrumented
public class PaymentHelper {

    /**
     * Entry point for a readiness result; it passes the result straight to handleReadyToPayResult,
     * which calls the callback first and only then logs any error.
     */
    public static void notifyReadyToPay(final NearestAirportCallback<Boolean> onReady, boolean isReadyToPay, Exception e) {
        handleReadyToPayResult(onReady, isReadyToPay, e);
    }

    /**
     * Returns true only for the card types listed, credit and debit alike; any other type, Voucher
     * included, returns false. A null type throws, as any switch on a null enum does.
     */
    public static boolean canCombineWithVoucherPayment(Enums.PaymentType paymentType) {
        switch(paymentType) {
            case AmericanExpress:
            case AmericanExpressDebit:
            case DinersClub:
            case Mastercard:
            case MasterCardDebit:
            case Visa:
            case VisaDebit:
            case JCB:
            case JCBDebit:
                return true;
            default:
                return false;
        }
    }

    /**
     * Converts the server's type names to enum values and keeps only those handled here, in input
     * order, duplicates included. Card types are always kept. Voucher, AXPP, HSBC, Google Pay and
     * AfterPay are kept only when no split payment is needed. PayPal and any type without a case
     * are dropped. Example: names mapping to Visa, AfterPay and PayPal, with
     * isSplitPaymentRequired true, give just [Visa].
     */
    public static List<Enums.PaymentType> getAvailablePaymentTypes(List<String> paymentTypes, boolean isSplitPaymentRequired) {
        // Sized to the input, since the output can never be longer.
        final ArrayList<Enums.PaymentType> supportedPaymentTypes = new ArrayList<>(paymentTypes.size());
        for (String s : paymentTypes) {
            switch (Enums.PaymentType.fromString(s)) {
                case AmericanExpress:
                case AmericanExpressDebit:
                case DinersClub:
                case Mastercard:
                case MasterCardDebit:
                case Visa:
                case VisaDebit:
                case JCB:
                case JCBDebit:
                    supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
                case Voucher:
                    if(!isSplitPaymentRequired)
                        supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
                case AXPP:
                    if(!isSplitPaymentRequired)
                        supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
                case HSBC:
                case HSBCApplication:
                    if(!isSplitPaymentRequired)
                        supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
                // PayPal is dropped in both modes, unlike the other non-card types.
                case PayPal:
                    break;
                case BraintreeGooglePay:
                    if(!isSplitPaymentRequired)
                        supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
                case AfterPay:
                    if(!isSplitPaymentRequired)
                        supportedPaymentTypes.add(Enums.PaymentType.fromString(s));
                    break;
            }
        }
        return supportedPaymentTypes;
    }

    /**
     * Returns the wide styled icon when asked for and present, otherwise a drawable picked by the
     * type's ordinal, and the default drawable for a null type or an ordinal with no case.
     */
    public static Drawable getIcon(Context context, Enums.PaymentType paymentType, boolean supportsIconStyle) {
        final Resources resources = context.getResources();
        if(paymentType != null) {
            if (supportsIconStyle) {
                // Looks up a resource named from the lowercased constant name, e.g. ic_wide_visa
                // for Visa; an id of 0 is taken as no such resource and falls through to the
                // ordinal switch.
                final int id = ParcelReflector.getIconResource("ic_wide_" + paymentType.name().toLowerCase());
                if (id != 0)
                    return resources.getDrawable(id);
            }
            // Icons are picked by the payment type's position in Enums.PaymentType
            switch (paymentType.ordinal()) {
                // Because these cases are ordinals, inserting or reordering constants in
                // Enums.PaymentType changes which icon each type gets; ordinals with no case, such
                // as 0 and 7, reach the default drawable below.
                case 1:
                case 16:
                case 19:
                    return resources.getDrawable(2131231237);
                case 2:
                    return resources.getDrawable(2131230934);
                case 3:
                case 20:
                    return resources.getDrawable(2131231117);
                case 4:
                case 14:
                case 15:
                    return resources.getDrawable(2131231194);
                case 5:
                    return resources.getDrawable(2131230941);
                case 6:
                    return resources.getDrawable(2131231240);
                case 8:
                    // Built from a font glyph rather than a drawable resource, so it needs the
                    // font asset named by R.string.font_fawesome and an explicit size.
                    IconDrawable gift = new IconDrawable(context, IconGlyphs.PAYMENT_GLYPH, TypefaceUtils.load(context.getAssets(), context.getString(R.string.font_fawesome)));
                    gift.setSizeResource(R.dimen.icon_large);
                    return gift;
                case 22:
                case 23:
                    return resources.getDrawable(2131231187);
                case 26:
                case 27:
                    return resources.getDrawable(2131231241);
                case 28:
                    // Draws this surrogate-pair string as text in the default typeface, sized like
                    // the glyph icon above.
                    IconDrawable apple = new IconDrawable(context, "\uD83C\uDF4E", Typeface.DEFAULT);
                    apple.setSizeResource(R.dimen.icon_large);
                    return apple;
                case 29:
                    return resources.getDrawable(2131231180);
                case 30:
                    return resources.getDrawable(2131231239);
                case 31:
                    return resources.getDrawable(2131231238);
            }
        }

        // Also reached for a null type, so a null type still yields a drawable rather than an
        // exception.
        return resources.getDrawable(2131230943);
    }

    /**
     * Stored cards are checked first, so they get their own row whatever their payment type.
     * Voucher returns -1, while PayPal and unlisted types return 0; neither value is a layout id,
     * and the two are distinct results.
     */
    public static int getLayoutResIDForPaymentType(PaymentMethodData paymentData) {
        if (paymentData instanceof StoredCreditCardData) {
            return R.layout.checkout_payment_stored_card_row;
        }
        // Throws if paymentData is null, since the instanceof check above lets null through, or if
        // its type is null.
        switch (paymentData.getPaymentType()) {
            case AmericanExpress:
            case AmericanExpressDebit:
            case DinersClub:
            case Mastercard:
            case MasterCardDebit:
            case Visa:
            case VisaDebit:
            case JCB:
            case JCBDebit:
                return R.layout.checkout_payment_card_row;
            case BraintreeGooglePay:
                return R.layout.checkout_payment_braintree_pay;
            // Breaks out to the final return, giving the same 0 as the default branch.
            case PayPal:
                break;
            case AXPP:
                return R.layout.checkout_payment_axpp_row;
            case HSBC:
            case HSBCApplication:
                return R.layout.checkout_payment_hsbc_row;
            case Voucher:
                return -1;
            case BankWestRewards:
                return R.layout.checkout_payment_bankwest_row;
            case FlyBuys:
                return R.layout.checkout_payment_flybuys_row;
            default:
                return 0;
        }
        return 0;
    }

    /**
     * PayPal and PayPalPayLater share one class. Types with no case return null, which
     * instantiatePaymentMethodData treats as nothing to build.
     */
    public static Class<? extends PaymentMethodData> getPaymentDataClass(Enums.PaymentType paymentType) {
        switch (paymentType) {
            case AmericanExpress:
            case AmericanExpressDebit:
            case DinersClub:
            case Mastercard:
            case MasterCardDebit:
            case Visa:
            case VisaDebit:
            case JCB:
            case JCBDebit:
                return CreditCardData.class;
            case BraintreeGooglePay:
                return BrainTreeGooglePayData.class;
            case PayPal:
            case PayPalPayLater:
                return PayPalData.class;
            case AfterPay:
                return AfterPayData.class;
            case AXPP:
                return AxppPaymentData.class;
            case HSBC:
            case HSBCApplication:
                return HSBCPaymentData.class;
            case Voucher:
                return VoucherData.class;
            case BankWestRewards:
                return BankWestRewardsPaymentData.class;
            case FlyBuys:
                return FlyBuysPaymentData.class;
            case MasterPass:
                return MasterPassPaymentData.class;
            case Invoice:
                return InvoicePaymentData.class;
            default:
                return null;
        }
    }

    /**
     * Creates the object through the class's public no-argument constructor and stamps it with the
     * requested type, so both Visa and JCB yield a CreditCardData that records which card it was.
     * Every reflection failure is rethrown unchecked; an unmapped type returns null.
     */
    public static PaymentMethodData instantiatePaymentMethodData(Enums.PaymentType paymentType) {
        final Class<? extends PaymentMethodData> paymentDataClass = getPaymentDataClass(paymentType);
        if(paymentDataClass != null) {
            try {
                final PaymentMethodData paymentMethodData = paymentDataClass.getConstructor().newInstance();
                paymentMethodData.setPaymentType(paymentType);
                return paymentMethodData;
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Checks the merchant ID before calling the token overload; when the ID is empty the callback
     * gets false at once and no Braintree client is built. The token is read before the check but
     * used only after it passes.
     */
    public static void isReadyToPay(BaseActivity context, BraintreeInitResponse braintreeInitResponse, List<Enums.PaymentType> supportedPaymentMethods, NearestAirportCallback<Boolean> onReady) {
        final String braintreeGPayToken = braintreeInitResponse.getBraintreeToken(Enums.PaymentType.BraintreeGooglePay);
        String merchantId = braintreeInitResponse.getGoogleMerchantId();
        if (FormatUtils.isEmpty(merchantId)) {
            LogInstrumentation.e("CheckoutFragment", "Null Google MerchantId");
            onReady.apply(Boolean.FALSE);
            return;
        }

        isReadyToPay(context, braintreeGPayToken, supportedPaymentMethods, onReady);
    }

    /**
     * The callback always runs with the given flag, even when an error is also present; the error
     * is only logged, after the callback.
     */
    private static void handleReadyToPayResult(NearestAirportCallback<Boolean> onReady, boolean isReadyToPay, Exception e) {
        onReady.apply(isReadyToPay);

        if (e != null) {
            LogInstrumentation.e("PaymentHelper", "Error response checking GooglePay IsReadyToPay:", e);
        }
    }

    /**
     * Masks a card number for display: min(length, 12) asterisks, then the tail that
     * FormatUtils.safeSubstring returns for start -4. A 16-character input gets 12 stars and a
     * 6-character one gets 6. Empty input returns an empty string.
     */
    public static String obfsCardNumber(String masked) {
        if(!FormatUtils.isEmpty(masked)) {
            // Obfuscate all but last few digits of card number
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < Math.min(masked.length(), 12); i++) {
                sb.append('*');
            }
            sb.append(FormatUtils.safeSubstring(-4, 999, masked));
            return sb.toString();
        }
        return "";
    }

    /**
     * An empty token ends the check with false before any client is built. Otherwise the Braintree
     * client is built from the token and wrapped in a Google Pay client, and the asynchronous
     * answer goes to onReady through a SwitchCallback.
     */
    public static void isReadyToPay(BaseActivity context, String braintreeGPayToken, List<Enums.PaymentType> supportedPaymentMethods, NearestAirportCallback<Boolean> onReady) {
        if (FormatUtils.isEmpty(braintreeGPayToken)) {
            LogInstrumentation.e("CheckoutFragment", "Null braintree GPay token");
            onReady.apply(Boolean.FALSE);
            return;
        }
        final BraintreeClient config = new BraintreeClient(context, braintreeGPayToken);
        final GooglePayClient googlePayClient = new GooglePayClient(context, config);
        googlePayClient.isReadyToPay(context, new SwitchCallback(onReady, 11));
    }
}
