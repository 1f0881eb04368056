/*
 * Holds one car rate search (pick-up and return dates and location codes, driver age and country,
 * car class) and converts it to and from SOAP through ksoap2's index-based KvmSerializable
 * contract and a constructor that reads properties by name. The location setters keep the display
 * CarLocationName objects, the location codes and LocationType in step; validate and toString can
 * also fill an absent return location from the pick-up. As a recent-search entry it carries a
 * creation time and can roll stale dates forward. It travels between Android components through
 * ParcelReflector, and clone copies the location names separately.
 */
package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.Helper;
import util.ParcelReflector;
import util.RangePair;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.cars.CarLocationName;
import au.com.lannelio.models.cars.ICarLocationName;

import dates.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 
 * @namespace urn:lannelio.com.au/data
 */
public class AvailableRatesRequest extends AttributeContainer implements KvmSerializable,
        IRecentSearchEntry, Serializable, Cloneable, Parcelable {

	public static final String TYPE_IATA = "IATA";
    public static final String TYPE_CARTRAWLER = "CARTRAWLER";
    public static final String TYPE_ONLINEREPUBLIC = "ONLINEREPUBLIC";

    public static final RangePair<Integer> DEFAULT_AGE_RANGE = new RangePair<Integer>(26, 70);
    public static final RangePair<Integer> MAX_AGE_RANGE = new RangePair<Integer>(18, 80);

    public static final Integer DEFAULT_AGE = 30;
    public static final Integer DEFAULT_HOUR_OF_DAY = 10;
    
    private Date PickUpDateTime;
    private Date ReturnDateTime;
    /**
     * Starts at 0 rather than null, so index 2 of getProperty sends a number unless
     * setDriversAge(null) was called.
     */
    private Integer DriversAge = 0;

    // Nationality of the driver
    private String DriversCountryCode;
    /**
     * Only assigned from the pick-up location (or from SOAP input), never by a setter of its own;
     * cleared together with PickUpLocation.
     */
    private String LocationType;
    // Client IP address
    private String ClientIPAddress;
    // Pick up location code
    private String PickUpLocation;
    // Drop off location code
    private String ReturnLocation;
    // Car class code
    private String CarClass;

    /**
     * Only reaches getCreationDate; getProperty never sends it over SOAP.
     */
    private long _creationDate;
    /**
     * Kept alongside the location code strings for display; the SOAP constructor never sets these,
     * so they stay null after parsing even when codes arrive.
     */
    private CarLocationName _pickUpLocationName;
    private CarLocationName _returnLocationName;

    /**
     * Leaves every field null except DriversAge, which is 0.
     */
    public AvailableRatesRequest() {
    }
    
    // How many rental days we got here. 
    public int getNumberOfDays(){
    	Date startDate = this.getPickUpDateTime();
    	Date endDate = this.getReturnDateTime();
    	
    	// Returns 0 when either date is missing; otherwise the count comes from
    	// DateUtils.daysBetween on the two calendars.
    	if(startDate==null|endDate==null) return 0;
    	
    	Calendar calendarStart = Calendar.getInstance();
    	calendarStart.setTime(startDate);
    	
    	Calendar calendarEnd = Calendar.getInstance();
    	calendarEnd.setTime(endDate);
    	return DateUtils.daysBetween(calendarStart, calendarEnd);
    }


    /**
     * Indexes 0 to 8 must stay in step with getPropertyInfo and getPropertyCount. Unset fields are
     * sent as SoapPrimitive.NullSkip, except LocationType and PickUpLocation, which use SoapPrimitive.NullNilElement.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return ((this.CarClass == null) ? SoapPrimitive.NullSkip : this.CarClass);
        }
        if (propertyIndex == 1) {
            return ((this.ClientIPAddress == null) ? SoapPrimitive.NullSkip : this.ClientIPAddress);
        }
        if (propertyIndex == 2) {
            // Unlike the other indexes there is no NullSkip substitute here, so a null age is
            // returned as null.
            return DriversAge;
        }
        if (propertyIndex == 3) {
            return ((this.DriversCountryCode == null) ? SoapPrimitive.NullSkip : this.DriversCountryCode);
        }
        if (propertyIndex == 4) {
            return ((this.LocationType == null) ? SoapPrimitive.NullNilElement : this.LocationType);
        }
        if (propertyIndex == 5) {
            // Dates go out as text with no zone, in the form year-month-day, a literal T, then
            // 24-hour time to the second; getPropertyInfo declares them STRING_CLASS to match.
            return ((this.PickUpDateTime != null) ? StringUtils.formatDate(this.PickUpDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss", null) : SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 6) {
            return ((this.PickUpLocation == null) ? SoapPrimitive.NullNilElement : this.PickUpLocation);
        }
        if (propertyIndex == 7) {
            return ((this.ReturnDateTime != null) ? StringUtils.formatDate(this.ReturnDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss", null) : SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 8) {
            return ((this.ReturnLocation == null) ? SoapPrimitive.NullSkip : this.ReturnLocation);
        }
        // Any index outside 0 to 8 yields null.
        return null;
    }


    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo.
        return 9;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Each index sets type, name and namespace; an index outside 0 to 8 leaves info untouched.
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarClass";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ClientIPAddress";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DriversAge";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DriversCountryCode";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LocationType";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PickUpDateTime";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PickUpLocation";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReturnDateTime";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (index == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReturnLocation";
            info.namespace = "urn:lannelio.com.au/data";
        }

    }


    /**
     * Incoming SOAP data is read only by the constructor that takes a SOAP object, so writes
     * through this interface are ignored.
     */
    @Override
    public void setProperty(int arg0, Object arg1) { 
    }
    
    
    /**
     * Both PickUpDateTime and ReturnDateTime must be set, since each is passed to
     * Calendar.setTime. Both move forward by the same number of days, which keeps the rental
     * length and the times of day.
     */
    @Override
	public void incrementOldDates() {
    	// Seconds and milliseconds are cleared and one minute added, so a pick-up within the
    	// current minute is treated as already past.
    	Calendar nextMinuteOfToday = Calendar.getInstance();
		nextMinuteOfToday.set(Calendar.SECOND, 0);
		nextMinuteOfToday.set(Calendar.MILLISECOND, 0);
		nextMinuteOfToday.add(Calendar.MINUTE, 1);

		Calendar pickUpDate = Calendar.getInstance();
		pickUpDate.setTime(PickUpDateTime);
		int diffDays = DateUtils.daysBetween(pickUpDate, nextMinuteOfToday);
		Calendar date1 = null, date2 = null;
		boolean swapped = false;
		// The swap and the negation cancel out: in either order, TotalMinutes ends up as the next
		// minute's time of day minus the pick-up's time of day.
		if (nextMinuteOfToday.before(pickUpDate)){
		 date1 = (Calendar)nextMinuteOfToday.clone();
		 date2 = (Calendar)pickUpDate.clone();
		 swapped = true;
		}
		else{
		 date1 = (Calendar)pickUpDate.clone();
		 date2 = (Calendar)nextMinuteOfToday.clone();
		}

		Integer Minutes1 = date1.get(Calendar.HOUR_OF_DAY) * 60 + date1.get(Calendar.MINUTE);
			
		Integer Minutes2 = date2.get(Calendar.HOUR_OF_DAY) * 60 + date2.get(Calendar.MINUTE);
		
		Integer TotalMinutes = Minutes2 - Minutes1;
		if (swapped){
		 TotalMinutes = -TotalMinutes;
		}
	 
		// A pick-up clock time earlier than now adds one day. For example, with daysBetween giving
		// 0, a pick-up at 10:00 and a next minute of 14:30 give 870 − 600 = 270, so both dates
		// move forward one day.
		if (TotalMinutes > 0) {
		 diffDays = diffDays + 1;
		}

		// next minute still greater than pickup date, shift forward dates as per new current date
		if (diffDays > 0) {
		 pickUpDate.add(Calendar.DAY_OF_YEAR, diffDays);
		 PickUpDateTime = pickUpDate.getTime();

			Calendar returnCalendar = Calendar.getInstance() ;
			returnCalendar.setTime(ReturnDateTime);
		 returnCalendar.add(Calendar.DAY_OF_YEAR, diffDays) ;
		 ReturnDateTime = returnCalendar.getTime() ;

		}

	}
	

    public boolean isDefaultNationalityAge() {

        // True only when the driver's country equals the configured app country code and the age
        // equals 30; a null age gives false.
        return AppContext.getConfig().getCountryCode().equals(getDriversCountryCode()) &&
                DEFAULT_AGE.equals(getDriversAge());
    }

    /**
     * @return the carClass
     */
    public String getCarClass() {
        return CarClass;
    }

	/* (non-Javadoc)
	 * @see au.com.lannelio.models.booking.IRecentSearchEntry#getCreationDate()
	 */
	@Override
	public long getCreationDate() {
		return _creationDate;
	}

    /**
     * @return the driversAge
     */
    public Integer getDriversAge() {
        return DriversAge;
    }


    /**
     * @return the driversCountryCode
     */
    public String getDriversCountryCode() {
        return DriversCountryCode;
    }

    /**
     * @return the pickUpDateTime
     */
    public Date getPickUpDateTime() {
        return PickUpDateTime;
    }


    /**
     * @return the pickUpLocation
     */
    public CarLocationName getPickUpLocationName() {
        return _pickUpLocationName;
    }

    /**
     * @return the returnDateTime
     */
    public Date getReturnDateTime() {
        return ReturnDateTime;
    }

    /**
     * @return the returnLocation
     */
    public CarLocationName getReturnLocationName() {
        return _returnLocationName;
    }


    public boolean isReturnToSameLocation() {
        // A null return code counts as the same location.
        return ReturnLocation == null || ReturnLocation.equals(PickUpLocation);
    }

    /**
     * @param carClass the carClass to set
     */
    public void setCarClass(String carClass) {
        CarClass = carClass;
    }

	public void setCreationDate(long creationDate) {
		_creationDate = creationDate;
	}

    /**
     * @param driversAge the driversAge to set
     */
    public void setDriversAge(Integer driversAge) {
        DriversAge = driversAge;
    }

    /**
     * @param driversCountryCode the driversCountryCode to set
     */
    public void setDriversCountryCode(String driversCountryCode) {
        DriversCountryCode = driversCountryCode;
    }

    /**
     * @param pickUpDateTime the pickUpDateTime to set
     */
    public void setPickUpDateTime(Date pickUpDateTime) {
        PickUpDateTime = pickUpDateTime;
    }

    /**
     * @param pickUpLocation the pickUpLocation to set
     */
    public void setPickUpLocationName(ICarLocationName pickUpLocation) {
        // A null argument clears the pick-up name, code and LocationType but leaves the return
        // location as it was.
        if (pickUpLocation == null) {
            _pickUpLocationName = null;
            LocationType = null;
            PickUpLocation = null;
        }
        else {
            // Read before PickUpLocation changes, so it compares against the old code. With
            // pick-up A and return A, setting pick-up B moves the return to B; with return C, the
            // return stays C.
            boolean returnToSame = isReturnToSameLocation();
            _pickUpLocationName = new CarLocationName(pickUpLocation);
            LocationType = _pickUpLocationName.getLocationType();
            PickUpLocation = _pickUpLocationName.getLocationCode();
            if (returnToSame) {
                setReturnLocationName(CarLocationName.makeSameAsPickUp());
            }
        }
    }

    /**
     * @param returnDateTime the returnDateTime to set
     */
    public void setReturnDateTime(Date returnDateTime) {
        ReturnDateTime = returnDateTime;
    }

    /**
     * @param returnLocation the returnLocation to set
     */
    public void setReturnLocationName(ICarLocationName returnLocation) {
        if (returnLocation == null) {
            _returnLocationName = null;
            ReturnLocation = null;
        }
        else if ("sameAsPickup".equals(returnLocation.getNameType())) {
            // Shares the pick-up's CarLocationName instance rather than copying it, and copies the
            // pick-up code as it stands now.
            _returnLocationName = _pickUpLocationName;
            ReturnLocation = PickUpLocation;
        }
        else {
            _returnLocationName = new CarLocationName(returnLocation);
            ReturnLocation = _returnLocationName.getLocationCode();
        }
    }
    
	@Override
	public String toString() {
		// validate runs here, so toString can also copy the pick-up location into a null return
		// location.
		if (validate().size() > 0)
			return getClass().getSimpleName() + ": invalid req";
        return getClass().getSimpleName() + ": " +
		       LocationType + " ex " + PickUpLocation;
	}

	
	/**
	 * Returns the error messages; an empty list means the request is valid. It can modify the
	 * object: a null return location is first copied from the pick-up, so "Please check return
	 * location" appears only when the pick-up location is also null, together with the pick-up
	 * location message.
	 */
	public List<String> validate() {
		ArrayList<String> VErrorsList = new ArrayList<String>();

        // null is a special value meaning "return to the same location".
        if (ReturnLocation == null) {
            _returnLocationName = _pickUpLocationName;
            ReturnLocation = PickUpLocation;
        }
		
        // Includes the current milliseconds, so any pick-up before this instant fails.
        Calendar currentDate = Calendar.getInstance() ;

        // Check pickup date
		if (PickUpDateTime == null || PickUpDateTime.before(currentDate.getTime())) {
			VErrorsList.add("Please check pick up date");
		}
        // Check dropoff date
		else if (ReturnDateTime == null || ReturnDateTime.compareTo(PickUpDateTime) <= 0) {
			// Checked only when the pick-up date passed, so at most one date message is produced;
			// a return equal to the pick-up time also fails.
			VErrorsList.add("Please check drop off date");
		}

		// Check pickup location
		if (PickUpLocation == null) { 
            VErrorsList.add("Please check pick up location");
        }
		
        // Check dropoff location
		if (ReturnLocation == null) {
            VErrorsList.add("Please check return location");
        }

		return VErrorsList;
	}
    
    @Override
    public AvailableRatesRequest clone() {
        // Object.clone copies fields shallowly, so the Date fields are shared with the original.
        // Only the location names are cloned. A return name that shared the pick-up instance
        // becomes a separate copy in the clone.
        try {
            AvailableRatesRequest a = (AvailableRatesRequest) super.clone();
            if (_pickUpLocationName != null) {
                a._pickUpLocationName = _pickUpLocationName.clone(); 
            }
            if (_returnLocationName != null) {
                a._returnLocationName = _returnLocationName.clone();
            }
            return a;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // On this path the caller receives null rather than a copy.
            return null;
        }
    }


	
    /**
     * Properties are matched by name, so element order does not matter, and unknown names are
     * ignored. Each value may arrive as SoapPrimitive text to be parsed or as an already typed object. Any
     * other value leaves the field at its default. Only location codes are set here, not the
     * CarLocationName objects.
     */
    public AvailableRatesRequest(Object paramSoap,
			ExtendedSoapSerializationEnvelope envelope) {
        if (paramSoap == null) {
            return;
        }

        // Input that is not an AttributeContainer throws ClassCastException here; an
        // AttributeContainer that is not a SoapObject leaves every field at its default.
        AttributeContainer resObj = (AttributeContainer) paramSoap;
        if (resObj instanceof SoapObject)
        {
        	
            SoapObject j = (SoapObject) resObj;
            int size = j.getPropertyCount();
            for (int i0 = 0; i0 < size; i0++)
            {
            	PropertyInfo property = j.getPropertyInfo(i0);
                Object obj = property.value;
                if (property.name.equals("CarClass"))
                {
                	// Matches the exact SoapPrimitive class only; other objects must already have
                	// the field's Java type.
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                		SoapPrimitive j1 = (SoapPrimitive) obj;

                        if (j1.toString() != null)
                        {
                            CarClass = j1.toString();
                        }
                	}
                	else if (obj!=null && obj instanceof String) {
                		CarClass = (String)obj;
                	}
                }
                else if (property.name.equals("ClientIPAddress"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
		                SoapPrimitive j1 = (SoapPrimitive) obj;
		
		                if (j1.toString() != null)
		                {
		                    ClientIPAddress = j1.toString();
		                }
                    }
                	else if (obj!=null && obj instanceof String){
	                	ClientIPAddress = (String)obj;
	                }
                }
                else if (property.name.equals("DriversAge"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
		                SoapPrimitive j1 = (SoapPrimitive) obj;
		
		                if (j1.toString() != null)
		                {
		                    // Non-numeric text throws NumberFormatException and aborts
		                    // construction.
		                    DriversAge = Integer.valueOf(j1.toString());
		                }
                    }
                	else if (obj!=null && obj instanceof Integer) {
                		DriversAge = (Integer)obj;
                	}

                }
                else if (property.name.equals("DriversCountryCode"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
		                SoapPrimitive j1 = (SoapPrimitive) obj;
		
		                if (j1.toString() != null)
		                {
		                    DriversCountryCode = j1.toString();
		                }
                    }
                	else if (obj!=null && obj instanceof String) {
	                	DriversCountryCode = (String)obj;
	                }
                }
                else if (property.name.equals("LocationType"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j1 = (SoapPrimitive) obj;
	
	                    if (j1.toString() != null)
	                    {
	                        LocationType = j1.toString();
	                    }
                    }
                	else if (obj!=null && obj instanceof String) {
                		LocationType = (String)obj;
                	}
                }
                else if (property.name.equals("PickUpDateTime"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j1 = (SoapPrimitive) obj;
	
	                    if (j1.toString() != null)
	                    {
	                        // Text dates are parsed by Helper.ConvertFromWebService; already typed
	                        // Date values are taken as they are.
	                        PickUpDateTime = Helper.ConvertFromWebService(j1.toString());
	                    }
                    }
                	else if (obj!=null && obj instanceof Date) {
                		PickUpDateTime = (Date)obj;
                	}
                }
                else if (property.name.equals("PickUpLocation"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j1 = (SoapPrimitive) obj;
	
	                    if (j1.toString() != null)
	                    {
	                        PickUpLocation = j1.toString();
	                    }
                	}
                	else if (obj!=null && obj instanceof String) {
                		PickUpLocation = (String)obj; 
                	}
                }
                else if (property.name.equals("ReturnDateTime"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j1 = (SoapPrimitive) obj;
	
	                    if (j1.toString() != null)
	                    {
	                        ReturnDateTime = Helper.ConvertFromWebService(j1.toString());
	                    }
                	}
                	else if (obj!=null && obj instanceof Date) {
                		ReturnDateTime = (Date)obj;
                	}
                }
                else if (property.name.equals("ReturnLocation"))
                {
                	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)) {
	                    SoapPrimitive j1 = (SoapPrimitive) obj;
	
	                    if (j1.toString() != null)
	                    {
	                        ReturnLocation = j1.toString();
	                    }
                    }
                	else if (obj!=null && obj instanceof String) {
                		ReturnLocation = (String)obj;
                	}
                }
            }
        }

    }


	@Override
	public int describeContents() {
		// No file descriptors are written, so the Parcelable flags are 0.
		return 0;
	}


    public AvailableRatesRequest(Parcel in) {
        // All state is restored reflectively, in the same way writeToParcel stored it.
        readFromParcel(in);
    }


	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Reading and writing both go through ParcelReflector with the same class, so the parcel
        // layout depends only on that helper and this class's fields.
        ParcelReflector.writeToParcel(AvailableRatesRequest.class, this, dest);
	}
	
	public void readFromParcel(Parcel in) {
        ParcelReflector.readFromParcel(AvailableRatesRequest.class, this, in);
	}

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<AvailableRatesRequest> CREATOR = new Parcelable.Creator<AvailableRatesRequest>() {
    	
        public AvailableRatesRequest createFromParcel(Parcel in) {
            return new AvailableRatesRequest(in); 
        }
    
        public AvailableRatesRequest[] newArray(int size) {
            return new AvailableRatesRequest[size]; 
        }
    };


}
