// Stand-in for the ads SDK (no network): turns a request into the Bundle the loader takes.
package adinternal;

import android.content.Context;
import android.os.Bundle;

public final class RequestParcels {

    // The stand-in loader reads nothing from the request, so the Bundle is empty.
    public static Bundle toParcel(Context context, RequestSnapshot snapshot) {
        return new Bundle();
    }
}
