/*
 * Keeps the state of one car-hire search: the request, the response data and links stored by
 * setResponse, detail responses for individual cars keyed by index number, and the user's
 * selection. The constructor gives the search a random app search ID and an empty token set, and
 * results stay empty until setResponse stores data, stamps the result time and creates the details
 * map. addCarDetails, getCarDetails and getRentalConditions read that map, so setResponse must run
 * before them. selectCar records the chosen car's index number, and changing the choice empties
 * the client selection tokens. isSelectionsComplete and isReadyForCarRedirect test those two
 * pieces of state in opposite ways. makeShareIntent turns the request and an optional car into a
 * plain-text share intent.
 */
package au.com.lannelio.models.cars;

import util.ObjectUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.easywsdl.carservice.CarRentalConditionsResponse;
import au.com.lannelio.easywsdl.carservice.RentalCondition;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.cars.jsonapi.CarDetailResponse;
import au.com.lannelio.models.cars.jsonapi.CarsData;
import au.com.lannelio.models.cars.jsonapi.QueryResponse;
import au.com.lannelio.models.cars.jsonapi.SearchResponse;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

import au.com.lannelio.models.ISearch;

public class CarSearch implements ISearch, Serializable {
    private static final long serialVersionUID = -4682113383245013667L;

    /**
     * The ID is a random UUID for each instance; the window ID comes from the caller, and
     * CarSession uses it to group searches.
     */
    private String appSearchID;
    private String appSearchWindowID;

    private AvailableRatesRequest request;
    private CarsData response;
    private SearchResponse links;

    /**
     * Set by setResponse; CarSession compares it with its session lifetime to decide whether a
     * window has expired.
     */
    private Date resultDate;

    /**
     * Null means no car is selected; otherwise it is the index number used as a key into
     * carDetailsMap and matched against Car index numbers.
     */
    private Long selectedCarIndexNo;
    /**
     * selectCar empties this set whenever the selection changes; callers add tokens through the
     * live set that getClientSelectionTokens returns.
     */
    private HashSet<String> clientSelectionTokens;
    private Boolean insuranceSelection;

    /**
     * Null until setResponse creates it; each call to setResponse replaces it, discarding details
     * fetched for earlier results.
     */
    private HashMap<Long, CarDetailResponse> carDetailsMap;

    public CarSearch(AvailableRatesRequest availableRatesRequest, String appSearchWindowID) {
        this.request = availableRatesRequest;
        this.appSearchWindowID = appSearchWindowID;
        this.appSearchID = UUID.randomUUID().toString();
        this.clientSelectionTokens = new HashSet<>();
    }

    /**
     * Returns null when there are no results. Otherwise a stored detail response wins over the
     * list entry; for example, index 7 with details returns the detailed car, while without
     * details it returns the first listed car whose index number is 7, or null if there is none.
     * The map is only read after emptyResults is false, which implies setResponse has run and
     * created it.
     */
    public Car findCarByIndexNumber(long indexNumber) {
        Car car = null;
        if (!this.emptyResults()) {
            final CarDetailResponse carDetailResponse = carDetailsMap.get(indexNumber);
            if (carDetailResponse != null) {
                car = carDetailResponse.getData().getCar();
            } else {
                for (Car c : this.response.getCars()) if (ObjectUtils.areEqual(c.getIndexNumber(), indexNumber)) {
                    car = c;
                    break;
                }
            }
        }
        return car;
    }

    /**
     * A token only counts once a car is selected and the token set is non-empty.
     */
    public boolean findSearchByReturnedSelectionToken(String token) {
        return this.isSelectionsComplete() && this.clientSelectionTokens.contains(token);
    }

    public String getApiSearchID() {
        return (this.emptyResults()) ? null : this.response.getSearchID();
    }

    /**
     * Splits the rate rules text on "##### " into sections and each section on blank lines; the
     * first paragraph becomes the title and the rest become its paragraphs. For example "#####
     * Fuel\n\nFull to full\n\nNo refunds" gives title "Fuel" with paragraphs "Full to full" and
     * "No refunds". Success is set only when details with rate rules exist; otherwise the result
     * holds one error message and no conditions.
     */
    public CarRentalConditionsResponse getRentalConditions(long indexNumber) {

        CarRentalConditionsResponse rc = new CarRentalConditionsResponse();

        final CarDetailResponse carDetailResponse = carDetailsMap.get(indexNumber);
        if (carDetailResponse != null && carDetailResponse.getData().getCar().getRateRules() != null) {

            rc.Success = true;

            final String[] conditions = carDetailResponse.getData().getCar().getRateRules().getRentalConditions().split("##### ");
            for (String condition : conditions) {
                // When the text starts with the delimiter, split yields an empty first piece, and
                // this check drops it.
                if (!StringUtils.isNullOrEmpty(condition)) {
                    RentalCondition x = new RentalCondition();
                    final String[] paragraphs = condition.split("\n\n");
                    // first paragraph is title
                    x.Title = paragraphs[0];
                    // remaining paragraphs are the data
                    final ArrayList<String> allParagraphs = CollectionUtils.toArrayList(paragraphs);
                    final ArrayList<String> remaining = new ArrayList<>();
                    // Index 0 is the title, so only paragraphs from index 1 onward are copied.
                    int index = 0;
                    for (String paragraph : allParagraphs) {
                        if (index >= 1) {
                            remaining.add(paragraph);
                        }
                        index++;
                    }
                    x.ParagraphList.addAll(remaining);
                    // add to list
                    rc.RentalConditions.add(x);
                }
            }

        } else {
            rc.ErrorMessages.add("Car details not found");
        }

        return rc;
    }

    /**
     * Requires a selected car and an empty token set, which is the opposite token condition to
     * isSelectionsComplete, so the two never return true together.
     */
    public boolean isReadyForCarRedirect() {
        // must have no pending client selection tokens
        if (clientSelectionTokens.size() > 0) return false;
        // must have a selected car
        return selectedCarIndexNo != null;
    }

    @Override
    public boolean isSelectionsComplete() {
        // must have client selection tokens
        if (clientSelectionTokens.size() == 0) return false;
        // must have a selected car
        return selectedCarIndexNo != null;
    }

    /**
     * The text always has the pick-up and drop-off headings with their dates; car lines are added
     * only for a non-null car, with size, passengers, luggage, air conditioning and shuttle lines
     * each shown only when they apply.
     */
    public Intent makeShareIntent(Activity activity, Car selectedCar) {
        StringBuilder s = new StringBuilder();

        s.append("Pick Up: " + getRequest().getPickUpLocationName().getHeadingText() + "\n"
                + StringUtils.formatDate("EEE d MMM yyyy hh:mm a", getRequest().getPickUpDateTime()));

        s.append('\n');
        s.append("Drop Off: " + getRequest().getReturnLocationName().getHeadingText() + "\n"
                + StringUtils.formatDate("EEE d MMM yyyy hh:mm a", getRequest().getReturnDateTime()));

        if (selectedCar != null) {
            s.append('\n');
            s.append(selectedCar.getCarMakeModelName());
            s.append('\n');
            if (selectedCar.getCarSizeEnum() != CarConstants.CarSize.Unknown) {
                s.append(selectedCar.getCarSize());
                s.append('\n');
            }
            if (!StringUtils.isNullOrEmpty(selectedCar.getPassengerQuantity()))
                s.append(String.format("Passengers: %s\n", selectedCar.getPassengerQuantity()));
            if (!StringUtils.isNullOrEmpty(selectedCar.getBaggageQuantity()))
                s.append(String.format("Luggage: %s\n", selectedCar.getBaggageQuantity()));
            if (selectedCar.getAirConditionInd()) {
                s.append(activity.getString(R.string.cars_aircon));
                s.append("\n");
            }
            s.append(selectedCar.getTransmissionType());
            s.append("\n");
            if (selectedCar.getPickupTypeEnum() == CarConstants.CarPickupType.ShuttleToCounter) {
                s.append(activity.getString(R.string.cars_shuttle_to_counter));
                s.append("\n");
            }
            // The day count drives the plural, so 1 day gives "for 1 day" and 3 days give "for 3
            // days".
            s.append(String.format("Total: %s for %d day%s\n",
                    StringUtils.formatPrice(true, Double.valueOf(selectedCar.getTotalAmount())),
                    Long.valueOf(selectedCar.getTotalDays()),
                    (selectedCar.getTotalDays() == 1L) ? "" : "s"));
        }

        Intent sharingIntent = new Intent().setAction(Intent.ACTION_SEND);
        // The calling package is stored under both the androidx and the support-library key names,
        // so a receiver reading either one finds it.
        sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // find the activity behind any context wrappers
        Context context = activity;
        Activity callingActivity = null;
        // An Activity is itself a ContextWrapper, so the first pass normally picks the given
        // activity; base contexts are only followed for wrappers that are not activities.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                callingActivity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (callingActivity != null) {
            ComponentName componentName = callingActivity.getComponentName();
            sharingIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            sharingIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }

        // The cast selects the CharSequence overload of putExtra, so the builder's text goes in as
        // a CharSequence extra.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) s);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Car hire - " + getRequest().getPickUpLocationName().getHeadingText());

        sharingIntent.setAction(Intent.ACTION_SEND);

        // no stream is shared, so clear any stream and its read permission
        sharingIntent.removeExtra(Intent.EXTRA_STREAM);
        sharingIntent.setClipData(null);
        sharingIntent.setFlags(sharingIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // setType returns the same intent, so the configured intent is returned directly.
        return sharingIntent.setType("text/plain");
    }

    /**
     * A null car clears the selection and the tokens. Choosing the car that is already selected
     * keeps its tokens; for example, with car 4 selected, choosing 4 again leaves them, while
     * choosing 5 switches the index and empties them.
     */
    public void selectCar(Car car) {
        if (car == null) {
            // clear existing selection
            this.selectedCarIndexNo = null;
            this.clientSelectionTokens.clear(); // to error if redirect ends up being called
        } else {
            if (!ObjectUtils.areEqual(selectedCarIndexNo, car.getIndexNumber())) {
                // new selection
                selectedCarIndexNo = car.getIndexNumber();
                this.clientSelectionTokens.clear();
            }
        }
    }

    /**
     * A null QueryResponse stores null data, which makes emptyResults true.
     */
    public void setResponse(SearchResponse links, QueryResponse response) {
        this.links = links;
        this.response = (response == null) ? null : response.getData();
        this.resultDate = new Date();
        this.carDetailsMap = new HashMap<>();
    }

    @Override
    public PassengerNumbers toPassengerNumbers() {
        final PassengerNumbers adults = new PassengerNumbers();
        adults.NumAdults = 1;
        return adults;
    }

    @Override
    public String toString() {
        String inf;

        if (this.emptyResults()) {
            return this.getClass().getSimpleName() + ": " + this.request;
        }

        inf = this.request.toString();

        if (this.isSelectionsComplete()) {
            final String carName = getSelectedCar().getCarMakeModelName();
            return String.format(Locale.US, "%s: selections: %s req: %s", this.getClass().getSimpleName(), carName, inf);
        }

        return this.getClass().getSimpleName() + ": results " + inf;
    }

    /**
     * The key is the car's own index number, so a later response for the same car replaces the
     * earlier one; carDetailsMap must already exist.
     */
    public void addCarDetails(CarDetailResponse carDetailResponse) {
        carDetailsMap.put(carDetailResponse.getData().getCar().getIndexNumber(), carDetailResponse);
    }

    @Override
    public boolean emptyResults() {
        // Results count as empty when no response is stored or its car collection is empty.
        return response == null || StringUtils.isEmptyCollection(response.getCars());
    }

    @Override
    public String getAppSearchID() {
        return this.appSearchID;
    }

    @Override
    public String getAppSearchWindowID() {
        return this.appSearchWindowID;
    }

    public CarDetailResponse getCarDetails(long indexNumber) {
        return this.carDetailsMap.get(indexNumber);
    }

    /**
     * Returns the live set, so tokens a caller adds here are the ones the selection checks and
     * CarSession lookups see.
     */
    public HashSet<String> getClientSelectionTokens() {
        return this.clientSelectionTokens;
    }

    public Boolean getInsuranceSelection() {
        return insuranceSelection;
    }

    @Override
    public String getProduct() {
        return CarSession.PRODUCT;
    }

    public AvailableRatesRequest getRequest() {
        return this.request;
    }

    public CarsData getResponse() {
        return this.response;
    }

    @Override
    public Date getResultDate() {
        return resultDate;
    }

    /**
     * Resolution goes through findCarByIndexNumber, so this is null whenever the results are
     * empty, even if an index is stored.
     */
    public Car getSelectedCar() {
        if (selectedCarIndexNo != null) {
            return findCarByIndexNumber(selectedCarIndexNo);
        } else {
            return null;
        }
    }

    public void setInsuranceSelection(Boolean insuranceSelection) {
        this.insuranceSelection = insuranceSelection;
    }
}
