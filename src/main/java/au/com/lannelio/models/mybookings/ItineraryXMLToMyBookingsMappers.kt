package au.com.lannelio.models.mybookings

import utils.DateZoneAndListUtils
import grouping.HotelItemGroup
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.CarbonOffsetItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceItineraryItemData
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse
import au.com.lannelio.models.flights.AirportLookupCache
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
     * Items with the same HotelId and ServiceProviderName become one Hotel, each item one room. A
     * null HotelId turns into the text "null" here, so such items still group by provider name.
     */
    private fun hotelGroupKey(h: HotelItineraryItemData): String =
        h.HotelId.toString() + "_" + h.ServiceProviderName

    @JvmStatic
    fun mapItinerary(data: MakeBookingResponse): Booking {
        // PassengerType is used as the traveller reference. The same list order is used for the
        // flight traveller options below.
        val travellers = data.Passengers.map {
            Traveller(
                title = it.SalutationCode,
                givenName = it.FirstName,
                familyName = it.LastName,
                travellerReference = it.PassengerType
            )
        }
        // Each itinerary item type is mapped on its own. genericItineraryReference is the item's
        // position in the full mixed itineraryItems list, found by indexOf, so it points at the
        // first equal element.
        return Booking(
            reference = data.ItineraryID,
            bookingDate = data.ItineraryCreatedDate,
            bookingStatus = data.BookingStatus,
            travellers = travellers,
            invoice = mapBookingInvoice(data),
            flightJourneys = mapFlightJourneys(data),
            cars = mapCars(data),
            hotels = mapHotels(data),
            insurances = data.itineraryItems
                .filterIsInstance<InsuranceItineraryItemData>()
                .map { insuranceItem ->
                    Insurance(
                        policy = insuranceItem.PolicyReferenceNumber,
                        type = insuranceItem.InsuranceDescription,
                        startItineraryDateUTC = insuranceItem.startDateAssumeUTC,
                        endItineraryDateUTC = insuranceItem.endDateAssumeUTC,
                        itemReference = insuranceItem.ItemID ?: insuranceItem.ComponentSequence,
                        genericItineraryReference = data.itineraryItems.indexOf(insuranceItem),
                        itemType = "Insurance",
                        bookingSource = BookingSource(
                            insuranceItem.InsuranceType,
                            providerLogoURL = insuranceItem.ServiceProviderName
                        )
                    )
                },
            carbonOffset = data.itineraryItems
                .filterIsInstance<CarbonOffsetItineraryItemData>()
                .map {
                    // Only the first carbon offset item is kept. carbonOffset is null when there
                    // is none.
                    CarbonOffset(
                        startItineraryDateUTC = it.startDateAssumeUTC,
                        endItineraryDateUTC = it.endDateAssumeUTC,
                        itemReference = it.ItemID ?: it.ComponentSequence,
                        genericItineraryReference = data.itineraryItems.indexOf(it),
                        itemType = "CarbonOffset",
                        bookingSource = BookingSource(
                            providerLogoURL = it.ServiceProviderName
                        )
                    )
                }.firstOrNull()
        )
    }

    /**
     * Airports missing from AirportLookupCache still map, with code and name, but city, country
     * and local scheduledTime stay null. unsafeScheduledTime always holds the raw time.
     */
    fun mapAirportPoint(data: AirportDetails, terminal: String?): AirportPoint {
        val info = AirportLookupCache.getAirport(data.airportCode)
        return AirportPoint(
            code = data.airportCode,
            name = data.airportName,
            city = info?.city,
            country = info?.country,
            unsafeScheduledTime = data.time,
            terminal = terminal,
            // local time at the airport, only when its timezone is known
            scheduledTime = info?.timezone?.let { DateZoneAndListUtils.changeZone(data.time, it).time }
        )
    }

    /**
     * One Car per car item. itemReference falls back to ComponentSequence when ItemID is null,
     * like the other item types.
     */
    fun mapCars(data: MakeBookingResponse): List<Car> =
        data.itineraryItems.filterIsInstance<CarItineraryItemData>().map { item ->

            Car(
                startItineraryDateUTC = item.startDateAssumeUTC,
                endItineraryDateUTC = item.endDateAssumeUTC,
                pictureURL = item.PictureURL,
                companyLogoURL = item.ServiceProviderLogoURL
                    ?: item.CarVendorLogoURL,
                supplierBookingSource = SupplierBookingSource(
                    supplierName = item.CarVendor,
                    supplierReferenceNumber = item.ProviderReferenceNumber,
                    productReference = item.ProviderReferenceNumber
                ),
                companyAddress = item.StartLocationAddress,
                carType = item.CarType,
                carSize = item.CarSize,
                carModelName = item.CarModelName,
                pickupType = item.PickupType,
                pickUpLocation = CarLocation(
                    station = item.StartLocation,
                    address = item.StartLocationAddress
                ),
                returnLocation = CarLocation(
                    station = item.EndLocation,
                    address = item.EndLocationAddress
                ),
                duration = item.Duration,
                extraEquipments = arrayListOf(),
                bookedEquipments = item.PricesEquips?.map {
                    // bookedEquipments is null, not empty, when PricesEquips is null. A null
                    // ChargeAmount gives a null price.
                    AddOnService(
                        type = it.Type,
                        price = it.ChargeAmount?.toDouble(),
                        description = it.Description,
                        selectedQuantity = it.SelectedQuantity
                    )
                },
                isAirConditionIncluded = item.AirConditionIncluded,
                transmissionType = item.TransmissionType,
                baggageQuantity = item.BaggageQuantity,
                fuelType = item.FuelType,
                numberOfDoors = item.CarDoorCount,
                maximumPassengers = item.PassengerQuantity,
                shortInfo = null,
                itemReference = item.ItemID ?: item.ComponentSequence,
                genericItineraryReference = data.itineraryItems.indexOf(item),
                itemType = "Car",
                bookingSource = BookingSource(
                    productReference = item.ProviderReferenceNumber,
                    supplierReferenceNumber = item.ProviderReferenceNumber,
                    providerLogoURL = item.ServiceProviderName
                )
            )
        }

    /**
     * Hotel items are grouped first because the response has one item per room, while the output
     * has one Hotel per property with its rooms.
     */
    fun mapHotels(data: MakeBookingResponse): List<Hotel> {
        val hotelItems = data.itineraryItems.filterIsInstance<HotelItineraryItemData>()
        // one group per hotel and provider; each item of a group is a booked room
        val groupsByKey = HashMap<String, HotelItemGroup<HotelItineraryItemData>>()
        for (item in hotelItems) {
            val key = hotelGroupKey(item)
            val group: HotelItemGroup<HotelItineraryItemData>
            if (!groupsByKey.containsKey(key)) {
                group = HotelItemGroup(key)
                groupsByKey[key] = group
            } else {
                // Present because containsKey just returned true for this key.
                group = groupsByKey[key]!!
            }
            group.add(item)
        }
        // HashMap iteration order is unspecified, so hotels do not come out in itinerary order.
        val hotelGroups = DateZoneAndListUtils.toArrayList(groupsByKey.values)
        return hotelGroups.map { h ->
            val first = h.items.first()
            Hotel(
                pictureURL = first.MainImageUrl,
                hotelName = first.ServiceProviderName,
                address = first.ServiceProviderAddress?.let {
                    // City is preferred over Suburb for the suburb field.
                    Address(
                        streetName = it.Street,
                        suburb = it.City ?: it.Suburb,
                        state = it.StateCode,
                        postcode = it.PostCode,
                        country = it.CountryCode
                    )
                },
                longitude = first.HotelLongitude?.toDouble(),
                latitude = first.HotelLatitude?.toDouble(),
                checkinDateUTC = first.startDateAssumeUTC,
                checkoutDateUTC = first.endDateAssumeUTC,
                numberOfNights = first.numberOfNights,
                hotelFacilities = first.RoomFacilities,
                rooms = h.items.map { room ->
                    Room(

                        primaryGuest = Person(
                            title = data.Passengers.firstElement().SalutationCode,
                            givenName = data.Passengers.firstElement().FirstName,
                            familyName = data.Passengers.firstElement().LastName
                        ),
                        roomType = room.RoomType,
                        roomFacilities = room.RoomFacilities,
                        mealBasisAndInfo = room.MealBasis,
                        cancellationPolicies = room.CancellationPoliciesAsString,


                    )
                },
                numberOfAdults = first.PassengerNumbers?.NumAdults,
                numberOfChildren = first.PassengerNumbers?.NumChildren,
                numberOfInfants = first.PassengerNumbers?.NumInfants,
                antii = first.CheckInInstructions,
                supplierAntii = first.SpecialCheckInInstructions,
                rating = first.Rating?.toDoubleOrNull(),
                itemReference = first.ItemID ?: first.ComponentSequence,
                genericItineraryReference = data.itineraryItems.indexOf(first),
                itemType = "Hotel",
                bookingSource = BookingSource(
                    productReference = first.ProviderReferenceNumber,
                    supplierReferenceNumber = first.ProviderReferenceNumber,
                    providerLogoURL = first.ServiceProviderName
                ),
                supplierBookingSource = SupplierBookingSource(
                    supplierName = first.ServiceProviderName,
                    supplierReferenceNumber = first.ProviderReferenceNumber,
                    productReference = first.ProviderReferenceNumber
                ),
                startItineraryDateUTC = first.startDateAssumeUTC,
                endItineraryDateUTC = first.endDateAssumeUTC
            )
        }
    }

    fun mapBookingInvoice(data: MakeBookingResponse): BookingInvoice {
        // On-trip sections are null when the response has none. Only the first one is used as
        // STPInstructionSection.
        val stpSection = data.PayableOnTripBreakdownSections?.map { onTrip ->
            InvoiceSectionItem(
                name = onTrip.Name,
                price = onTrip.SectionTotalAmt.toDouble(),
                itemDetails = onTrip.Items?.map {
                    InvoiceSectionItem(
                        name = it.Description,
                        price = it.Price.toDouble()
                    )
                }
            )
        }
        // Payable-now and total are the same sum, and both include PaymentCharge sections.
        // Sections of 100.0 and a 2.5 PaymentCharge give 102.5 for both. paymentSection lists only
        // the 100.0, and the 2.5 goes to paymentFeeSectionItem. A missing PaidByPaymentMethod
        // counts as 0.0, but a missing on-trip breakdown leaves totalSTPAmount null.
        return BookingInvoice(
            paidByPaymentMethodAmount = data.PaidByPaymentMethod?.SectionTotalAmt?.toDouble() ?: 0.0,
            payableNowTotalAmount = data.PayableNowBreakdownSections.sumOf { it.SectionTotalAmt.toDouble() },
            totalAmount = data.PayableNowBreakdownSections.sumOf { it.SectionTotalAmt.toDouble() },
            paymentSection = data.PayableNowBreakdownSections.filterNot {
                // PaymentCharge sections are left out here because the first of them is reported
                // on its own as "PaymentFee".
                it.ProductType == "PaymentCharge"
            }.map { sec ->
                InvoiceSectionItem(
                    productType = sec.ProductType,
                    name = sec.Name,
                    price = sec.SectionTotalAmt.toDouble(),
                    itemDetails = sec.Items?.map {
                        InvoiceSectionItem(
                            name = it.Description,
                            price = it.Price.toDouble()
                        )
                    }
                )
            },
            totalSTPAmount = stpSection?.sumOf { it.price },
            gstDetails = data.GSTDetails?.Items?.map { gstitem ->
                InvoiceSectionItem(
                    name = gstitem.Description,
                    price = gstitem.Price.toDouble()
                )
            },
            paymentFeeSectionItem = data.PayableNowBreakdownSections
                ?.filter { it.ProductType == "PaymentCharge" }
                ?.map { sec ->
                    InvoiceSectionItem(
                        productType = "PaymentFee",
                        name = sec.Name,
                        price = sec.SectionTotalAmt.toDouble()
                    )
                }?.firstOrNull(),
            paidToSupplierSectionItems = data.PayToSuppliers?.Items?.map { toSupp ->
                InvoiceSectionItem(
                    name = toSupp.Description,
                    price = toSupp.Price.toDouble()
                )
            },
            paidByMethodSectionItems = data.PaidByPaymentMethod?.Items?.map { toSupp ->
                InvoiceSectionItem(
                    name = toSupp.Description,
                    price = toSupp.Price.toDouble()
                )
            },
            STPInstructionSection = stpSection?.firstOrNull()
        )
    }

    /**
     * One FlightJourney per FlightGroupData, in itinerary order.
     */
    fun mapFlightJourneys(booking: MakeBookingResponse): List<FlightJourney> {
        val fromXml = booking.itineraryItems
            .filterIsInstance<FlightGroupData>()
        val result = mutableListOf<FlightJourney>()
        for (flightGroupData in fromXml) {
            // Segments come from the JSON mapping, while carrier, terminal, class and passenger
            // data are read from the XML flight at the same index.
            val flightGroupJSON = FlightsJsonMappers.mapFlightGroup(flightGroupData)
            val allFlightJSON = flightGroupJSON.flights
            val first = allFlightJSON.first()
            // firstElement() throws on an empty Flights list, as first() does above for the mapped
            // flights. A group must hold at least one flight.
            val firstXmlIndex = flightGroupData.Flights.firstElement()
            // The provider response is matched by the first flight's ItemID only. With no match,
            // all bookingSource fields stay null.
            val providerBookingResponseData = booking.ProviderBookingResponses?.firstOrNull { it.ItemID == firstXmlIndex.ItemID }
            // Departure comes from the first flight and arrival from the last, so the journey
            // spans every segment including connections.
            val flightSection = FlightJourney(
                itemReference = firstXmlIndex.ItemID,
                genericItineraryReference = booking.itineraryItems.indexOf(flightGroupData),
                bookingSource = BookingSource(
                    productReference = providerBookingResponseData?.Provider?.toString(),
                    supplierReferenceNumber = providerBookingResponseData?.ProviderReferenceNumber
                        ?: providerBookingResponseData?.SupplierRefrenceNumber,
                    providerLogoURL = providerBookingResponseData?.Provider?.toString()
                ),
                depatureDateUTC = allFlightJSON.first().departure.time,
                arrivalDateUTC = allFlightJSON.last().arrival.time,
                flightStatus = flightGroupData.BookingStatus,
                itemType = "Flight",
                segments = allFlightJSON.mapIndexed { index, json ->
                    // the XML flights are in the same order as the JSON flights
                    val xmlFlight = flightGroupData.Flights[index]
                    // Marketing and operating carrier are both built from CarrierCode/AirlineName.
                    // Only flightOperator can differ.
                    Segment(
                        flightnumberDisplayed = json.flightNumberFormatted,
                        bookingSource = SupplierBookingSource(
                            supplierName = json.carrier.name,
                            supplierReferenceNumber = json.carrier.code,
                            productReference = flightGroupData.Flights.first().ProviderReferenceNumber
                        ),
                        marketingCarrier = Carrier(
                            xmlFlight.CarrierCode,
                            xmlFlight.AirlineName
                        ),
                        operatingCarrier = Carrier(

                            xmlFlight.CarrierCode,
                            xmlFlight.AirlineName
                        ),
                        flightOperator = if (!xmlFlight.FlightOperatorCode.isNullOrEmpty()) {
                            // A separate operator is set only for a non-empty FlightOperatorCode.
                            // Null or "" leaves it null.
                            Carrier(
                                xmlFlight.FlightOperatorCode,
                                xmlFlight.FlightOperatorName
                            )
                        } else {
                            null
                        },
                        departureAirport = mapAirportPoint(
                            data = json.departure,
                            terminal = xmlFlight.DepartureTerminal
                        ),
                        arrivalAirport = mapAirportPoint(
                            data = json.arrival,
                            terminal = xmlFlight.ArrivalTerminal
                        ),
                        flightJourneyMinutes = json.duration?.let { (it.millis / 60000L).toInt() },
                        transitMinutes = json.inTransitTime?.let { (it.millis / 60000L).toInt() },
                        classOfTravel = xmlFlight.ClassOfTravel,
                        aircraft = null,
                        travellerOptions = booking.Passengers.map { passenger ->

                            TravellerFlightOptions(
                                travellers = BookingTraveller(
                                    travellerType = passenger.PassengerType,
                                    dateOfBirth = passenger.DateOfBirth,
                                    title = passenger.SalutationCode,
                                    firstName = passenger.FirstName,
                                    lastName = passenger.LastName
                                ),
                                options = passenger.PassengersFlightData.filter {
                                    // Only records for this segment's FlightUniqueId that carry a
                                    // bag, carry-on or seat code become options. Each record
                                    // yields one option, and bags win. A record with both
                                    // BaggageCode and SeatCode becomes a "BAGS" option and its
                                    // seat code is not shown.
                                    it.FlightUniqueId == xmlFlight.FlightUniqueId
                                            && (it.BaggageCode != null || it.CarryonBaggageCode != null || it.SeatCode != null)
                                }.map { passengerFlight ->
                                    TravellerFlightOption(
                                        optionType = if (passengerFlight.BaggageCode != null || passengerFlight.CarryonBaggageCode != null) "BAGS" else "Seat",
                                        optionCode = passengerFlight.BaggageCode
                                            ?: passengerFlight.CarryonBaggageCode
                                            ?: passengerFlight.SeatCode,
                                        optionTitle = passengerFlight.BaggageDescription
                                            ?: passengerFlight.CarryonBaggageDescription
                                            ?: passengerFlight.SeatCode,
                                        optionDescription = passengerFlight.BaggageDescription
                                            ?: passengerFlight.CarryonBaggageDescription
                                            ?: passengerFlight.SeatCode
                                    )
                                }
                            )
                        })
                },
            )
            result += flightSection

        }
        return result

    }


}
