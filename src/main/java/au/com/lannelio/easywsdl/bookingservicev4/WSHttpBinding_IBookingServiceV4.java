/*
 * Declares an empty public class with no fields or methods.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

public class WSHttpBinding_IBookingServiceV4
{
}
