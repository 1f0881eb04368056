package flightmodels;

/**
 * Gives the city name of a city or airport code, or null when it knows none.
 */
public interface CityNameResolver {
    String cityCodeToNames(String code);
}
