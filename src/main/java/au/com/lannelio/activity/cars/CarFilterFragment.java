/*
 * Drives the filter panel for one car search, which is looked up from the fragment arguments in
 * onCreate and filtered through the CarFilter owned by the host CarResultsActivity. On first
 * resume a CarFilterAdapter flattens the filter into one list of group headers, an "All" row plus
 * option rows for expanded groups, sort choices and a price slider. Later resumes and menu resets
 * only re-notify the adapter and recount the matching cars. The chosen sort order lives in the
 * static CarFilter.sCarComparator, which SortOptionItem reads and writes. Closing goes through
 * isSearchable, which warns when the filter removes every car and otherwise hides the panel,
 * reversing the reveal animation when reveal settings were passed.
 */
package au.com.lannelio.activity.cars;

import util.CellBinder;
import util.IntFormatter;
import lists.ListUtils;
import util.StringUtils;
import util.ViewUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DelayedShowRunnable;
import au.com.lannelio.activity.DialogCloseListener;
import au.com.lannelio.activity.SpanLinkListener;
import au.com.lannelio.activity.account.GroupItemFilter;
import au.com.lannelio.activity.account.PassengerOptionConverter;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.cars.CarComparator;
import au.com.lannelio.models.cars.CarFilter;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.Car;
import au.com.lannelio.ui.animation.AnimationUtils;

import collections.CollectionUtils;
import collections.Predicate;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import binder.FormBinder;
import binding.ViewBinder;

import icons.ColorResources;

import drawables.IconDrawable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import handlers.GroupMatcher;
import handlers.GroupPredicate;
import handlers.PricingPredicate;
import handlers.ResetListener;
import handlers.TypeMatcher;

import callbacks.AllPredicate;
import callbacks.HotelFlattenFilter;
import callbacks.RowClickListener;
import callbacks.SeatFailurePredicate;

public class CarFilterFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView filterList;
    public TextView countText;
    public CarSearch search;
    public boolean revealOnStart;
    public boolean revealing;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The reveal is wanted only on a fresh creation that was given reveal settings; after a
        // restore the panel is already visible. getArguments() is dereferenced here, so the
        // fragment must be created with arguments.
        this.revealOnStart = (savedInstanceState == null && getArguments().containsKey("revealSettings"));
        String carSearchId = getArguments().getString("lannelio.appSearchID");
        // The search may not be found; onResume and updateResultCountText check it for null before
        // use.
        this.search = AppSession.instance.carSearches.getSearchByAppSearchID(carSearchId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // INFLATE
        LayoutInflater i = getActivity().getLayoutInflater();
        View view = i.inflate(R.layout.fragment_silo_flight_filter, container, false);
        ViewBinder v = new FormBinder(view);

        filterList = view.findViewById(R.id.recyclerview);
        filterList.setLayoutManager(new LinearLayoutManager(filterList.getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(ViewUtils.createDivider(getResources().getColor(R.color.pl_body_text_2), 1, 4));
        filterList.addItemDecoration(divider);

        // selectView moves the binder's current target, and setClickListener and v.view act on
        // that target. countText therefore ends up as the done button itself, whose label is later
        // replaced by the result count.
        v.selectView(R.id.btn_reset);
        v.setClickListener(new ResetListener(this, 1));
        v.selectView(R.id.btn_done);
        v.setClickListener(new DialogCloseListener(this, 4));
        countText = (TextView) v.view;

        final AnimationUtils.RevealAnimationSetting setting = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        // Both flags are updated before the animation starts. The reveal then runs at most once,
        // and revealing stops onResume from drawing the toolbar title while the animation is in
        // progress.
        if (savedInstanceState == null && this.revealOnStart) {
            this.revealOnStart = false;
            this.revealing = true;
            AnimationUtils.startReveal(getResources().getColor(R.color.theme_highlight), getContext(), view, new SpanLinkListener(this, 1), setting);
        }

        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear_filter:
                // The reset clears the shared CarFilter, but the adapter's item list and expanded
                // groups are kept; refreshList only rebinds rows and recounts.
                if (getCarFilter() != null) {
                    getCarFilter().resetFilter();
                    refreshList();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing always closes the activity's filter panel, so it is not left open when the
        // fragment returns.
        getBaseActivity().closeFilterPanel();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Nothing is bound while hasNoSearchResults reports true.
        if (hasNoSearchResults()) return;

        if (!revealing) updateTitle();

        if (search != null && getCarFilter() != null) {
            // The adapter builds its items in its constructor, so only the first resume builds
            // them. Later resumes keep the same list and only rebind its rows.
            if (filterList.getAdapter() == null) {
                filterList.setAdapter(new CarFilterAdapter());
            } else {
                ((CarFilterAdapter) filterList.getAdapter()).notifyDataSetChanged();
            }
            refreshList();
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Used as the closing hook: it runs the empty-result check, which hides the panel or shows a
     * warning, and always returns false.
     */
    @Override
    public final boolean isSearchable() {
        checkFilterResults();
        return false;
    }

    public final void hideFilter() {
        // Reading the reveal settings again lets the panel close with the reverse of the opening
        // animation.
        final AnimationUtils.RevealAnimationSetting setting = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        DelayedShowRunnable callListener = new DelayedShowRunnable(this, 1);
        getBaseActivity().closeFilterPanel();
        // Without reveal settings the completion callback is called directly, so the same
        // completion step runs on both paths.
        if(setting != null){
            AnimationUtils.revealView(getResources().getColor(R.color.theme_highlight), getContext(),  getView(), callListener, setting);
        } else {
            callListener.onComplete();
        }
    }

    /**
     * Applies the current filter to the full car list. With 12 cars and 0 matches the warning
     * dialog appears. With 0 cars the size check fails and the panel simply hides.
     */
    public final void checkFilterResults(){
        List<Car> cars = search.getResponse().getCars();
        List<Car> filteredCars = getCarFilter().applyFilter(cars);
        if (cars.size()>0 && filteredCars.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.filtered_all_results_dialog_msg);
            builder.setCancelable(true);
            // Cancelling with back or an outside tap closes the panel. The OK button has no
            // listener, so it only dismisses the dialog and leaves the panel open for further
            // changes.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    hideFilter();
                }
            });
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        } else {
            hideFilter();
        }
    }

    public final void updateTitle() {
        // When the activity already shows a title, the toolbar is left untouched.
        if (getBaseActivity().isTitleShown()) return;

        getBaseActivity().showFilterBar();

        ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
        // The title comes from the arguments, falling back to the filter button label, and is
        // drawn in the theme highlight colour with no subtitle.
        String title = getArguments().getString("GenericDetailActivity.Title", getString(R.string.flight_silo_filter_button));
        stb.appendSpans(title, new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));

        getBaseActivity().getToolbar().setTitle(stb);
        getBaseActivity().getToolbar().setSubtitle(null);
    }

    public final String getSortLabel(Comparator<Car> comparator) {
        if (comparator == null) {
            return null;
        }
        // The switch compares hashCode against sort ids. A comparator gets a named label only when
        // its hashCode equals one of those ids; any other hash is formatted as a number.
        switch (comparator.hashCode()) {
            case R.id.sort_by_car_type:
                return getString(R.string.sort_by_car_type);
            case R.id.sort_by_make:
                return getString(R.string.sort_by_car_make);
            case R.id.sort_by_name:
                return getString(R.string.sort_by_car_name);
            case R.id.sort_by_price:
                return "Total Price";
            default:
                return IntFormatter.format(comparator.hashCode());
        }
    }

    public final CarFilter getCarFilter() {
        // The host activity must be a CarResultsActivity, or this cast throws.
        return ((CarResultsActivity) getActivity()).getCarFilter();
    }

    /**
     * Wraps the price group so it can appear twice in the list: as a header, typed as a
     * FilterGroup, and as the slider row, typed as this class.
     */
    public final class PriceBarItem {
        public final CarFilter.TotalPriceFilterGroup priceGroup;

        public PriceBarItem(CarFilter.TotalPriceFilterGroup priceGroup) {
            this.priceGroup = priceGroup;
        }
    }

    /**
     * A header-only group with id 1, the id buildItems looks for in expandedGroupIds to decide
     * whether to list the sort options. It has no check state, no items and matches no car.
     */
    public final class SortOrderGroup extends CarFilter.FilterGroup {

        @Override
        public final int getId() {
            return 1;
        }

        @Override
        public final boolean isChecked() {
            return false;
        }

        @Override
        public final void setChecked(boolean checked) {
        }

        @Override
        public final void toggle() {
        }

        @Override
        public final String getHeadingText() {
            return "Sort order";
        }

        /**
         * Shows the label of the sort order currently stored in the static comparator.
         */
        @Override
        public final String getSubText() {
            return getSortLabel(CarFilter.sCarComparator);
        }

        @Override
        public final List<CarFilter.FilterItem> getFilterItems() {
            return new ArrayList<CarFilter.FilterItem>();
        }

        @Override
        public final boolean apply(Car object) {
            return false;
        }
    }

    public final class SortOptionItem implements Checkable {
        public Comparator<Car> comparator;

        public SortOptionItem(Comparator<Car> comparator) {
            this.comparator = comparator;
        }

        @Override
        public final boolean isChecked() {
            // Compares references. Exactly one option is shown as selected when the static field
            // holds one of the listed comparators.
            return CarFilter.sCarComparator == comparator;
        }

        @Override
        public final void setChecked(boolean checked) {
            // Unchecking does nothing. Selecting another option replaces the static comparator,
            // which deselects the previous one, so the options behave like radio buttons.
            if (checked) CarFilter.sCarComparator = comparator;
        }

        @Override
        public final void toggle() {
            // Toggling only selects, so tapping the current sort order leaves it selected.
            if (!isChecked())
                setChecked(true);
        }

        @Override
        public final String toString() {
            return getSortLabel(comparator);
        }
    }

    public final class CarFilterAdapter extends BaseAdapter2 {
        /**
         * items is the flat row list. expandedGroupIds holds the ids of the groups whose option
         * rows are shown, and it persists across rebuilds.
         */
        public ArrayList items;
        public HashSet expandedGroupIds;

        public CarFilterAdapter() {
            buildItems();
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

        @Override
        public final int getItemViewType(int position) {
            // Layout ids double as view type ids. Any item that is not a sort option, price bar or
            // group, such as a FilterItem or AllFilterItem, falls to the checkable row layout.
            final Object item = getItem(position);

            if (item instanceof SortOptionItem)
                return R.layout.cell_silo_filter_sort_checkable;
            else if (item instanceof PriceBarItem) {
                return R.layout.cell_price_bar;
            } else if (item instanceof CarFilter.FilterGroup) {
                return R.layout.cell_flight_filter_expander;
            } else {
                return R.layout.cell_silo_filter_checkable;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BaseViewHolder vh = (BaseViewHolder) holder;
            final int itemViewType = vh.getItemViewType();
            final Object item = getItem(position);

            final CellBinder v = vh.getBinder();

            if (itemViewType == R.layout.cell_price_bar) {
                final CarFilter.TotalPriceFilterGroup priceGroup = ((PriceBarItem) item).priceGroup;

                v.selectView(R.id.text_min);
                v.setText(StringUtils.formatPrice(true, priceGroup.getMinAmount()));

                v.selectView(R.id.text_max);
                v.setText(StringUtils.formatPrice(true, priceGroup.getMaxAmount()));


                v.selectView(R.id.max_price_bar);

                SeekBar seekBar = (SeekBar) v.view;
                // The rate is scaled to 0–100 and rounded half up. A rate of 0.374 gives 37.9,
                // which truncates to 37; 0.375 gives 38.
                int progress = (int) (priceGroup.getRate() * 100.0 + .5);
                seekBar.setProgress(progress);
                // A new listener is attached on every bind, so it always refers to the current
                // group and row position.
                seekBar.setOnSeekBarChangeListener(new PriceSeekListener(this, priceGroup, position));
            } else if (itemViewType == R.layout.cell_flight_filter_expander) {

                final CarFilter.FilterGroup group = (CarFilter.FilterGroup) item;
                final boolean isExpand = expandedGroupIds.contains(group.getId());

                v.selectView(R.id.image1);
                IconDrawable iconDrawable = IconDrawable.create(vh.itemView.getContext(), getGroupIconId(group.getId()));
                iconDrawable.setSize(20);
                iconDrawable.setColor(R.color.pl_body_text_1);
                v.setIcon(iconDrawable);

                v.selectView(R.id.text1);
                v.setText(group.getHeadingText());

                // The sort group always shows its current label. Other groups show their summary
                // only when expanded.
                if (group instanceof SortOrderGroup) {
                    v.selectView(R.id.text2);
                    v.setText(group.getSubText() + "  ");
                } else {
                    v.selectView(R.id.text2);
                    v.setText(isExpand ? (group.getSubText() + "  ") : "");
                }

                // The trailing icon reflects whether the group's id is in expandedGroupIds.
                IconDrawable iconExpander = IconDrawable.create(vh.itemView.getContext(), isExpand ? ColorResources.ICON_EXPANDED : ColorResources.ICON_COLLAPSED);
                iconExpander.setSize(20);
                iconExpander.setColor(R.color.pl_body_text_1);

                v.selectView(R.id.ic_expander);
                v.setIcon(iconExpander);
            } else {

                if (itemViewType == R.layout.cell_silo_filter_checkable) {
                    CarFilter.FilterItem item1 = (CarFilter.FilterItem) item;
                    ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
                    stb.append(item1.getHeadingText());
                    if (!StringUtils.isBlank(item1.getSubText())) {
                        stb.append(" ");
                        // The subtext is drawn at 6/7 of the heading size in a secondary colour,
                        // and only when it is not blank.
                        stb.appendSpans(item1.getSubText(),
                                new RelativeSizeSpan(0.857142857f),
                                new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
                    }

                    v.selectView(R.id.text1);
                    v.setSpannable(stb);

                    v.selectView(R.id.text2);
                    double minPrice = item1.getMinPrice();
                    // A price column appears only for positive minimum prices, so AllFilterItem
                    // rows, which report 0, leave it empty.
                    v.setText(minPrice > 0 ? StringUtils.formatPrice(true, item1.getMinPrice()) : "");

                    v.selectView(R.id.checkbox);
                    v.setChecked(item1.isChecked());
                } else if (itemViewType == R.layout.cell_silo_filter_sort_checkable) {
                    SortOptionItem sortItem = (SortOptionItem) item;
                    // The sort label becomes the row's description. The check image uses INVISIBLE
                    // rather than GONE, so unselected rows keep its space.
                    ViewUtils.setDescription(vh.itemView, sortItem.toString(), null);
                    v.selectView(R.id.image1);
                    v.setVisibility(sortItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {

            RecyclerView.ViewHolder viewHolder = new BaseViewHolder(viewGroup, itemViewType);
            // Every row type gets the same click listener, which is given the adapter and the
            // holder.
            viewHolder.itemView.setOnClickListener(new RowClickListener(0, this, viewHolder));
            return viewHolder;
        }

        private int getGroupIconId(int groupId) {
            int iconId;
            switch (groupId) {
                case CarFilter.GROUP_SORT:
                    iconId = ColorResources.ICON_SORT_ORDER;
                    break;

                case CarFilter.GROUP_PICK_UP_TYPE:
                    iconId = ColorResources.ICON_GROUP_2;
                    break;

                case CarFilter.GROUP_PAX_COUNT:
                    iconId = ColorResources.ICON_GROUP_4;
                    break;

                case CarFilter.GROUP_TRANSMISSION:
                    iconId = ColorResources.ICON_GROUP_5;
                    break;

                case CarFilter.GROUP_AGENT:
                    iconId = ColorResources.ICON_GROUP_6;
                    break;

                case CarFilter.GROUP_PRICE:
                    iconId = ColorResources.ICON_GROUP_7;
                    break;

                // The car size group and any unknown id share the default icon.
                case CarFilter.GROUP_CAR_SIZE:
                default:
                    iconId = ColorResources.ICON_GROUP_DEFAULT;
            }
            return iconId;
        }

        public final void addGroupWithItems(List<Object> items, CarFilter.FilterGroup filterGroup) {
            // A null group, meaning the filter has no such group, adds no rows.
            if (filterGroup == null) return;

            items.add(filterGroup);
            // Expanded groups list an "All" row first, then their own items.
            if (expandedGroupIds.contains(filterGroup.getId())) {
                items.add(new AllFilterItem(filterGroup));
                items.addAll(filterGroup.getFilterItems());
            }
        }

        public final void buildItems() {
            // The row list is rebuilt from scratch on each call.
            items = new ArrayList<Object>();
            CarFilter carFilter = getCarFilter();
            List<CarFilter.FilterGroup> filterGroups = carFilter.getFilterGroups();

            // The expansion set is created only once. Later rebuilds keep the user's expanded
            // groups.
            if (expandedGroupIds == null) {
                expandedGroupIds = new HashSet();

                // When the filter does not allow everything, the groups chosen by GroupItemFilter
                // start expanded. Their ids are produced through PassengerOptionConverter.
                if (!carFilter.allowsAll()) {
                    expandedGroupIds.addAll(CollectionUtils.collect(CollectionUtils.select(filterGroups, new GroupItemFilter(2)), new PassengerOptionConverter(1)));
                }
            }

            // The sort group always comes first. Its four options follow in a fixed order, price
            // first, when id 1 is expanded.
            this.items.add(new SortOrderGroup());
            if (expandedGroupIds.contains(1)) {
                this.items.add(new SortOptionItem(CarComparator.getById(R.id.sort_by_price)));
                this.items.add(new SortOptionItem(CarComparator.getById(R.id.sort_by_car_type)));
                this.items.add(new SortOptionItem(CarComparator.getById(R.id.sort_by_make)));
                this.items.add(new SortOptionItem(CarComparator.getById(R.id.sort_by_name)));
            }

            // Groups are looked up by predicate in a fixed order, so the screen order does not
            // depend on the order of getFilterGroups. Groups that are not found are skipped by
            // addGroupWithItems.
            addGroupWithItems(items, ListUtils.findFirst(filterGroups, new GroupPredicate(1)));
            addGroupWithItems(items, ListUtils.findFirst(filterGroups, new PricingPredicate(2)));
            addGroupWithItems(items, ListUtils.findFirst(filterGroups, new HotelFlattenFilter(0)));
            addGroupWithItems(items, ListUtils.findFirst(filterGroups, new SeatFailurePredicate(0)));
            addGroupWithItems(items, ListUtils.findFirst(filterGroups, new GroupMatcher(1)));

            // The matched group must be a TotalPriceFilterGroup for this cast to succeed. It is
            // added as a header, followed by a slider row when expanded.
            CarFilter.TotalPriceFilterGroup priceGroup = ((CarFilter.TotalPriceFilterGroup) ListUtils.findFirst(filterGroups, new TypeMatcher(1)));
            if (priceGroup != null) {
                items.add(priceGroup);
                if (expandedGroupIds.contains(priceGroup.getId())) {
                    items.add(new PriceBarItem(priceGroup));
                }
            }

            CarFilterAdapter.this.notifyDataSetChanged();
        }
    }

    public final class AllFilterItem extends CarFilter.FilterItem {
        /**
         * The predicate is created with a reference to this item, so each "All" row has its own
         * predicate.
         */
        public AllPredicate predicate = new AllPredicate(this, 0);
        public CarFilter.FilterGroup group;

        public AllFilterItem(CarFilter.FilterGroup group) {
            this.group = group;
        }

        /**
         * Every car gets the same answer: it matches exactly when the owning group is checked.
         */
        @Override
        public final boolean apply(Car object) {
            return group.isChecked();
        }

        /**
         * The check state is delegated to the group, so the "All" checkbox and the group share one
         * state.
         */
        @Override
        public final boolean isChecked() {
            return group.isChecked();
        }

        @Override
        public final void setChecked(boolean checked) {
            group.setChecked(checked);
        }

        @Override
        public final void toggle() {
            group.toggle();
        }

        @Override
        public final String getHeadingText() {
            return CarFilterFragment.this.getString(R.string.checkbox_all_label);
        }

        @Override
        public final String getSubText() {
            return null;
        }

        @Override
        public final double getMinPrice() {
            return 0;
        }

        @Override
        public final Predicate<Car> getPredicate() {
            return predicate;
        }
    }

    public final void refreshList() {
        // The adapter is optional here because refreshList can run before onResume attaches one.
        // The count text is updated in either case.
        if(filterList.getAdapter() != null) {
            ((CarFilterAdapter) filterList.getAdapter()).notifyDataSetChanged();
        }
        updateResultCountText();
    }

    public final void updateResultCountText() {
        if (getCarFilter() != null && search != null) {
            List<Car> cars = search.getResponse().getCars();
            // Filters the full result list again so the label shows matches against the total, for
            // example "7 of 20" when 7 of 20 cars pass.
            List<Car> filteredCars = getCarFilter().applyFilter(cars);
            countText.setText(getString(R.string.filtering_x_of_y_cars_format, filteredCars.size(), cars.size()));
        }
    }
}
