/*
 * Shows one flight's seat map as a scrolling list and lets the user pick a seat for each
 * passenger. In onResume it either shows an unavailable message or requests seat availability; the
 * response comes back through Starting and Completed. Completed stores the response, matches any
 * seat codes already chosen against the map, and shows a compartment. Seat choices are read and
 * written only through getSeats, which indexes the booking data by the flight group and flight
 * indexes read from the arguments. The response and chosen compartment are kept in the saved state
 * so a recreated fragment can skip the service call.
 */
package au.com.lannelio.activity.flights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lists.ListUtils;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.SeatKeyMapper;
import au.com.lannelio.activity.account.SeatLabelMapper;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.BasicHttpBinding_IBookingServiceV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.Compartment;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.Seat;
import au.com.lannelio.easywsdl.bookingservicev4.SeatAvailabilityRequest;
import au.com.lannelio.easywsdl.bookingservicev4.SeatAvailabilityResponse;
import binding.ViewBinder;
import au.com.lannelio.models.flights.FlightAncillaryGroup;
import collections.CollectionUtils;
import collections.KeyedGroup;
import filters.SeatFilter;
import functions.GroupComparator;
import functions.StringPredicate;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SeatSelectionFragment extends BaseFragment implements IServiceEvents
{
	public static final int DUMMY_INDEX = 0;
	/**
	 * Built in onCreateView; SeatRowHolder measures column widths against its adapter, so the
	 * holders depend on this field.
	 */
	public RecyclerView seatList;
	public ViewGroup loadingOverlay;
	public int flightGroupIndex;
	public int flightIndex;
	public SeatAvailabilityResponse seatResponse;
	/**
	 * Starts from the flight's ancillary flag and is turned off when a response has no seats in
	 * its first compartment.
	 */
	public boolean seatSelectionAvailable;
	/**
	 * True when the booking lists more passenger types than its passenger count; while true,
	 * exit-row seats are drawn disabled.
	 */
	public boolean hasPartialSelection;
	/**
	 * Counts service calls between Starting and Completed, so the overlay is hidden only after the
	 * last one finishes.
	 */
	public int pendingLoads;
	/**
	 * Compartment shown in the list; its CompartmentDesignator is what onSaveInstanceState stores
	 * to find it again.
	 */
	public Compartment selectedCompartment;

	@Override
	public boolean isReady()
	{
		return false;
	}

	@Override
	public boolean isSearchable()
	{
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the indexes first, because getBookingData and getFlight both depend on them and the
	 * flags below need those lookups.
	 */
	@Override
	@SuppressWarnings("ConstantConditions")
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		flightGroupIndex = getArguments().getInt("flightGroupIndex");
		flightIndex = getArguments().getInt("flightIndexWithinGroup");

		final FlightAncillaryGroup bookingData = getBookingData();
		// Example: three passenger types and a passenger count of two makes this true.
		hasPartialSelection = bookingData.getPassengerTypes().length > bookingData.getPassengerCount();
		seatSelectionAvailable = getFlight().AncillaryServicesAvailability.SeatSelection;

		if (savedInstanceState!=null)
		{
			// A restored response lets onResume show the compartment again without calling the
			// service.
			seatResponse = (SeatAvailabilityResponse) savedInstanceState.getSerializable("seatResponse");
			if (seatResponse != null)
			{
				// A restored response without a usable seat map keeps seat selection unavailable.
				if (seatResponse.SeatMap == null || StringUtils.isEmpty(seatResponse.SeatMap.Compartments) || seatResponse.SeatMap.Compartments.get(0) == null || StringUtils.isEmpty(seatResponse.SeatMap.Compartments.get(0).Seats))
				{
					seatSelectionAvailable = false;
				}
				// Bundle.getInt gives 0 when no compartment was saved, so a compartment whose
				// designator is 0 is matched in that case.
				int compartmentDesignator = savedInstanceState.getInt("compartmentDesignator");
				if (seatResponse.SeatMap != null && seatResponse.SeatMap.Compartments != null)
				{
					for (Compartment compartment : seatResponse.SeatMap.Compartments)
					{
						if (compartment.CompartmentDesignator == compartmentDesignator)
						{
							selectedCompartment = compartment;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the result of the exit-row confirmation started by selectSeat with request code 63;
	 * other codes go to the superclass.
	 */
	@Override
	@SuppressWarnings("ConstantConditions")
	public void onActivityResult(int requestId, int responseCode, Intent data)
	{
		if (requestId == 63)
		{
			if (responseCode == Activity.RESULT_OK)
			{
				final Bundle returnBundle = data.getBundleExtra("lannelio.activityResultReturnBundle");
				final int passengerIndex = returnBundle.getInt("passengerIndex");
				final String seatCode = returnBundle.getString("seatCode");
				String[] seatDesignators = getSeatDesignators();
				// The passenger index comes back in the bundle that selectSeat attached, so it
				// lines up with the seat array.
				seatDesignators[passengerIndex] = seatCode;
				// Other entries with the same code are dropped so the code resolves to this passenger.
				for (int i = 0; i < seatDesignators.length; i++)
				{
					if (i != passengerIndex && ObjectUtils.areEqual(seatCode, seatDesignators[i]))
					{
						seatDesignators[i] = null;
					}
				}
				// Turns the edited codes back into Seat objects from the map, because selectSeat
				// compares Seat objects and not codes.
				applySeatDesignators(seatDesignators);
				// Passes false so the seat that was just confirmed does not open the exit-row
				// confirmation a second time.
				selectSeat(passengerIndex, getSeats()[passengerIndex], false);
			}
		}
		else
		{
			super.onActivityResult(requestId, responseCode, data);
		}
	}

	/**
	 * Hides the overlay at first; Starting and showMessage show it later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_recyclerview_loading_overlay, container, false);
		seatList = view.findViewById(R.id.recyclerview);
		seatList.setLayoutManager(new LinearLayoutManager(getActivity()));
		loadingOverlay = view.findViewById(R.id.loading_overlay);
		loadingOverlay.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Three cases: no results or seats turned off shows a message, no response yet starts a
	 * request, and a restored response just redraws the saved compartment.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (hasNoSearchResults() || !seatSelectionAvailable)
		{
			showMessage(getString(R.string.seat_map_unavailable));
		}
		else if (seatResponse == null)
		{
			// The fragment is passed as the listener, so Starting and Completed run for this call.
			BasicHttpBinding_IBookingServiceV4 bookingService = new BasicHttpBinding_IBookingServiceV4(this);
			SeatAvailabilityRequest request = new SeatAvailabilityRequest();
			// The cast needs a host activity that implements AppLocaleProvider; any other activity
			// throws ClassCastException here.
			request.QuoteID = ((AppLocaleProvider) getActivity()).getBookingInfo().getQuoteId();
			request.FlightSequenceNumber = getFlight().getFlightSeqNo();
			request.FlightIndexWithinGroup = flightIndex;
			request.FlightUniqueId = getFlight().FlightUniqueId;
			request.ClientSelectionToken = getBookingData().getClientSelectionToken();
			bookingService.FindAvailableSeatsAsync(request);
		}
		else if (selectedCompartment != null)
		{
			showCompartment(selectedCompartment);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		outState.putSerializable("seatResponse", seatResponse);
		// The designator is written only when a compartment was shown, which is why the restore
		// path must cope with the default value.
		if (selectedCompartment != null)
		{
			outState.putInt("compartmentDesignator", selectedCompartment.CompartmentDesignator);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Casts the host activity each time, so it needs an attached activity that implements
	 * AppLocaleProvider.
	 */
	@NonNull
	public FlightAncillaryGroup getBookingData()
	{
		AppLocaleProvider localeProvider = ((AppLocaleProvider) getActivity());
		return localeProvider.getFlightExtras(flightGroupIndex);
	}

	public FlightItemData getFlight()
	{
		return getBookingData().getFlightGroupData().Flights.get(flightIndex);
	}

	/**
	 * Array indexed by passenger and holding null where no seat is chosen; every selection in this
	 * class is written into it.
	 */
	public Seat[] getSeats()
	{
		return getBookingData().getFlightGroupSeats().get(flightIndex);
	}

	/**
	 * Example: two passengers with only the second seated in 12A gives {null, "12A"}.
	 */
	@NonNull
	public String[] getSeatDesignators()
	{
		String[] seatDesignators = new String[getBookingData().getPassengerCount()];
		for (int i = 0; i < getBookingData().getPassengerCount(); i++)
		{
			Seat seat = getSeats()[i];
			seatDesignators[i] = seat != null ? seat.SeatDesignator : null;
		}
		return seatDesignators;
	}

	/**
	 * Reuses the loading overlay as a message panel by switching its image to the disabled-seat
	 * drawable and hiding the spinner.
	 */
	public void showMessage(String message)
	{
		ImageView logo = loadingOverlay.findViewById(R.id.logo_splash);
		logo.setImageResource(R.drawable.vc_seat_disabled);

		TextView text1 = loadingOverlay.findViewById(R.id.text1);
		text1.setText(message);

		View spinner = loadingOverlay.findViewById(R.id.progress_spinner);
		spinner.setVisibility(View.GONE);
		loadingOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs when a service call begins and shows the overlay with the loading text and spinner.
	 */
	@Override
	public void Starting()
	{
		// Counted before the activity check so Completed's decrement stays balanced even if the
		// view is gone.
		pendingLoads++;
		if (getActivity() != null)
		{
			// Show loading overlay.
			String message = getString(R.string.seat_map_loading);
			ImageView logo = loadingOverlay.findViewById(R.id.logo_splash);
			logo.setImageDrawable(AppContext.getConfig().getDrawableResource(AppConfig2.DrawableResourceIds.logo_splash));

			TextView text1 = loadingOverlay.findViewById(R.id.text1);
			text1.setText(message);

			View spinner = loadingOverlay.findViewById(R.id.progress_spinner);
			spinner.setVisibility(View.VISIBLE);
			loadingOverlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs when a service call ends: it first settles the overlay, then drops the result if the
	 * activity has gone or is finishing, then shows an error or handles the seat response.
	 */
	@Override
	public void Completed(OperationResult<?> result)
	{
		// Example: two calls started give pendingLoads 2; the first Completed leaves 1 and the
		// overlay stays until the second.
		if (--pendingLoads == 0)
		{
			// Hide loading overlay.
			if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);
		}

		if (getActivity() == null)
		{
			Log.e("SeatSelectionFragment", "Activity gone for " + result.MethodName);
			return;
		}

		if (!getBaseActivity().isAlive())
		{
			Log.e("SeatSelectionFragment", "activity finishing for " + result.MethodName);
			return;
		}

		// Itinerary faults, other fault contracts and plain errors each get their message from a
		// different errorHandler method.
		if (result.Exception != null)
		{
			String message;
			if (result.Exception instanceof BookingServiceFaultContract && ((BookingServiceFaultContract) result.Exception).getFaultEnum()
				== Enums.BookingServiceExceptionCode.ERROR_BOOKING_ITINERARY)
			{
				message = AppContext.app.errorHandler.getFaultMessage((BookingServiceFaultContract) result.Exception);
			}
			else if (result.Exception instanceof BaseFaultContractException)
			{
				message = AppContext.app.errorHandler.getFaultMessage((BaseFaultContractException) result.Exception);
			}
			else
			{
				message = AppContext.app.errorHandler.getErrorMessage(result);
			}
			// The dialog cannot be cancelled, so the user has to press OK and go through
			// DismissListener.
			new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.error).setMessage(message).setCancelable(false)
			                                        .setPositiveButton(R.string.ok, new DismissListener(this)).show();
		}
		else if (result.Result instanceof SeatAvailabilityResponse)
		{
			seatResponse = (SeatAvailabilityResponse) result.Result;
			// Only the first compartment is checked; if it is missing or has no seats, the whole
			// map is treated as unavailable.
			if (seatResponse.SeatMap == null || StringUtils.isEmpty(seatResponse.SeatMap.Compartments) || seatResponse.SeatMap.Compartments.get(0) == null || StringUtils.isEmpty(seatResponse.SeatMap.Compartments.get(0).Seats))
			{
				seatSelectionAvailable = false;
				showMessage(getString(R.string.seat_map_unavailable));
				return;
			}
			// Seats chosen before this response are matched against the new map before the first
			// compartment is shown.
			applySeatDesignators(getSeatDesignators());
			showCompartment(seatResponse.SeatMap.Compartments.firstElement());
		}
	}

	/**
	 * Check "preselected" seats are still available.
	 */
	public void applySeatDesignators(String[] seatDesignators)
	{
		// Finds each seat code from seatDesignators in the map and writes the matching Seat into
		// getSeats at the same passenger index, clearing it when the seat is no longer Open.
		int seatsNotAvailable = 0;
		// requestedSeats is the array length minus the entries the predicate counts; when it is
		// zero the map is not scanned at all.
		int requestedSeats = seatDesignators.length - CollectionUtils.count(CollectionUtils.toList(seatDesignators), new StringPredicate(5));
		if (requestedSeats > 0)
		{
			for (Compartment compartment : seatResponse.SeatMap.Compartments)
			{
				for (Seat seat : compartment.Seats)
				{
					// indexOf returns only the first passenger holding a code, which is why
					// onActivityResult clears duplicates first.
					int passengerIndex = ListUtils.indexOf(seatDesignators, seat.SeatDesignator);
					if (passengerIndex >= 0)
					{
						// A code that is not found in any compartment leaves that passenger's
						// entry in getSeats unchanged.
						if (seat.SeatAvailability == Enums.SeatAvailability.Open)
						{
							getSeats()[passengerIndex] = seat;
						}
						else
						{
							getSeats()[passengerIndex] = null;
							seatsNotAvailable++;
						}
					}
				}
			}
		}
		// Example: two chosen seats now taken clears both entries and shows "2 seats no longer
		// available".
		if (seatsNotAvailable > 0)
		{
			Toast.makeText(getContext(), seatsNotAvailable + " seats no longer available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Records the compartment even without a view, so onResume can draw it once the view exists.
	 */
	public void showCompartment(Compartment compartment)
	{
		selectedCompartment = compartment;
		if (getView() != null)
		{
			Runnable bindCompartment = new CompartmentRunnable(this, 1);
			// Post the call until the list has been laid out.
			if (seatList.getWidth() > 1)
			{
				// A width above 1 means the list has been laid out, so the runnable can run now;
				// otherwise it is posted to run after layout.
				bindCompartment.run();
			}
			else
			{
				seatList.post(bindCompartment);
			}
		}
	}

	/**
	 * Assigns a seat to a passenger, or sends an exit-row seat to a confirmation step first when
	 * forceExitRowConfirm is true.
	 */
	public void selectSeat(int passengerIndex, final Seat seat, boolean forceExitRowConfirm)
	{
		if (forceExitRowConfirm && seat != null && seat.IsInExitRow)
		{
			// Child passengers get a dialog refusing the seat, and the selection is left
			// unchanged.
			if (getBookingData().getPassengerTypes()[passengerIndex] == Enums.PassengerType.Child)
			{
				new AlertDialog.Builder(getContext())
						.setTitle(R.string.seat_exit_row)
						.setMessage(R.string.seat_exit_row_not_allowed_for_child)
						.setPositiveButton(R.string.ok, null)
						.show();
			}
			else
			{
				Intent ConfirmInfoIntent = GenericDetailActivity.createIntent(getActivity(), ExitRowConfirmationFragment.class, "ExitRowConfirmationFragment", getString(R.string.seat_exit_row_title));
				final Bundle returnBundle = new Bundle();
				returnBundle.putInt("passengerIndex", passengerIndex);
				returnBundle.putString("seatCode", seat.SeatDesignator);
				ConfirmInfoIntent.putExtra("lannelio.activityResultReturnBundle", returnBundle);
				// The bundle comes back to onActivityResult, which finishes the selection there.
				startActivityForResult(ConfirmInfoIntent, 63);
			}
		}
		else
		{
			// A seat can belong to one passenger only, so any other passenger holding the same
			// Seat object is cleared; a null seat clears this passenger alone.
			for (int i = 0; i < getBookingData().getPassengerCount(); i++)
			{
				if (i == passengerIndex)
				{
					getSeats()[i] = seat;
				}
				else if (getSeats()[i] == seat)
				{
					getSeats()[i] = null;
				}
			}
			// The whole list is refreshed because both the passenger headers and the seat buttons
			// show the selection.
			seatList.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Flattens a compartment into list items: passenger headers, an optional compartment picker,
	 * then for each deck an optional deck separator followed by group headers and seat rows.
	 */
	public final class SeatAdapter extends BaseAdapter2
	{
		public ArrayList<Object> items;
		/**
		 * Maps each deck key to its column count plus one; row heights and seat widths divide
		 * totalColumns by this value.
		 */
		public HashMap<String, Integer> columnCounts;
		/**
		 * Width budget split across a deck's columns; see getColumnWidth.
		 */
		public int totalColumns;

		public SeatAdapter(Compartment compartment, int requestedColumns)
		{
			loadCompartment(requestedColumns, compartment);
		}

		/**
		 * Rebuilds every item from the compartment and replaces items in one step before notifying
		 * the list.
		 */
		public void loadCompartment(int totalColumns, Compartment compartment)
		{
			columnCounts = new HashMap<>();
			ArrayList<Object> newItems = new ArrayList<>();

			// Passenger items.
			for (int i = 0; i < getBookingData().getPassengerCount(); i++)
			{
				// Passenger items always come first, so list position i equals passenger index i
				// for these rows.
				newItems.add(new PassengerItem(i));
			}

			// Compartment picker, when there is more than one compartment.
			if (seatResponse.SeatMap.Compartments.size() > 1)
			{
				newItems.add(new CompartmentItem());
			}

			// Seat rows.
			List<Object> seatRows = new ArrayList<>();
			// Seats that pass the filter are grouped into decks by the mapped key; each group's
			// key is also the label used for columnCounts.
			List<KeyedGroup<String, Seat>> decks = CollectionUtils.groupBy(CollectionUtils.filter(compartment.Seats, new SeatFilter(5)), new ValueMapper(7));
			for (int i = 0; i < decks.size(); i++)
			{
				KeyedGroup<String, Seat> deck = decks.get(i);
				List<Seat> seats = deck.items;
				// A separator appears only when there is more than one deck.
				if (decks.size() > 1)
				{
					seatRows.add(new DeckSeparatorItem(deck.key));
				}

				SeatRowItem row = null;
				SeatRowItem lastRow = null;
				GroupHeaderItem groupHeaderItem = null;

				// lastY tracks where the previous row ended so the gap above the next row can be
				// measured; a first seat at Y of 1 or less starts from 0.
				int lastY = (seats.get(0).Y > 1) ? seats.get(0).Y : 0;
				int columnCount = 0;
				for (int j = 0; j < seats.size(); j++)
				{
					Seat seat = seats.get(j);
					// Example: seats at X 0 to 5 with width 1 give a largest edge of 6, stored in
					// columnCounts as 7.
					int columnEdge = seat.X + seat.Width;
					if (columnEdge > columnCount) columnCount = columnEdge;

					// A seat starts a new row when its RowNumber or its Y differs from the current
					// row's.
					if (row == null || row.rowNumber != seat.RowNumber || row.column != seat.Y)
					{
						// A new row has started, finalise the last row & header.
						if (row != null)
						{
							finishRow(row, groupHeaderItem);
						}
						// Kept so the new row can compare its first seat with the previous row's
						// first seat.
						lastRow = row;
						row = null;
					}

					if (row == null)
					{
						// Build the new row item.
						int thisHeaderLine = seat.Y - lastY;
						// The row's weight is the seat height, in map units.
						row = new SeatRowItem(deck.key, seat.Height);
						row.rowNumber = seat.RowNumber;
						row.label = deck.key;
						row.column = seat.Y;

						// Insert header of the row.
						if (lastRow != null && lastRow.seats.get(0).SeatFee.compareTo(seat.SeatFee) == 0 && lastRow.seats.get(0).SeatGroup == seat.SeatGroup
								&& lastRow.seats.get(0).IsInExitRow.booleanValue() == seat.IsInExitRow.booleanValue() && !seat.IsInExitRow)
						{
							// Reuse the header for current row.
							if (thisHeaderLine > 0)
							{
								// Same fee, group and non-exit status as the row above: only a
								// blank spacer header is added for a gap, and with no gap the
								// earlier header stays in groupHeaderItem so finishRow merges this
								// row into it.
								groupHeaderItem = new GroupHeaderItem(deck.key, thisHeaderLine);
								groupHeaderItem.exitRow = seat.IsInExitRow;
								seatRows.add(groupHeaderItem);
							}
						}
						else
						{
							// Create a new header for current row.
							groupHeaderItem = new GroupHeaderItem(deck.key, thisHeaderLine);
							// The header weight is the vertical gap; example: a previous row
							// ending at Y 5 and this row at Y 7 gives weight 2.
							groupHeaderItem.exitRow = seat.IsInExitRow;
							String groupTitle = getString(R.string.seat_group_title_format, StringUtils.toTitleCase(seat.SeatGroup.name()));
							if (seat.IsInExitRow)
							{
								groupTitle += String.format(" (%s)", getString(R.string.seat_exit_row));
							}
							groupHeaderItem.title = groupTitle;
							groupHeaderItem.subtitle = getString(R.string.seat_group_fee_format, StringUtils.formatPrice(false, seat.SeatFee));
							seatRows.add(groupHeaderItem);
						}
						// The header is added before its row so it is drawn above it.
						seatRows.add(row);
						// Example: a row at Y 7 with height 2 sets lastY to 9 for the next row.
						lastY = seat.Y + seat.Height;
					}

					row.seats.add(seat);
				}
				// The deck's final row is finalised the same way.
				if (row != null)
				{
					// Without this the last row of each deck would never update its header.
					finishRow(row, groupHeaderItem);
				}
				// The plus one means a deck whose widest edge is 6 divides its width into 7 parts.
				columnCounts.put(deck.key, columnCount + 1);
			}
			newItems.addAll(seatRows);
			items = newItems;

			this.totalColumns = totalColumns;
			notifyDataSetChanged();
		}

		/**
		 * Updates the header for the row just finished: a price range replaces the subtitle when
		 * the row's fees differ, and a title listing the labels replaces it when the row's seats
		 * map to more than one label.
		 */
		private void finishRow(SeatRowItem row, GroupHeaderItem groupHeaderItem)
		{
			// Combine prices.
			List<Seat> sortedSeats = CollectionUtils.sorted(row.seats, new GroupComparator(8));
			// The comparator's order gives the cheapest and priciest seat as the first and last
			// entries; the range is only written when their fees differ.
			Seat cheapestSeat = CollectionUtils.first(sortedSeats);
			Seat priciestSeat = CollectionUtils.last(sortedSeats);
			// Example: fees of 10 and 25 in one row give a subtitle such as "10 - 25".
			if (cheapestSeat.SeatFee.compareTo(priciestSeat.SeatFee) != 0)
			{
				groupHeaderItem.subtitle = StringUtils.formatPrice(false, cheapestSeat.SeatFee) + " - " + StringUtils.formatPrice(false, priciestSeat.SeatFee);
			}

			// Combine rows.
			List<String> designators = CollectionUtils.distinct(CollectionUtils.map(row.seats, new SeatLabelMapper(7)));
			// When all seats map to one label, the title set in loadCompartment is kept.
			if (designators.size() > 1)
			{
				String groupTitle = getString(R.string.seat_group_title_format, StringUtils.join(", ", designators, false));
				if (groupHeaderItem.exitRow)
				{
					groupTitle += String.format(" (%s)", getString(R.string.seat_exit_row));
				}
				groupHeaderItem.title = groupTitle;
			}
		}

		@Override
		@NonNull
		public List<Object> getItems()
		{
			return items;
		}

		/**
		 * Items that extend GuestCountMapper choose their own type, passenger items use the header
		 * layout, and anything else gets 0.
		 */
		@Override
		public int getItemViewType(int position)
		{
			Object item = getItem(position);
			if (item instanceof GuestCountMapper)
			{
				return ((GuestCountMapper) item).getViewType();
			}
			else if (item instanceof PassengerItem)
			{
				return R.layout.header_cell_passenger_seat;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Layout ids pick plain holders; a seat row's hashed type matches no case, so it falls to
		 * default and gets a SeatRowHolder.
		 */
		@Override
		@NonNull
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			switch (viewType)
			{
				case R.layout.cell_seat_separator_row:
				case R.layout.cell_seat_separator_deck_row:
				case R.layout.cell_person_data_spinner:
				case R.layout.cell_empty_small:
				case R.layout.frame_empty:
					return new BaseViewHolder(parent, viewType);
				case R.layout.header_cell_passenger_seat:
					return new PassengerHeaderHolder(parent);
				case R.layout.cell_seat_row:
				default:
					// Type 0 also lands here.
					return new SeatRowHolder(parent);
			}
		}

		/**
		 * Binds seat rows, other GuestCountMapper items and passenger headers, each in its own
		 * way.
		 */
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder iholder, int position)
		{
			BaseViewHolder holder = (BaseViewHolder) iholder;
			Object item = getItem(position);
			if (item instanceof GuestCountMapper)
			{
				GuestCountMapper listItem = (GuestCountMapper) item;
				if (holder instanceof SeatRowHolder)
				{
					SeatRowHolder seatHolder = (SeatRowHolder) holder;
					SeatRowItem rowItem = (SeatRowItem) item;
					String oldLabel = seatHolder.rowItem != null ? seatHolder.rowItem.label : null;
					seatHolder.rowItem = rowItem;
					ViewGroup row = (ViewGroup) seatHolder.itemView;

					// Buttons are rebuilt only when the seat count or deck label differs from what
					// this holder last showed; otherwise the existing buttons are just refreshed.
					if (seatHolder.seatViews.size() != rowItem.seats.size() || !ObjectUtils.areEqual(rowItem.label, oldLabel))
					{
						LinearLayout layout = (LinearLayout) seatHolder.itemView;
						layout.removeAllViews();
						seatHolder.seatViews.clear();

						ArrayList<Seat> seats = seatHolder.rowItem.seats;
						// 16 is used only when no adapter is attached yet.
						int columnCount = 16;
						if (seatList != null && seatList.getAdapter() != null)
						{
							SeatAdapter adapter = (SeatAdapter) seatList.getAdapter();
							columnCount = adapter.columnCounts.get(seatHolder.rowItem.label);
						}
						// Wide decks get smaller text: more than 16 columns gives 10dp, and more
						// than 22 gives 9dp.
						int fontSize = 14;
						if (columnCount > 16)
						{
							fontSize = 10;
							if (columnCount > 22)
							{
								fontSize = 9;
							}
						}

						int columnIndex = 0;
						int width;
						for (int i = 0; i < seats.size(); i++)
						{
							Seat seat = seats.get(i);
							// Insert layout gap before this seat.
							int preGap = seat.X - columnIndex;
							// Example: seats at X 0, 1 and 3 leave a gap of 1 before the third
							// seat, filled by a blank view of one column width.
							if (preGap > 0)
							{
								// Insert a spacing layout.
								View space = new View(seatHolder.getContext());
								width = seatHolder.getColumnWidth(preGap);
								layout.addView(space, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
								columnIndex += preGap;
							}


							// Insert a seat button.
							TextView button = (TextView) LayoutInflater.from(seatHolder.getContext()).inflate(R.layout.hcell_seat, layout, false);
							// Each button's tag holds its Seat, set in the refresh loop below, and
							// the shared click listener reads it.
							button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
							button.setOnClickListener(seatHolder.seatClickListener);
							seatHolder.seatViews.add(button);

							// Add the seat button to the row.
							int imgMargin = (int) (2.5f * ViewUtils.density + 0.5f);
							// The margins are 2.5dp rounded to pixels and are taken out of the
							// button width so spacing stays inside the seat's columns.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
							lp.setMargins(i == 0 ? 0 : imgMargin, imgMargin, i == seats.size() - 1 ? 0 : imgMargin, imgMargin);
							lp.setMargins(imgMargin, imgMargin, imgMargin, imgMargin);
							// Example: a 100 px column span with 4 px margins on both sides gives
							// a 92 px button.
							lp.width = seatHolder.getColumnWidth(seat.Width) - lp.leftMargin - lp.rightMargin;
							layout.addView(button, lp);

							columnIndex += seat.Width;
						}

						ViewBinder fields = seatHolder.aq();
						fields.view = seatHolder.itemView;
						fields.resetTarget();
						width = seatHolder.getColumnWidth(seatHolder.rowItem.weight);
						// The row is at least listSmallItemHeight tall even when its weight gives
						// a smaller height.
						fields.height(Math.max(width, seatHolder.getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight)), false, false);
					}

					for (int i = 0; i < seatHolder.rowItem.seats.size(); i++)
					{
						Seat seat = seatHolder.rowItem.seats.get(i);
						TextView button = (TextView) seatHolder.seatViews.get(i);
						boolean available = seat.SeatAvailability == Enums.SeatAvailability.Open;
						// Exit-row seats are disabled whenever hasPartialSelection is true,
						// whatever their availability.
						if (hasPartialSelection && seat.IsInExitRow)
						{
							available = false;
						}
						button.setText(available ? seat.SeatDesignator : "X");
						// A button shows as selected when any passenger's entry in getSeats
						// contains this seat.
						boolean selected = ListUtils.contains(getSeats(), seat);
						button.setEnabled(available);
						button.setSelected(selected);
						button.setTag(seat);
					}
				}
				else
				{
					if (item instanceof GroupHeaderItem)
					{
						GroupHeaderItem seatRowHeader = (GroupHeaderItem) item;
						ViewUtils.setTitleAndSubtitle(holder.itemView, seatRowHeader.title, seatRowHeader.subtitle);

						// Exit row indicators.
						final int exitDisplay = seatRowHeader.exitRow ? View.VISIBLE : View.GONE;
						holder.aq().id(R.id.exit_left).visibility(exitDisplay);
						holder.aq().id(R.id.exit_right).visibility(exitDisplay);
					}
					else if (item instanceof CompartmentItem)
					{
						holder.aq().id(R.id.text1).text("Compartment");
						// The spinner lists every compartment in the response and starts on the
						// one now shown.
						ArrayAdapter<Compartment> adapter = new ArrayAdapter<>(holder.itemView.getContext(), R.layout.support_simple_spinner_dropdown_item, seatResponse.SeatMap.Compartments);
						holder.aq().id(R.id.spinner).adapter(adapter).setSelection(seatResponse.SeatMap.Compartments.indexOf(selectedCompartment)).itemSelected(new CompartmentSelectedListener(this));
					}
					else if (item instanceof DeckSeparatorItem)
					{
						holder.aq().id(R.id.text1).text(listItem.label);
					}

					ViewBinder fields = holder.aq();
					fields.view = holder.itemView;
					fields.resetTarget();
					// apply row heights.
					int height = 0;
					// A null label, as on the compartment picker, skips the scaling and falls back
					// to the minimum height.
					if (listItem.label != null)
					{
						height = columnCounts.get(listItem.label);
						// Example: totalColumns 700, a deck count of 7 and weight 2 give 200 px; a
						// deck separator's weight 0 gives 0 and so the minimum height.
						height = (int)(((float) totalColumns/height) * listItem.weight + 0.5f);
					}
					fields.height(Math.max(height, getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight)), false, false);
				}
			}
			else if (holder instanceof PassengerHeaderHolder)
			{
				PassengerHeaderHolder passengerHeaderHolder = (PassengerHeaderHolder) holder;
				passengerHeaderHolder.passengerItem = (PassengerItem) item;

				// Reads the passenger's current seat from getSeats, so the header shows the latest
				// choice after notifyDataSetChanged.
				int passengerIndex = passengerHeaderHolder.passengerItem.passengerIndex;
				CharSequence label = getBookingData().getPassengerLabel(passengerIndex, false);
				Seat seat = getSeats()[passengerIndex];

				passengerHeaderHolder.aq().id(R.id.text1).text(label);
				// No seat shows a bold none-selected label with a zero price and hides the delete
				// button.
				if (seat == null)
				{
					SpanTextBuilder subtitle = new SpanTextBuilder();
					subtitle.appendStyled(passengerHeaderHolder.getString(R.string.seat_label_none_selected), ViewUtils.boldSpan());
					subtitle.appendPlain(String.format(" (%s)", StringUtils.formatPrice(false, BigDecimal.ZERO)));
					passengerHeaderHolder.aq().id(R.id.btn_delete).gone();
					passengerHeaderHolder.aq().id(R.id.text2).styledText(subtitle).textColor(R.color.body_text_2);
				}
				else
				{
					SpanTextBuilder subtitle = new SpanTextBuilder();
					subtitle.appendStyled(passengerHeaderHolder.getString(R.string.seat_label_format, seat.SeatDesignator), ViewUtils.boldSpan());
					subtitle.appendPlain(String.format(" (%s)", StringUtils.formatPrice(false, seat.SeatFee)));
					passengerHeaderHolder.aq().id(R.id.btn_delete).visibility(View.VISIBLE);
					passengerHeaderHolder.aq().id(R.id.text2).styledText(subtitle).textColor(R.color.body_text_1);
				}
			}
		}
	}

	/**
	 * Header row for one passenger's seat choice, with 5dp side margins and a delete button.
	 */
	public final class PassengerHeaderHolder extends BaseViewHolder
	{
		public PassengerItem passengerItem;

		public PassengerHeaderHolder(ViewGroup parent)
		{
			super(parent, R.layout.header_cell_passenger_seat);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemView.getLayoutParams());
			int margin = ViewUtils.dpToPx(5);
			lp.setMargins(margin, 0, margin, 0);
			itemView.setLayoutParams(lp);

			// The listener gets this holder, so it can reach passengerItem, which is set on each
			// bind.
			aq().id(R.id.btn_delete).clicked(new DeleteClickListener(this, 2));
		}
	}

	/**
	 * Holds the buttons for one seat row and the row item they were built from.
	 */
	public final class SeatRowHolder extends BaseViewHolder
	{
		public SeatRowItem rowItem;
		/**
		 * Buttons in the same order as rowItem.seats, so index i in the refresh loop matches seat
		 * i.
		 */
		public ArrayList<View> seatViews = new ArrayList<>();

		/**
		 * Show the detail for the seat.
		 */
		public final SeatClickListener seatClickListener = new SeatClickListener();

		public SeatRowHolder(ViewGroup parent)
		{
			super(parent, R.layout.cell_seat_row);
		}

		/**
		 * Converts a width in seat-map columns to pixels using the adapter's totalColumns and the
		 * deck's column count.
		 */
		public int getColumnWidth(float weight)
		{
			if (seatList != null && seatList.getAdapter() != null)
			{
				SeatAdapter adapter = (SeatAdapter) seatList.getAdapter();
				// A row without a deck label has no column count, so it gets width 0.
				if (rowItem.label == null)
				{
					return 0;
				}
				// Example: totalColumns 700, a deck count of 7 and weight 1 give 100 px.
				return (int) ((float) adapter.totalColumns / adapter.columnCounts.get(rowItem.label) * weight + 0.5f);
			}
			// Returned before the adapter is attached.
			return 1;
		}

		/**
		 * Opens a dialog with the seat's details and one choice per passenger; the handling of the
		 * chosen entry is passed to SeatItemClickListener with the seat.
		 */
		public final class SeatClickListener implements View.OnClickListener
		{
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v)
			{
				// The Seat comes from the tag set when the row was bound.
				final Seat seat = (Seat) v.getTag();

				SpanTextBuilder title;
				SpanTextBuilder message;

				// Passenger choices.
				Enums.PassengerType[] passengerTypes = getBookingData().getPassengerTypes();
				CharSequence[] items = new CharSequence[getBookingData().getPassengerCount()];
				for (int i = 0; i < getBookingData().getPassengerCount(); i++)
				{
					message = new SpanTextBuilder();
					int color = getResources().getColor(R.color.accent_1);
					// A passenger who already holds this seat sees an entry for clearing it, in
					// the negative colour, instead of their name line.
					if (getSeats()[i] == seat)
					{
						color = getResources().getColor(R.color.body_text_1_negative);
						message.appendStyled(getString(R.string.seat_clear_selection_format, i + 1), new ForegroundColorSpan(color));
					}
					else
					{
						message.appendStyled(String.format("%s %d %s", getString(R.string.passenger_label), i + 1, passengerTypes[i]), new ForegroundColorSpan(color));
					}

					if (getSeats()[i] != null)
					{
						message.appendStyled(" (" + getSeats()[i].SeatDesignator + ")", ViewUtils.boldSpan(), new ForegroundColorSpan(color));
					}
					// On exit-row seats every non-adult passenger's entry is marked not available.
					if (seat.IsInExitRow && passengerTypes[i] != Enums.PassengerType.Adult)
					{
						message.appendStyled(" (" + getString(R.string.not_available) + ")", new ForegroundColorSpan(color));
					}

					items[i] = message;
				}

				// Seat item & price
				title = new SpanTextBuilder();
				// The group name is left out when it is null or Unknown.
				if (seat.SeatGroup != null && seat.SeatGroup != Enums.SeatGroup.Unknown)
				{
					title.appendPlain(StringUtils.toTitleCase(seat.SeatGroup.name()));
					title.appendPlain(" ");
				}
				title.appendPlain(getString(R.string.seat));
				title.append(' ');
				title.appendStyled(seat.SeatDesignator, ViewUtils.boldSpan());
				title.appendPlain(String.format(" (%s)", StringUtils.formatPrice(false, seat.SeatFee)));
				// The span covers only the text so far, so the disclaimer added next keeps its own
				// smaller size.
				title.setSpan(new RelativeSizeSpan(0.9f), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.append('\n');
				title.appendStyled(getString(R.string.seat_disclaimer_footer), new RelativeSizeSpan(0.6666667f), new ForegroundColorSpan(getResources().getColor(R.color.body_text_2)));

				new AlertDialog.Builder(getContext())
						.setTitle(title)
						.setItems(items, new SeatItemClickListener(this, seat))
						.setNegativeButton(R.string.cancel, null)
						.show();
			}
		}
	}

	/**
	 * Base for list items that carry a deck label and a weight in seat-map units; the label picks
	 * the deck column count and the weight scales the row height.
	 */
	public abstract static class GuestCountMapper
	{
		public String label;
		public int weight;

		public GuestCountMapper(String label, int weight)
		{
			this.label = label;
			this.weight = weight;
		}

		public GuestCountMapper()
		{
		}

		/**
		 * Uses the layout id by default, which onCreateViewHolder matches directly.
		 */
		public int getViewType()
		{
			return getLayoutId();
		}

		@LayoutRes
		public abstract int getLayoutId();
	}

	/**
	 * One seat row: its seats, row number and Y position in the map.
	 */
	public static final class SeatRowItem extends GuestCountMapper
	{
		public ArrayList<Seat> seats = new ArrayList<>();
		public int rowNumber;
		public int column;

		public SeatRowItem(String label, int weight)
		{
			super(label, weight);
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.cell_seat_row;
		}

		/**
		 * The type is a hash of the weight, seat count and mapped seat keys, so RecyclerView only
		 * reuses a holder between rows that share all three.
		 */
		@Override
		public int getViewType()
		{
			String data = StringUtils.join("_", CollectionUtils.map(seats, new SeatKeyMapper(6)), false);
			return String.format(Locale.US, "SeatRow_%d_%d_%s", weight, seats.size(), data).hashCode();
		}
	}

	/**
	 * Header shown above a group of rows, or a blank spacer when it has no title; its weight is
	 * the vertical gap it fills.
	 */
	public static final class GroupHeaderItem extends GuestCountMapper
	{
		public String title;
		public String subtitle;
		public boolean exitRow;

		public GroupHeaderItem(String groupLabel, int weight)
		{
			super(groupLabel, weight);
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.cell_seat_separator_row;
		}
	}

	/**
	 * Deck title row; its weight of 0 gives it the minimum row height.
	 */
	public static final class DeckSeparatorItem extends GuestCountMapper
	{
		public DeckSeparatorItem(String label)
		{
			super(label, 0);
		}

		@Override
		public int getLayoutId()
		{
			return R.layout.cell_seat_separator_deck_row;
		}
	}

	/**
	 * Not a GuestCountMapper, so getItemViewType and onBindViewHolder handle it in their own
	 * branch.
	 */
	public static final class PassengerItem
	{

		public final int passengerIndex;

		public PassengerItem(final int passengerIndex)
		{
			this.passengerIndex = passengerIndex;
		}
	}

	/**
	 * Spinner row for switching compartments; with a null label it always gets the minimum height.
	 */
	public static final class CompartmentItem extends GuestCountMapper {

		public CompartmentItem()
		{
			super(null, 0);
		}

		@Override
		public int getLayoutId() {
            return R.layout.cell_person_data_spinner;
		}
	}
}
