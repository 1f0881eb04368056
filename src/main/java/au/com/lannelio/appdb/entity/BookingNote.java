/*
 * Mutable, serializable value object for a note tied to a booking: an optional local date with an
 * all-day flag and time zone, address and text fields, optional coordinates, and integer ids for
 * the note and its itinerary. Callers fill it through plain setters and read it back through
 * getters. The only logic is in hasDate and hasDateAndTime, which work out from dateLocal and
 * allDay whether a day, and a time of day, are present.
 */
package au.com.lannelio.appdb.entity;

import java.io.Serializable;
import java.util.Date;

public class BookingNote implements Serializable {

    /**
     * When true, dateLocal stands for a whole day, so hasDateAndTime reports false even when a
     * date is set.
     */
    private boolean allDay;
    /**
     * Null means the note has no date; both hasDate and hasDateAndTime depend on this field.
     */
    private Date dateLocal;
    private String timezone;
    private String address1;
    private String address2;
    private String title;
    private String notes;
    private String calendarUri;
    private String customerReferenceId;
    /**
     * Boxed, so either coordinate may be null, unlike the int ids below.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Primitive, so an id that was never set reads as 0.
     */
    private int itineraryId;
    private int noteId;

    public boolean hasDate() {
        return dateLocal != null;
    }

    /**
     * Example: a date with allDay false gives true; the same date with allDay true gives false,
     * and a null date gives false whatever allDay is.
     */
    public boolean hasDateAndTime() {
        return (hasDate() && !allDay);
    }

    public boolean isAllDay() {
        return allDay;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCalendarUri() {
        return calendarUri;
    }

    public String getCustomerReferenceId() {
        return customerReferenceId;
    }

    public Date getDateLocal() {
        return dateLocal;
    }

    public int getItineraryId() {
        return itineraryId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getNoteId() {
        return noteId;
    }

    public String getNotes() {
        return notes;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setCalendarUri(String calendarUri) {
        this.calendarUri = calendarUri;
    }

    public void setCustomerReferenceId(String customerReferenceId) {
        this.customerReferenceId = customerReferenceId;
    }

    public void setDateLocal(Date dateLocal) {
        this.dateLocal = dateLocal;
    }

    public void setItineraryId(int itineraryId) {
        this.itineraryId = itineraryId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
