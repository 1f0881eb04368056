/*
 * Carries a single provider string mapped from the JSON key provider, with value-based equality, a
 * matching hash and a short text form.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

public class Insurance {
    @SerializedName("provider")
    private String provider = null;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Insurance insurance = (Insurance) o;
        // Two instances are equal when both providers are null or the strings match exactly, case
        // included.
        return (this.provider == null ? insurance.provider == null : this.provider.equals(insurance.provider));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With a null provider the result is the constant 17 * 31 = 527.
        result = 31 * result + (this.provider == null ? 0 : this.provider.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class Insurance {\n");

        builder.append("  provider: ").append(provider).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
