/*
 * Gson type token that captures the generic booking response type so the book call can deserialise
 * it.
 */
package au.com.lannelio.activity.packages;

import au.com.lannelio.models.packages.PackagesApiV2;

import com.google.gson.reflect.TypeToken;

class BookResponseType extends TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.BookResponseData>> {
    public BookResponseType() {}
}
