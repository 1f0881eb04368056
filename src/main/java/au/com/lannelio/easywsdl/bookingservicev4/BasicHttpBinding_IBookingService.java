/*
 * Adds nothing to BasicHttpBinding_IBookingServiceV4: each constructor passes its events handler,
 * and any string and int arguments, straight to the matching base constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.IServiceEvents;

public class BasicHttpBinding_IBookingService extends BasicHttpBinding_IBookingServiceV4 {

	public BasicHttpBinding_IBookingService() {
	}

	public BasicHttpBinding_IBookingService(IServiceEvents paramIServiceEvents) {
		super(paramIServiceEvents);
	}

	public BasicHttpBinding_IBookingService(IServiceEvents paramIServiceEvents, String paramString) {
		super(paramIServiceEvents, paramString);
	}

	public BasicHttpBinding_IBookingService(IServiceEvents paramIServiceEvents, String paramString,
			int paramInt) {
		super(paramIServiceEvents, paramString, paramInt);
	}
}
