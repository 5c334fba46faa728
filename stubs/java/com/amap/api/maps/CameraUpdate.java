/* Stand-in for the AMap class of the same name (not served by any registry): only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Where a camera move goes. */
public class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
