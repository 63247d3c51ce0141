// Stand-in for the ads SDK (no network): an ad request being put together.
package adinternal;

import java.util.ArrayList;
import java.util.List;

public final class RequestDraft {

    public final List<String> testDeviceIds = new ArrayList<>();
}
