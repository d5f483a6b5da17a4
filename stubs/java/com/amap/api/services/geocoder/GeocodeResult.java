// Stand-in for the Amap search SDK's GeocodeResult: the stand-in does no forward geocoding, so it has no content.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
