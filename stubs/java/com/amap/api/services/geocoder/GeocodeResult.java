/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.services.geocoder;

/** The answer to an address-to-point look-up; the app reads nothing from it. */
public class GeocodeResult {
}
