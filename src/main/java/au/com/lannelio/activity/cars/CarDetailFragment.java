/*
 * Shows the detail screen for one car from a car search, as a RecyclerView list. On resume it
 * finds the search and car from the fragment arguments and binds the adapter. If the car has no
 * detail data yet, it fires an asynchronous detail request, and Completed swaps in the returned
 * car and rebuilds the list. DetailAdapter flattens the car into a mixed item list and maps each
 * item to a view type, either by its class or by a layout id. pendingRequests is raised by
 * Starting and by the continue buttons and lowered by Completed; refreshViews pushes it to the
 * activity's progress and redraws the list. The continue buttons record the car and insurance
 * choice on the search and post a cart redirect request.
 */
package au.com.lannelio.activity.cars;

import images.ImageLoader;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.SelectionMapper;
import au.com.lannelio.activity.account.ValueSelector;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.SearchWindow;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Benefit;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.models.cars.jsonapi.CarDetailResponse;
import au.com.lannelio.models.cars.jsonapi.CarLocation;
import au.com.lannelio.models.cars.jsonapi.CarSelection;
import au.com.lannelio.models.cars.jsonapi.CartRedirectRequest;
import au.com.lannelio.models.cars.jsonapi.CartRedirectResponse;
import au.com.lannelio.models.cars.jsonapi.Disclaimer;
import au.com.lannelio.models.cars.jsonapi.Equipment;
import au.com.lannelio.models.cars.jsonapi.Insurance;
import au.com.lannelio.models.flights.cartservice.Link;
import au.com.lannelio.ui.CustomTabUrlSpan;
import au.com.lannelio.ui.views.NumberPickerView;

import carsupport.CarDetailsRequest;
import carsupport.CarFailureLinkHandler;
import carsupport.CarFeatureViews;
import carsupport.CartRedirectCallback;
import carsupport.FareMatcher;
import carsupport.FlightPairListener;

import collections.CollectionUtils;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import config.PaymentFeeConfig;

import drawables.IconDrawable;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import v4.DobClickListener;

import binding.ViewBinder;

import ui.EmptyStateHelper;
import widgets.IconType;

@Instrumented
public class CarDetailFragment extends BaseFragment implements IServiceEvents
{
    /**
     * Resolved in onResume from the "lannelio.appSearchID" argument; the share action and the
     * continue buttons both read it.
     */
    public CarSearch search;
    /**
     * The car on screen. Completed replaces it with the car from a detail response, so anything
     * holding the old reference goes stale.
     */
    public Car car;
    /**
     * Count of requests in flight; isReady reports true while it is above zero.
     */
    public int pendingRequests;

    /**
     * Generic list row: layoutRes is the view type it renders as, and bind fills title, subtitle
     * and an optional image. The no-argument and two-string constructors keep the default
     * separator layout.
     */
    public static class DetailRow
    {
        public String imageUrl;
        /**
         * Zero means no explicit id, so getItemId derives one by hashing the row's layout, title,
         * subtitle and imageUrl.
         */
        public long stableId;
        public int layoutRes = R.layout.cell_car_separator;
        public CharSequence title;
        public CharSequence subtitle;

        public DetailRow()
        {
        }

        public DetailRow(String title, String subtitle)
        {
            this.title = title;
            this.subtitle = subtitle;
        }

        public DetailRow(int layout, CharSequence title, String subtitle)
        {
            this.layoutRes = layout;
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public final String toString()
        {
            return this.title.toString();
        }

        /**
         * The image view is optional in the row layout. Because RecyclerView reuses views, it is
         * hidden whenever imageUrl is null so that a previous row's image does not linger.
         */
        public void bind(BaseViewHolder vh)
        {
            ViewUtils.setTitles(vh.itemView, this.title, this.subtitle);
            ImageView imageView = vh.itemView.findViewById(R.id.image1);
            if (imageView == null) return;
            if (this.imageUrl != null)
            {
                new ImageLoader(imageView).load(this.imageUrl);
                imageView.setVisibility(View.VISIBLE);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public static final int NONE = 0;
    /**
     * Holds benefit names. A name in this set marks that benefit as expanded: rebuildItems adds
     * its description row, and onBindViewHolder shows the collapse icon.
     */
    public HashSet collapsedBenefits = new HashSet<>();
    /**
     * Assigned in onCreateView; bindAdapter and refreshViews use it.
     */
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call the fragment gets no onCreateOptionsMenu callback, and the share item
        // never appears.
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        shareItem.setIcon(AppContext.getConfig().getResources().getDrawable(R.drawable.abc_ic_menu_share_mtrl_alpha));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        this.recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // DetailAdapter implements this decoration's DividerFilter through isDividerAt.
        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.createDivider(0, 1, 0)));
        view.setBackgroundResource(R.color.pl_widget_bg);
        return view;
    }

    /**
     * Called from onResume and after a detail response. The first call creates the adapter, whose
     * constructor builds the items. Later calls rebuild the items inside the existing adapter, so
     * the list refreshes in place. It does nothing while car is null.
     */
    public final void bindAdapter()
    {
        if(this.car == null) return;

        if (this.recyclerView.getAdapter() == null)
        {
            CarDetailFragment.DetailAdapter adapter = this.new DetailAdapter();
            this.recyclerView.setAdapter(adapter);
        }
        else
        {
            CarDetailFragment.DetailAdapter adapter = (DetailAdapter) this.recyclerView.getAdapter();
            adapter.rebuildItems();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_share:
                // The share intent comes from the search for this car and is shown through a
                // chooser with no title.
                Intent i = this.search.makeShareIntent(getActivity(), this.car);
                startActivity(Intent.createChooser(i, null));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Returns before reading the arguments, so search and car keep their previous values.
        if (hasNoSearchResults()) return;

        String appSearchID = this.getArguments().getString("lannelio.appSearchID");
        this.search = AppSession.instance.carSearches.getSearchByAppSearchID(appSearchID);

        long carIndexNumber = this.getArguments().getLong("lannelio.carIndexNumber");
        // The car is looked up by the index number passed in the arguments, then the list is bound
        // straight away with whatever data the car already has.
        this.car = search.findCarByIndexNumber(carIndexNumber);
        this.bindAdapter();

        // if there isn't a car detail fetch it
        if (!this.car.isCarDetail() && this.car.get_links() != null && this.car.get_links().getCarDetails() != null)
        {
            Link link = this.car.get_links().getCarDetails();
            // The request is built from the car's detail link, and this fragment is passed as the
            // IServiceEvents listener for Starting and Completed.
            WsdlAsyncTask task = new WsdlAsyncTask(this, (Functions.IFunc) new CarDetailsRequest(link));
            // Runs on the app's shared network executor, through the New Relic instrumentation
            // wrapper.
            AsyncTaskInstrumentation.executeOnExecutor(task, AppContext.instance.executors.network, new Void[0]);
        }
    }

    @Override
    public final boolean isSearchable()
    {
        // clear the insurance choice and unselect equipments
        if (this.search != null) this.search.setInsuranceSelection(null);
        // Both the early exit and the end of the method return true, so the only effect that
        // varies is the reset work above and below.
        if (this.car.getRateRules() == null || this.car.getRateRules().getEquipments() == null)
            return true;

        Iterable equipments = this.car.getRateRules().getEquipments();
        if (equipments != null)
        {
            for (Object equipment : equipments)
            {
                Equipment eq = (Equipment) equipment;
                // The quantity is reset because the price breakdown and the cart request both read
                // get_selectedQuantity; a stale quantity would otherwise carry into a fresh pass.
                eq.set_selectedQuantity(0);
            }
        }

        return true;
    }

    @Override
    public final boolean isReady()
    {
        // refreshViews passes this value to updateProgress. The continue buttons container is made
        // invisible while this is true.
        return this.pendingRequests > 0;
    }

    @Override
    public final void Starting()
    {
        // The counter is raised before the refresh, so the progress state shows as soon as the
        // request starts.
        this.pendingRequests++;
        this.refreshViews();
    }

    @Override
    public final void Completed(OperationResult result)
    {
        // The counter is lowered before the activity check, so it stays balanced even when the
        // result is dropped.
        this.pendingRequests--;
        this.refreshViews();

        // The fragment has no activity any more, so the result is only logged and then discarded.
        if (this.getActivity() == null)
        {
            Log.e("CarDetailFragment", "Activity gone for " + result.MethodName);
            return;
        }
        // car detail request complete
        if (result.Result instanceof CarDetailResponse)
        {
            CarDetailResponse carDetailResponse = (CarDetailResponse) result.Result;
            // The response is merged into the search only when a search is present. The car is
            // then replaced with the response's car and the list is rebuilt, so detail-only state,
            // such as the enabled conditions button, appears.
            if (this.search != null)
            {
                this.search.addCarDetails(carDetailResponse);
                this.car = carDetailResponse.getData().getCar();
                this.bindAdapter();
            }
        }

        // handle errors
        else if (result.Exception != null)
        {
            // Reached only when the result is not a detail response and carries an exception.
            AppContext.services.errorHandler.handle(result);
        }
    }

    /**
     * The full notifyDataSetChanged makes every row rebind. This matters for the button row, whose
     * visibility depends on isReady.
     */
    public final void refreshViews()
    {
        if (this.getBaseActivity() != null) this.getBaseActivity().updateProgress(this, isReady());

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.getAdapter() != null)
        {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds the car card once, when the holder is created, from the fragment's car at that
     * moment: image, logo, name, type, features, pickup type and benefits. Only the pickup and
     * drop-off text, the conditions button state and the savings label are set again on each bind.
     */
    public final class CarHolder extends BaseViewHolder
    {
        public CarHolder(ViewGroup parent)
        {
            super(parent, R.layout.cell_car_detail);
            this.aq();

            Car car = CarDetailFragment.this.car;
            ViewBinder viewBinder = this.query;
            viewBinder.id(R.id.btn_view_conditions);
            viewBinder.clicked(new ActionClickListener(this, 1));

            // main image large size
            // if there is a car photo then use it
            if (!StringUtils.isBlank(car.getPictureURL()))
            {
                viewBinder = this.query;
                viewBinder.id(R.id.image1);
                // The photo path is switched to its hi-res folder. For example,
                // ".../otaimages/x.jpg" becomes ".../otaimages/hi-res/x.jpg".
                viewBinder.image(car.getPictureURL().replace("/otaimages/", "/otaimages/hi-res/"), new CarImageCallback(this));
            }

            viewBinder = this.query;
            viewBinder.id(R.id.providerLogo);
            // The vendor logo is requested at size 240, and the vendor name becomes its content
            // description for accessibility.
            viewBinder.image(car.getVendorPictureURL(), new ViewUtils.ImageSize(240));
            viewBinder.view.setContentDescription(car.getVendor());

            // car info
            String carName = car.formatCarMakeModelName();
            viewBinder = this.query;
            viewBinder.id(R.id.text1);
            viewBinder.text(carName);

            // car category
            String carType = car.getCarType();
            // A type of "Unknown" (in any letter case) or a blank type is shown as empty text.
            if ("Unknown".equalsIgnoreCase(carType) || StringUtils.isBlank(carType))
                carType = "";

            viewBinder = this.query;
            viewBinder.id(R.id.text2);
            viewBinder.text(carType);


            viewBinder = this.query;
            viewBinder.id(R.id.car_features_container);
            CarFeatureViews.populate((LinearLayout) viewBinder.view, car);

            // pick up type
            if (!StringUtils.isBlank(car.getPickupType()))
            {
                viewBinder = this.query;
                viewBinder.id(R.id.pick_up_type);
                viewBinder.text(car.getPickupType());
                viewBinder.visibility(View.VISIBLE);
            }
            else
            {
                // hide pickup type
                viewBinder = this.query;
                viewBinder.id(R.id.pick_up_type);
                viewBinder.gone();
            }

            // car benefits
            if (!StringUtils.isEmpty(car.getBenefits()))
            {
                // Splits the benefits into two columns, with the left one taking the odd extra.
                // For 5 benefits, 2.5 + 0.5 = 3.0 gives 3 on the left and 2 on the right. For 4
                // benefits, 2.0 + 0.5 = 2.5 truncates to 2, giving 2 on each side.
                int half = (int) ((float) car.getBenefits().size() / 2 + 0.5f);
                CarFailureLinkHandler linkHandler = new CarFailureLinkHandler(this, 0);
                ArrayList leftList = CollectionUtils.map(car.getBenefits().subList(0, half), linkHandler);
                ArrayList rightList = CollectionUtils.map(car.getBenefits().subList(half, car.getBenefits().size()), linkHandler);

                viewBinder = this.query;
                viewBinder.id(R.id.benefit_text_left);
                // Each column is one text view, with the mapped benefits joined by newlines.
                viewBinder.text(StringUtils.join("\n", leftList));

                viewBinder = this.query;
                viewBinder.id(R.id.benefit_text_right);
                viewBinder.text(StringUtils.join("\n", rightList));

                viewBinder = this.query;
                viewBinder.id(R.id.benefit_container);
                viewBinder.visibility(View.VISIBLE);
            }
            else
            {
                viewBinder = this.query;
                viewBinder.id(R.id.benefit_container);
                viewBinder.gone();
            }
        }

        /**
         * Returns HTML: the location details, followed by "<br />Ph: <phone>" only when the phone
         * is not blank. onBindViewHolder passes the result through fromHtml.
         */
        public static String formatLocation(CarLocation location)
        {
            String locationText = location.getDetails();
            if (!StringUtils.isBlank(location.getPhone()))
            {
                locationText += String.format(Locale.getDefault(), "<br />Ph: %1$s", location.getPhone());
            }
            return locationText;
        }

    }

    /**
     * Items are kept in display order. The view type comes from each item's class, or from the
     * layout id carried by a DetailRow or an Integer. Stable ids let RecyclerView track rows
     * across rebuilds.
     */
    public final class DetailAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter
    {
        public ArrayList items;

        public DetailAdapter()
        {
            // Stable ids must be enabled before the first build, so RecyclerView uses getItemId
            // from the start.
            this.setHasStableIds(true);
            this.rebuildItems();
        }

        public final void rebuildItems()
        {
            ArrayList detailItems = new ArrayList();

            // With no car, the list is emptied and only the refresh is signalled.
            if (CarDetailFragment.this.car == null)
            {
                this.items = detailItems;
                this.notifyDataSetChanged();
                return;
            }

            detailItems.add(new DetailRow(CarDetailFragment.this.getString(R.string.cars_detail_title), null));

            // review car
            detailItems.add(R.layout.cell_car_detail);

            // equipments
            if (CarDetailFragment.this.car.getRateRules() != null && !StringUtils.isEmpty(CarDetailFragment.this.car.getRateRules().getEquipments()))
            {
                detailItems.add(new DetailRow(
                        CarDetailFragment.this.getString(R.string.cars_confirm_equipment_title),
                        CarDetailFragment.this.getString(R.string.cars_confirm_equipment_msg)));

                // The Equipment objects themselves become rows and are rendered as quantity
                // pickers; getItemId keys them by type code.
                detailItems.addAll(CarDetailFragment.this.car.getRateRules().getEquipments());
            }

            // price breakdown
            detailItems.add(new DetailRow(CarDetailFragment.this.getString(R.string.cars_price_breakdown_title), null));
            detailItems.add(R.layout.cell_car_price_breakdown_container);

            // insurance
            Insurance insurance = CarDetailFragment.this.car.getInsurance();
            // The whole insurance section is added only when insurance exists and its total cost
            // is above zero. The same test decides which buttons the final row shows.
            if (insurance != null && insurance.getTotalCost() > 0)
            {
                String insuranceName = insurance.getInsuranceName();
                String insuranceProvider = CarDetailFragment.this.getString(R.string.car_insurance_subtitle);
                detailItems.add(new DetailRow(insuranceName, insuranceProvider));

                // benefit header, this will appear once
                detailItems.add(R.layout.cell_header_car_insurance_benefit);

                for (Object obj : insurance.getBenefits())
                {
                    Benefit benefit = (Benefit) obj;
                    detailItems.add(benefit);

                    // this will only take effect if the benefit is expanded
                    if (CarDetailFragment.this.collapsedBenefits.contains(benefit.getName()))
                    {
                        DetailRow row = new DetailRow(
                                R.layout.cell_empty_nontransparent,
                                benefit.getDescription(),
                                null);
                        // The id comes from the description's hash rather than the default field
                        // hash.
                        row.stableId = benefit.getDescription().hashCode();
                        detailItems.add(row);
                    }
                }

                // insurance disclaimer
                Disclaimer disclaimer = insurance.getDisclaimer();
                if (disclaimer != null && !StringUtils.isBlank(disclaimer.getDetails()))
                {
                    String details = disclaimer.getDetails();
                    FlightPairListener linkListener = new FlightPairListener(this, 0);
                    ViewUtils.SpanTextBuilder disclaimerText = new ViewUtils.SpanTextBuilder();

                    // [text](url) becomes a link, *text* becomes bold
                    Matcher matcher = Pattern.compile("\\[([\\w0-9,;\\. ]+)]\\(([\\w0-9,:\\/\\-;\\.]+)\\)|\\*([\\w0-9,;\\. ]+)\\*")
                            .matcher(details);
                    // start marks the end of the previous match, so the plain text between matches
                    // is copied unchanged. For example, "See [terms](a/b) and *note*." yields "See
                    // ", then a link "terms", then " and ", then a bold "note", then ".".
                    int start = 0;
                    while (matcher.find())
                    {
                        disclaimerText.append(details, start, matcher.start());
                        if (matcher.group(1) != null)
                        {
                            // Group 1 is the link text and group 2 the target. The span opens the
                            // target, and the listener is attached to the link.
                            disclaimerText.appendSpans(matcher.group(1), new CustomTabUrlSpan(matcher.group(2), matcher.group(1)), linkListener);
                        }
                        else if (matcher.group(3) != null)
                        {
                            disclaimerText.appendSpans(matcher.group(3), ViewUtils.boldSpan());
                        }
                        start = matcher.end();
                    }
                    // Copies the tail after the last match, or the whole text when nothing
                    // matched.
                    disclaimerText.append(details, start, details.length());

                    // DisclaimerRow makes its text view respond to taps on the link spans.
                    DetailRow row = new DisclaimerRow(disclaimerText);

                    // The stable id comes from the disclaimer's hash, and the row shows the
                    // disclaimer's image when it has one.
                    row.stableId = disclaimer.hashCode();
                    row.imageUrl = disclaimer.getImage();
                    detailItems.add(row);
                }
            }

            // confirm buttons
            detailItems.add(new DetailRow(R.layout.cell_car_terms_checkbox, null, null)
            {
                @Override
                public final void bind(BaseViewHolder vh)
                {
                    ViewBinder viewBinder = vh.aq();
                    viewBinder.id(R.id.btn_continue);
                    viewBinder.clicked(CarDetailFragment.this.clickListener);

                    viewBinder = vh.aq();
                    viewBinder.id(R.id.btn_insurance_no);
                    viewBinder.clicked(CarDetailFragment.this.clickListener);
                    viewBinder.richText(Html.fromHtml(CarDetailFragment.this.getString(R.string.car_insurance_button_no_html)));

                    viewBinder = vh.aq();
                    viewBinder.id(R.id.btn_insurance_yes);
                    viewBinder.clicked(CarDetailFragment.this.clickListener);
                    viewBinder.richText(Html.fromHtml(CarDetailFragment.this.getString(R.string.car_insurance_button_yes_html)));

                    // insurance
                    if (CarDetailFragment.this.car.getInsurance() != null && CarDetailFragment.this.car.getInsurance().getTotalCost() > 0)
                    {
                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_insurance_no);
                        viewBinder.visibility(View.VISIBLE);

                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_insurance_yes);
                        viewBinder.visibility(View.VISIBLE);

                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_continue);
                        viewBinder.gone();
                    }
                    else
                    {
                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_insurance_no);
                        viewBinder.gone();

                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_insurance_yes);
                        viewBinder.gone();

                        viewBinder = vh.aq();
                        viewBinder.id(R.id.btn_continue);
                        viewBinder.visibility(View.VISIBLE);
                    }

                    viewBinder = vh.aq();
                    viewBinder.id(R.id.container_continue_buttons);
                    // The value 4 is View.INVISIBLE: while any request is pending, the buttons are
                    // hidden but keep their space.
                    viewBinder.visibility(CarDetailFragment.this.isReady() ? 4 : View.VISIBLE);
                }
            });
            this.items = detailItems;
            this.notifyDataSetChanged();
        }

        @Override
        public final boolean isDividerAt(DividerItemDecoration decoration, int index)
        {
            // True only for benefit expander rows.
            return this.getItemViewType(index) == R.layout.cell_car_insurance_benefit_expander;
        }

        @Override
        public final List<Object> getItems()
        {
            return this.items;
        }

        /**
         * Equipment is keyed by the hash of its type code. A DetailRow uses its stableId, or, when
         * that is zero, a hash of its layout, title, subtitle and image, so rows equal in all four
         * share an id. Anything else uses its own hashCode; a boxed layout id hashes to its own
         * value.
         */
        @Override
        public final long getItemId(int position)
        {
            Object item = getItem(position);
            if (item instanceof Equipment)
            {
                Equipment equipment = (Equipment) item;
                int id = equipment.getTypeCode().hashCode();
                return id;
            }

            if (item instanceof DetailRow)
            {
                DetailRow detailRow = (DetailRow) item;
                long stableId = detailRow.stableId;
                return stableId == 0 ? ObjectUtils.hash(
                        Integer.valueOf(detailRow.layoutRes),
                        detailRow.title,
                        detailRow.subtitle,
                        detailRow.imageUrl,
                        null) : stableId;
            }

            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int position)
        {
            // A null item gets -1.
            Object item = this.getItem(position);
            if (item == null)
                return -1;

            if (item instanceof CarSearch)
                return R.layout.cell_car_review;

            if (item instanceof Equipment)
                return R.layout.cell_car_equipment_picker;

            if (item instanceof Benefit)
                return R.layout.cell_car_insurance_benefit_expander;

            if (item instanceof DetailRow)
                return ((DetailRow) item).layoutRes;

            // A bare Integer is a layout id standing in for a row whose holder takes its content
            // from the fragment's car.
            if (item instanceof Integer)
                return (Integer) item;

            return -1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == R.layout.cell_car_detail)
            {
                return CarDetailFragment.this.new CarHolder(parent);
            }

            if (viewType == R.layout.cell_header_car_insurance_benefit)
            {
                return CarDetailFragment.this.new InsuranceHeaderHolder(parent);
            }
            if (viewType == R.layout.cell_car_insurance_benefit_expander)
            {
                return CarDetailFragment.this.new BenefitHolder(parent);
            }
            if (viewType == R.layout.cell_car_price_breakdown_container)
            {
                return CarDetailFragment.this.new PriceBreakdownHolder(parent);
            }

            // Any other view type is a layout id, which BaseViewHolder is constructed with
            // directly.
            return new BaseViewHolder(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
        {
            BaseViewHolder viewHolder = (BaseViewHolder) vh;
            Object item = this.getItem(position);

            ViewBinder viewBinder;
            // Dispatches first on the holder's class, for the holders that read the fragment's
            // car, and then on the item's type for Equipment and DetailRow.
            if (viewHolder instanceof CarHolder)
            {
                CarHolder carHolder = (CarHolder) viewHolder;
                Car car = CarDetailFragment.this.car;

                // pick up
                String pickUpText = StringUtils.wrapTag(car.getVendor(), "b") + "<br />" + CarHolder.formatLocation(car.getCarLocation());

                // drop off
                if (!car.getCarLocation().equals(car.getDropOffLocation()))
                {
                    pickUpText += "<br /><br /><b>" + carHolder.getString(R.string.car_drop_off) + "</b><br />" + CarHolder.formatLocation(car.getDropOffLocation());
                }

                viewBinder = carHolder.query;
                viewBinder.id(R.id.pick_up_text);
                viewBinder.richText(ViewUtils.fromHtml(pickUpText));

                viewBinder = carHolder.query;
                viewBinder.id(R.id.btn_view_conditions);
                // Enabled only once the car holds detail data, which the detail request in
                // onResume supplies.
                viewBinder.enabled(car.isCarDetail());

                // savings
                viewBinder = carHolder.query;
                viewBinder.id(R.id.savings_label);
                viewBinder.visibility(car.isBundleDeal() ? View.VISIBLE : View.GONE);
            }
            else if (viewHolder instanceof InsuranceHeaderHolder)
            {
                InsuranceHeaderHolder headerHolder = (InsuranceHeaderHolder) viewHolder;
                Insurance insurance = CarDetailFragment.this.car.getInsurance();
                String currency = CarDetailFragment.this.car.getCurrency();
                Number dailyRate = insurance.getDailyRate();

                // The number of decimals comes from the ISO currency. Currency.getInstance throws
                // for an unknown or null code, and the value then stays at 2. Pseudo-currencies
                // report -1, which leads to no decimals.
                int fractionDigits = 2;
                try
                {
                    fractionDigits = Currency.getInstance(currency).getDefaultFractionDigits();
                }
                catch (Exception ignored)
                {
                    // unknown currency, keep two decimal places
                }
                // Builds the number pattern. For example, JPY with 0 digits gives "#,##0", and AUD
                // with 2 digits gives "#,##0.00".
                StringBuilder pattern = new StringBuilder("#,##0");
                if (fractionDigits > 0)
                {
                    pattern.append(".");
                    for (int i = 0; i < fractionDigits; i++)
                    {
                        pattern.append("0");
                    }
                }
                DecimalFormat format = new DecimalFormat(pattern.toString());
                // Halves round up, so 12.5 with zero decimals formats as "13".
                format.setRoundingMode(RoundingMode.HALF_UP);

                // The currency code is prefixed with no space, so "AUD" and 1234.5 give
                // "AUD1,234.50". A null daily rate is shown as zero.
                String amount = currency + format.format(dailyRate == null ? Integer.valueOf(0) : dailyRate);
                String info = headerHolder.getString(R.string.car_insurance_info_html_format,
                        amount,
                        insurance.getInsuranceDescription(),
                        insurance.getInsuranceName());

                viewBinder = headerHolder.query;
                viewBinder.id(R.id.text1);
                viewBinder.richText(ViewUtils.fromHtml(info));
            }
            else if (viewHolder instanceof BenefitHolder)
            {
                Benefit benefit = (Benefit) item;
                BenefitHolder benefitHolder = (BenefitHolder) viewHolder;
                // An expanded benefit gets a transparent background and the collapse icon, so it
                // blends with the description row below it.
                boolean isExpanded = CarDetailFragment.this.collapsedBenefits.contains(benefit.getName());

                // Holders are reused across positions, so the holder records which benefit it is
                // currently showing.
                benefitHolder.benefit = benefit;
                benefitHolder.itemView.setBackgroundResource(isExpanded ? android.R.color.transparent : R.drawable.card_background_with_states);

                viewBinder = benefitHolder.query;
                viewBinder.id(R.id.text1);
                viewBinder.text(benefit.getName());

                viewBinder = benefitHolder.query;
                viewBinder.id(R.id.ic_expander);
                viewBinder.imageResource(isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
                // The expander icon is INVISIBLE rather than GONE, so rows without a description
                // stay aligned with the others.
                viewBinder.visibility(StringUtils.isBlank(benefit.getDescription()) ? View.INVISIBLE : View.VISIBLE);
            }
            else if (viewHolder instanceof PriceBreakdownHolder)
            {
                PriceBreakdownHolder priceBreakdownHolder = (PriceBreakdownHolder) viewHolder;

                double grandTotal = CarDetailFragment.this.car.getTotalAmount();

                // add equipment to total
                if (CarDetailFragment.this.car.getRateRules() != null && CarDetailFragment.this.car.getRateRules().getEquipments() != null)
                {
                    // Adds to the car's total amount the sum that ValueSelector(3) selects from
                    // each equipment item.
                    double equipmentTotal = CollectionUtils.sum(CarDetailFragment.this.car.getRateRules().getEquipments(), new ValueSelector(3)).doubleValue();
                    grandTotal += equipmentTotal;
                }

                viewBinder = priceBreakdownHolder.query;
                viewBinder.id(R.id.total_price);
                String totalText = StringUtils.formatPrice(true, grandTotal);
                viewBinder.text(totalText);

                // The price lines are added dynamically, so they are cleared first; otherwise each
                // rebind would stack duplicate lines.
                priceBreakdownHolder.priceContainer.removeAllViews();

                // Gates the payable-later disclaimer. Only pay-on-arrival and selected equipment
                // lines set it; these are the lines marked with "^". The pay-now line does not set
                // it.
                boolean priceAdded = false;
                // payable now
                if (CarDetailFragment.this.car.getPayNow() > 0)
                {
                    String payNowText = StringUtils.formatPrice(false, CarDetailFragment.this.car.getPayNow());
                    priceBreakdownHolder.addPriceLine(priceBreakdownHolder.getString(R.string.cars_price_breakdown_payable_now), payNowText);
                }

                // payable later
                if (CarDetailFragment.this.car.getPayOnArrival() > 0)
                {
                    priceAdded = true;
                    String payLaterText = StringUtils.formatPrice(false, CarDetailFragment.this.car.getPayOnArrival()) + "^";
                    priceBreakdownHolder.addPriceLine(priceBreakdownHolder.getString(R.string.cars_price_breakdown_payable_later), payLaterText);
                }

                // equipment
                if (CarDetailFragment.this.car.getRateRules() != null && CarDetailFragment.this.car.getRateRules().getEquipments() != null)
                    for (Object _equipment : CarDetailFragment.this.car.getRateRules().getEquipments())
                    {
                        Equipment equipment = (Equipment) _equipment;
                        if (equipment.get_selectedQuantity() > 0)
                        {
                            priceAdded = true;
                            // For example, a description "Child seat" with quantity 2 gives "Child
                            // seat x2", and a charge of 15.0 gives an amount of 30.0 to format.
                            String title = String.format("%s x%d", equipment.getDescription(), Integer.valueOf(equipment.get_selectedQuantity()));
                            String amountText = StringUtils.formatPrice(false, equipment.getCharge() * equipment.get_selectedQuantity()) + "^";
                            priceBreakdownHolder.addPriceLine(title, amountText);
                        }
                    }

                // payable later disclaimer
                viewBinder = priceBreakdownHolder.query;
                viewBinder.id(R.id.disclaimer_text);
                viewBinder.text(priceBreakdownHolder.getString(R.string.car_payable_later_disclaimer_format, CarDetailFragment.this.car.getCurrency()));
                viewBinder.visibility(priceAdded ? View.VISIBLE : View.GONE);

                PaymentFeeConfig feeConfig = AppSession.instance.getPaymentFeeConfig().getValue();
                // The second disclaimer is bound from the current payment fee config and the fee
                // supplier for this search's window, under the "cars" key.
                EmptyStateHelper.bind(priceBreakdownHolder.itemView.findViewById(R.id.disclaimer_text2), feeConfig,
                        AppSession.instance.getPaymentFeeSupplier(CarDetailFragment.this.search.getAppSearchWindowID()), "cars");
            }


            // Equipments
            else if (item instanceof Equipment)
            {
                Equipment equipment = (Equipment) item;
                // An equipment row is last if it ends the list or the next item is not Equipment.
                // For example, in [eqA, eqB, price header], eqB is last and gets the rounded
                // bottom corner background.
                boolean isLast = (position == (this.getItemCount() - 1)) || !(this.getItem(position + 1) instanceof Equipment);

                viewHolder.itemView.setBackgroundResource(isLast ? R.drawable.bg_white_right_bottom_corner_5 : R.color.card_primary_cell_bg);

                viewBinder = viewHolder.aq();
                viewBinder.id(R.id.text1);
                viewBinder.text(equipment.getDescription());

                viewBinder = viewHolder.aq();
                viewBinder.id(R.id.text2);
                viewBinder.text(String.format("%s one time", StringUtils.formatAmount(false, Double.valueOf(equipment.getCharge()))));

                NumberPickerView pickerView = viewHolder.itemView.findViewById(R.id.np_equipment);
                pickerView.setMaxValue(equipment.getMaxOptions());
                pickerView.setValue(equipment.get_selectedQuantity());
                // A new listener is attached on every bind, tied to the equipment currently shown,
                // so a reused picker never changes the wrong item.
                pickerView.setOnValueChangedListener(new EnvelopeFactory(this, equipment));
            }

            else if (item instanceof DetailRow)
            {
                ((DetailRow) item).bind(viewHolder);
            }
        }
    }

    /**
     * Holds a container that onBindViewHolder refills with one inflated row per price line. The
     * inflater is kept so refills do not look it up again.
     */
    public final class PriceBreakdownHolder extends BaseViewHolder
    {
        public ViewGroup priceContainer;
        public LayoutInflater inflater;

        public PriceBreakdownHolder(ViewGroup parent)
        {
            super(parent, R.layout.cell_car_price_breakdown_container);
            this.aq();

            this.priceContainer = this.itemView.findViewById(R.id.price_breakdown_container);
            this.inflater = LayoutInflater.from(this.getContext());
        }

        public final void addPriceLine(String title, String amount)
        {
            // Inflated against the container for its layout params but not attached. addView then
            // adds it with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
            View priceRow = this.inflater.inflate(R.layout.cell_car_price_breakdown, this.priceContainer, false);
            ((TextView) priceRow.findViewById(R.id.text1)).setText(title);
            ((TextView) priceRow.findViewById(R.id.text2)).setText(amount);
            this.priceContainer.addView(priceRow, -1, -2);
        }
    }

    public final class BenefitHolder extends BaseViewHolder
    {
        public Benefit benefit;

        public BenefitHolder(ViewGroup parent)
        {
            super(parent, R.layout.cell_car_insurance_benefit_expander);
            this.aq();

            // The benefit icon is created once per holder at size 20, tinted with the action
            // button color.
            IconDrawable draw = IconDrawable.create(this.getContext(), IconType.BENEFIT, 20, R.color.action_button);
            ViewBinder viewBinder = this.query;
            viewBinder.id(R.id.image1);
            viewBinder.imageDrawable(draw);

            // The whole row is clickable, not just the icon.
            this.itemView.setOnClickListener(new DobClickListener(this, 1));
        }
    }

    public final class InsuranceHeaderHolder extends BaseViewHolder
    {
        /**
         * The layout carries no content of its own; onBindViewHolder fills in the rate and
         * description text.
         */
        public InsuranceHeaderHolder(ViewGroup parent)
        {
            super(parent, R.layout.cell_header_car_insurance_benefit);
            this.aq();
        }
    }

    /**
     * Handles the continue, insurance-no and insurance-yes buttons. It selects the car on the
     * search and records the insurance choice: yes gives TRUE, no gives FALSE and continue gives
     * null. If the search is then ready, it builds a cart redirect request and posts it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public final void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_continue:
                case R.id.btn_insurance_no:
                case R.id.btn_insurance_yes:
                {
                    // select the car in search obj
                    search.selectCar(car);

                    Boolean insuranceWanted = (v.getId() == R.id.btn_insurance_no || v.getId() == R.id.btn_insurance_yes)
                            ? Boolean.valueOf(v.getId() == R.id.btn_insurance_yes)
                            : null;
                    search.setInsuranceSelection(insuranceWanted);

                    // When the search is not ready, nothing is posted and pendingRequests stays
                    // unchanged.
                    if (!search.isReadyForCarRedirect()) break;

                    CartRedirectRequest request = new CartRedirectRequest(ExtendedSoapSerializationEnvelope.getUserAgent());
                    SearchWindow searchWindow = AppSession.instance.getSearchWindow(search.getAppSearchWindowID());
                    // If the search window or its quote response is missing, the request is sent
                    // without a quote id.
                    QuoteBookingResponseV4 quote = searchWindow != null ? searchWindow.quoteResponse : null;
                    if (quote != null)
                    {
                        request.setQuoteId(quote.getQuoteId());
                    }

                    Car selectedCar = search.getSelectedCar();
                    // The selection refers to the car by its index number, together with the
                    // search id from the search response.
                    CarSelection carSelection = new CarSelection(selectedCar.getIndexNumber(), search.getResponse().getSearchID());
                    carSelection.setInsurance(search.getInsuranceSelection());
                    // Extras are sent only when rate rules exist: equipment filtered by
                    // FareMatcher(0), then mapped by SelectionMapper(2).
                    if (selectedCar.getRateRules() != null)
                    {
                        carSelection.setExtras(CollectionUtils.map(
                                CollectionUtils.filter(selectedCar.getRateRules().getEquipments(), new FareMatcher(0)),
                                new SelectionMapper(2)));
                    }
                    request.setCars(CollectionUtils.listOf(new CarSelection[] { carSelection }));

                    // The counter is raised before posting, so progress shows and the buttons hide
                    // at once, which blocks a second tap. The callback receives the fragment
                    // twice, along with the quote.
                    pendingRequests++;
                    refreshViews();

                    SSHelper.getCarsServiceClient().postAsync("/shoppingcartservice", request, CartRedirectResponse.class,
                            new CartRedirectCallback(CarDetailFragment.this, CarDetailFragment.this, quote));
                    break;
                }
                default:
                    break;
            }
        }
    };

}
