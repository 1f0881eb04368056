/*
 * Turns a booking response into the output Booking model, handing each kind of itinerary item to
 * its own mapper. mapItinerary is the entry point: it maps passengers to travellers, calls
 * mapBookingInvoice, mapFlightJourneys, mapCars and mapHotels, and maps insurance and carbon
 * offset items inline. Each component mapper picks its items from the same itineraryItems list by
 * runtime class and stamps each component with that item's index in the list, so callers can put
 * the output back into booking order. Hotel items are grouped so that one Hotel is built per hotel
 * and provider, and flight groups pass through FlightsJsonMappers before becoming journeys with
 * per-passenger seat and baggage options. The object holds no fields, so the mappers share no
 * state and can be called in any order.
 */
package au.com.lannelio.models.mybookings

import utils.DateZoneAndListUtils
import grouping.HotelItemGroup
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.CarbonOffsetItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse
import au.com.lannelio.models.flights.AirportLookup
import au.com.lannelio.models.flights.jsonapi.AirportDetails
import au.com.lannelio.models.flights.jsonapi.FlightsJsonMappers
import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice
import au.com.lannelio.models.mybookings.detailsapi.InvoiceSectionItem
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.AddOnService
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Address
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.AirportPoint
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.CarLocation
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Carrier
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Person
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.BookingTraveller
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Car
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.CarbonOffset
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Hotel
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Insurance
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Room
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Traveller
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.TravellerFlightOption
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.TravellerFlightOptions
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import kotlin.jvm.JvmStatic

object ItineraryXMLToMyBookingsMappers {

    /**
     * Joins hotel id and provider name with an underscore, e.g. id 42 and provider "Harbour Inn"
     * give "42_Harbour Inn"; all hotel items with the same key become rooms of one Hotel in
     * mapHotels.
     */
    private fun hotelGroupKey(h: HotelItineraryItemData): String =
        h.HotelId.toString() + "_" + h.ServiceProviderName

    @JvmStatic
    fun mapItinerary(data: MakeBookingResponse): Booking {
        // Travellers keep the order of Passengers and carry only title, names and type; date of
        // birth is added per flight segment in mapFlightJourneys instead.
        val travellers = data.Passengers.map {
            Traveller(
                title = it.SalutationCode,
                firstName = it.FirstName,
                lastName = it.LastName,
                typeofTraveller = it.PassengerType
            )
        }
        // Every component takes ItemID as componentId, falling back to ComponentSequence when
        // ItemID is null. orderBySequentialNumber is the item's index in itineraryItems, e.g. with
        // items [flight group, hotel, insurance] the insurance gets 2; indexOf compares by
        // equality, so two equal items would both get the first one's index.
        return Booking(
            itineraryId = data.ItineraryID,
            bookedOn = data.ItineraryCreatedDate,
            bookingStatus = data.BookingStatus,
            travellers = travellers,
            bookingInvoice = mapBookingInvoice(data),
            flightJourneys = mapFlightJourneys(data),
            cars = mapCars(data),
            hotels = mapHotels(data),
            insurances = data.itineraryItems
                .filterIsInstance<InsuranceItineraryItemData>()
                .map { insuranceItem ->
                    Insurance(
                        policyNumber = insuranceItem.PolicyReferenceNumber,
                        coverName = insuranceItem.InsuranceDescription,
                        startTimeUtc = insuranceItem.startDateAssumeUTC,
                        endTimeUtc = insuranceItem.endDateAssumeUTC,
                        componentId = insuranceItem.ItemID ?: insuranceItem.ComponentSequence,
                        orderBySequentialNumber = data.itineraryItems.indexOf(insuranceItem),
                        componentType = "Insurance",
                        provider = BookingSource(
                            insuranceItem.InsuranceType,
                            description = insuranceItem.ServiceProviderName
                        )
                    )
                },
            carbonOffset = data.itineraryItems
                .filterIsInstance<CarbonOffsetItineraryItemData>()
                .map {
                    // Only the first carbon offset item survives the firstOrNull below; with no
                    // such item in the itinerary, carbonOffset is null.
                    CarbonOffset(
                        startTimeUtc = it.startDateAssumeUTC,
                        endTimeUtc = it.endDateAssumeUTC,
                        componentId = it.ItemID ?: it.ComponentSequence,
                        orderBySequentialNumber = data.itineraryItems.indexOf(it),
                        componentType = "CarbonOffset",
                        provider = BookingSource(
                            description = it.ServiceProviderName
                        )
                    )
                }.firstOrNull()
        )
    }

    /**
     * Airports missing from AirportLookup still map, with code and name, but city, country
     * and local scheduledTime stay null. unsafeScheduledTime always holds the raw time.
     */
    fun mapAirportPoint(data: AirportDetails, terminal: String?): AirportPoint {
        val info = AirportLookup.getAirport(data.airportCode)
        return AirportPoint(
            airportCode = data.airportCode,
            airportName = data.airportName,
            airportCityName = info?.city,
            countryName = info?.country,
            timeUtc = data.time,
            terminal = terminal,
            // local time at the airport, only when its timezone is known
            time = info?.timezone?.let { DateZoneAndListUtils.changeZone(data.time, it).time }
        )
    }

    /**
     * Builds one Car per car item, in itinerary order. The supplier and provider both use
     * ProviderReferenceNumber as code and as reference number, but the supplier is described by
     * CarVendor and the provider by ServiceProviderName. The logo prefers the service provider's
     * and falls back to the vendor's. extraEquipments is always an empty list and shortInfo always
     * null, so only bookedEquipments carries equipment.
     */
    fun mapCars(data: MakeBookingResponse): List<Car> =
        data.itineraryItems.filterIsInstance<CarItineraryItemData>().map { item ->

            Car(
                startTimeUtc = item.startDateAssumeUTC,
                endTimeUtc = item.endDateAssumeUTC,
                pictureURL = item.PictureURL,
                companyLogoURL = item.ServiceProviderLogoURL
                    ?: item.CarVendorLogoURL,
                supplier = SupplierBookingSource(
                    description = item.CarVendor,
                    referenceNumber = item.ProviderReferenceNumber,
                    code = item.ProviderReferenceNumber
                ),
                companyAddress = item.StartLocationAddress,
                carType = item.CarType,
                carSize = item.CarSize,
                carModelName = item.CarModelName,
                pickupType = item.PickupType,
                pickup = CarLocation(
                    locationName = item.StartLocation,
                    locationStreet = item.StartLocationAddress
                ),
                dropOff = CarLocation(
                    locationName = item.EndLocation,
                    locationStreet = item.EndLocationAddress
                ),
                duration = item.Duration,
                extraEquipments = arrayListOf(),
                bookedEquipments = item.PricesEquips?.map {
                    // bookedEquipments is null, not an empty list, when PricesEquips is null, and
                    // a null ChargeAmount yields a null price rather than zero.
                    AddOnService(
                        equipType = it.Type,
                        price = it.ChargeAmount?.toDouble(),
                        description = it.Description,
                        quantity = it.SelectedQuantity
                    )
                },
                isAirConditionIncluded = item.AirConditionIncluded,
                transmissionType = item.TransmissionType,
                baggageQuantity = item.BaggageQuantity,
                fuelType = item.FuelType,
                numberOfDoors = item.CarDoorCount,
                maximumPassengers = item.PassengerQuantity,
                shortInfo = null,
                componentId = item.ItemID ?: item.ComponentSequence,
                orderBySequentialNumber = data.itineraryItems.indexOf(item),
                componentType = "Car",
                provider = BookingSource(
                    code = item.ProviderReferenceNumber,
                    referenceNumber = item.ProviderReferenceNumber,
                    description = item.ServiceProviderName
                )
            )
        }

    /**
     * Hotel-level fields (name, address, coordinates, dates, nights, guest counts, rating,
     * provider and supplier) all come from the first item of a group, and each item of the group
     * becomes one Room. For example, two items with the same HotelId and provider, one a Twin and
     * one a King, give a single Hotel with two rooms whose dates are the Twin item's, if it comes
     * first.
     */
    fun mapHotels(data: MakeBookingResponse): List<Hotel> {
        val hotelItems = data.itineraryItems.filterIsInstance<HotelItineraryItemData>()
        // one group per hotel and provider; each item of a group is a booked room
        val groupsByKey = HashMap<String, HotelItemGroup<HotelItineraryItemData>>()
        // Items are added to their group in itinerary order, so a group's first item is the
        // earliest of its rooms in itineraryItems.
        for (item in hotelItems) {
            val key = hotelGroupKey(item)
            val group: HotelItemGroup<HotelItineraryItemData>
            // A group is only created right before an item is added to it, so every group holds at
            // least one item and the first() call below cannot fail.
            if (!groupsByKey.containsKey(key)) {
                group = HotelItemGroup(key)
                groupsByKey[key] = group
            } else {
                group = groupsByKey[key]!!
            }
            group.add(item)
        }
        // The groups come from HashMap values, whose iteration order is not insertion order, so
        // the returned hotels are not in itinerary order; orderBySequentialNumber, the index of
        // each group's first item, keeps that order instead.
        val hotelGroups = DateZoneAndListUtils.toArrayList(groupsByKey.values)
        return hotelGroups.map { h ->
            val first = h.items.first()
            // Every room's lead guest is the first passenger of the booking, whatever the number
            // of rooms. A Rating that does not parse as a number becomes null instead of throwing.
            Hotel(
                hotelImageUrl = first.MainImageUrl,
                hotelName = first.ServiceProviderName,
                address = first.ServiceProviderAddress?.let {
                    // cityName falls back to Suburb when City is null; the whole address is null
                    // when the first item has no ServiceProviderAddress.
                    Address(
                        addressLine1 = it.Street,
                        cityName = it.City ?: it.Suburb,
                        stateCode = it.StateCode,
                        postCode = it.PostCode,
                        countryCode = it.CountryCode
                    )
                },
                longitude = first.HotelLongitude?.toDouble(),
                latitude = first.HotelLatitude?.toDouble(),
                checkInDate = first.startDateAssumeUTC,
                checkOutDate = first.endDateAssumeUTC,
                nights = first.numberOfNights,
                inclusions = first.RoomFacilities,
                rooms = h.items.map { room ->
                    Room(

                        leadGuest = Person(
                            title = data.Passengers.firstElement().SalutationCode,
                            firstName = data.Passengers.firstElement().FirstName,
                            lastName = data.Passengers.firstElement().LastName
                        ),
                        roomType = room.RoomType,
                        roomFacilities = room.RoomFacilities,
                        meal = room.MealBasis,
                        cancellationPolicyText = room.CancellationPoliciesAsString,


                    )
                },
                numberOfAdults = first.PassengerNumbers?.NumAdults,
                numberOfChildren = first.PassengerNumbers?.NumChildren,
                numberOfInfants = first.PassengerNumbers?.NumInfants,
                checkInInstructions = first.CheckInInstructions,
                specialCheckInInstructions = first.SpecialCheckInInstructions,
                rating = first.Rating?.toDoubleOrNull(),
                componentId = first.ItemID ?: first.ComponentSequence,
                orderBySequentialNumber = data.itineraryItems.indexOf(first),
                componentType = "Hotel",
                provider = BookingSource(
                    code = first.ProviderReferenceNumber,
                    referenceNumber = first.ProviderReferenceNumber,
                    description = first.ServiceProviderName
                ),
                supplier = SupplierBookingSource(
                    description = first.ServiceProviderName,
                    referenceNumber = first.ProviderReferenceNumber,
                    code = first.ProviderReferenceNumber
                ),
                startTimeUtc = first.startDateAssumeUTC,
                endTimeUtc = first.endDateAssumeUTC
            )
        }
    }

    /**
     * Turns the payment sections of the response into one invoice: amounts due now, due on the
     * trip, GST lines, payment fees, supplier-paid amounts and payment methods. Sections and their
     * items keep the response order, and all amounts are converted to Double.
     */
    fun mapBookingInvoice(data: MakeBookingResponse): BookingInvoice {
        // Stays null when the response has no payable-on-trip sections, which makes both
        // totalPayableOnTripPrice and payableOnTripsSection null rather than zero or empty. The
        // total sums every section, while payableOnTripsSection keeps only the first one.
        val stpSection = data.PayableOnTripBreakdownSections?.map { onTrip ->
            InvoiceSectionItem(
                description = onTrip.Name,
                price = onTrip.SectionTotalAmt.toDouble(),
                invoiceSectionItems = onTrip.Items?.map {
                    InvoiceSectionItem(
                        description = it.Description,
                        price = it.Price.toDouble()
                    )
                }
            )
        }
        // Example: payable-now sections Flight 100, Hotel 50 and PaymentCharge 3 give a total of
        // 153, a breakdown of two sections (Flight, Hotel) and a payment fee section of 3.
        // paidPrice is 0.0 when PaidByPaymentMethod or its total is missing.
        return BookingInvoice(
            paidPrice = data.PaidByPaymentMethod?.SectionTotalAmt?.toDouble() ?: 0.0,
            totalBookingPrice = data.PayableNowBreakdownSections.sumOf { it.SectionTotalAmt.toDouble() },
            totalBookingPriceIncludingTaxesAndCharges = data.PayableNowBreakdownSections.sumOf { it.SectionTotalAmt.toDouble() },
            productPriceBreakdownSections = data.PayableNowBreakdownSections.filterNot {
                // The match on "PaymentCharge" is exact and case-sensitive; the same test below
                // selects the sections that this filter removes, and only the first of those
                // becomes paymentFeesSection, relabelled "PaymentFee".
                it.ProductType == "PaymentCharge"
            }.map { sec ->
                InvoiceSectionItem(
                    productType = sec.ProductType,
                    description = sec.Name,
                    price = sec.SectionTotalAmt.toDouble(),
                    invoiceSectionItems = sec.Items?.map {
                        // Nested items keep only description and price; no product type is set at
                        // this level.
                        InvoiceSectionItem(
                            description = it.Description,
                            price = it.Price.toDouble()
                        )
                    }
                )
            },
            totalPayableOnTripPrice = stpSection?.sumOf { it.price },
            gstInvoiceSections = data.GSTDetails?.Items?.map { gstitem ->
                InvoiceSectionItem(
                    description = gstitem.Description,
                    price = gstitem.Price.toDouble()
                )
            },
            paymentFeesSection = data.PayableNowBreakdownSections
                ?.filter { it.ProductType == "PaymentCharge" }
                ?.map { sec ->
                    InvoiceSectionItem(
                        productType = "PaymentFee",
                        description = sec.Name,
                        price = sec.SectionTotalAmt.toDouble()
                    )
                }?.firstOrNull(),
            paymentProcessedByProvidersSections = data.PayToSuppliers?.Items?.map { toSupp ->
                InvoiceSectionItem(
                    description = toSupp.Description,
                    price = toSupp.Price.toDouble()
                )
            },
            paymentMethodsSections = data.PaidByPaymentMethod?.Items?.map { toSupp ->
                InvoiceSectionItem(
                    description = toSupp.Description,
                    price = toSupp.Price.toDouble()
                )
            },
            payableOnTripsSection = stpSection?.firstOrNull()
        )
    }

    /**
     * Builds one FlightJourney per flight group, in itinerary order, with one Segment per flight
     * of the group. Each group is first converted by FlightsJsonMappers.mapFlightGroup; times,
     * airports and durations come from that converted form, while carriers, terminals, class and
     * passenger options come from the XML flights at the same index.
     */
    fun mapFlightJourneys(booking: MakeBookingResponse): List<FlightJourney> {
        val fromXml = booking.itineraryItems
            .filterIsInstance<FlightGroupData>()
        val result = mutableListOf<FlightJourney>()
        for (flightGroupData in fromXml) {
            // The journey spans the first flight's departure to the last flight's arrival, so a
            // group must contain at least one flight, or first() throws NoSuchElementException.
            val flightGroupJSON = FlightsJsonMappers.mapFlightGroup(flightGroupData)
            val allFlightJSON = flightGroupJSON.flights
            val first = allFlightJSON.first()
            val firstXmlIndex = flightGroupData.Flights.firstElement()
            // The provider is the provider response whose ItemID equals the first XML flight's
            // ItemID; if none matches, the provider's code, reference and description are all
            // null. The reference prefers ProviderReferenceNumber and falls back to
            // SupplierRefrenceNumber.
            val providerBookingResponseData = booking.ProviderBookingResponses?.firstOrNull { it.ItemID == firstXmlIndex.ItemID }
            val flightSection = FlightJourney(
                componentId = firstXmlIndex.ItemID,
                orderBySequentialNumber = booking.itineraryItems.indexOf(flightGroupData),
                provider = BookingSource(
                    code = providerBookingResponseData?.Provider?.toString(),
                    referenceNumber = providerBookingResponseData?.ProviderReferenceNumber
                        ?: providerBookingResponseData?.SupplierRefrenceNumber,
                    description = providerBookingResponseData?.Provider?.toString()
                ),
                startTimeUtc = allFlightJSON.first().departure.time,
                endTimeUtc = allFlightJSON.last().arrival.time,
                bookingStatus = flightGroupData.BookingStatus,
                componentType = "Flight",
                segments = allFlightJSON.mapIndexed { index, json ->
                    // the XML flights are in the same order as the JSON flights
                    val xmlFlight = flightGroupData.Flights[index]
                    // The supplier code is the first flight's ProviderReferenceNumber for every
                    // segment, and the marketing and plating carriers are built from the same code
                    // and airline name. Durations are truncated to whole minutes: 5,430,000 ms is
                    // 90.5 minutes and becomes 90, and a null duration stays null.
                    Segment(
                        flightNumber = json.flightNumberFormatted,
                        supplier = SupplierBookingSource(
                            description = json.carrier.name,
                            referenceNumber = json.carrier.code,
                            code = flightGroupData.Flights.first().ProviderReferenceNumber
                        ),
                        marketingCarrier = Carrier(
                            xmlFlight.CarrierCode,
                            xmlFlight.AirlineName
                        ),
                        platingCarrier = Carrier(

                            xmlFlight.CarrierCode,
                            xmlFlight.AirlineName
                        ),
                        operatorCarrier = if (!xmlFlight.FlightOperatorCode.isNullOrEmpty()) {
                            // An operating carrier is set only when FlightOperatorCode is neither
                            // null nor empty; otherwise the segment has no operator.
                            Carrier(
                                xmlFlight.FlightOperatorCode,
                                xmlFlight.FlightOperatorName
                            )
                        } else {
                            null
                        },
                        departure = mapAirportPoint(
                            data = json.departure,
                            terminal = xmlFlight.DepartureTerminal
                        ),
                        arrival = mapAirportPoint(
                            data = json.arrival,
                            terminal = xmlFlight.ArrivalTerminal
                        ),
                        durationInMin = json.duration?.let { (it.millis / 60000L).toInt() },
                        transitPeriodInMin = json.inTransitTime?.let { (it.millis / 60000L).toInt() },
                        travelClassDescription = xmlFlight.ClassOfTravel,
                        travellerFlightOptionsList = booking.Passengers.map { passenger ->

                            TravellerFlightOptions(
                                traveller = BookingTraveller(
                                    typeofTraveller = passenger.PassengerType,
                                    dateOfBirth = passenger.DateOfBirth,
                                    title = passenger.SalutationCode,
                                    firstName = passenger.FirstName,
                                    lastName = passenger.LastName
                                ),
                                flightOptions = passenger.PassengersFlightData.filter {
                                    // Only entries for this flight with at least one of a baggage,
                                    // carry-on or seat code become options. If either baggage code
                                    // is present the type is "BAGS" and the seat is dropped;
                                    // otherwise it is "Seat". For example, an entry with only
                                    // SeatCode "12A" gives type Seat, and "12A" as code, value and
                                    // description.
                                    it.FlightUniqueId == xmlFlight.FlightUniqueId
                                            && (it.BaggageCode != null || it.CarryonBaggageCode != null || it.SeatCode != null)
                                }.map { passengerFlight ->
                                    TravellerFlightOption(
                                        optionType = if (passengerFlight.BaggageCode != null || passengerFlight.CarryonBaggageCode != null) "BAGS" else "Seat",
                                        optionCode = passengerFlight.BaggageCode
                                            ?: passengerFlight.CarryonBaggageCode
                                            ?: passengerFlight.SeatCode,
                                        optionValue = passengerFlight.BaggageDescription
                                            ?: passengerFlight.CarryonBaggageDescription
                                            ?: passengerFlight.SeatCode,
                                        description = passengerFlight.BaggageDescription
                                            ?: passengerFlight.CarryonBaggageDescription
                                            ?: passengerFlight.SeatCode
                                    )
                                }
                            )
                        })
                },
            )
            // Journeys are appended in the order the flight groups appear in itineraryItems.
            result += flightSection

        }
        // The list is empty, not null, when the booking has no flight groups.
        return result

    }


}
