/*
 * Gson fills the title, first name and last name. equals and hashCode compare all three, and a
 * null part is equal only to another null. toString joins the parts for display. Equality is
 * stricter than display: a null title and an empty title print the same but are not equal.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a traveller or lead guest in the bookings list.
 */
public class Person {
    @SerializedName("title")
    private String title = null;
    @SerializedName("firstName")
    private String firstName = null;
    @SerializedName("lastName")
    private String lastName = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Person person = (Person) o;
        return (this.title == null ? person.title == null : this.title.equals(person.title)) &&
                (this.firstName == null ? person.firstName == null : this.firstName.equals(person.firstName)) &&
                (this.lastName == null ? person.lastName == null : this.lastName.equals(person.lastName));
    }

    @Override
    public int hashCode() {
        // With all three parts null, the hash is 17 * 31 * 31 * 31 = 506447.
        int result = 17;
        result = 31 * result + (this.title == null ? 0 : this.title.hashCode());
        result = 31 * result + (this.firstName == null ? 0 : this.firstName.hashCode());
        result = 31 * result + (this.lastName == null ? 0 : this.lastName.hashCode());
        return result;
    }

    /**
     * The display name, e.g. "Mr John Smith"; missing parts are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, firstName, lastName}) {
            // Empty parts are skipped like null ones, and a space goes only between parts. So a
            // null title, an empty first name and the last name Smith give "Smith" with no leading
            // space.
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
