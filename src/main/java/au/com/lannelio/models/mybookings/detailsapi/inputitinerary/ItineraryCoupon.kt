/*
 * Records a coupon's ID and code, its discount percentage and its total discount on the itinerary,
 * each nullable.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class ItineraryCoupon(
    val couponId: Int? = null,
    val couponCode: String? = null,
    val couponDiscountPercentage: Double? = null,
    val totalDiscountOnItinerary: Double? = null
) : Serializable
